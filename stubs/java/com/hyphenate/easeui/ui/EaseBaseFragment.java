package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Stand-in for EaseUI's base fragment: once the view exists, initView finds the views and
 * setUpView fills them.
 */
public abstract class EaseBaseFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected abstract void initView();

    protected abstract void setUpView();
}
