package com.bravivo.zhanglu.ui.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.EmptyUtils;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.framework.utils.SystemUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.MainPagerAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.common.runtimepermissions.PermissionsManager;
import com.bravivo.zhanglu.common.runtimepermissions.PermissionsResultAction;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventToLogin;
import com.bravivo.zhanglu.eventbus.observer.NotifyInfo;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.im.IMApi;
import com.bravivo.zhanglu.im.model.IMContactsInfo;
import com.bravivo.zhanglu.im.model.IMGroupInfo;
import com.bravivo.zhanglu.im.model.IMJoinedGroupData;
import com.bravivo.zhanglu.im.model.MyEaseGroup;
import com.bravivo.zhanglu.im.model.MyEaseUser;
import com.bravivo.zhanglu.intefaces.EMMessageListenerAdapter;
import com.bravivo.zhanglu.model.app.TabEntity;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.service.EventReceiveService;
import com.bravivo.zhanglu.ui.user.LoginActivity;
import com.bravivo.zhanglu.ui.welcome.SplashActivity;
import com.bravivo.zhanglu.utils.BaseDataUpdateHelper;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tab_main)
    CommonTabLayout tabMain;
    @BindView(R.id.vp_main)
    ViewPager vpMain;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"消息", "工作", "我的", "更多"};
    //未选中icon
    private int[] mIconUnSelectIds = {
            R.drawable.main_tab_message_normal, R.drawable.main_tab_job_normal,
            R.drawable.main_tab_mine_normal, R.drawable.main_tab_more_normal};
    //选中icon
    private int[] mIconSelectIds = {
            R.drawable.main_tab_message_press, R.drawable.main_tab_job_press,
            R.drawable.main_tab_mine_press, R.drawable.main_tab_more_press};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();

    //原系统版本
    private final String VERSION_CODE_FILE = "VERSION_CODE_FILE";
    private final String VERSION_CODE_KEY = "VERSION_CODE_KEY";

    private static final int MSG_SET_ALIAS = 1001;
    private final String THIS_REQUEST_TAG = "MainActivity";
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null,
                            mAliasCallback);
                    break;
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    SPUtil.putString("SP_JPUSH_ALIAS", alias);
                    Log.e("JPush", "JPush: Alas Success");
                    break;
                case 6002:
                    Log.e("JPush", "JPush: Alas Error");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 10);
                    break;
            }
        }
    };

    public static void startThis(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected String setToolBarTitle() {
        return "";
    }

    @Override
    protected boolean isShowBacking() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        RequestManager.cancelByTag(THIS_REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        SystemUtil.setFullScreen(this);
        SysUserInfo sysUserInfo = BaseDataHelper.getUserInfo();
        if (TextUtils.isEmpty(sysUserInfo.getMobilePhone())) {
            LoginActivity.startThis(mContext);
            ToastUtils.showShortToast("不绑定手机号将无法使用应用");
            TokenUtils.putTokenAndRefreshToken("", "");
            finish();
        }
        requestPermissions();
        initTabAndViewPager();
        setExit(true);
    }

    @TargetApi(23)
    private void requestPermissions() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void initTabAndViewPager() {
        mFragments.add(new MainConversationFragment());
        mFragments.add(new MainJobFragment());
        mFragments.add(new MainMineFragment());
        mFragments.add(new MainMoreFragment());

        for (int index = 0; index < mTitles.length; index++) {
            mTabEntities.add(new TabEntity(mTitles[index], mIconSelectIds[index],
                    mIconUnSelectIds[index]) {
            });
        }

        tabMain.setTabData(mTabEntities);
        tabMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpMain.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(mFragments);
        pagerAdapter.setTitles(mTitles);

        vpMain.setOffscreenPageLimit(4);
        vpMain.setAdapter(pagerAdapter);
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabMain.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vpMain.setCurrentItem(1);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = new Intent(mContext, EventReceiveService.class);
        startService(intent);
        verifyVersion();
        if (EmptyUtils.isListEmpty(MyEaseUser.queryContactsList())) {
            getContactsList();
        }
        if (EmptyUtils.isListEmpty(MyEaseGroup.queryGroupList())) {
            getJoinedGroupList();
        }
    }

    private void getContactsList() {
        RequestManager.Builder builder = new RequestManager.Builder();
        builder.url(Api.API_IM)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetContactsList")
                .tag(THIS_REQUEST_TAG)
                .build().execute(new DefaultListCallback<IMContactsInfo>(IMContactsInfo.class) {
            @Override
            public void onResponse(List<IMContactsInfo> result, String resultCode, String resultMsg) {
                List<EaseUser> easeUsers = IMContactsInfo.packageEaseUser(result);
                if (easeUsers != null && easeUsers.size() > 0) {
                    Collections.sort(easeUsers, new Comparator<EaseUser>() {
                        @Override
                        public int compare(EaseUser lhs, EaseUser rhs) {
                            if (lhs == null || rhs == null) {
                                return -1;
                            }
                            // Users without a nick come first, whichever side of the comparison they are on.
                            if (TextUtils.isEmpty(lhs.getNick()) || TextUtils.isEmpty(rhs.getNick())) {
                                return Boolean.compare(TextUtils.isEmpty(rhs.getNick()), TextUtils.isEmpty(lhs.getNick()));
                            }
                            if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                                return lhs.getNick().compareTo(rhs.getNick());
                            } else {
                                if ("#".equals(lhs.getInitialLetter())) {
                                    return 1;
                                } else if ("#".equals(rhs.getInitialLetter())) {
                                    return -1;
                                }
                                return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                            }
                        }
                    });
                    MyEaseUser.insertContactsList(easeUsers);
                }
            }
        });
    }

    @PermissionGrant(1)
    public void requestCameraSuccess() {
    }

    private void getJoinedGroupList() {
        new RequestManager.Builder()
                .url(IMApi.URL)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetJoinedChatgroups")
                .tag(THIS_REQUEST_TAG).build()
                .execute(new DefaultModelCallback<IMJoinedGroupData>(IMJoinedGroupData.class) {

                    @Override
                    public void onResponse(IMJoinedGroupData result, String resultCode, String resultMsg) {
                        if (result != null) {
                            for (IMGroupInfo groupInfo : result.getJoinedGroupList()) {
                                MyEaseGroup.insertGroup(toDBEntity(groupInfo));
                            }
                            for (IMGroupInfo groupInfo : result.getOwnerGroupList()) {
                                MyEaseGroup.insertGroup(toDBEntity(groupInfo));
                            }
                        }
                    }
                });
    }

    private MyEaseGroup toDBEntity(IMGroupInfo groupInfo) {
        MyEaseGroup group = new MyEaseGroup();
        group.setId(groupInfo.getId());
        group.setCount(groupInfo.getAffiliations_count());
        group.setGroupName(groupInfo.getName());
        group.setGroupPhotoUrl(groupInfo.getGroupPhotoUrl());
        group.setIsPublic(groupInfo.getIsPublic());
        return group;
    }

    private void verifyVersion() {
        final int versionCode = SystemUtil.getVersionCode(this);
        final SharedPreferences pref = getSharedPreferences(VERSION_CODE_FILE, MODE_MULTI_PROCESS);
        int diskVersionCode = pref.getInt(VERSION_CODE_KEY, 0);
        if (diskVersionCode == 0) {
            pref.edit().putInt(VERSION_CODE_KEY, versionCode).apply();
        } else if (versionCode > diskVersionCode) {
            initJPush();
            pref.edit().putInt(VERSION_CODE_KEY, versionCode).apply();
            showLoadingDialog(R.string.updating_base_data);
            new BaseDataUpdateHelper() {
                @Override
                public String setTag() {
                    return THIS_REQUEST_TAG;
                }

                @Override
                public void success(int synchCount) {
                    hideLoadingDialog();
                }

                @Override
                public void error() {
                    hideLoadingDialog();
                    ToastUtils.showShortToast(R.string.update_base_data_fail);
                }
            }.updateBaseData();
        }
    }

    private void initJPush() {
        SysUserInfo sysUserInfo = BaseDataHelper.getUserInfo();
        if (sysUserInfo != null && !TextUtils.isEmpty(sysUserInfo.getLoginName())) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, sysUserInfo.getLoginName()));
        }
    }

    @Override
    protected void restartApp() {
        openActivity(SplashActivity.class);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("EXT_RESTART_APP");
        if (!TextUtils.isEmpty(stringExtra)) {
            openActivity(SplashActivity.class);
            finish();
            return;
        } else {
            int toLogin = intent.getIntExtra("toLogin", 0);
            if (toLogin == 1003) {
                openActivity(LoginActivity.class);
                finish();
                ToastUtils.showLongToast("验证过期，请重新登陆！");
            }
        }
        showExceptionDialogFromIntent(intent);
    }

    @Subscribe
    public void navigateToMain(EventToLogin eventToLogin) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("toLogin", 1003);
        startActivity(intent);
    }

    private void showExceptionDialogFromIntent(Intent intent) {
        if (intent.getBooleanExtra("conflict", false)) {
            new MaterialDialog.Builder(mContext)
                    .cancelable(false)
                    .title("警告")
                    .content("您的账号已在其他设备登录，如非本人操作，请尽快修改密码！")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            AppContext.getAppContext().logout(MainActivity.this);
                        }
                    }).show();
        }
    }

    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;
    EMMessageListener messageListener = new EMMessageListenerAdapter() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refreshUIWithMessage();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refreshUIWithMessage();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        EaseUI.getInstance().pushActivity(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshUnreadCount();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EaseUI.getInstance().popActivity(this);
    }

    private void refreshUIWithMessage() {
        this.runOnUiThread(new Runnable() {
            public void run() {
                refreshUnreadCount();
                if (mFragments.get(0) != null) {
                    ((MainConversationFragment) mFragments.get(0)).refresh();
                }
            }
        });
    }

    /**
     * 获取未读消息数
     */
    public int getUnreadMsgCountTotal() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }

    /**
     * 刷新未读消息数
     */
    public void refreshUnreadCount() {
        int unreadMsgCount = getUnreadMsgCountTotal();
        if (unreadMsgCount == 0) {
            tabMain.hideMsg(0);
        } else {
            tabMain.showMsg(0, unreadMsgCount);
        }
    }

    @Override
    protected String[] getNotifyTypes() {
        return new String[]{"im.group.change",
                "im.friend.change", "im.hide.unread"};
    }

    @Override
    protected void onChange(NotifyInfo notifyInfo) {
        String type = notifyInfo.getNotifyType();
        if (type.equals("im.group.change")) {
            refreshUIWithMessage();
            EventUtil.postStickyEvent("show");
        } else if (type.equals("im.friend.change")) {
            ((MainConversationFragment) mFragments.get(0)).showTip();
            EventUtil.postStickyEvent("show");
        } else if (type.equals("im.hide.unread")) {
            ((MainConversationFragment) mFragments.get(0)).hideTip();
            EventUtil.postStickyEvent("hide");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
        super.onBackPressed();
    }

}
