package com.bravivo.zhanglu.ui.home;

import com.zhy.m.permission.PermissionProxy;

/**
 * Routes MPermissions grants for request code 1 to the activity's camera callback. MainActivity has
 * no denied method, so a refusal is ignored.
 */
public class MainActivity$$PermissionProxy implements PermissionProxy<MainActivity> {

  @Override
  public void grant(MainActivity source, int requestCode) {
    switch (requestCode) {
      case 1:
        source.requestCameraSuccess();
        break;
    }
  }

  @Override
  public void denied(MainActivity source, int requestCode) {
  }

  @Override
  public void rationale(MainActivity source, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    boolean needShow =false;
    return needShow;
  }
}
