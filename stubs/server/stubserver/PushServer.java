// Stand-in for the app's backend server: the WebSocket push channel (Draft_76, as the app's client speaks).
package stubserver;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_76;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A client says who it is with "SystemCode=…&Token=…" and switches feeds with "BusDangerous=True|False"
 * and "InternalVehicle=True|False". Pushes of type 1 and 2 go to BusDangerous clients, type 3 to
 * InternalVehicle clients, 4 and 5 to every client; always only to clients with a valid token.
 */
class PushServer extends WebSocketServer {
    private final Store store;
    private final Map<WebSocket, Map<String, String>> clients = new ConcurrentHashMap<>();

    PushServer(String host, int port, Store store) {
        super(new InetSocketAddress(host, port), Collections.<Draft>singletonList(new Draft_76()));
        this.store = store;
        // Draft_76 has no ping frames, so the library's lost-connection check is off.
        setConnectionLostTimeout(0);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        clients.put(conn, new ConcurrentHashMap<String, String>());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        clients.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Map<String, String> state = clients.get(conn);
        if (state == null) {
            return;
        }
        for (String pair : message.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                state.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("stubserver push: " + ex);
    }

    @Override
    public void onStart() {
    }

    /** Sends the frame to every client that should get this type; returns how many got it. */
    int push(int type, String frame) {
        int sent = 0;
        for (Map.Entry<WebSocket, Map<String, String>> client : clients.entrySet()) {
            Map<String, String> state = client.getValue();
            String feed = type == 1 || type == 2 ? "BusDangerous" : type == 3 ? "InternalVehicle" : null;
            if (!client.getKey().isOpen() || store.userForToken(state.get("Token")) == null
                    || (feed != null && !"True".equalsIgnoreCase(state.get(feed)))) {
                continue;
            }
            client.getKey().send(frame);
            sent++;
        }
        return sent;
    }

    /** How many clients are connected and have a valid token. */
    int clients() {
        int count = 0;
        for (Map<String, String> state : clients.values()) {
            if (store.userForToken(state.get("Token")) != null) {
                count++;
            }
        }
        return count;
    }
}
