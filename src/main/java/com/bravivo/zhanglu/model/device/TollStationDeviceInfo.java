/*
 * Groups the devices at one position type and name, such as one part of a toll station, into a
 * single list.
 */
package com.bravivo.zhanglu.model.device;

import com.bravivo.runonemodel.facility.BasicDevice;

import java.util.List;

public class TollStationDeviceInfo {

    /**
     * The type is a bare int. This class gives no meaning to its values and does not check them.
     */
    private int PositionType ;
    private String PositionName;
    private List<BasicDevice> ItemList;

    public int getPositionType() {
        return PositionType;
    }

    public void setPositionType(int positionType) {
        PositionType = positionType;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public List<BasicDevice> getItemList() {
        return ItemList;
    }

    /**
     * The list is stored by reference, not copied, and null is accepted.
     */
    public void setItemList(List<BasicDevice> itemList) {
        ItemList = itemList;
    }
}
