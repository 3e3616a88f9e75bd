/*
 * Runs each screen's creation in a fixed order: set the layout from getLayoutId, bind views, set
 * up the toolbar and call initView. It then registers on the EventBus when the subclass declares
 * @Subscribe methods, and calls initData. onDestroy undoes these in reverse: it dismisses the
 * loading dialog, unregisters and unbinds. One loading dialog is built on first use and reused
 * with new text, and mExit turns the back key into sending the task to the background.
 */
package com.bravivo.zhanglu.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.bravivo.zhanglu.ui.welcome.SplashActivity;
import com.zhy.m.permission.MPermissions;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有界面的父类：布局、绑定、标题栏、事件总线和加载框
 */
public abstract class BaseActivity extends BaseObserverActivity {

    protected Activity mContext;

    protected Toolbar mToolbar;

    private Unbinder mUnbinder;

    private MaterialDialog mLoadingDialog;

    /**
     * Set only when registration happened, so onDestroy never unregisters a screen that was not
     * registered.
     */
    private boolean mRegistered;

    private boolean mExit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 进程被回收后直接恢复到此界面时，从启动页重新进入
        if (AppContext.sAppStatus == -1 && !(this instanceof SplashActivity)) {
            restartApp();
            return;
        }
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        initToolbar();
        initView(savedInstanceState);
        // Registering after initView matters because the bus hands over sticky events during
        // register, and handlers may touch views.
        if (hasSubscriber()) {
            EventUtil.register(this);
            mRegistered = true;
        }
        initData();
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        // Layouts without a view of id toolbar get no action bar setup and no back arrow.
        if (mToolbar == null) {
            return;
        }
        // 标题栏作为 ActionBar，界面的菜单（收藏、分享等）显示在上面；标题由界面自己设在标题栏上
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle(setToolBarTitle());
        if (isShowBacking()) {
            mToolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
            // The arrow goes through onBackPressed, so mExit applies to it too.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    private boolean hasSubscriber() {
        // Walks from the runtime class up to, but not including, this class, because
        // EventBus.register throws for a subscriber with no @Subscribe method; for example, a
        // method declared in an intermediate subclass is found on the second pass.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected abstract int getLayoutId();

    protected String setToolBarTitle() {
        return "";
    }

    protected boolean isShowBacking() {
        return true;
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("EXT_RESTART_APP", "restart");
        // CLEAR_TOP removes any screens above an existing MainActivity in the task; this screen
        // then finishes itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    protected void setExit(boolean exit) {
        mExit = exit;
    }

    @Override
    public void onBackPressed() {
        if (mExit) {
            moveTaskToBack(true);
            return;
        }
        super.onBackPressed();
    }

    public void showLoadingDialog(int resId) {
        showLoadingDialog(getString(resId));
    }

    public void showLoadingDialog(String content) {
        // A finishing activity gets no dialog, so no window is added to a screen that is going
        // away.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(this)
                    .content(content)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        } else {
            // Reuse keeps one dialog per screen; only the text changes between calls.
            mLoadingDialog.setContent(content);
        }
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so no dialog window outlives the activity.
        hideLoadingDialog();
        if (mRegistered) {
            EventUtil.unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
