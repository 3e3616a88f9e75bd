package com.hyphenate.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EaseUI's controller: starts the IM client, keeps the stack of visible activities
 * and the user profile provider.
 */
public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    /**
     * Gives the profile (nick, avatar) of an IM user name, or null when unknown.
     */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private final EaseNotifier notifier = new EaseNotifier();
    private final List<Activity> activityList = new ArrayList<>();
    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /**
     * Every call re-runs EMClient.init, which in this stub drops all held conversations, and
     * empties the activity stack; Hyphenate's EaseUI returns at once when already initialised.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        activityList.clear();
        EMClient.getInstance().init(context, options);
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public synchronized boolean hasForegroundActivies() {
        return !activityList.isEmpty();
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }
}
