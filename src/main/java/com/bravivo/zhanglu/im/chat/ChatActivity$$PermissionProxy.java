package com.bravivo.zhanglu.im.chat;

import com.zhy.m.permission.PermissionProxy;

/**
 * Routes MPermissions grants for request code 1 to the activity's camera callback. ChatActivity has
 * no denied method, so a refusal is ignored.
 */
public class ChatActivity$$PermissionProxy implements PermissionProxy<ChatActivity> {

  @Override
  public void grant(ChatActivity source, int requestCode) {
    switch (requestCode) {
      case 1:
        source.requestCameraSuccess();
        break;
    }
  }

  @Override
  public void denied(ChatActivity source, int requestCode) {
  }

  @Override
  public void rationale(ChatActivity source, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    boolean needShow =false;
    return needShow;
  }
}
