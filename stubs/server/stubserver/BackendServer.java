// Stand-in for the app's backend server: OAuth on 8088, the API on 8096, WebSocket pushes on 6070,
// and the document download host on 8090, all on 127.0.0.1 over an in-memory Store.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    /** The address the app's host name resolves to on this machine (the hosts file setting), else 127.0.0.1. */
    public static final String BIND = bindAddress();
    public static final int OAUTH_PORT = 8088;
    public static final int API_PORT = 8096;
    public static final int PUSH_PORT = 6070;
    public static final int DOCS_PORT = 8090;

    private static BackendServer sInstance;

    private static String bindAddress() {
        try {
            return java.net.InetAddress.getByName("www.app-server.example").getHostAddress();
        } catch (java.io.IOException e) {
            return "127.0.0.1";
        }
    }

    private final Store store;
    private final Dispatcher dispatcher;
    private final List<HttpServer> httpServers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stubserver-http");
        thread.setDaemon(true);
        return thread;
    });
    private PushServer pushServer;

    private BackendServer(Store store) {
        this.store = store;
        dispatcher = new Dispatcher(store);
        UserHandlers.register(dispatcher);
        RoadHandlers.register(dispatcher);
        VehicleHandlers.register(dispatcher);
        ImHandlers.register(dispatcher);
        EventHandlers.register(dispatcher);
        TollHandlers.register(dispatcher);
        NoticeHandlers.register(dispatcher);
        BaseDataHandlers.register(dispatcher);
    }

    /** Starts the server once (seed read from stubs/server/seed.json or -Dstubserver.seed) and returns it. */
    public static synchronized BackendServer start() {
        if (sInstance == null) {
            try {
                String host = System.getProperty("stubserver.host", "www.app-server.example");
                BackendServer server = new BackendServer(Store.load("http://" + host + ":" + API_PORT + "/files"));
                server.listen();
                sInstance = server;
            } catch (Exception e) {
                throw new IllegalStateException("stub server failed to start", e);
            }
        }
        return sInstance;
    }

    /** Stops the running server, if any; the next start() begins again from the seed. */
    public static synchronized void stop() {
        if (sInstance != null) {
            for (HttpServer server : sInstance.httpServers) {
                server.stop(0);
            }
            try {
                sInstance.pushServer.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            sInstance.executor.shutdownNow();
            sInstance = null;
        }
    }

    public Store store() {
        return store;
    }

    /** Lets later code add methods: dispatcher().on("Name", r -> ...). */
    public Dispatcher dispatcher() {
        return dispatcher;
    }

    /**
     * Pushes a frame {"Code":"001","Message":"","DataValue":"<type>|<JSON array>"} to the connected
     * clients that take this type (see PushServer); returns how many got it.
     */
    public int push(int type, JSONArray items) {
        String frame = Dispatcher.reply("001", "", type + "|"
                + JSON.toJSONString(items, SerializerFeature.DisableCircularReferenceDetect));
        return pushServer.push(type, frame);
    }

    /** How many WebSocket clients are connected with a valid token. */
    public int pushClients() {
        return pushServer.clients();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on " + BIND + ": OAuth " + OAUTH_PORT + ", API " + API_PORT
                + ", WebSocket " + PUSH_PORT + ", documents " + DOCS_PORT);
        Thread.currentThread().join();
    }

    private void listen() throws IOException, InterruptedException {
        http(OAUTH_PORT, "/OAuth/Token", this::token);
        HttpServer api = http(API_PORT, "/api/", this::api);
        api.createContext("/files/", this::file);
        RoadHandlers.servePages(api, store);
        api.createContext(Pages.PATH, exchange -> Pages.serve(store, exchange));
        http(DOCS_PORT, "/book/", this::book);
        pushServer = new PushServer(BIND, PUSH_PORT, store);
        pushServer.start();
        // The WebSocket server binds on its own thread; wait until it accepts connections.
        for (int i = 0; i < 100 && !canConnect(PUSH_PORT); i++) {
            Thread.sleep(20);
        }
    }

    private HttpServer http(int port, String path, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(BIND, port), 0);
        server.createContext(path, handler);
        server.setExecutor(executor);
        server.start();
        httpServers.add(server);
        return server;
    }

    private static boolean canConnect(int port) {
        try (java.net.Socket socket = new java.net.Socket(BIND, port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- OAuth

    private void token(HttpExchange exchange) throws IOException {
        Req r = new Req(exchange.getRequestHeaders().getFirst("Content-Type"), read(exchange));
        JSONObject reply;
        synchronized (store) {
            reply = token(r);
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject token(Req r) {
        if ("refresh_token".equals(r.field("grant_type"))) {
            JSONObject pair = store.refresh(r.field("refresh_token"));
            return pair != null ? pair : JSON.parseObject("{\"error\":\"invalid_grant\"}");
        }
        if (!"client_credentials".equals(r.field("grant_type"))) {
            return tokenError("unsupported_grant_type", "不支持的授权类型");
        }
        String name = r.field("LoginName");
        String password = r.field("PassWord");
        if ("2".equals(r.field("LoginType"))) {
            JSONObject user = store.userByMobile(name);
            if (user == null) {
                return tokenError("invalid_grant", "该手机号未注册");
            }
            if (!store.checkCode(name, "1", password)) {
                return tokenError("invalid_grant", "验证码错误或已过期");
            }
            return store.issueTokens(user);
        }
        JSONObject user = store.userByLogin(name);
        if (user == null || !password.equals(user.getString("PassWord"))) {
            return tokenError("invalid_grant", "用户名或密码错误");
        }
        return store.issueTokens(user);
    }

    private static JSONObject tokenError(String error, String description) {
        JSONObject reply = new JSONObject(true);
        reply.put("access_token", "");
        reply.put("error", error);
        reply.put("error_description", description);
        return reply;
    }

    // ---------------------------------------------------------------- API and files

    private void api(HttpExchange exchange) throws IOException {
        Req r = new Req(exchange.getRequestHeaders().getFirst("Content-Type"), read(exchange));
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String bearer = authorization != null && authorization.startsWith("Bearer ")
                ? authorization.substring(7).trim() : null;
        String body = dispatcher.dispatch(r, bearer);
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        read(exchange);
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes = store.file(name);
        if (bytes == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    /** Any GET /book/<name>.pdf gets a one-page PDF titled with the name. */
    private void book(HttpExchange exchange) throws IOException {
        read(exchange);
        String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/book/".length()), "UTF-8");
        if (!name.endsWith(".pdf") || name.length() == 4) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "application/pdf", pdf(name.substring(0, name.length() - 4)));
    }

    static byte[] pdf(String title) {
        StringBuilder hex = new StringBuilder("FEFF");
        for (char c : title.toCharArray()) {
            hex.append(String.format("%04X", (int) c));
        }
        String text = "BT /F1 18 Tf 72 720 Td (Document " + title.length() + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Title <" + hex + "> >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R /Info 6 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
