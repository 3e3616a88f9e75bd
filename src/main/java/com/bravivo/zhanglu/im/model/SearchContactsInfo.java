package com.bravivo.zhanglu.im.model;

/**
 * The user found by SearchContactsBy: name, mobile number (the key the contact calls use), photo
 * and IM user name.
 */
public class SearchContactsInfo {
    private String userName;
    private String mobilePhone;
    private String photoUrl;
    private String contactHXID;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getContactHXID() {
        return contactHXID;
    }

    public void setContactHXID(String contactHXID) {
        this.contactHXID = contactHXID;
    }
}
