package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

import com.hyphenate.easeui.controller.EaseUI;

/**
 * Stand-in for EaseUI's base activity.
 */
public class EaseBaseActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        EaseUI.getInstance().getNotifier().reset();
    }
}
