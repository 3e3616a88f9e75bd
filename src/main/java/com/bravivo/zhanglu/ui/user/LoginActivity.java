/*
 * Runs the login screen: it checks the entered account and password (or phone and SMS code),
 * requests an OAuth-style token, and then chains the user-info, base-data and default-view
 * requests. Each finished step raises a shared counter, and each failed step sets a shared error
 * flag. A Timer polls both every 300 ms: on error it resets the stored session state, and once the
 * count reaches the target it opens either the bind-phone screen or the main screen. A bottom
 * dialog switches between password and SMS-code mode, and the isVerify flag drives validation,
 * request fields and field layout. The user's login name is also registered as a push alias and
 * used to sign in to the IM service.
 */
package com.bravivo.zhanglu.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.hedan.basedialoglibrary.BaseDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.orhanobut.logger.Logger;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.AppUtil;
import com.bravivo.framework.utils.BaseDataUtil;
import com.bravivo.framework.utils.NetworkUtils;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.runonemodel.user.TokenModel;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.common.BaseDataManager;
import com.bravivo.zhanglu.greendao.entity.BaseData;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.im.IMCoreHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.model.app.SystemManagerInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.bravivo.zhanglu.utils.BaseDataUpdateHelper;
import com.bravivo.zhanglu.utils.TimeCountUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * The observe timer finishes login only when mRequestCount equals exactly this value. The
     * token, user-info and center-view callbacks add one each, so the base data update must report
     * the remaining seven.
     */
    private static final int LOGIN_MODULE_REQUEST_COUNT = 10;

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cb_pawss)
    CheckBox cbRemember;
    @BindView(R.id.tv_gain_verify)
    TextView tvGainVerify;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.img_account)
    ImageView imgAccount;
    @BindView(R.id.img_pwd)
    ImageView imgPwd;

    /**
     * Created lazily by startObserveTimer. It is cancelled and nulled on success and cancelled
     * again in onDestroy.
     */
    private Timer timer;
    /**
     * Number of finished login steps. Network callbacks write it and the timer thread reads it;
     * setOriginalState zeroes it directly.
     */
    private int mRequestCount;
    /**
     * True while the screen is in phone plus SMS-code mode. Only the mode switch in the dialog
     * changes it. It selects loginType "2" over "1", skips the six-character password check and
     * picks the empty-field toast.
     */
    private boolean isVerify = false;

    /**
     * Attached to the token, user-info, base-data and verify-code requests so onDestroy can cancel
     * them with a single cancelTag call.
     */
    private static final String LOGIN_MODULE_REQUEST_CANCEL_TAG = "LOGIN_MODULE_REQUEST_CANCEL_TAG";
    public static final String SP_FIRST_INSTALL = "FirstInstall";
    public static final String SP_MAIN_POWER = "LoginActivityAllPower";
    public static final String SP_JPUSH_ALIAS = "SP_JPUSH_ALIAS";

    /**
     * Plain launch with no extras; the calling activity is left on the stack.
     */
    public static void startThis(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String setToolBarTitle() {
        return "";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        AppUtil.transparentBar(mContext);//解决透明

        // 读取是否有存储账户
        final String userAccount = BaseDataManager.getInstance().getUserAccount();
        // A saved account puts the name back into the field and pre-checks the remember box; the
        // password field stays empty.
        if (!TextUtils.isEmpty(userAccount)) {
            cbRemember.setChecked(true);
            etAccount.setText(userAccount);
        }

        // Countdown helper bound to the verify-code label, built with 60000 ms total and 1000 ms
        // steps; getVerifyCode hands the server result to it.
        timeCountUtil = new TimeCountUtil(60000L, 1000L, mContext, tvGainVerify);
        // 限制输入长度
        etAccount.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)
        });
        etPwd.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // 取消登录模块的接口请求
        OkHttpUtils.getInstance().cancelTag(LOGIN_MODULE_REQUEST_CANCEL_TAG);
        // 清理计时器
        if (timer != null) {
            // Stops the polling task so it cannot open a screen or touch the dialog after the
            // activity is gone.
            timer.cancel();
        }
        super.onDestroy();
    }


    /**
     * ======================= 请求计数 Start ==========================
     */
    private boolean hasError;

    /**
     * Marks one finished step. It is synchronized because callbacks from different requests can
     * finish at the same time.
     */
    private synchronized void setRequestCount() {
        mRequestCount++;
    }

    /**
     * Sets the total in one write; the base data callback passes the current count plus its batch,
     * for example 3 + 7 = 10.
     */
    private synchronized void setRequestCount(int count) {
        mRequestCount = count;
    }

    private synchronized void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * Clears what an earlier attempt may have left: error flag, counter, stored token pair, saved
     * account and base-data update time. It runs before each login and from the timer on error, so
     * a remembered account is only written again after a successful token with the box checked.
     */
    private void setOriginalState() {
        setHasError(false);
        mRequestCount = 0;
        TokenUtils.putTokenAndRefreshToken("", "");
        BaseDataManager.getInstance().saveUserAccount("", "");
        BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
    }

    /**
     * 添加一个轮询计时器,如果有错误会重置状态并提示
     * 如果没有错误, 则会判断所有请求是否完成
     */
    private void startObserveTimer() {
        // The Timer object is reused across attempts, and a new task is scheduled on it for each
        // login.
        if (timer == null) {
            timer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // On error it resets the state, hides the loading dialog and shows a toast; the
                // success branch below is then skipped because it requires hasError to be false.
                if (hasError) {
                    setOriginalState();
                    hideLoadingDialog();
                    ToastUtils.showShortToastSafe(R.string.error_get_basic_data);

                }

                // Success needs every counted step and no error. It hides the dialog, sends a
                // stored user without a mobile phone to BindPhoneActivity (a null user goes to
                // MainActivity), finishes this screen and stops the timer.
                if (mRequestCount == LOGIN_MODULE_REQUEST_COUNT && !hasError) {
                    hideLoadingDialog();
                    SysUserInfo userInfo = BaseDataHelper.getUserInfo();
                    if (userInfo != null && TextUtils.isEmpty(userInfo.getMobilePhone())) {
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        intent.putExtra("INTENT_UI_STYLE", "INTENT_STYLE_BIND_PHONE");
                        startActivity(intent);
                    } else {
                        MainActivity.startThis(mContext);
                    }
                    LoginActivity.this.finish();
                    timer.cancel();
                    timer = null;
                }
            }
        };
        // The first check runs immediately, then every 300 ms on the Timer's own background thread
        // rather than the UI thread.
        timer.schedule(task, 0L, 300L);
    }
    /**
     * ======================= 请求计数 END ==========================
     */


    @OnClick(R.id.btn_login)
    public void toLogin(View view) {

        // Network is checked before any input is read, so an offline tap leaves the fields and
        // state untouched.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.network_not_connected);
            return;
        }
        name = etAccount.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            if (isVerify) {
                ToastUtils.showShortToast("用户名或验证码不能为空");
            } else {
                ToastUtils.showShortToast("用户名或密码不能为空");
            }
            return;
        }

        // After trimming, password mode needs at least six characters; code mode accepts any
        // non-empty code.
        if (!isVerify && pwd.length() < 6) {
            ToastUtils.showShortToast("密码长度不能小于6");
            return;
        }

        showLoadingDialog(R.string.loading_logging);

        // 每次登录前重置状态
        setOriginalState();

        // Token request. loginType is "2" for SMS-code login and "1" for password login; grant
        // type and client id are fixed.
        new RequestManager.Builder()
                .url(Api.URL_GET_TOKEN)
                .loginName(name)
                .password(pwd)
                .loginType(isVerify ? "2" : "1")
                .grantType("client_credentials")
                .clientId("APP")
                .clientSecret("YOUR_CLIENT_SECRET")
                .tag(LOGIN_MODULE_REQUEST_CANCEL_TAG)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<TokenModel>() {

                    @Override
                    public void onBefore(Request request, int id) {
                        // Polling starts just before the token request is sent, so the timer is
                        // already watching when the first callback sets an error or raises the
                        // count.
                        startObserveTimer();
                    }

                    @Override
                    public TokenModel parseNetworkResponse(Response response, int id) throws Exception {
                        // The raw body is parsed with fastjson straight into TokenModel, unlike
                        // the later requests, which go through DefaultModelCallback.
                        String json = response.body().string();
                        return JSON.parseObject(json, TokenModel.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only sets the flag; the timer then does the reset
                        // and closes the dialog.
                        setHasError(true);
                        ToastUtils.showShortToast(R.string.toast_no_verify_data);

                    }

                    @Override
                    public void onResponse(TokenModel response, int id) {
                        // A reply without an access token counts as failure, and the server's
                        // error description is shown as the toast.
                        if (TextUtils.isEmpty(response.getAccessToken())) {
                            setHasError(true);
                            ToastUtils.showShortToast(response.getErrorDescription());
                            return;
                        }
                        // 存储Token / 刷新Token
                        TokenUtils.putTokenAndRefreshToken(response.getAccessToken(), response.getRefreshToken());
                        // 保存账户密码的缓存
                        if (cbRemember.isChecked()) {
                            BaseDataManager.getInstance().saveUserAccount(name, pwd);
                        } else {
                            BaseDataManager.getInstance().clearUserAccount();
                        }

                        // The next request starts before this step is counted; both only change
                        // shared state, so this order does not change the total.
                        getUseInfo();
                        // 请求加1
                        setRequestCount();
                    }
                });

    }

    /**
     * 用户基本信息
     */
    private void getUseInfo() {
        // Fetches the user record. A null result sets the error flag. Otherwise it counts one
        // step, registers the push alias, stores the user, signs in to IM (registering first if
        // needed), starts the base data update and requests the default view.
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .methodName("GetUserInfo")
                .tag(LOGIN_MODULE_REQUEST_CANCEL_TAG)
                .systemCode(BaseDataHelper.getSystemCode())
                .build()
                .execute(new DefaultModelCallback<SysUserInfo>(SysUserInfo.class) {
                    @Override
                    public void onResponse(SysUserInfo result, String code, String msg) {
                        if (result == null) {
                            setHasError(true);
                            return;
                        }
                        setRequestCount();
                        // 处理推送别名
                        if (!TextUtils.isEmpty(result.getLoginName())) {
                            // The alias is posted to mHandler, which was created with the activity
                            // and so runs on the main thread.
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, result.getLoginName()));
                        }
                        // The user is stored before registerHx runs, because registerHx reads it
                        // back; the timer's bind-phone check reads it as well.
                        BaseDataHelper.insertUserInfo(JSON.toJSONString(result));

                        // A second copy is kept as a JSON string in shared preferences under
                        // "spUserInfo".
                        SPUtil.putString("spUserInfo", JSON.toJSONString(result));

                        // IM sign-in neither counts nor sets the error flag; a failure only
                        // produces a toast through mLoginCallBack.
                        if (result.isHxUser()) {
                            IMCoreHelper.getInstance().login(result.getLoginName(), result.getPassWord(), mLoginCallBack);
                        } else {
                            registerHx();
                        }

                        // 基础数据更新
                        new BaseDataUpdateHelper() {

                            // Any base data failure sets the shared flag, so the timer aborts the
                            // whole login.
                            @Override
                            public void error() {
                                setHasError(true);
                            }

                            @Override
                            public String setTag() {
                                return LOGIN_MODULE_REQUEST_CANCEL_TAG;
                            }

                            @Override
                            public void success(int requestCount) {
                                // The helper reports how many requests it completed, and that
                                // batch is added to the counter at once.
                                setRequestCount(mRequestCount + requestCount);
                            }
                        }.updateBaseData();

                        // 获取默认视角
                        getCenterLatLng();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        setHasError(true);
                    }
                });
    }

    /**
     * Fetches system manager info for OsType "1" and stores it as JSON under "keyCenterLatLng".
     * This request has no tag, so onDestroy's cancelTag does not reach it.
     */
    private void getCenterLatLng() {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .methodName("GetSystemManagerInfo")
                .field("OsType", "1")
                .systemCode(BaseDataHelper.getSystemCode())
                .build()
                .execute(new DefaultModelCallback<SystemManagerInfo>(SystemManagerInfo.class) {
                    @Override
                    public void onResponse(SystemManagerInfo result, int id) {
                        if (result == null) {
                            setHasError(true);
                            return;
                        }
                        setRequestCount();
                        BaseDataHelper.insertBaseData(new BaseData("keyCenterLatLng", JSON.toJSONString(result)));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The error is flagged and the step is also counted, so the count can
                        // still reach the target; the timer's error branch decides the outcome
                        // anyway.
                        setHasError(true);
                        setRequestCount();
                    }
                });
    }

    /**
     * Asks the server to create the IM account, then signs in with the name and password of the
     * stored user. Its result is not counted and network errors are ignored.
     */
    private void registerHx() {
        final SysUserInfo sysUserInfo = BaseDataHelper.getUserInfo();
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .methodName("InitGroupUserToHX")
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        if (result == null) {
                            return;
                        }
                        // A state of 1 is logged as success and followed by IM sign-in; any other
                        // state shows the server message.
                        if (result.getState() == 1) {
                            Logger.d("注册环信成功");
                            IMCoreHelper.getInstance().login(sysUserInfo.getLoginName(), sysUserInfo.getPassWord(),
                                    mLoginCallBack);
                        } else {
                            Logger.d("注册环信失败");
                            ToastUtils.showShortToast(msg);
                        }
                    }
                });

    }

    /**
     * Both views share this handler, and the id picks the action.
     */
    @OnClick({R.id.rl_more, R.id.tv_gain_verify})
    public void doClickBtn(View view) {
        switch (view.getId()) {
            case R.id.rl_more:
                openMoreDialog();
                break;
            case R.id.tv_gain_verify:
                getVerifyCode();
                break;
        }
    }

    private void openMoreDialog() {
        // Bottom sheet of MATCH_PARENT width (-1) and WRAP_CONTENT height (-2), closed by touching
        // outside. It offers registration, the mode switch and password recovery, and each action
        // closes the dialog.
        mDialog = new BaseDialog.Builder(this)
                .setViewId(R.layout.dialog_login_more)
                .setPaddingdp(10, 0, 10, 0)
                .setGravity(Gravity.BOTTOM)
                .setAnimation(R.style.Bottom_Top_aniamtion)
                .setWidthHeightpx(-1, -2)
                .isOnTouchCanceled(true)
                .addViewOnClickListener(R.id.tv_login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, LoginRegisterActivity.class);
                        mContext.startActivity(intent);
                        mDialog.close();
                    }
                })
                .addViewOnClickListener(R.id.tv_login_type, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Switching modes clears both fields and swaps hint, length filter,
                        // keyboard type and icons. Code mode uses a number keyboard, 11 digits for
                        // the phone and 6 for the code.
                        if (!isVerify) {
                            tvGainVerify.setVisibility(View.VISIBLE);
                            etAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
                            etAccount.setText("");
                            etPwd.setText("");
                            etAccount.setHint("请输入手机号");
                            etAccount.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(11)
                            });
                            etPwd.setHint("请输入验证码");
                            etPwd.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(6)
                            });
                            etPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                            imgAccount.setImageDrawable(getResources().getDrawable(R.drawable.ic_login_phone));
                            imgPwd.setImageDrawable(getResources().getDrawable(R.drawable.ic_login_phone_verify));
                            isVerify = true;
                        } else {
                            tvGainVerify.setVisibility(View.GONE);
                            etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                            etAccount.setText("");
                            etPwd.setText("");
                            etAccount.setHint("请输入帐号");
                            etAccount.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(20)
                            });
                            etPwd.setHint("请输入密码");
                            etPwd.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(20)
                            });
                            // The password variation restores masked input when leaving code mode.
                            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            imgAccount.setImageResource(R.drawable.ic_login_person);
                            imgPwd.setImageResource(R.drawable.ic_login_lock);
                            isVerify = false;
                        }
                        mDialog.close();
                    }
                })
                .addViewOnClickListener(R.id.tv_login_forget, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openActivity(LoginForgetPassActivity.class);
                        mDialog.close();
                    }
                })
                .builder();
        mDialog.show();
        // The label is set after show() from the current mode and offers the other mode.
        TextView tvLoginType = (TextView) mDialog.getView(R.id.tv_login_type);
        if (!isVerify) {
            tvLoginType.setText("验证码登录");
        }else {
            tvLoginType.setText("帐号登录");
        }
    }

    /**
     * Requests a login SMS code. The trimmed phone must be exactly 11 characters, and the label
     * background changes before the request is sent. The server state and message go to the
     * countdown helper; a null result or a network error only shows a toast.
     */
    private void getVerifyCode() {
        name = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("手机号码不能为空");
            return;
        } else if (name.length() != 11) {
            ToastUtils.showShortToast("请输入正确的手机号");
            return;
        }
        tvGainVerify.setBackgroundResource(R.drawable.ic_btn_verify_simple_new);
        new RequestManager.Builder()
                .url(Api.API_APP_VERSION)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("CreateVerificationCode")
                .field("MobileNo", name)
                .field("VerificationType", "1")  //短信验证类型：1 登录
                .tag(LOGIN_MODULE_REQUEST_CANCEL_TAG)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        if (result != null) {
                            timeCountUtil.manageVerification(result.getState(), result.getMessage());
                        } else {
                            ToastUtils.showShortToast(R.string.toast_verify_data);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast(R.string.toast_no_verify_data);
                    }
                });
    }

    /**
     * Message code used to set the push alias, both for the first attempt and for delayed retries.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Handler bound to the thread that builds the activity. It turns alias messages into push SDK
     * calls.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS: //推送
                    // Tags are passed as null, so only the alias is set; the result arrives in
                    // mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };
    private String name;
    private String pwd;
    private BaseDialog mDialog;
    private TimeCountUtil timeCountUtil;
    /**
     * IM sign-in callback shared by the direct login and the register-then-login path.
     */
    EMCallBack mLoginCallBack = new EMCallBack() {

        @Override
        public void onSuccess() {
            Logger.d("登录聊天成功");
            // After IM sign-in it loads conversations and groups, then fetches joined groups from
            // the server. That exception is only printed and does not undo the sign-in.
            IMCoreHelper.getInstance().loadConversationsAndGroups();
            try {
                EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int i, String s) {
            Logger.d("登录聊天失败：" + s);
            ToastUtils.showShortToastSafe(R.string.error_im_login_fail);
        }

        @Override
        public void onProgress(int i, String s) {

        }
    };
    /**
     * 极光推送标签
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 saves the alias under SP_JPUSH_ALIAS. Code 6002 posts the same alias again
            // after 30000 ms, which repeats the SDK call. Other codes are ignored.
            switch (code) {
                case 0:
                    SPUtil.putString(SP_JPUSH_ALIAS, alias);
                    Log.e("JPush", "JPush: Alas Success");
                    break;

                case 6002:
                    Log.e("JPush", "JPush: Alas Error");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 30);
                    break;
            }
        }
    };

}
