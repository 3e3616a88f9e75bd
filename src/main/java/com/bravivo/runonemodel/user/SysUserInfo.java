/*
 * Holds the logged-in user's profile as a plain bean that fastjson reads and writes through its
 * getters and setters. It carries identity and login strings, contact details, an admin flag, an
 * IM-account flag, the user's organisations and a duty record. Fields missing from the JSON keep
 * Java defaults: null for objects, 0 for isSys and false for hxUser.
 */
package com.bravivo.runonemodel.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The logged-in user (GetUserInfo). Stored as JSON in the local base data and read back with
 * BaseDataHelper.getUserInfo(). isSys is 1 for a system administrator, 0 otherwise; hxUser tells
 * whether the user already has an IM account.
 */
public class SysUserInfo {
    private String userUID;
    private String userName;
    private String loginName;
    private String passWord;
    private String mobilePhone;
    private String photoUrl;
    private String systemCode;
    /**
     * Kept as an int so the JSON carries 0 or 1; a reply without the key leaves 0, which reads as
     * not an administrator.
     */
    private int isSys;
    /**
     * The annotation binds the JSON key IsHxUser to this field in both directions; without it
     * fastjson would use the name derived from the isHxUser getter, hxUser.
     */
    @JSONField(name = "IsHxUser")
    private boolean hxUser;
    /**
     * Has no default, so it stays null until a setter or the JSON fills it; check for null before
     * iterating.
     */
    private List<OrganizationInfo> organizationInfoList;
    private SysDutyCurrentRecordInfo dutyRecord;

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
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

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public int getIsSys() {
        return isSys;
    }

    public void setIsSys(int isSys) {
        this.isSys = isSys;
    }

    public boolean isHxUser() {
        return hxUser;
    }

    public void setHxUser(boolean hxUser) {
        this.hxUser = hxUser;
    }

    public List<OrganizationInfo> getOrganizationInfoList() {
        return organizationInfoList;
    }

    public void setOrganizationInfoList(List<OrganizationInfo> organizationInfoList) {
        this.organizationInfoList = organizationInfoList;
    }

    public SysDutyCurrentRecordInfo getDutyRecord() {
        return dutyRecord;
    }

    public void setDutyRecord(SysDutyCurrentRecordInfo dutyRecord) {
        this.dutyRecord = dutyRecord;
    }

    /**
     * An organisation the user belongs to.
     */
    public static class OrganizationInfo {
        /**
         * Both fields are plain strings copied from the JSON, and nothing here checks that they
         * are set.
         */
        private String orgUID;
        private String orgName;

        public String getOrgUID() {
            return orgUID;
        }

        public void setOrgUID(String orgUID) {
            this.orgUID = orgUID;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }
}
