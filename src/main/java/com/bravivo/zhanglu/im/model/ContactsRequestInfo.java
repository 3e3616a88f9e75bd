package com.bravivo.zhanglu.im.model;

/**
 * A contact request sent to the logged-in user (GetContactsRequestList): who asked (name and
 * mobile number, the key SendContactsRequest uses), with what message, and its state.
 */
public class ContactsRequestInfo {
    private String requestUID;
    private String userName;
    private String mobilePhone;
    private String requestContent;
    private int state;

    public String getRequestUID() {
        return requestUID;
    }

    public void setRequestUID(String requestUID) {
        this.requestUID = requestUID;
    }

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

    public String getRequestContent() {
        return requestContent;
    }

    public void setRequestContent(String requestContent) {
        this.requestContent = requestContent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
