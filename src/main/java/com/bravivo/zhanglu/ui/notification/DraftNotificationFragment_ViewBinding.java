/*
 * Looks up the draft fragment's list, refresh layout and empty layout by id in the given root view
 * and stores them in the fragment's fields. unbind nulls those fields and the stored target. The
 * constructor throws if any of the three ids is missing or of the wrong type. A second unbind
 * throws because the target is already null.
 */
package com.bravivo.zhanglu.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class DraftNotificationFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private DraftNotificationFragment target;

    @UiThread
    public DraftNotificationFragment_ViewBinding(DraftNotificationFragment target, View source) {
        this.target = target;
        target.rvCurrent = Utils.findRequiredViewAsType(source, R.id.recycler_common, "field 'rvCurrent'", RecyclerView.class);
        target.refreshCommon = Utils.findRequiredViewAsType(source, R.id.refresh_common, "field 'refreshCommon'", SwipeRefreshLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DraftNotificationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvCurrent = null;
        target.refreshCommon = null;
        target.emptyLayout = null;
    }
}
