package com.bravivo.runonemodel.busdanger;

/**
 * Vehicle detail of GetBDVehicleDetailInfo; it has the same shape as DWVehicleInfoForAPP.
 */
public class BusDangerDetail extends DWVehicleInfoForAPP {
}
