/*
 * Checks what RequestManager puts on the wire, using a bare JDK HttpServer in place of the
 * backend. The server decodes each form-encoded body into form and records the Authorization
 * header, then answers every request with the same JSON. send() clears form, points the builder at
 * the server and waits for the reply. The server fills form before it sends that reply, so form is
 * complete when the test reads it.
 */
package com.bravivo.zhanglu.network;

import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.AppTestRunner;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.BackendServer;

/** What RequestManager puts on the wire, read by a bare HTTP server. */
@RunWith(AppTestRunner.class)
public class RequestManagerTest {

    private HttpServer server;
    private final Map<String, String> form = new HashMap<>();
    private String authorization;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back in send() through getAddress().
        server = HttpServer.create(new InetSocketAddress(BackendServer.BIND, 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // The handler runs on the server's thread while send() clears form on the test thread,
            // so both sides lock it.
            synchronized (form) {
                for (String pair : body.toString("UTF-8").split("&")) {
                    // The limit of 2 keeps any further "=" inside the value; a pair with no "=" is
                    // stored with an empty value.
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                authorization = exchange.getRequestHeaders().getFirst("Authorization");
            }
            // Every request gets the same body; only its arrival, which fires onResponse, matters.
            byte[] reply = "{\"Code\":\"001\",\"Message\":\"\",\"DataValue\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void sendsTheFixedFieldsTheParametersAsDataValueAndTheBearerToken() {
        TokenUtils.putTokenAndRefreshToken("tok-1", "ref-1");
        // "b" is set twice before "a"; the expected dataValue keeps b first with value 3, so a
        // repeated key replaces its value in place.
        send(new RequestManager.Builder().methodName("GetUserInfo").field("b", "2").field("a", "1").field("b", "3"));
        assertEquals("GetUserInfo", form.get("methodName"));
        // SystemCode and SysCategory are sent by default; UpdatedTime is sent but empty.
        assertEquals("NYJT", form.get("SystemCode"));
        assertEquals("3", form.get("SysCategory"));
        assertEquals("", form.get("UpdatedTime"));
        assertEquals(JSON.parse("[{\"Key\":\"b\",\"Value\":\"3\"},{\"Key\":\"a\",\"Value\":\"1\"}]"), JSON.parse(form.get("dataValue")));
        // The stored token is sent as a Bearer Authorization header.
        assertEquals("Bearer tok-1", authorization);

        send(new RequestManager.Builder().methodName("GetSysPageManageInfo").systemCode("GuangleHighway"));
        // With no fields, dataValue is an empty string rather than an empty JSON array, and
        // systemCode() replaces the default code.
        assertEquals("", form.get("dataValue"));
        assertEquals("GuangleHighway", form.get("SystemCode"));
    }

    private void send(RequestManager.Builder builder) {
        synchronized (form) {
            form.clear();
        }
        // A one-element array serves as a flag the anonymous callback can set.
        boolean[] done = new boolean[1];
        builder.url("http://" + BackendServer.BIND + ":" + server.getAddress().getPort() + "/api/SystemData").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        throw new AssertionError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        done[0] = true;
                    }
                });
        waitUntil("reply", () -> done[0]);
    }
}
