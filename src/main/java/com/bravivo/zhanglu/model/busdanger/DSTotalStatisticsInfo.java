/*
 * Carries one statistics snapshot: a time label, four money totals held as doubles and three
 * traffic flow counts held as ints. The object only stores values. It neither computes any total
 * from another nor checks that, for example, totalCash plus totalNoCash equals any other field.
 * Every field is public, so it can be read or written directly as well as through the accessor
 * pairs.
 */
package com.bravivo.zhanglu.model.busdanger;

public class DSTotalStatisticsInfo {

    /**
     * 统计时间
     */
    public String statisticsTime;
    /**
     * 总计收费金额
     */
    public double totalCharge;
    /**
     * 总计无费金额
     */
    public double totalNoCharge;
    /**
     * 总计收现金费用
     */
    public double totalCash;
    /**
     * 总计不收现费用
     */
    public double totalNoCash;
    /**
     * 总计入口流量
     */
    public int totalEnFlow;
    /**
     * 总计出口流量
     */
    public int totalExFlow;
    /**
     * 总计广场流量
     */
    public int totalGpFlow;

    /**
     * The time is kept as an untyped string, so its format is whatever the caller supplies.
     */
    public String getStatisticsTime() {
        return statisticsTime;
    }

    public void setStatisticsTime(String statisticsTime) {
        this.statisticsTime = statisticsTime;
    }

    /**
     * Money amounts use double, so sums built from them can carry binary rounding error.
     */
    public double getTotalCharge() {
        return totalCharge;
    }

    public void setTotalCharge(double totalCharge) {
        this.totalCharge = totalCharge;
    }

    public double getTotalNoCharge() {
        return totalNoCharge;
    }

    public void setTotalNoCharge(double totalNoCharge) {
        this.totalNoCharge = totalNoCharge;
    }

    public double getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(double totalCash) {
        this.totalCash = totalCash;
    }

    public double getTotalNoCash() {
        return totalNoCash;
    }

    public void setTotalNoCash(double totalNoCash) {
        this.totalNoCash = totalNoCash;
    }

    /**
     * Flow counts are int and are stored unchecked, so negative values are accepted.
     */
    public int getTotalEnFlow() {
        return totalEnFlow;
    }

    public void setTotalEnFlow(int totalEnFlow) {
        this.totalEnFlow = totalEnFlow;
    }

    public int getTotalExFlow() {
        return totalExFlow;
    }

    public void setTotalExFlow(int totalExFlow) {
        this.totalExFlow = totalExFlow;
    }

    public int getTotalGpFlow() {
        return totalGpFlow;
    }

    public void setTotalGpFlow(int totalGpFlow) {
        this.totalGpFlow = totalGpFlow;
    }
}
