// Stand-in for the app's backend server: the in-memory data store, seeded from stubs/server/seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.DirectoryStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Collections of JSON objects keyed by name ("users", "roads", "piles", ...), plus tokens,
 * verification codes and uploaded files. Handlers and tests lock on the store while they use it.
 */
public class Store {
    public static final long TOKEN_SECONDS = 7200;
    public static final long CODE_MILLIS = 10 * 60 * 1000;
    public static final int CODES_PER_DAY = 5;

    /** Every collection and setting, as read from the seed and changed since. */
    public final JSONObject data;
    /** Base of the URLs under which uploaded and generated files are served by the API port. */
    public final String filesUrl;

    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final List<JSONObject> codes = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> changeTimes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private static class Token {
        final String userUID;
        long expiresAt;

        Token(String userUID, long expiresAt) {
            this.userUID = userUID;
            this.expiresAt = expiresAt;
        }
    }

    public Store(String seedText, String filesUrl) {
        this.filesUrl = filesUrl;
        data = JSON.parseObject(seedText.replace("${files}", filesUrl), Feature.OrderedField);
        JSONObject images = data.getJSONObject("images");
        if (images != null) {
            for (String name : images.keySet()) {
                files.put(name, png(Color.decode(images.getString(name))));
            }
        }
        String now = now();
        for (String category : new String[]{"Pile", "DeviceData", "TollStation", "ServiceArea", "HighWayRoad", "TollEventType"}) {
            changeTimes.put(category, now);
        }
    }

    public static Store load(String filesUrl) throws IOException {
        Path path = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        Store store = new Store(new String(Files.readAllBytes(path), StandardCharsets.UTF_8), filesUrl);
        // Each area's data sits in a seed-<area>.json beside the main seed; their collections are added.
        try (DirectoryStream<Path> parts = Files.newDirectoryStream(path.toAbsolutePath().getParent(), "seed-*.json")) {
            for (Path part : parts) {
                String text = new String(Files.readAllBytes(part), StandardCharsets.UTF_8).replace("${files}", filesUrl);
                store.data.putAll(JSON.parseObject(text, Feature.OrderedField));
            }
        }
        return store;
    }

    // ---------------------------------------------------------------- collections

    /** The named collection; an absent one is created empty. */
    public synchronized JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    public synchronized List<JSONObject> filter(String name, Predicate<JSONObject> test) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray list = list(name);
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (test.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /** The first object of the collection whose field equals the value (compared as text), or null. */
    public synchronized JSONObject find(String name, String key, Object value) {
        if (value == null) {
            return null;
        }
        List<JSONObject> found = filter(name, o -> value.toString().equals(o.getString(key)));
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JSONObject add(String name, JSONObject item) {
        list(name).add(item);
        return item;
    }

    /** Removes every object whose field equals the value; true when one was removed. */
    public synchronized boolean remove(String name, String key, Object value) {
        return value != null && list(name).removeIf(o -> value.toString().equals(((JSONObject) o).getString(key)));
    }

    /**
     * One page of a list: the items after the one whose uidKey equals lastUid (from the start when
     * lastUid is empty or unknown), at most pageSize of them.
     */
    public static List<JSONObject> page(List<JSONObject> items, String uidKey, String lastUid, int pageSize) {
        int from = 0;
        for (int i = 0; lastUid != null && !lastUid.isEmpty() && i < items.size(); i++) {
            if (lastUid.equals(items.get(i).getString(uidKey))) {
                from = i + 1;
                break;
            }
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + Math.max(pageSize, 0))));
    }

    public String newUid() {
        return UUID.randomUUID().toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- base-data change times

    /** Marks a base-data category as changed now (Pile, DeviceData, TollStation, ServiceArea, HighWayRoad, TollEventType). */
    public synchronized void changed(String category) {
        changeTimes.put(category, now());
    }

    /** True when the category changed at or after the given time ("yyyy-MM-dd HH:mm:ss"); an empty time counts as never synced. */
    public synchronized boolean changedSince(String category, String time) {
        return time == null || time.isEmpty() || changeTimes.get(category).compareTo(time) >= 0;
    }

    // ---------------------------------------------------------------- users and systems

    /** The user whose LoginName (or, failing that, MobilePhone) is the given name. */
    public synchronized JSONObject userByLogin(String loginName) {
        JSONObject user = find("users", "LoginName", loginName);
        return user != null ? user : userByMobile(loginName);
    }

    public synchronized JSONObject userByMobile(String mobile) {
        return mobile == null || mobile.isEmpty() ? null : find("users", "MobilePhone", mobile);
    }

    public synchronized JSONObject system(String systemCode) {
        return find("systems", "SystemCode", systemCode);
    }

    // ---------------------------------------------------------------- tokens

    /** Issues a new token pair for the user; the reply body of the OAuth call. */
    public synchronized JSONObject issueTokens(JSONObject user) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        String userUID = user.getString("UserUID");
        tokens.put(access, new Token(userUID, System.currentTimeMillis() + TOKEN_SECONDS * 1000));
        refreshTokens.put(refresh, userUID);
        JSONObject reply = new JSONObject(true);
        reply.put("access_token", access);
        reply.put("token_type", "bearer");
        reply.put("expires_in", TOKEN_SECONDS);
        reply.put("refresh_token", refresh);
        return reply;
    }

    /** The user of a known, unexpired access token, or null. */
    public synchronized JSONObject userForToken(String accessToken) {
        Token token = accessToken == null ? null : tokens.get(accessToken);
        if (token == null || token.expiresAt <= System.currentTimeMillis()) {
            return null;
        }
        return find("users", "UserUID", token.userUID);
    }

    /** Makes an access token expired, so the next API call with it gets the body 401. */
    public synchronized void expireToken(String accessToken) {
        Token token = tokens.get(accessToken);
        if (token != null) {
            token.expiresAt = 0;
        }
    }

    /** Exchanges a refresh token (used once) for a new pair, or returns null when it is unknown. */
    public synchronized JSONObject refresh(String refreshToken) {
        String userUID = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        JSONObject user = userUID == null ? null : find("users", "UserUID", userUID);
        return user == null ? null : issueTokens(user);
    }

    // ---------------------------------------------------------------- verification codes

    /** How many codes the mobile number was sent today. */
    public synchronized int codesToday(String mobile) {
        String today = now().substring(0, 10);
        int count = 0;
        for (JSONObject code : codes) {
            if (code.getString("MobileNo").equals(mobile) && code.getString("Time").startsWith(today)) {
                count++;
            }
        }
        return count;
    }

    /** Generates and keeps a 6-digit code for the mobile number and type (1 login, 2 reset, 3 register, 4 bind). */
    public synchronized String createCode(String mobile, String type) {
        String value = String.format("%06d", random.nextInt(1000000));
        JSONObject code = new JSONObject();
        code.put("MobileNo", mobile);
        code.put("Type", type);
        code.put("Code", value);
        code.put("Time", now());
        code.put("Expires", System.currentTimeMillis() + CODE_MILLIS);
        codes.add(code);
        return value;
    }

    /** The last code sent to the mobile number (any type), or null: what the SMS would have carried. */
    public synchronized String lastCode(String mobile) {
        for (int i = codes.size() - 1; i >= 0; i--) {
            if (codes.get(i).getString("MobileNo").equals(mobile)) {
                return codes.get(i).getString("Code");
            }
        }
        return null;
    }

    /** Checks the latest unexpired, unused code of this type for the mobile number; a matching code is used up. */
    public synchronized boolean checkCode(String mobile, String type, String value) {
        for (int i = codes.size() - 1; i >= 0; i--) {
            JSONObject code = codes.get(i);
            if (code.getString("MobileNo").equals(mobile) && code.getString("Type").equals(type)) {
                if (code.getBooleanValue("Used") || code.getLongValue("Expires") < System.currentTimeMillis()
                        || !code.getString("Code").equals(value)) {
                    return false;
                }
                code.put("Used", true);
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- files

    /** Keeps an uploaded file under a new name with the given extension and returns its URL. */
    public synchronized String putFile(byte[] bytes, String extension) {
        String name = newUid() + extension;
        files.put(name, bytes);
        return filesUrl + "/" + name;
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    private static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
