/*
 * Holds permission name strings; JPUSH_MESSAGE is built from BuildConfig.APPLICATION_ID, giving
 * com.bravivo.nyjt.permission.JPUSH_MESSAGE.
 */
package com.bravivo.zhanglu;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG = "com.bravivo.zhanglu.permission.RECEIVE_MSG";

    /**
     * 接收极光推送消息的权限
     */
    public static final String JPUSH_MESSAGE = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
  }
}
