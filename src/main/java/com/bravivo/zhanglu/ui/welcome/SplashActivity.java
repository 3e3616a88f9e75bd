/*
 * Launch screen that decides where the app goes next. initData records the first-install flag and
 * reads the stored token; when a token exists, it requests the permission groups and saves them
 * locally. It then starts a thread that waits at least three seconds, loading IM conversations
 * first if the IM client has logged in before. After the wait the thread opens the main screen
 * when a token exists, or the login screen otherwise, and finishes this one. onDestroy interrupts
 * that thread so a closed splash does not navigate, and an EventToLogin event also sends the user
 * to login.
 */
package com.bravivo.zhanglu.ui.welcome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.bravivo.framework.utils.AppUtil;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.event.EventToLogin;
import com.bravivo.zhanglu.greendao.entity.BaseData;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.im.IMCoreHelper;
import com.bravivo.zhanglu.network.RequestHandler;
import com.bravivo.zhanglu.network.RequestListener;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.bravivo.zhanglu.ui.user.LoginActivity;

import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends BaseActivity {

    private static final int ANIMATION_DURATION = 2000;

    private static final float SCALE_END = 1.13F;

    private static final int SLEEP_TIME = 3000;

    public static final String FIRST_INSTALL = "FirstInstall";

    @BindView(R.id.mImgLogoCenter)
    ImageView mImgLogoCenter;
    @BindView(R.id.mImgLogoBottom)
    ImageView mImgLogoBottom;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected String setToolBarTitle() {
        return "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already 0 while the base class sets up the
        // screen.
        AppContext.sAppStatus = 0;
        super.onCreate(savedInstanceState);
        AppUtil.transparentBar(mContext);//将状态栏和标题栏融合成一个透明色层
    }

    @Override
    protected void initData() {
        checkFirstInstall();
        // Must run before the thread starts, because initSplash reads isLogin to pick the next
        // screen.
        checkLoginState();
        mSplashThread = new Thread(new Runnable() {
            public void run() {
                initSplash();
            }
        });
        mSplashThread.start();

    }

    private Thread mSplashThread;

    @Override
    protected void onDestroy() {
        if (mSplashThread != null) {
            mSplashThread.interrupt();
        }
        super.onDestroy();
    }

    private void checkFirstInstall() {
        // Defaults to true, so only the first launch sees true; it then writes false for every
        // later launch.
        boolean isFirstInstall = SPUtil.getBoolean(FIRST_INSTALL, true);
        if (isFirstInstall) {
            SPUtil.putBoolean(FIRST_INSTALL, false);
        }
    }

    private boolean isLogin;

    /**
     * 通过是否有token来检测下次启动时是否直接进入首页
     */
    private void checkLoginState() {
        String token = TokenUtils.getToken();
        isLogin = !TextUtils.isEmpty(token);
        if (isLogin) {
            getPermission(token);
        }
    }

    private void initSplash() {
        // Without a prior IM login, the else branch always goes to login after a full three
        // seconds, whatever the token says.
        if (IMCoreHelper.getInstance().isLoggedInBefore()) { //检测是否需要自动登录
            long start = System.currentTimeMillis();
            IMCoreHelper.getInstance().loadConversationsAndGroups();
            // Loading time counts toward the 3000 ms wait. A 1200 ms load sleeps 1800 ms more, and
            // a 3500 ms load skips the sleep.
            long costTime = System.currentTimeMillis() - start;
            //wait for at least 3s
            if (SLEEP_TIME - costTime > 0) {
                try {
                    Thread.sleep(SLEEP_TIME - costTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Catches an interrupt that arrived during loading when no sleep was running to throw.
            if (Thread.currentThread().isInterrupted()) return;
            if (!isLogin) {
                LoginActivity.startThis(mContext);
                finish();
            } else {
                MainActivity.startThis(mContext);
                finish();
            }
        } else {
            try {
                Thread.sleep(SLEEP_TIME);
                LoginActivity.startThis(mContext);
                finish();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登陆后获取权限组，存入本地
     *
     * @param token
     */
    private void getPermission(String token) {
        RequestHandler.getInstance().getSysRightGroupCodes(token, new RequestListener<String>() {
            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                // A "401" body, or one that fails to parse as JSON, leaves the stored permissions
                // unchanged.
                if (result.equals("401")) {
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = JSON.parseObject(result);
                } catch (Exception e) {
                    jsonObject = null;
                }
                if (jsonObject == null) {
                    return;
                }
                // Only the DataValue field is stored, under the permission key.
                String permissionStr = jsonObject.getString("DataValue");
                BaseDataHelper.insertBaseData(new BaseData(BaseDataHelper.KEY_PERMISSION, permissionStr));
                Logger.d("PermissionStr：" + permissionStr);
            }
        });
    }

    @Subscribe
    public void navigateToMain(EventToLogin eventToLogin) {
        openActivity(LoginActivity.class);
        finish();
    }
}
