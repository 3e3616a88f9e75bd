package com.bravivo.zhanglu.ui.home;

import static com.bravivo.zhanglu.TestSupport.items;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bravivo.framework.utils.BaseDataUtil;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventToLogin;
import com.bravivo.zhanglu.greendao.helper.PileInfoHelper;
import com.bravivo.zhanglu.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    /** EventToLogin (a refused token refresh) brings the home screen back with toLogin=1003, which opens the login. */
    @Test
    public void aRefusedRefreshForcesANewLogin() {
        MainActivity main = login("admin", "123456");
        EventUtil.postEvent(new EventToLogin());
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1003, again.getIntExtra("toLogin", 0));
        main.onNewIntent(again);
        next(LoginActivity.class);
        assertEquals("验证过期，请重新登陆！", lastToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedInElsewhereWarnsThenLogsOut() {
        MainActivity main = login("admin", "123456");
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("conflict", true));
        MaterialDialog warning = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.getActionButton(DialogAction.POSITIVE).performClick();
        next(LoginActivity.class);
        assertEquals("", TokenUtils.getToken());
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
