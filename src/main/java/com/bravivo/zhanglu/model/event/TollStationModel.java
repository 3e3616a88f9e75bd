package com.bravivo.zhanglu.model.event;

import com.bravivo.runonemodel.facility.TollStationInfo;

/**
 * A toll station as stored in the local base data; same shape as TollStationInfo.
 */
public class TollStationModel extends TollStationInfo {
}
