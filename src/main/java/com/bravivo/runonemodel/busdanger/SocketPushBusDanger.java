package com.bravivo.runonemodel.busdanger;

/**
 * A bus/dangerous-goods attendance record pushed on the WebSocket channel (message type 2); same
 * shape as BusDangerousDynamicData.
 */
public class SocketPushBusDanger extends BusDangerousDynamicData {
}
