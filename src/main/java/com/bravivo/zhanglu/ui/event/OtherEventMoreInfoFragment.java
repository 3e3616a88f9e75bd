/*
 * Fills an event's detail panel with its injury count, death count and traffic recovery time, and
 * on any touch of the panel tells the enclosing JudgeNestedScrollView that it should scroll.
 * setMoreInfo reads the bound views, so it can only be called once they are bound.
 */
package com.bravivo.zhanglu.ui.event;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.model.event.OtherPatchRecordInfo;
import com.bravivo.zhanglu.widget.JudgeNestedScrollView;

public class OtherEventMoreInfoFragment extends BaseFragment {
    @BindView(R.id.tv_bruise)
    TextView tvBruise;
    @BindView(R.id.tv_die)
    TextView tvDie;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.root)
    RelativeLayout root;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_event_more_info;
    }


    public void setMoreInfo(OtherPatchRecordInfo otherPatchRecordInfo, JudgeNestedScrollView scrollView) {

        // The counts are concatenated with "" to make strings before they go into the resource
        // format strings.
        tvBruise.setText(String.format(getResources().getString(R.string.bruise_sum), "" + otherPatchRecordInfo.getInjuryCount()));
        tvDie.setText(String.format(getResources().getString(R.string.die_sum), "" + otherPatchRecordInfo.getDeathCount()));
        String ss = otherPatchRecordInfo.getTrafficReturnedNormalTime();
        // A null or empty recovery time is replaced by a fixed placeholder.
        tvTime.setText(String.format(getResources().getString(R.string.event_recover_date), TextUtils.isEmpty(ss) ? "无" : ss));


        // Returning false leaves the touch unconsumed, so normal handling goes on after
        // setNeedScroll(true) has been set.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.setNeedScroll(true);
                return false;
            }
        });
    }




}
