/*
 * Checks the old, new and confirmation passwords the user typed, then sends the old and new ones
 * to the UpdateUserPassword method. On success it clears the stored tokens, opens LoginActivity
 * with a toLogin value of 1003 and finishes, so the user has to sign in again. A loading dialog is
 * shown from onBefore and hidden in both outcome callbacks. The request carries a tag that
 * onDestroy cancels.
 */
package com.bravivo.zhanglu.ui.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.Api;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 功能描述：更改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_old_password)
    EditText tvOldPassword;
    @BindView(R.id.tv_new_password)
    EditText tvNewPassword;
    @BindView(R.id.tv_ok_password)
    EditText tvOkPassword;

    /**
     * Tag for this screen's request, used when cancelling it in onDestroy.
     */
    private final String THIS_UI_REQUEST_TAG = "BindPhoneActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.title_update_pwd);
    }

    @Override
    protected void onDestroy() {
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @OnClick(R.id.tx_enter)
    public void onClick() {

        // All three values are trimmed, so leading and trailing spaces are neither checked nor
        // sent.
        String oldPass = tvOldPassword.getText().toString().trim();
        String newPass = tvNewPassword.getText().toString().trim();
        String okPass = tvOkPassword.getText().toString().trim();


        if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(okPass)) {
            ToastUtils.showShortToast(R.string.toast_pass_no_null);
            return;
        }

        // Only the new password's length is checked; for example a five-character new password is
        // rejected here before the match test.
        if (newPass.length() < 6) {
            ToastUtils.showShortToast(R.string.login_register_pwd_length);
            return;
        }

        // The confirmation must equal the new password exactly, case included.
        if (!newPass.equals(okPass)) {
            ToastUtils.showShortToast(R.string.toast_pass_no_same);
            return;
        }

        // Example: an old password of abc123 and a new one of abc123 pass the earlier checks but
        // stop here.
        if (TextUtils.equals(oldPass, newPass)) {
            ToastUtils.showShortToast(R.string.user_new_pass_old);
            return;
        }

        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("UpdateUserPassword")
                .field("OldPassword", oldPass)
                .field("NewPassword", newPass)
                .field("UpdType", "1")
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {

                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        Logger.d(result);
                        // The dialog is hidden first so that every response closes it; a null
                        // result then shows nothing more.
                        hideLoadingDialog();
                        if (result != null) {
                            if (result.getState() == 1) {
                                ToastUtils.showShortToast(R.string.toast_pass_change_succeed);
                                // Both tokens are overwritten with empty strings before login is
                                // opened.
                                TokenUtils.putTokenAndRefreshToken("", "");

                                Bundle bundle = new Bundle();
                                // LoginActivity receives toLogin = 1003 in its extras; this screen
                                // does not use the value itself.
                                bundle.putInt("toLogin", 1003);
                                openActivity(LoginActivity.class, bundle);
                                mContext.finish();
                            } else {
                                // Any state other than 1 shows the same generic failure toast, not
                                // the server's message.
                                ToastUtils.showShortToast(R.string.toast_pass_change_lose);
                            }
                        }

                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoadingDialog(R.string.dialog_request_network);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        // A network failure shows an error toast and closes the loading dialog.
                        ToastUtils.showShortToast(R.string.toast_request_error);
                        hideLoadingDialog();
                    }
                });
    }
}
