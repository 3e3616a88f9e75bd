/*
 * Converts EaseUser profiles to and from a fastjson-friendly bean stored under one SPUtil key.
 * Each public method is static and synchronized on the class. Each write reads the whole list,
 * changes it in memory, then rewrites the full JSON string, so calls through this class do not
 * interleave.
 */
package com.bravivo.zhanglu.im.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.utils.SPUtil;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored IM contact. The contacts of the logged-in user are kept as one JSON list in the app's
 * SharedPreferences, in the order they were stored.
 */
public class MyEaseUser {
    private static final String SP_CONTACTS = "SP_IM_CONTACTS";

    /**
     * The key that insertContactsList matches entries on.
     */
    private String username;
    private String nick;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Stores the users; a user already stored (same user name) is replaced in place.
     */
    public static synchronized void insertContactsList(List<EaseUser> users) {
        if (users == null) {
            return;
        }
        // Read-modify-write: the stored list is loaded once, changed for every user, and written
        // back once at the end.
        List<MyEaseUser> stored = load();
        for (EaseUser user : users) {
            if (user == null || TextUtils.isEmpty(user.getUsername())) {
                continue;
            }
            MyEaseUser entity = new MyEaseUser();
            entity.setUsername(user.getUsername());
            entity.setNick(user.getNick());
            entity.setAvatar(user.getAvatar());
            // Later users in the same call also match entries added earlier in it, so inserting
            // [a, b, a'] into an empty store leaves [a', b].
            int index = indexOf(stored, user.getUsername());
            if (index >= 0) {
                stored.set(index, entity);
            } else {
                stored.add(entity);
            }
        }
        SPUtil.putString(SP_CONTACTS, JSON.toJSONString(stored));
    }

    public static synchronized List<EaseUser> queryContactsList() {
        List<EaseUser> users = new ArrayList<>();
        for (MyEaseUser entity : load()) {
            EaseUser user = new EaseUser(entity.getUsername());
            user.setNick(entity.getNick());
            user.setAvatar(entity.getAvatar());
            users.add(user);
        }
        return users;
    }

    public static synchronized void clearContacts() {
        // The empty string is what load treats as no contacts.
        SPUtil.putString(SP_CONTACTS, "");
    }

    private static List<MyEaseUser> load() {
        String json = SPUtil.getString(SP_CONTACTS, "");
        // An empty string and a parse that gives null both end as a new empty list, so callers
        // never get null.
        List<MyEaseUser> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, MyEaseUser.class);
        return list != null ? list : new ArrayList<MyEaseUser>();
    }

    private static int indexOf(List<MyEaseUser> list, String username) {
        for (int i = 0; i < list.size(); i++) {
            // Uses case-sensitive equals. username is never null here because insertContactsList
            // skips empty names first.
            if (username.equals(list.get(i).getUsername())) {
                return i;
            }
        }
        return -1;
    }
}
