/*
 * Has no fields or behaviour; an instance carries meaning only through its type.
 */
package com.bravivo.zhanglu.eventbus.event;

public class FinishSearchOfHighWay {
    public FinishSearchOfHighWay() {
    }
}
