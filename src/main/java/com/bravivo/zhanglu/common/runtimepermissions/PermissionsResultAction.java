package com.bravivo.zhanglu.common.runtimepermissions;

/**
 * Told how a permission request ended: onGranted when every permission asked for was granted,
 * onDenied with the first one refused otherwise.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
