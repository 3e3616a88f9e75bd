/*
 * Holds one person attached to a vehicle-use record: the person's own record identifier, the
 * identifier of the use record it belongs to, and a name and phone. Nothing here checks that the
 * linked record exists.
 */
package com.bravivo.runonemodel.internalvehicle;

public class IntVclUserInfo {
    private String recordUID;
    /**
     * Holds the identifier of the parent use record, which lets entries be grouped back under that
     * record.
     */
    private String vclUsedRecordUID;
    private String vclUserName;
    private String vclUserTel;

    public String getRecordUID() {
        return recordUID;
    }

    public void setRecordUID(String recordUID) {
        this.recordUID = recordUID;
    }

    public String getVclUsedRecordUID() {
        return vclUsedRecordUID;
    }

    public void setVclUsedRecordUID(String vclUsedRecordUID) {
        this.vclUsedRecordUID = vclUsedRecordUID;
    }

    public String getVclUserName() {
        return vclUserName;
    }

    public void setVclUserName(String vclUserName) {
        this.vclUserName = vclUserName;
    }

    public String getVclUserTel() {
        return vclUserTel;
    }

    public void setVclUserTel(String vclUserTel) {
        this.vclUserTel = vclUserTel;
    }
}
