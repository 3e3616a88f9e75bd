/*
 * Resets a forgotten password using a phone number and a verification code. initView builds the
 * countdown helper and lets the code button be clicked only while the phone field has text.
 * onClick sends the code button to gainVerifyCode and the confirm button to sureVerifyData. Each
 * of those checks its input locally, then posts a request through RequestManager under a shared
 * tag. A successful reset opens LoginActivity and finishes this page, and onDestroy cancels every
 * request that carries the tag.
 */
package com.bravivo.zhanglu.ui.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.utils.TimeCountUtil;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 忘记密码
 */

public class LoginForgetPassActivity extends BaseActivity {
    @BindView(R.id.et_old_pass)
    EditText etOldPass;
    @BindView(R.id.et_sure_pass)
    EditText etSurePass;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_gain_verify)
    Button tvGainVerify;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Reloaded from the input fields at the start of gainVerifyCode and sureVerifyData, and read
     * only within that same call.
     */
    private String phoneNumber;
    /**
     * Passed to TimeCountUtil as millisInFuture and countDownInterval: 60 * 1000 = 60000, and
     * 1000.
     */
    private long millisInFuture = 60 * 1000;
    private long countDownInterval = 1000;
    private String verify;
    private TimeCountUtil timeCountUtil;
    /**
     * Attached to every request built on this page; onDestroy cancels by this same value, so any
     * pending request carrying it is dropped.
     */
    private final String THIS_UI_REQUEST_TAG="LoginRegisterActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_forget_pass;
    }

    @Override
    protected String setToolBarTitle() {
        return "忘记密码";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        timeCountUtil = new TimeCountUtil(millisInFuture, countDownInterval,
                mContext, tvGainVerify);
        // Starts non-clickable so no code can be requested before a phone number is typed; the
        // watcher below turns it back on.
        tvGainVerify.setClickable(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is tested here; the 11-character rule waits for gainVerifyCode.
                // Typing one digit enables the button and swaps its background, and deleting the
                // last digit disables it again.
                if (s.length() > 0) {
                    tvGainVerify.setClickable(true);
                    tvGainVerify.setBackgroundResource(R.drawable.bg_login_verify_new);
                } else {
                    tvGainVerify.setClickable(false);
                    tvGainVerify.setBackgroundResource(R.drawable.ic_btn_verify_simple_new);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_gain_verify, R.id.btn_ok})
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the binding class routes both buttons to this one
        // method.
        switch (view.getId()) {
            case R.id.tv_gain_verify:
                gainVerifyCode();
                break;
            case R.id.btn_ok:
                sureVerifyData();
                break;
        }
    }

    /**
     * 点击确定
     */
    private void sureVerifyData() {
        phoneNumber = etPhone.getText().toString().trim();
        verify = etVerify.getText().toString().trim();
        String oldPass = etOldPass.getText().toString().trim();
        String surePass = etSurePass.getText().toString().trim();
        // The checks run in a fixed order and stop at the first failure, so each tap shows at most
        // one toast.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verify)) {
            ToastUtils.showShortToast("手机号或验证码不能为空");
            return;
        }
        // Only the length is checked, not the characters: "12345678901" passes, while a
        // 10-character entry fails.
        if (phoneNumber.length() != 11) {
            ToastUtils.showShortToast(R.string.login_register_phone_right);
            return;
        }
        if (verify.length() != 6) {
            ToastUtils.showShortToast(R.string.login_register_verify_length);
            return;
        }
        if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(surePass)) {
            ToastUtils.showShortToast(R.string.login_register_pwd);
            return;
        }
        // Only surePass is length-checked, but the equality test below makes oldPass fall in the
        // same 6 to 20 range: "abc123" in both fields passes, and "abc12" stops here.
        if (surePass.length() > 20 || surePass.length() < 6) {
            ToastUtils.showShortToast(R.string.login_register_pwd_length);
            return;
        }
        // A mismatch only shows a toast; the reset request is sent only when both entries are
        // identical.
        if (!TextUtils.equals(oldPass, surePass)) {
            ToastUtils.showShortToast(R.string.login_register_set_pwd_2);
        } else {
            // 修改密码请求网络
            new RequestManager.Builder()
                    .url(Api.API_APP_VERSION)
                    .systemCode(BaseDataHelper.getSystemCode())
                    .methodName("ResetPassword")
                    .field("MobileNo", phoneNumber)
                    .field("VerificationCode", verify)
                    .field("Password", surePass)
                    .tag(THIS_UI_REQUEST_TAG).build().execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                // A state of 1 means success. Any other state shows the failure toast. A null
                // result only hides the dialog and shows no message.
                @Override
                public void onResponse(EditedResultInfo result, String code, String msg) {
                    hideLoadingDialog();
                    if (result != null) {
                        int resultState = result.getState();
                        if (resultState == 1) {
                            ToastUtils.showShortToast(R.string.toast_pass_change_succeed);
                            // 修改成功直接关闭页面转到登录页面
                            openActivity(LoginActivity.class);
                            // Finishing after opening LoginActivity removes this page, so going
                            // back does not return to the reset form.
                            mContext.finish();
                        } else {
                            ToastUtils.showShortToast(R.string.toast_pass_change_lose);
                        }
                    }
                }

                @Override
                public void onBefore(Request request, int id) {
                    // Shown before the request runs; onResponse and onFail both hide it.
                    showLoadingDialog(R.string.dialog_request_network);
                }

                @Override
                public void onFail(Call call, Exception e, int id) {
                    hideLoadingDialog();
                    ToastUtils.showShortToast(R.string.toast_no_verify_data);
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    private void gainVerifyCode() {
        phoneNumber = etPhone.getText().toString().trim();
        // Uses the same empty and 11-character checks as on submit, but with its own messages;
        // this request shows no loading dialog.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShortToast(R.string.phone_notnull);
            return;
        }
        if (phoneNumber.length() != 11) {
            ToastUtils.showShortToast(R.string.phone_length_error);
            return;
        }
        // Asks for a code with VerificationType "2"; the register page calls the same method with
        // "3".
        new RequestManager.Builder()
                .url(Api.API_APP_VERSION)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("CreateVerificationCode")
                .field("MobileNo", phoneNumber)
                .field("VerificationType", "2")
                .tag(THIS_UI_REQUEST_TAG).build().execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
            @Override
            public void onResponse(EditedResultInfo result, String code, String msg) {
                if (result != null) {
                    // The state and message go to TimeCountUtil, which was built with the code
                    // button, so it decides how the button reacts; a null result gets a generic
                    // toast instead.
                    timeCountUtil.manageVerification(result.getState(), result.getMessage());
                } else {
                    ToastUtils.showShortToast(R.string.toast_verify_data);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                ToastUtils.showShortToast(R.string.toast_no_verify_data);
            }
        });
    }

    @Override
    protected void onDestroy() {
        //取消当前页面所有请求
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        // The tagged requests are cancelled before super.onDestroy, so their callbacks are dropped
        // while the page is being torn down.
        super.onDestroy();
    }
}
