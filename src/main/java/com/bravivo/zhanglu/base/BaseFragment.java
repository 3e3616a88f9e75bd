/*
 * Gives each fragment the same setup as the screens: inflate getLayoutId, bind views to the
 * inflated root, then in onViewCreated call initView, register on the EventBus when @Subscribe
 * methods exist, and call initData. Views are unbound in onDestroyView, but the bus registration
 * lasts until onDestroy, so it spans view rebuilds. Between those two callbacks, handlers find
 * bound views null.
 */
package com.bravivo.zhanglu.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.zhy.m.permission.MPermissions;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有fragment的父类：布局、绑定、事件总线和加载框
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mContext;

    private Unbinder mUnbinder;

    private MaterialDialog mLoadingDialog;

    private boolean mRegistered;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity or this cast throws; the reference is never cleared on
        // detach.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        // onViewCreated runs again each time the view is rebuilt on the same instance, and the
        // flag stops a second register, which EventBus rejects.
        if (!mRegistered && hasSubscriber()) {
            EventUtil.register(this);
            mRegistered = true;
        }
        initData();
    }

    private boolean hasSubscriber() {
        // Same walk as in the activity base: subclasses up to, but not including, this class.
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected abstract int getLayoutId();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    public void showLoadingDialog(int resId) {
        showLoadingDialog(getString(resId));
    }

    public void showLoadingDialog(String content) {
        // mContext is null before onAttach, so the dialog is only built once the fragment is
        // attached to a live activity.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(mContext)
                    .content(content)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        } else {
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
        // Relies on mContext, so call this only after onAttach.
        Intent intent = new Intent(mContext, cls);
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
    public void onDestroyView() {
        // The dialog is dismissed with the view but kept, and shown again by the next call.
        hideLoadingDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Cleared so a later onDestroyView without a new binding does not unbind twice.
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mRegistered) {
            EventUtil.unregister(this);
            mRegistered = false;
        }
        super.onDestroy();
    }
}
