package com.bravivo.zhanglu.network;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_10;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.drafts.Draft_75;
import org.java_websocket.drafts.Draft_76;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * One WebSocket connection (Java-WebSocket client) to the push server. Events are passed to the
 * OnEventListener on the socket's own thread; events before a listener is set are dropped.
 */
public class WebSocketConnector {

    public enum DraftMode {
        Draft_10, Draft_17, Draft_75, Draft_76, Draft_6455
    }

    public interface OnEventListener {
        void onOpen();

        void onClose(int code);

        void onMessage(String message);

        void onMessage(ByteBuffer blob);

        void onError(Exception ex);

        /**
         * The bytes of a text frame handed to the socket by send().
         */
        void onRealityWrite(byte[] bytes);
    }

    private static WebSocketConnector sInstance;

    private final String mUrl;
    private final DraftMode mDraftMode;
    private final WebSocketClient mClient;
    private volatile OnEventListener mListener;

    private WebSocketConnector(String url, DraftMode draftMode) {
        mUrl = url;
        mDraftMode = draftMode;
        mClient = new WebSocketClient(URI.create(url), createDraft(draftMode)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                OnEventListener listener = mListener;
                if (listener != null) {
                    listener.onOpen();
                }
            }

            @Override
            public void onMessage(String message) {
                OnEventListener listener = mListener;
                if (listener != null) {
                    listener.onMessage(message);
                }
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                OnEventListener listener = mListener;
                if (listener != null) {
                    listener.onMessage(bytes);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                OnEventListener listener = mListener;
                if (listener != null) {
                    listener.onClose(code);
                }
            }

            @Override
            public void onError(Exception ex) {
                OnEventListener listener = mListener;
                if (listener != null) {
                    listener.onError(ex);
                }
            }
        };
        // Draft_75 and Draft_76 have no ping frames, so the library's lost-connection check is off.
        if (draftMode == DraftMode.Draft_75 || draftMode == DraftMode.Draft_76) {
            mClient.setConnectionLostTimeout(0);
        }
    }

    /**
     * Returns the current connector for url and draft. A client can connect only once, so a new
     * one replaces a connector that has already been connected and is no longer open.
     */
    public static synchronized WebSocketConnector getInstance(String url, DraftMode draftMode) {
        if (sInstance == null || !sInstance.mUrl.equals(url) || sInstance.mDraftMode != draftMode
                || sInstance.isUsedUp()) {
            sInstance = new WebSocketConnector(url, draftMode);
        }
        return sInstance;
    }

    private static Draft createDraft(DraftMode draftMode) {
        switch (draftMode) {
            case Draft_10:
                return new Draft_10();
            case Draft_17:
                return new Draft_17();
            case Draft_75:
                return new Draft_75();
            case Draft_76:
                return new Draft_76();
            default:
                return new Draft_6455();
        }
    }

    private boolean isUsedUp() {
        return mClient.isClosing() || mClient.isClosed();
    }

    public void setOnEventListener(OnEventListener listener) {
        mListener = listener;
    }

    /**
     * Connects and waits for the handshake; true when the connection is open.
     */
    public boolean connectBlocking() throws InterruptedException {
        if (mClient.isOpen()) {
            return true;
        }
        return mClient.connectBlocking();
    }

    public void send(String text) {
        mClient.send(text);
        OnEventListener listener = mListener;
        if (listener != null) {
            listener.onRealityWrite(text.getBytes(Charset.forName("UTF-8")));
        }
    }

    public boolean isOpen() {
        return mClient.isOpen();
    }

    public void closeBlocking() throws InterruptedException {
        mClient.closeBlocking();
    }

    public void close() {
        mClient.close();
    }
}
