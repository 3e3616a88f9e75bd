package com.bravivo.zhanglu.ui.home;

import static com.bravivo.zhanglu.TestSupport.items;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.nextIntent;
import static com.bravivo.zhanglu.TestSupport.store;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.BaseDataUtil;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.greendao.helper.PileInfoHelper;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.user.LoginActivity;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    /**
     * An expired token whose refresh is refused brings the home screen back with toLogin=1003, which
     * opens the login with a toast.
     */
    @Test
    public void aRefusedRefreshForcesANewLogin() {
        MainActivity main = login("admin", "123456");
        store().expireToken(TokenUtils.getToken());
        TokenUtils.putTokenAndRefreshToken(TokenUtils.getToken(), "a-refresh-token-the-server-refuses");
        new RequestManager.Builder().url(Api.API_USER_DATA).methodName("GetUserInfo").build()
                .execute(new DefaultModelCallback<SysUserInfo>(SysUserInfo.class) {
                });
        Intent again = nextIntent(MainActivity.class);
        assertEquals(1003, again.getIntExtra("toLogin", 0));
        deliver(main, again);
        next(LoginActivity.class);
        // The failed request toasts its own network error too, in either order.
        assertTrue(ShadowToast.showedToast("验证过期，请重新登陆！"));
        assertTrue(main.isFinishing());
    }

    /** The IM reports a login on another device: the home screen warns, and its OK logs out. */
    @Test
    public void loggedInElsewhereWarnsThenLogsOut() {
        MainActivity main = login("admin", "123456");
        EMClient.getInstance().reportDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        deliver(main, nextIntent(MainActivity.class));
        MaterialDialog warning = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.getActionButton(DialogAction.POSITIVE).performClick();
        next(LoginActivity.class);
        assertEquals("", TokenUtils.getToken());
    }

    /** Hands an intent for the running home screen to it, as Android does for its singleTask launch mode. */
    private static void deliver(MainActivity main, Intent intent) {
        try {
            ActivityInfo info = main.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        main.onNewIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A newer version code than the stored one reloads the base data into the local database. */
    @Test
    public void baseDataIsReloadedAfterAnUpgrade() {
        login("admin", "123456");
        PileInfoHelper.getPileInfoDao().deleteAll();
        BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
        RuntimeEnvironment.getApplication().getSharedPreferences("VERSION_CODE_FILE", Context.MODE_PRIVATE)
                .edit().putInt("VERSION_CODE_KEY", 1).commit();
        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("piles reloaded", () -> PileInfoHelper.getPileInfoDao().count() == items("piles").size());
    }
}
