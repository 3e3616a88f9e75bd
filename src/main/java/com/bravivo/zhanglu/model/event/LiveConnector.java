package com.bravivo.zhanglu.model.event;

/**
 * Reply of ConnectEventLive. The stream address arrives later by push, so nothing is read from it.
 */
public class LiveConnector {
}
