/*
 * Lets the user bind a mobile number, or change the bound one, by requesting a verification code
 * for the entered number and then sending the number and code to the BindingMobilePhone method.
 * The intent extra under INTENT_STYLE_KEY sets the title and decides whether the header with the
 * current number is shown. Typing in the phone field enables the code button, and the countdown
 * that follows is handed to TimeCountUtil. Both click handlers store the entered number in the
 * field phone, which the bind callback later writes into the cached user info. Leaving with no
 * stored number offers to clear the tokens and return to login, and every request carries one tag
 * that onDestroy cancels.
 */
package com.bravivo.zhanglu.ui.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.RegularUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.bravivo.zhanglu.utils.TimeCountUtil;

import okhttp3.Call;
import okhttp3.Request;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_gain_verify)
    Button tvGainVerify;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    /**
     * Style read from the intent in setToolBarTitle; it is null when the extra is missing, and
     * null is treated as the change style.
     */
    private String mUiStyle;

    /**
     * Only INTENT_STYLE_BIND_PHONE is ever compared, so any other value, including
     * INTENT_STYLE_CHANGE_PHONE or none, gets the change layout and title.
     */
    public static final String INTENT_STYLE_KEY = "INTENT_UI_STYLE";
    public static final String INTENT_STYLE_BIND_PHONE = "INTENT_STYLE_BIND_PHONE";
    public static final String INTENT_STYLE_CHANGE_PHONE = "INTENT_STYLE_CHANGE_PHONE";


    private TimeCountUtil timeCountUtil;
    /**
     * Countdown settings passed to TimeCountUtil: 60 * 1000 = 60000 ms in total and 1 * 1000 =
     * 1000 ms per interval.
     */
    private long millisInFuture = 60 * 1000;
    private long countDownInterval = 1 * 1000;
    /**
     * Last number read from etPhone by either click handler; the bind success callback reads this
     * field rather than a local copy.
     */
    private String phone;
    /**
     * Attached to every request on this screen so onDestroy can cancel them together.
     */
    private final String THIS_UI_REQUEST_TAG = "BindPhoneActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected String setToolBarTitle() {
        // Besides returning the title, this reads the style and sets up the header, so
        // layoutHeader and tvNumber must already be bound when it runs.
        mUiStyle = getIntent().getStringExtra(INTENT_STYLE_KEY);

        // Example: a missing extra gives null, INTENT_STYLE_BIND_PHONE.equals(null) is false, so
        // the header stays visible and the change title is used.
        layoutHeader.setVisibility(INTENT_STYLE_BIND_PHONE.equals(mUiStyle) ? View.GONE : View.VISIBLE);
        if (layoutHeader.getVisibility() == View.VISIBLE) {
            // The header shows the number currently held in the cached user info.
            SysUserInfo userInfo = BaseDataHelper.getUserInfo();
            tvNumber.setText(userInfo.getMobilePhone());
        }

        return getString(INTENT_STYLE_BIND_PHONE.equals(mUiStyle) ? R.string.title_user_bind_phone : R.string.title_user_change_phone);
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests that carry this screen's tag before the activity is torn down.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Built here rather than at the field because it needs the context and the bound button.
        timeCountUtil = new TimeCountUtil(millisInFuture, countDownInterval, mContext, tvGainVerify);

        // The code button starts out unclickable, and the watcher below toggles it.
        tvGainVerify.setClickable(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character, even a space, enables the button; trimming and the format checks
                // happen only on click.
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

    @Override
    public void onBackPressed() {
        // An empty number in the cached user info means no phone is bound yet, so leaving needs
        // confirmation.
        SysUserInfo userInfo = BaseDataHelper.getUserInfo();
        if (TextUtils.isEmpty(userInfo.getMobilePhone())) {
            new MaterialDialog.Builder(mContext)
                    .title("提示")
                    .content("不绑定手机号将无法使用应用")
                    .negativeText(R.string.hint_cancel)
                    .positiveText(R.string.hint_positive)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Confirming clears both tokens to empty strings, closes this screen
                            // and opens login; the negative button has no callback, so the user
                            // stays on this screen.
                            TokenUtils.putTokenAndRefreshToken("", "");
                            finish();
                            LoginActivity.startThis(mContext);
                        }
                    }).show();

        } else {
            // With a number already stored, back simply closes the screen.
            finish();
        }
    }


    @OnClick(R.id.tv_gain_verify)
    public void doSendVerificationCode() {

        // Checks run in the order empty, format, length, and the first failure shows its toast and
        // returns; for example an empty field stops at phone_notnull even though isMobile was
        // already called.
        phone = etPhone.getText().toString().trim();
        boolean isPhone = RegularUtil.isMobile(phone);

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(R.string.phone_notnull);
            return;
        }

        if (!isPhone) {
            ToastUtils.showShortToast(R.string.verify_code_format);
            return;
        }
        // A number that passes isMobile must still be exactly 11 characters long after trimming.
        if (phone.length() != 11) {
            ToastUtils.showShortToast(R.string.phone_length_error);
            return;
        }

        new RequestManager.Builder()
                .url(Api.API_APP_VERSION)
                .methodName("CreateVerificationCode")
                .systemCode(BaseDataHelper.getSystemCode())
                .field("MobileNo", phone)
                .field("VerificationType", "4")
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        // A result's state and message go to TimeCountUtil, which drives the
                        // button from them; a null result only shows a toast.
                        if (result != null) {
                            timeCountUtil.manageVerification(result.getState(), result.getMessage());
                        } else {
                            ToastUtils.showShortToast(R.string.toast_verify_data);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors show a toast, and TimeCountUtil is not called.
                        ToastUtils.showShortToast(R.string.toast_no_verify_data);
                    }
                });

    }

    @OnClick(R.id.tx_enter)
    public void doBindPhone() {

        // The same three phone checks as in doSendVerificationCode, then the code must be
        // non-empty; no request goes out until all of them pass.
        phone = etPhone.getText().toString().trim();
        String verifyCode = etVerify.getText().toString().trim();
        boolean isEnter = RegularUtil.isMobile(phone);

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(R.string.phone_notnull);
            return;
        }

        if (!isEnter) {
            ToastUtils.showShortToast(R.string.verify_code_format);
            return;
        }
        if (phone.length() != 11) {
            ToastUtils.showShortToast(R.string.phone_length_error);
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShortToast(R.string.verify_code_not_null);
            return;
        }

        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("BindingMobilePhone")
                .field("MobileNo", phone)
                .field("VerificationCode", verifyCode)
                .tag(THIS_UI_REQUEST_TAG)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        // The loading dialog shown here is hidden again in both onFail and
                        // onResponse.
                        showLoadingDialog(R.string.network_loading);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.network_error);
                    }

                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        super.onResponse(result, code, msg);
                        hideLoadingDialog();
                        if (result != null) {
                            // State 1 is success: the cached user info gets the new number and is
                            // saved back as JSON, then the main screen opens and this one
                            // finishes.
                            if (result.getState() == 1) {
                                SysUserInfo userInfo = BaseDataHelper.getUserInfo();
                                if (userInfo != null) {
                                    userInfo.setMobilePhone(phone);
                                }
                                BaseDataHelper.insertUserInfo(JSON.toJSONString(userInfo));
                                ToastUtils.showShortToast(R.string.phone_bind_success);
                                MainActivity.startThis(mContext);
                                finish();
                            } else {
                                // Any other state shows the server's message as it is.
                                ToastUtils.showShortToast(result.getMessage());
                            }
                        } else {
                            ToastUtils.showShortToast(R.string.network_error);
                        }
                    }

                });
    }
}
