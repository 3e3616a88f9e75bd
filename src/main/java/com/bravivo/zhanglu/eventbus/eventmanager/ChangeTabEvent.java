/*
 * Carries one int tab code, fixed at construction because there is no setter. The constants name
 * codes 0 through 5 and 7, but the constructor accepts any int.
 */
package com.bravivo.zhanglu.eventbus.eventmanager;

public class ChangeTabEvent {

    private int tabType;

    public static final int ACCIDENT = 0x00;
    public static final int CONSTRUCTION = 0x01;
    public static final int NOTICE = 0x02;
    public static final int NOTICE_DRAFT = 0x03;
    public static final int NOTICE_HISTORY = 0x04;
    public static final int NOTICE_TIMEING = 0x05;
    public static final int OTHER = 0x07;

    public ChangeTabEvent(int tabType) {
        this.tabType = tabType;
    }

    public int getTabType() {
        return tabType;
    }

}
