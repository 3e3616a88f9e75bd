/*
 * Shows the installed version name and asks Bugly's Beta module to check for an upgrade when the
 * enter item is tapped. A subscriber method takes String events from EventBus. When the text
 * equals NO_NEW_VERSION, it opens a full-screen dialog saying the app is current, which closes on
 * tap.
 */
package com.bravivo.zhanglu.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hedan.basedialoglibrary.BaseDialog;
import com.bravivo.framework.utils.AppUtil;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.tencent.bugly.beta.Beta;

import org.greenrobot.eventbus.Subscribe;

public class CheckUpdateActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tx_enter)
    TextView txEnter;
    private BaseDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_update;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.user_opinion_update);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvVersion.setText("当前版本：V" + AppUtil.getVersionName(mContext));
        txEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查当前版本是否有更新,有的话进入更新界面
                Beta.checkUpgrade();
            }
        });
    }

    private void noNewVersion() {
        // The dialog fills the window and closes on a tap on its root or on an outside touch.
        // mDialog is assigned before any tap can reach the listener, so close() finds it set.
        mDialog = new BaseDialog.Builder(this)
                .setViewId(R.layout.dialog_is_new_version)
                .setWidthHeightpx(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .isOnTouchCanceled(true)
                .addViewOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.close();
                    }
                }).builder();
        mDialog.show();
    }

    /**
     * 收到无新版本的消息时弹出提示
     */
    @Subscribe
    public void onNoNewVersion(String msg) {
        // Any other String delivered to this subscriber is ignored. With the constant on the left,
        // a null message is simply false rather than an exception.
        if (NO_NEW_VERSION.equals(msg)) {
            noNewVersion();
        }
    }

    /**
     * Both the subscriber check and whoever posts the message compare against this exact text.
     */
    public static final String NO_NEW_VERSION = "NO_NEW_VERSION";
}
