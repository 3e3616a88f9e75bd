/*
 * Routes permission results for MainMineFragment by request code: a grant for code 1 calls
 * requestCameraSuccess and a denial for code 1 calls requestCameraFailed, while other codes do
 * nothing. No rationale is ever shown, because needShowRationale returns false.
 */
package com.bravivo.zhanglu.ui.home;

import com.zhy.m.permission.PermissionProxy;

public class MainMineFragment$$PermissionProxy implements PermissionProxy<MainMineFragment> {

  @Override
  public void grant(MainMineFragment source, int requestCode) {
    switch (requestCode) {
      case 1:
        source.requestCameraSuccess();
        break;
    }
  }

  @Override
  public void denied(MainMineFragment source, int requestCode) {
    switch (requestCode) {
      case 1:
        source.requestCameraFailed();
        break;
    }
  }

  @Override
  public void rationale(MainMineFragment source, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    boolean needShow =false;
    return needShow;
  }
}
