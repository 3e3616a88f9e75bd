/*
 * Routes permission results for request code 1 to the detail screen's camera callbacks. Any other
 * request code is ignored, and a rationale is never requested.
 */
package com.bravivo.zhanglu.ui.event;

import com.zhy.m.permission.PermissionProxy;

public class AccidentEventDetailActivity$$PermissionProxy implements PermissionProxy<AccidentEventDetailActivity> {


    @Override
    public void grant(AccidentEventDetailActivity target, int requestCode) {
        // Code 1 matches the @PermissionGrant(1) and @PermissionDenied(1) handlers declared on the
        // activity.
        if (requestCode == 1) {
            target.requestCameraSuccess();
        }
    }
    @Override
    public void denied(AccidentEventDetailActivity target, int requestCode) {
        if (requestCode == 1) {
            target.requestCameraFailed();
        }
    }
    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
    @Override
    public void rationale(AccidentEventDetailActivity target, int requestCode){
    }
}
