package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate IM client. There is no server: login accepts any non-empty user
 * name and password, and messages stay in this process's memory. The logged-in user is kept in
 * the SharedPreferences file "hyphenate_stub", so isLoggedInBefore survives an app restart.
 * reportDisconnected is where the IM server's report of a lost connection comes in.
 */
public class EMClient {
    private static final String PREFS = "hyphenate_stub";
    private static final String KEY_CURRENT_USER = "current_user";
    private static final EMClient INSTANCE = new EMClient();

    private Context context;
    private EMOptions options = new EMOptions();
    private String currentUser;
    private EMChatManager chatManager = new EMChatManager(this);
    private EMGroupManager groupManager = new EMGroupManager(this);
    private List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the client as at a process start: memory is cleared and the saved user is restored
     * unless the options turn auto login off.
     */
    public synchronized void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options != null ? options : new EMOptions();
        chatManager = new EMChatManager(this);
        groupManager = new EMGroupManager(this);
        connectionListeners = new CopyOnWriteArrayList<>();
        currentUser = this.options.getAutoLogin() ? prefs().getString(KEY_CURRENT_USER, null) : null;
    }

    public void login(String userName, String password, EMCallBack callBack) {
        int error = EMError.EM_NO_ERROR;
        String desc = null;
        synchronized (this) {
            if (currentUser != null) {
                error = EMError.USER_ALREADY_LOGIN;
                desc = "User is already logged in";
            } else if (TextUtils.isEmpty(userName)) {
                error = EMError.INVALID_USER_NAME;
                desc = "Invalid user name";
            } else if (TextUtils.isEmpty(password)) {
                error = EMError.INVALID_PASSWORD;
                desc = "Invalid password";
            } else {
                setCurrentUser(userName);
            }
        }
        if (callBack == null) {
            return;
        }
        if (error == EMError.EM_NO_ERROR) {
            callBack.onSuccess();
        } else {
            callBack.onError(error, desc);
        }
    }

    public int logout(boolean unbindToken) {
        setCurrentUser(null);
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        logout(unbindToken);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /**
     * The connection is lost for the given reason (EMError), e.g. USER_LOGIN_ANOTHER_DEVICE when
     * the user logged in elsewhere; each connection listener is told.
     */
    public void reportDisconnected(int error) {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized EMChatManager chatManager() {
        return chatManager;
    }

    public synchronized EMGroupManager groupManager() {
        return groupManager;
    }

    synchronized EMOptions getOptions() {
        return options;
    }

    private synchronized void setCurrentUser(String user) {
        currentUser = user;
        if (context != null) {
            SharedPreferences.Editor editor = prefs().edit();
            if (user == null) {
                editor.remove(KEY_CURRENT_USER);
            } else {
                editor.putString(KEY_CURRENT_USER, user);
            }
            editor.apply();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
