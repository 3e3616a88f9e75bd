/*
 * Binds FacilityWatchActivity's annotated fields and click handlers to the views of a layout, and
 * releases them again. The constructor looks up each view by id, stores it in the activity's
 * field, and attaches debouncing click listeners that call doShowRoad and doActionClick. unbind
 * clears the fields and removes those listeners.
 */
package com.bravivo.zhanglu.ui.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class FacilityWatchActivity_ViewBinding implements Unbinder {
    private FacilityWatchActivity target;

    /**
     * The two clickable views are kept here so that unbind can detach their listeners.
     */
    private View view2131820739;
    private View view2131820881;

    @UiThread
    public FacilityWatchActivity_ViewBinding(FacilityWatchActivity target) {
        // The window's decor view serves as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FacilityWatchActivity_ViewBinding(final FacilityWatchActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error naming the field when the view is missing or has
        // the wrong type.
        target.recyclerFacility = Utils.findRequiredViewAsType(source, R.id.recycler_facility, "field 'recyclerFacility'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'doShowRoad'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view2131820739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doShowRoad();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_action, "field 'rlAction' and method 'doActionClick'");
        target.rlAction = Utils.castView(view, R.id.rl_action, "field 'rlAction'", RelativeLayout.class);
        view2131820881 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doActionClick();
            }
        });
        target.rcvRoad = Utils.findRequiredViewAsType(source, R.id.rcv_road, "field 'rcvRoad'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FacilityWatchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerFacility = null;
        target.emptyLayout = null;
        target.tvTitle = null;
        target.rlAction = null;
        target.rcvRoad = null;

        view2131820739.setOnClickListener(null);
        view2131820739 = null;
        view2131820881.setOnClickListener(null);
        view2131820881 = null;
    }
}
