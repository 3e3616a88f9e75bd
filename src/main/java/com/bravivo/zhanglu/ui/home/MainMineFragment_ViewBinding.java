/*
 * Binds the 'mine' fragment under a root view the caller supplies. An ImageView and an EmptyLayout
 * are stored as fields, the avatar image and name text are stored and made clickable, and eight
 * more views are clickable only. All ten click handlers call the same onClick(View), which must
 * branch on the view's id. The ten View fields hold the clickable views only so unbind() can
 * remove their listeners after nulling the four fragment fields.
 */
package com.bravivo.zhanglu.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class MainMineFragment_ViewBinding implements Unbinder {
  private MainMineFragment target;

  /**
   * Each of these ten fields is set once in the constructor and cleared in unbind(); none is read
   * anywhere else here.
   */
  private View imgAvatarView;
  private View tvNameView;
  private View rlCollectEditView;
  private View rlPhoneEditView;
  private View rlModuleEditView;
  private View rlPasswordEditView;
  private View rlSettingOutView;
  private View rlMessageSettingView;
  private View imgCodeView;
  private View view2131821552View;

  @UiThread
  public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
    this.target = target;

    // Every lookup is required. Construction throws at the first id that is missing from the
    // source view or bound to a view of the wrong class, and the fields assigned before that point
    // stay assigned.
    target.imageDuty = Utils.findRequiredViewAsType(source, R.id.img_duty, "field 'imageDuty'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.img_avatar, "field 'imageView'", ImageView.class);
    imgAvatarView = view;
    // DebouncingOnClickListener drops a tap that arrives before it has re-enabled itself after the
    // previous one, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = Utils.castView(view, R.id.tv_name, "field 'tvUserName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
    // From here on, views get a listener but no fragment field; the reference kept here is the
    // only handle unbind() has on each of them.
    view = Utils.findRequiredView(source, R.id.rl_collect_edit, "method 'onClick'");
    rlCollectEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_edit, "method 'onClick'");
    rlPhoneEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_module_edit, "method 'onClick'");
    rlModuleEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password_edit, "method 'onClick'");
    rlPasswordEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_out, "method 'onClick'");
    rlSettingOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_setting, "method 'onClick'");
    rlMessageSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_code, "method 'onClick'");
    imgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is found by a literal numeric id instead of an R.id constant. The lookup throws
    // unless a view with exactly that id is under the source view.
    view = Utils.findRequiredView(source, 2131821552, "method 'onClick'");
    view2131821552View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMineFragment target = this.target;
    // A second call throws here. The first call has already nulled target and every View field, so
    // continuing would hit a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageDuty = null;
    target.imageView = null;
    target.tvUserName = null;
    target.mEmptyLayout = null;

    // Removing each listener drops the anonymous instance that captured the fragment, so the views
    // no longer reference it.
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    rlCollectEditView.setOnClickListener(null);
    rlCollectEditView = null;
    rlPhoneEditView.setOnClickListener(null);
    rlPhoneEditView = null;
    rlModuleEditView.setOnClickListener(null);
    rlModuleEditView = null;
    rlPasswordEditView.setOnClickListener(null);
    rlPasswordEditView = null;
    rlSettingOutView.setOnClickListener(null);
    rlSettingOutView = null;
    rlMessageSettingView.setOnClickListener(null);
    rlMessageSettingView = null;
    imgCodeView.setOnClickListener(null);
    imgCodeView = null;
    view2131821552View.setOnClickListener(null);
    view2131821552View = null;
  }
}
