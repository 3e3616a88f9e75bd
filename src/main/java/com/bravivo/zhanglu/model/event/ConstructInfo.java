/*
 * Plain bean for a construction event's details. All six fields are strings, stored and returned
 * without parsing or checks.
 */
package com.bravivo.zhanglu.model.event;

/**
 * 施工信息：计划开始、结束时间（已格式化的文本），施工单位、负责人、电话和内容
 */
public class ConstructInfo {

    /**
     * Text rather than a Date, so the value is kept as the server formatted it and cannot be
     * compared as a time here.
     */
    private String planOccurTime;
    private String planEndTime;
    private String department;
    private String header;
    /**
     * A string, so leading zeros and separators in the number survive.
     */
    private String telephone;
    private String content;

    public String getPlanOccurTime() {
        return planOccurTime;
    }

    public void setPlanOccurTime(String planOccurTime) {
        this.planOccurTime = planOccurTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
