package com.bravivo.zhanglu.im.model;

import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * One contact of the logged-in user (GetContactsList). contactHXID is the contact's IM user
 * name; nickName is the remark the user gave the contact and falls back to userName.
 */
public class IMContactsInfo {
    private String contactHXID;
    private String userName;
    private String nickName;
    private String photoUrl;

    public String getContactHXID() {
        return contactHXID;
    }

    public void setContactHXID(String contactHXID) {
        this.contactHXID = contactHXID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * The contacts as IM profiles, in the same order. Contacts without an IM user name are left
     * out.
     */
    public static List<EaseUser> packageEaseUser(List<IMContactsInfo> contacts) {
        List<EaseUser> users = new ArrayList<>();
        if (contacts == null) {
            return users;
        }
        for (IMContactsInfo contact : contacts) {
            if (contact == null || TextUtils.isEmpty(contact.getContactHXID())) {
                continue;
            }
            EaseUser user = new EaseUser(contact.getContactHXID());
            user.setNick(TextUtils.isEmpty(contact.getNickName()) ? contact.getUserName() : contact.getNickName());
            user.setAvatar(contact.getPhotoUrl());
            users.add(user);
        }
        return users;
    }
}
