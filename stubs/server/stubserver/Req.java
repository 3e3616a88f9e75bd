// Stand-in for the app's backend server: one API request (form fields, dataValue parameters, uploaded files).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Req {
    /** A file part of a multipart body. */
    public static class Part {
        public final String fileName;
        public final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** Form fields (methodName, SystemCode, UpdatedTime, dataValue, LoginName, ...); names compared without case. */
    public final Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** The dataValue parameters, Key to Value; keys compared without case (callers differ in spelling). */
    public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final List<Part> files = new ArrayList<>();
    /** The user of the Bearer token; null for the methods that need none. */
    public JSONObject user;

    Req(String contentType, byte[] body) {
        if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(contentType, body);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1));
        }
        String dataValue = form.get("dataValue");
        if (dataValue != null && dataValue.trim().startsWith("[")) {
            JSONArray array = JSON.parseArray(dataValue);
            for (int i = 0; i < array.size(); i++) {
                JSONObject pair = new JSONObject(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
                pair.putAll(array.getJSONObject(i));
                params.put(pair.getString("Key"), pair.getString("Value"));
            }
        }
    }

    public String method() {
        return field("methodName");
    }

    public String systemCode() {
        return field("SystemCode");
    }

    public String updatedTime() {
        return field("UpdatedTime");
    }

    /** A form field, "" when absent. */
    public String field(String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }

    /** A dataValue parameter, "" when absent. */
    public String param(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public int intParam(String key, int defaultValue) {
        try {
            return Integer.parseInt(param(key).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String userUID() {
        return user == null ? null : user.getString("UserUID");
    }

    private void parseUrlEncoded(String body) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            if (headersStart > body.length || body[start + delimiter.length] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                files.add(new Part(fileName, content.toByteArray()));
            } else if (name != null) {
                form.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerParam(String headers, String param) {
        String marker = " " + param + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + param + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
