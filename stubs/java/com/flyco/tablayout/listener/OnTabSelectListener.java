// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout, not served): tab clicks.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /**
     * A tab other than the current one was clicked and is now current.
     */
    void onTabSelect(int position);

    /**
     * The current tab was clicked again.
     */
    void onTabReselect(int position);
}
