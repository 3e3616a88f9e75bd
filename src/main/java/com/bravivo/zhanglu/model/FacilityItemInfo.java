/*
 * Describes one merged facility entry for a multi-type list: a name, a type code, merged JSON
 * text, a distance, and separate up-way and down-way device lists. The type code doubles as the
 * adapter view type.
 */
package com.bravivo.zhanglu.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bravivo.runonemodel.facility.BasicDevice;

import java.util.List;

public class FacilityItemInfo implements MultiItemEntity {

    private String mergeName;
    private int mergeType;

    /**
     * 合并的json
     */
    private String mergeJson;
    /**
     * An int that defaults to 0 when unset, with no unit conversion done here.
     */
    private int distance;

    private List<BasicDevice> upWayDevices;
    private List<BasicDevice> downWayDevices;

    public int getMergeType() {
        return mergeType;
    }

    public void setMergeType(int mergeType) {
        this.mergeType = mergeType;
    }

    public String getMergeJson() {
        return mergeJson;
    }

    public void setMergeJson(String mergeJson) {
        this.mergeJson = mergeJson;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getMergeName() {
        return mergeName;
    }

    public void setMergeName(String mergeName) {
        this.mergeName = mergeName;
    }

    /**
     * Returns mergeType, so the adapter picks the row layout from it, and setMergeType therefore
     * also changes which view type a row uses.
     */
    @Override
    public int getItemType() {
        return mergeType;
    }

    public List<BasicDevice> getUpWayDevices() {
        return upWayDevices;
    }

    public void setUpWayDevices(List<BasicDevice> upWayDevices) {
        this.upWayDevices = upWayDevices;
    }

    public List<BasicDevice> getDownWayDevices() {
        return downWayDevices;
    }

    public void setDownWayDevices(List<BasicDevice> downWayDevices) {
        this.downWayDevices = downWayDevices;
    }
}
