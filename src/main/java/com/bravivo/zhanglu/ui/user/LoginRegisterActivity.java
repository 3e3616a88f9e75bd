/*
 * Registers a new account from a nickname, a password typed twice, a phone number and a
 * verification code. initView builds the countdown helper. initData lets the code button be
 * clicked only while the phone field has text, and strips spaces from the nickname as it is typed.
 * onClick sends the code button to getVerifyCode, which requests a code and hands the result to
 * TimeCountUtil. It sends the confirm button to sureSubimLogin, which checks every field and then
 * posts RegisterUser. On success the page opens LoginActivity and finishes; onDestroy cancels the
 * requests that carry this page's tag.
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

import com.orhanobut.logger.Logger;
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
 * 注册页面
 */

public class LoginRegisterActivity extends BaseActivity {
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_sure_pass)
    EditText etSurePass;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_gain_verify)
    Button tvGainVerify;


    private TimeCountUtil timeCountUtil;
    /**
     * Passed to TimeCountUtil as millisInFuture and countDownInterval: 60 * 1000 = 60000, and
     * 1000.
     */
    private long millisInFuture = 60 * 1000;
    private long countDownInterval = 1000;
    /**
     * Attached to both requests below; onDestroy cancels by this value, and the forget-password
     * page uses the same string.
     */
    private final String THIS_UI_REQUEST_TAG="LoginRegisterActivity";


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_accounts;
    }

    @Override
    protected String setToolBarTitle() {
        return "注册";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Built with the code button so it can change that button when getVerifyCode reports a
        // result.
        timeCountUtil = new TimeCountUtil(millisInFuture, countDownInterval,
                mContext, tvGainVerify);
    }

    @Override
    protected void initData() {
        super.initData();
        // Disabled until the phone watcher below sees at least one character.
        tvGainVerify.setClickable(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is tested; the 11-character rule waits for getVerifyCode. One
                // digit enables the button and swaps its background, and clearing the field
                // reverts both.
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
        //用户名输入不可空格
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断是否存在空格
                if (s.toString().contains(" ")) {
                    // Splitting on single spaces and rejoining removes every space: "a b  c"
                    // splits to [a, b, "", c] and rejoins as "abc".
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    // setText fires this watcher again, but the new text has no spaces, so the
                    // branch is skipped and the cycle ends. The caret is then put back at start,
                    // where the edit began: typing a space after "ab" gives start 2, text "ab" and
                    // caret 2.
                    etNickname.setText(str1);
                    //设置新的光标所在位置
                    etNickname.setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.btn_ok, R.id.tv_gain_verify})
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the binding class routes both buttons to this one
        // method.
        switch (view.getId()) {
            case R.id.btn_ok:
                sureSubimLogin();
                break;
            case R.id.tv_gain_verify:
                getVerifyCode();
                break;
        }
    }

    /**
     * 点击确定
     */
    private void sureSubimLogin() {
        String nickName = etNickname.getText().toString().trim();
        String pass = etPass.getText().toString().trim();
        String surePass = etSurePass.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String verify = etVerify.getText().toString().trim();
        // The checks run in a fixed order and stop at the first failure with a toast, so each tap
        // reports only one problem.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShortToast(R.string.login_nickname);
            return;
        }
        // Needs at least 3 characters after trimming; no upper limit is checked here.
        if (nickName.length() < 3) {
            ToastUtils.showShortToast(R.string.login_nickname_length);
            return;
        }
        if (TextUtils.isEmpty(pass) || TextUtils.isEmpty(surePass)) {
            ToastUtils.showShortToast(R.string.login_register_pwd);
            return;
        }
        // Equality is checked before length, the reverse of the forget-password page, so a
        // mismatch is reported before a short password.
        if (!TextUtils.equals(pass, surePass)) {
            ToastUtils.showShortToast(R.string.login_register_set_pwd);
            return;
        }
        // Since pass equals surePass at this point, both are 6 to 20 characters: "abc123" passes
        // and "abc12" stops here.
        if (surePass.length() > 20 || surePass.length() < 6) {
            ToastUtils.showShortToast(R.string.login_register_pwd_length);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(R.string.login_register_phone);
            return;
        }
        // Only the length is checked: any 11 characters pass.
        if (phone.length() != 11) {
            ToastUtils.showShortToast(R.string.login_register_phone_right);
            return;
        }
        if (TextUtils.isEmpty(verify)) {
            ToastUtils.showShortToast(R.string.login_register_verify);
            return;
        }
        // The code must be exactly 6 characters after trimming.
        if (verify.length() != 6) {
            ToastUtils.showShortToast(R.string.login_register_verify_length);
            return;
        }
        // 立即注册请求网络
        new RequestManager.Builder()
                .url(Api.API_APP_VERSION)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("RegisterUser")
                .field("UserName",nickName)
                .field("Password", surePass)
                .field("MobileNo", phone)
                .field("VerificationCode", verify)
                .tag(THIS_UI_REQUEST_TAG)
                .build().execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
            @Override
            public void onResponse(EditedResultInfo result, String code, String msg) {
                // The dialog opened in onBefore is hidden first, whatever the result.
                hideLoadingDialog();
                Logger.d(result);
                if (result != null) {
                    int state = result.getState();
                    // A state of 1 opens LoginActivity and finishes this page. A state of -1 tells
                    // the user the number already belongs to an account. Any other state shows a
                    // retry message, and a null result shows nothing.
                    if (state == 1) {
                        openActivity(LoginActivity.class);
                        ToastUtils.showShortToast("注册成功");
                        mContext.finish();
                    } else if (state == -1) {
                        ToastUtils.showShortToast("该手机号已是用户");
                    } else {
                        ToastUtils.showShortToast("注册失败，请重新尝试");
                    }
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                // Shown before the request runs; onResponse and onFail both hide it.
                showLoadingDialog("正在注册…");
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.showShortToast("注册失败，请稍后再试");
            }
        });

    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // The phone number is stored in a local named name; the empty and 11-character rules match
        // those on submit, but the messages are written inline.
        String name = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("手机号码不能为空");
            return;
        }
        if (name.length() != 11) {
            ToastUtils.showShortToast("请输入正确的手机号");
            return;
        }
        // Asks for a code with VerificationType "3"; the forget-password page calls the same
        // method with "2".
        new RequestManager.Builder()
                .url(Api.API_APP_VERSION)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("CreateVerificationCode")
                .field("MobileNo", name)
                .field("VerificationType", "3")
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        if (result != null) {
                            // The state and message go to TimeCountUtil, which holds the code
                            // button; a null result gets a generic toast instead.
                            timeCountUtil.manageVerification(result.getState(),result.getMessage());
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
