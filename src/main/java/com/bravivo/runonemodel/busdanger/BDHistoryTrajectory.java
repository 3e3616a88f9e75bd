/*
 * Holds one historical trajectory: a name, begin and end times kept as plain strings, a direction
 * code, a road picture string, and the vehicle dynamic records along the trajectory. It only
 * stores and returns values, with no checks or copies, so getVehicleDynamicData returns the same
 * list object that was passed to the setter.
 */
package com.bravivo.runonemodel.busdanger;

import java.util.List;

public class BDHistoryTrajectory {

    private String trajectoryName;
    private String beginTime;
    private String endTime;
    private int direction;
    private String highwayRoadPic;

    /**
     * This list is null until it is set, so callers should check it with EmptyUtils.isListEmpty,
     * which handles both null and empty.
     */
    private List<BusDangerousDynamicData> vehicleDynamicData;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getTrajectoryName() {
        return trajectoryName;
    }

    public void setTrajectoryName(String trajectoryName) {
        this.trajectoryName = trajectoryName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<BusDangerousDynamicData> getVehicleDynamicData() {
        return vehicleDynamicData;
    }

    public void setVehicleDynamicData(List<BusDangerousDynamicData> vehicleDynamicData) {
        this.vehicleDynamicData = vehicleDynamicData;
    }

    public String getHighwayRoadPic() {
        return highwayRoadPic;
    }

    public void setHighwayRoadPic(String highwayRoadPic) {
        this.highwayRoadPic = highwayRoadPic;
    }
}
