/*
 * Connects an OtherEventDetailActivity to its layout: the base class binds the inherited map
 * views, then each annotated field is found by id, checked for type and assigned. The img_live,
 * tv_camera_pile, tv_event_level_more and btn_zoom views get debounced click listeners that all
 * call target.onClick. unbind nulls each assigned field, removes the four listeners and then lets
 * the base class unbind, and a second call throws.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.bravivo.zhanglu.widget.JudgeNestedScrollView;

/**
 * Holds the target and the four clickable views so unbind can clear them.
 */
public class OtherEventDetailActivity_ViewBinding extends BaseMapActivity_ViewBinding {
    private OtherEventDetailActivity target;

    private View imgLiveView;
    private View tvCameraPileView;
    private View tvEventLevelMoreView;
    private View btnZoomView;

    @UiThread
    public OtherEventDetailActivity_ViewBinding(OtherEventDetailActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherEventDetailActivity_ViewBinding(OtherEventDetailActivity target, View source) {
        // Base map bindings are made first, before the fields of this activity.
        super(target, source);

        this.target = target;

        // Each required lookup fails with an exception naming the field when the id is missing or
        // the view has another type, so the layout must contain every one of these ids.
        target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
        target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        // The view is kept in imgLiveView so its listener can be removed on unbind;
        // DebouncingOnClickListener drops clicks that arrive too soon after another.
        View view = Utils.findRequiredView(source, R.id.img_live, "field 'imgLive' and method 'onClick'");
        target.imgLive = Utils.castView(view, R.id.img_live, "field 'imgLive'", ImageView.class);
        imgLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
        target.tvContinueTop = Utils.findRequiredViewAsType(source, R.id.tv_continue_top, "field 'tvContinueTop'", TextView.class);
        target.tvContinueTime = Utils.findRequiredViewAsType(source, R.id.tv_continue_time, "field 'tvContinueTime'", TextView.class);
        // Same pattern as img_live: assign the field, keep the view, route debounced clicks to
        // onClick.
        view = Utils.findRequiredView(source, R.id.tv_camera_pile, "field 'tvCameraPile' and method 'onClick'");
        target.tvCameraPile = Utils.castView(view, R.id.tv_camera_pile, "field 'tvCameraPile'", TextView.class);
        tvCameraPileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNewAccident = Utils.findRequiredViewAsType(source, R.id.tv_new_accident, "field 'tvNewAccident'", TextView.class);
        target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
        target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", RelativeLayout.class);
        target.vsLiveList = Utils.findRequiredViewAsType(source, R.id.vs_live_list, "field 'vsLiveList'", ViewStub.class);
        target.rlPlayer = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'rlPlayer'", FrameLayout.class);
        target.tabEvent = Utils.findRequiredViewAsType(source, R.id.tab_event, "field 'tabEvent'", SlidingTabLayout.class);
        target.pagerEvent = Utils.findRequiredViewAsType(source, R.id.pager_event, "field 'pagerEvent'", ViewPager.class);
        target.nsOther = Utils.findRequiredViewAsType(source, R.id.ns_other, "field 'nsOther'", JudgeNestedScrollView.class);
        // Same field-plus-listener pattern as the other clickable views.
        view = Utils.findRequiredView(source, R.id.tv_event_level_more, "field 'tvEventLevelMore' and method 'onClick'");
        target.tvEventLevelMore = Utils.castView(view, R.id.tv_event_level_more, "field 'tvEventLevelMore'", TextView.class);
        tvEventLevelMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.vsEventLevelDetail = Utils.findRequiredViewAsType(source, R.id.vs_event_level_detail, "field 'vsEventLevelDetail'", ViewStub.class);
        target.rlPower = Utils.findRequiredViewAsType(source, R.id.rl_power, "field 'rlPower'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        // btn_zoom has no field, only a click handler, so only the view reference is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.btn_zoom, "method 'onClick'");
        btnZoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OtherEventDetailActivity target = this.target;
        // Clearing target before the fields makes any second unbind throw instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEventType = null;
        target.tvDirection = null;
        target.tvNumber = null;
        target.tvLine = null;
        target.imgLive = null;
        target.tvBeginTime = null;
        target.tvContinueTop = null;
        target.tvContinueTime = null;
        target.tvCameraPile = null;
        target.tvNewAccident = null;
        target.llOther = null;
        target.emptyLayout = null;
        target.rlAction = null;
        target.vsLiveList = null;
        target.rlPlayer = null;
        target.tabEvent = null;
        target.pagerEvent = null;
        target.nsOther = null;
        target.tvEventLevelMore = null;
        target.vsEventLevelDetail = null;
        target.rlPower = null;
        target.mRecyclerView = null;
        target.llRoot = null;

        // The listeners are removed so the views no longer hold the activity through target after
        // unbinding.
        imgLiveView.setOnClickListener(null);
        imgLiveView = null;
        tvCameraPileView.setOnClickListener(null);
        tvCameraPileView = null;
        tvEventLevelMoreView.setOnClickListener(null);
        tvEventLevelMoreView = null;
        btnZoomView.setOnClickListener(null);
        btnZoomView = null;

        // Base bindings are cleared last, after this class's fields.
        super.unbind();
    }
}
