/*
 * Sets up process-wide services when the application starts and tears the user session down on
 * logout. onCreate runs a fixed sequence: HTTP client, local greenDAO database, IM, logger, push,
 * Bugly crash and upgrade handling and a connectivity receiver. After that the instance is
 * reachable through getAppContext, and the database handles through getDb and getDaoSession.
 * logout undoes the session: it clears IM, contact and base data, empties stored tokens and user
 * info, posts socket-stop and alarm-clear events, stops the event service and opens the login
 * screen in a fresh task.
 */
package com.bravivo.zhanglu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.bravivo.framework.App;
import com.bravivo.framework.utils.BaseDataUtil;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.runonemodel.busdanger.BusDangerousDynamicData;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventClearAlarmCount;
import com.bravivo.zhanglu.eventbus.event.EventSendSocketMessage;
import com.bravivo.zhanglu.greendao.gen.DaoMaster;
import com.bravivo.zhanglu.greendao.gen.DaoSession;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.im.IMCoreHelper;
import com.bravivo.zhanglu.im.model.MyEaseUser;
import com.bravivo.zhanglu.network.TokenRefreshInterceptor;
import com.bravivo.zhanglu.receiver.NetStatusReceiver;
import com.bravivo.zhanglu.service.EventReceiveService;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.bravivo.zhanglu.ui.setting.CheckUpdateActivity;
import com.bravivo.zhanglu.ui.user.LoginActivity;
import com.superrtc.call.MediaStream;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用的全局上下文
 */
public class AppContext extends App {

    /**
     * Opened once in initGreenDAO and shared with mDaoSession; both stay null until onCreate has
     * run.
     */
    private      SQLiteDatabase db;
    private      DaoSession     mDaoSession;
    /**
     * Starts at the same string as Constant.UPDATE_TIME_EARLY, the value logout writes back
     * through BaseDataUtil.
     */
    public static String        updateTime       = "2000-01-01 00:00:00";
    public static int           sAppStatus       = -1;
    public static MediaStream   sMS;
    public static List<BusDangerousDynamicData> busDangerDataList;
    public static final String KEY_ENABLE_VIDEO  = "key-enable-video";

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Set after super.onCreate, so getAppContext returns null to any code that runs before
        // this line.
        mContext = this;
        //初始化okhttp
        initOkHttp();
        //  初始化数据库
        initGreenDAO();
        // 初始化IM
        initIM();
        // 初始化调试工具
        initLogger();
        // 初始化极光推送
        initJPush();
        // 初始化腾讯Bugly
        initBugly();
        // 初始化网络状态广播
        initNetworkStatus();

    }

    /**
     * 网络状态广播
     */
    private void initNetworkStatus() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetStatusReceiver statusReceiver = new NetStatusReceiver();
        // Registered on the application object with no matching unregister, so the receiver keeps
        // getting CONNECTIVITY_ACTION broadcasts for the life of the process.
        registerReceiver(statusReceiver, intentFilter);
    }

    /**
     * Assigns Beta's static options first and calls Bugly.init last, so the upgrade settings are
     * in place when the SDK starts.
     */
    private void initBugly() {
        // 自动初始化
        Beta.autoInit = true;
        //开启后自动检查更新，可以看到升级的信息
        Beta.autoCheckUpgrade = true;
        // 延迟4秒自动检查更新
        Beta.initDelay = 4000;
        //允许显示升级弹窗的页面
        Beta.canShowUpgradeActs.add(MainActivity.class);
        // Upgrade dialogs appear only while MainActivity or CheckUpdateActivity is showing; other
        // screens do not show the prompt.
        Beta.canShowUpgradeActs.add(CheckUpdateActivity.class);
        //自定义dialog的layout文件
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
        Beta.strToastYourAreTheLatestVersion = getString(R.string.is_a_new_version);
        //升级弹窗的生命周期回调
        Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
            @Override
            public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
            }

            @Override
            public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {
            }

            // Fills the custom upgrade_dialog layout each time it resumes; the three TextView ids
            // must exist in that layout, or findViewById returns null and setText throws.
            @Override
            public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {
                TextView txUpdateDesc = (TextView) view.findViewById(R.id.tx_update_desc);
                TextView txUpdateFeature = (TextView) view.findViewById(R.id.tx_update_feature);
                TextView txTitle = (TextView) view.findViewById(R.id.tx_title);
                String vesion = "最新版本：" + Beta.getUpgradeInfo().versionName;
                // Integer division by 1,048,576 truncates: a 15,728,640-byte package shows as
                // 15MB, and anything under one MiB shows as 0MB.
                String size = "此版本大小：" + Beta.getUpgradeInfo().fileSize / (1024 * 1024) + "MB";
                txUpdateDesc.setText(vesion + "\n" + size);
                txUpdateFeature.setText("更新内容：\n" + Beta.getUpgradeInfo().newFeature);
                txTitle.setText("发现新版本");
            }

            @Override
            public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {
            }

            @Override
            public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {
            }

            @Override
            public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {
            }
        };


        // The final true enables Bugly's debug mode.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * 初始化IM
     */
    private void initIM() {
        IMCoreHelper.getInstance().initIM(this);
    }

    /**
     * 初始化调试工具
     */
    private void initLogger() {
        // 设置调试模式
        Logger.init("ZhangLu").logLevel(LogLevel.FULL);
    }

    /**
     * 数据库辅助构造对象初始化
     */
    private void initGreenDAO() {
        DaoMaster.DevOpenHelper mHelper = new DaoMaster.DevOpenHelper(this, "lggs", null);
        // getWritableDatabase opens or creates the database file "lggs"; the same handle backs the
        // DAO session and getDb.
        db = mHelper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * 初始化OkHttpClient网络请求引擎
     */
    private void initOkHttp() {
        // Interceptors run in the order added, so TokenRefreshInterceptor handles each request
        // before LoggerInterceptor logs it. Timeouts are 30,000 ms to connect and 20,000 ms each
        // to read and write.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenRefreshInterceptor())
                .addInterceptor(new LoggerInterceptor("RunOneNetwork", true))
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .build();
        // Installs this client globally, so OkHttpUtils calls made after onCreate share these
        // interceptors and timeouts.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 初始化推送消息
     */
    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    private static AppContext mContext;

    /**
     * 获取全局上下文
     */
    public static AppContext getAppContext() {
        return mContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from secondary dex files load
        // during application start.
        MultiDex.install(this);
    }


    /**
     * 本地退出
     */
    public void logout(Context context) {
        //IM退出
        IMCoreHelper.getInstance().logout();
        //清空好友联系人数据
        MyEaseUser.clearContacts();
        IMCoreHelper.getInstance().clearUser();
        //静态数据库清空
        BaseDataHelper.clearBaseData();
        //静态时间清空
        BaseDataUtil.putBaseDataUpdateTime(Constant.UPDATE_TIME_EARLY);
        //Token置空
        TokenUtils.putTokenAndRefreshToken("", "");
        //用户信息置空
        SPUtil.putString(Constant.SP_USER_INFO, "");
        //发送socket停止消息
        EventUtil.postEvent(new EventSendSocketMessage(1, 2));
        // Sent as a pair that differs only in the first argument; both are posted before
        // EventReceiveService is stopped below.
        EventUtil.postEvent(new EventSendSocketMessage(2, 2));
        //清除报警
        EventUtil.postEvent(new EventClearAlarmCount("3", false));
        //停止service
        context.stopService(new Intent(context, EventReceiveService.class));
        //结束主页面
        ((MainActivity) context).finish();
        // context must be a MainActivity: the cast just above throws ClassCastException otherwise,
        // and that activity is finished before the login screen is started.
        Intent intent = new Intent(context, LoginActivity.class);
        // startActivity is called on the application context rather than on an activity, which
        // requires FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK also removes any activities left in that
        // task, so back cannot return to the logged-out screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
