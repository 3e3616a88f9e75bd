/*
 * Holds four integer counts and a list of coordinate points as a plain data holder with getters
 * and setters and no logic. Each point is an inner BDDynamicData that carries a log and lat pair.
 */
package com.bravivo.zhanglu.model;

import java.util.List;

public class BDHotPoint {

    private int Zhuanxian;
    private int Lvyou;
    private int Huoche;
    private int WeiHua;
    /**
     * Stays null until setBDDynamicDataList is called, and the getter returns the stored list
     * itself.
     */
    private List<BDDynamicData> BDDynamicDataList;

    public int getZhuanxian() {
        return Zhuanxian;
    }

    public void setZhuanxian(int zhuanxian) {
        Zhuanxian = zhuanxian;
    }

    public int getLvyou() {
        return Lvyou;
    }

    public void setLvyou(int lvyou) {
        Lvyou = lvyou;
    }

    public int getHuoche() {
        return Huoche;
    }

    public void setHuoche(int huoche) {
        Huoche = huoche;
    }

    public int getWeiHua() {
        return WeiHua;
    }

    public void setWeiHua(int weiHua) {
        WeiHua = weiHua;
    }

    public List<BDDynamicData> getBDDynamicDataList() {
        return BDDynamicDataList;
    }

    public void setBDDynamicDataList(List<BDDynamicData> BDDynamicDataList) {
        this.BDDynamicDataList = BDDynamicDataList;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing BDHotPoint and is created as
     * outer.new BDDynamicData().
     */
    public class BDDynamicData{

        private double log;
        private double lat;

        public double getLog() {
            return log;
        }

        public void setLog(double log) {
            this.log = log;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }
    }
}
