/*
 * Describes one home-page entry: identifier, name, parent page identifier, description, sort
 * order, system type, system code, enabled and selected flags, and a page code. The seven-argument
 * constructor sets the descriptive fields only. enable and selected stay false and the page code
 * stays null until their setters run. The boolean setters are named setIsEnable and setIsSelected,
 * while the getters are isEnable and isSelected.
 */
package com.bravivo.runonemodel.user;

public class SysHomePageManageInfo {

    private String pageUID;
    private String pageName;
    /**
     * Holds the identifier of another page entry, so entries can be arranged as a parent/child
     * tree by matching this value against pageUID.
     */
    private String pagePatentUID;
    private String description;
    /**
     * The sort position is a plain int; nothing here keeps values unique or contiguous.
     */
    private int orderNo;
    private int sysType;
    private String systemCode;
    private boolean enable;
    private boolean selected;
    /**
     * The field name starts with a capital letter, unlike the others. The accessors still expose
     * it as getPageCode and setPageCode.
     */
    private String PageCode;

    public SysHomePageManageInfo() {
    }

    /**
     * Leaves enable, selected and PageCode at their defaults (false, false, null), so callers must
     * set those separately.
     */
    public SysHomePageManageInfo(String pageUID, String pageName, String pagePatentUID, String description, int orderNo, int sysType, String systemCode) {
        this.pageUID = pageUID;
        this.pageName = pageName;
        this.pagePatentUID = pagePatentUID;
        this.description = description;
        this.orderNo = orderNo;
        this.sysType = sysType;
        this.systemCode = systemCode;
    }

    public String getPageUID() {
        return pageUID;
    }

    public void setPageUID(String pageUID) {
        this.pageUID = pageUID;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPagePatentUID() {
        return pagePatentUID;
    }

    public void setPagePatentUID(String pagePatentUID) {
        this.pagePatentUID = pagePatentUID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getSysType() {
        return sysType;
    }

    public void setSysType(int sysType) {
        this.sysType = sysType;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Paired with isEnable() for reading, even though its name adds "Is".
     */
    public void setIsEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPageCode() {
        return PageCode;
    }

    public void setPageCode(String pageCode) {
        // Assigns the capitalised field directly. No "this." is needed because the parameter name
        // differs in case.
        PageCode = pageCode;
    }
}
