/*
 * Single point of contact for the IM client. initIM sets up EaseUI, answers its profile lookups
 * and attaches message and connection listeners. Command messages from the SDK are reduced per
 * batch to at most one friend change and one group change, which are sent through EventSubject on
 * the main thread; a deleted contact is also posted as a DeleteContactEvent. A connection drop
 * caused by a login on another device opens MainActivity with the conflict flag.
 */
package com.bravivo.zhanglu.im;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.observer.EventSubject;
import com.bravivo.zhanglu.im.event.DeleteContactEvent;
import com.bravivo.zhanglu.im.model.MyEaseGroup;
import com.bravivo.zhanglu.im.model.MyEaseUser;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

/**
 * Starts the IM client, logs the IM user in and out, and turns the IM command messages into the
 * EventSubject changes "im.friend.change" and "im.group.change" (sent on the main thread).
 */
public class IMCoreHelper {
    public static final String NOTIFY_GROUP_CHANGE = "im.group.change";
    public static final String NOTIFY_FRIEND_CHANGE = "im.friend.change";
    public static final String NOTIFY_HIDE_UNREAD = "im.hide.unread";

    /**
     * Attribute of a command message that holds its action code (IMParams.ExtKey).
     */
    private static final String CMD_KEY = "key";

    /**
     * Created on first use by getInstance, under the class lock so that two threads cannot build
     * two instances.
     */
    private static IMCoreHelper instance;

    private IMUserHelper mUserHelper;
    /**
     * Bound to the main looper, so posted notifications run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private IMCoreHelper() {
    }

    public static synchronized IMCoreHelper getInstance() {
        if (instance == null) {
            instance = new IMCoreHelper();
        }
        return instance;
    }

    public void initIM(final Context context) {
        EMOptions options = new EMOptions();
        // EaseUI is set up with default options before any listener is attached.
        EaseUI.getInstance().init(context, options);
        // EaseUI asks for a user's display profile by name; findUser answers from the current user
        // or the stored contacts.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return findUser(username);
            }
        });
        // Ordinary messages are ignored here. Command messages go to handleCmdMessages and may
        // arrive off the main thread.
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                handleCmdMessages(messages);
            }
        });
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                // Logged in on another device: the home screen warns the user (and logs out).
                if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    Intent intent = new Intent(context, MainActivity.class);
                    // The context given to initIM need not be an Activity, and Android requires
                    // NEW_TASK to start an activity from such a context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(IMParams.ConnectionError.CONFLICT, true);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * The logged-in user's own profile, or a contact's stored one, or null.
     */
    private EaseUser findUser(String username) {
        if (username == null) {
            return null;
        }
        // The logged-in user is answered from IMUserHelper instead of the contact list.
        if (username.equals(getCurrentUser())) {
            return getUserHelper().getCurrentUserInfo();
        }
        // Linear scan of the stored contacts; the first contact with the same username wins.
        for (EaseUser user : MyEaseUser.queryContactsList()) {
            if (username.equals(user.getUsername())) {
                return user;
            }
        }
        return null;
    }

    private void handleCmdMessages(List<EMMessage> messages) {
        boolean friendChanged = false;
        boolean groupChanged = false;
        for (EMMessage message : messages) {
            // A message without the key attribute yields null, matches no branch and is ignored.
            String key = message.getStringAttribute(CMD_KEY, null);
            if (IMParams.ExtKey.FRIEND_REQUEST.equals(key)
                    || IMParams.ExtKey.FRIEND_RESPONSE.equals(key)) {
                friendChanged = true;
            } else if (IMParams.ExtKey.FRIEND_DELETE.equals(key)) {
                friendChanged = true;
                // Posted once per delete message, immediately on the current thread, before the
                // batched notifications below.
                EventUtil.postEvent(new DeleteContactEvent(message.getFrom()));
            } else if (IMParams.ExtKey.UPDATE_GROUP_NAME.equals(key)
                    || IMParams.ExtKey.REQUEST_JOIN_GROUP.equals(key)
                    || IMParams.ExtKey.JOIN_GROUP_RESPONSE.equals(key)
                    || IMParams.ExtKey.DELETE_GROUP_RESPONSE.equals(key)
                    || IMParams.ExtKey.REMOVE_GROUP_RESPONSE.equals(key)) {
                groupChanged = true;
            }
        }
        // Example: a batch of FRIEND_REQUEST, FRIEND_DELETE and UPDATE_GROUP_NAME posts one
        // DeleteContactEvent, then one friend change and one group change, in that order.
        if (friendChanged) {
            notifyOnMainThread(NOTIFY_FRIEND_CHANGE);
        }
        if (groupChanged) {
            notifyOnMainThread(NOTIFY_GROUP_CHANGE);
        }
    }

    private void notifyOnMainThread(final String type) {
        // On the main thread, the observers run at once; from other threads, the call is queued
        // and runs later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EventSubject.getInstance().notifyObservers(type);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EventSubject.getInstance().notifyObservers(type);
                }
            });
        }
    }

    /**
     * Logs the user in to IM. Whoever is still logged in is logged out first, so a new login
     * always replaces the old one.
     */
    public void login(String user, String pwd, EMCallBack callBack) {
        if (isLoggedInBefore()) {
            logout();
        }
        // IMUserHelper's current user is reset before the new login starts.
        getUserHelper().setCurrentUser(null);
        EMClient.getInstance().login(user, pwd, callBack);
    }

    public void logout() {
        EMClient.getInstance().logout(true);
    }

    /**
     * Forgets the logged-out user's cached profile and stored groups.
     */
    public void clearUser() {
        getUserHelper().setCurrentUser(null);
        MyEaseGroup.clearGroups();
    }

    public boolean isLoggedInBefore() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public String getCurrentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    /**
     * Built on first use under this instance's lock, so findUser and the login methods share one
     * IMUserHelper.
     */
    public synchronized IMUserHelper getUserHelper() {
        if (mUserHelper == null) {
            mUserHelper = new IMUserHelper();
        }
        return mUserHelper;
    }

    public void loadConversationsAndGroups() {
        // Loads the locally stored conversations, then the groups, into the client.
        EMClient.getInstance().chatManager().loadAllConversations();
        EMClient.getInstance().groupManager().loadAllGroups();
    }
}
