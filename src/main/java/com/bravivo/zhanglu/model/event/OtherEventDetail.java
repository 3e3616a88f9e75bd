/*
 * Subclasses BaseEventDetail unchanged, adding no fields or methods.
 */
package com.bravivo.zhanglu.model.event;

public class OtherEventDetail extends BaseEventDetail {

}
