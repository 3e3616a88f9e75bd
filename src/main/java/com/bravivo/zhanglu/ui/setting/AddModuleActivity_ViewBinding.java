/*
 * Finds the activity's four views under a root view and assigns them to its fields. Taps on tv_ok
 * go to doClickOk through a debouncing listener. unbind nulls those fields and detaches the
 * listener, and it may run only once per instance.
 */
package com.bravivo.zhanglu.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class AddModuleActivity_ViewBinding implements Unbinder {
  private AddModuleActivity target;

  private View tvOkView;

  @UiThread
  public AddModuleActivity_ViewBinding(AddModuleActivity target) {
    // With no explicit root, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddModuleActivity_ViewBinding(final AddModuleActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error Butter Knife raises when the
    // view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'doClickOk'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    // The view is kept here so unbind can remove its click listener after the activity's field has
    // been nulled.
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickOk();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerModule = Utils.findRequiredViewAsType(source, R.id.recycler_module, "field 'recyclerModule'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddModuleActivity target = this.target;
    // target is nulled below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.toolbar = null;
    target.recyclerModule = null;
    target.emptyLayout = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
