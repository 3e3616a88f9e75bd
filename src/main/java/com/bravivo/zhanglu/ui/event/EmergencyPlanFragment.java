/*
 * Shows the emergency plan layout and, once setPlan is given the enclosing scroll view, sets that
 * view's need-scroll flag to true on every touch of the root.
 */
package com.bravivo.zhanglu.ui.event;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.widget.JudgeNestedScrollView;

public class EmergencyPlanFragment extends BaseFragment {

    @BindView(R.id.root) LinearLayout root;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emergency_plan;
    }

    public void setPlan(final JudgeNestedScrollView scrollView) {
        // root must already be bound when setPlan is called.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.setNeedScroll(true);
                // Returning false leaves the touch unconsumed, so it still reaches other handlers.
                return false;
            }
        });
    }
}
