/*
 * Plain bean filled from the version reply; it only holds values and compares nothing.
 */
package com.bravivo.zhanglu.model.app;

/**
 * The latest app version known to the server (GetLatestSysAppVersionInfo).
 */
public class SysAppVersionControlInfo {
    /**
     * Held as an int, so a caller can compare it numerically with the installed version code.
     */
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    /**
     * Stored as given; no parsing happens here.
     */
    private String updateContent;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
