/*
 * Drives the login screen under Robolectric and checks what a login leaves behind: password and
 * SMS-code logins store the user, pile and base data and open MainActivity, while bad input or a
 * failed reply stops before home is opened. Tests that open LoginActivity directly set
 * AppContext.sAppStatus to 0 first; the others leave the whole flow to login(). One test changes
 * lisi's SystemCode through item() and restores it in a finally block, so later tests that log in
 * as lisi see the normal code.
 */
package com.bravivo.zhanglu.ui.user;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.item;
import static com.bravivo.zhanglu.TestSupport.items;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.open;
import static com.bravivo.zhanglu.TestSupport.requestCode;
import static com.bravivo.zhanglu.TestSupport.store;
import static com.bravivo.zhanglu.TestSupport.type;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.greendao.helper.PileInfoHelper;
import com.bravivo.zhanglu.ui.home.MainActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    @Test
    public void passwordLoginLoadsBaseDataAndOpensHome() {
        // login() returns the MainActivity it ends on, so a non-null result means the whole flow
        // reached the home screen.
        assertNotNull(login("admin", "123456"));
        assertEquals("admin", BaseDataHelper.getUserInfo().getLoginName());
        // The local pile table must hold exactly as many rows as the backend's piles collection,
        // so a partial or repeated save fails here.
        assertEquals(items("piles").size(),
                PileInfoHelper.getPileInfoDao().count());
        // The toll-station key and the map centre are part of the base data saved during login;
        // null means that part was never stored.
        assertNotNull(BaseDataHelper.getBaseDataByKey("keyTollStation"));
        assertNotNull(BaseDataHelper.getCenterLatLng());
    }

    @Test
    public void aNonImUserIsOpenedOnTheImServer() {
        // The test expects this map to be the backend's own user record. Setting IsHxUser to false
        // makes lisi look unregistered on the IM server, and the login is expected to set it back
        // to true in the same map.
        Map<String, Object> user = item("users", "LoginName", "lisi");
        user.put("IsHxUser", false);
        login("lisi", "123456");
        assertEquals(true, user.get("IsHxUser"));
    }

    @Test
    public void inputIsCheckedAndAWrongPasswordShowsTheServersError() {
        store();
        // Every test in this class that opens LoginActivity directly resets the status to 0 first.
        AppContext.sAppStatus = 0;
        LoginActivity login = open(LoginActivity.class);
        // Both fields are empty, so the empty check fires before any length check.
        click(login, R.id.btn_login);
        assertEquals("用户名或密码不能为空", lastToast());
        type(login, R.id.et_account, "admin");
        // Five characters is one short of the minimum of six, so the length toast shows.
        type(login, R.id.et_pwd, "12345");
        click(login, R.id.btn_login);
        assertEquals("密码长度不能小于6", lastToast());
        // Six characters pass the local checks, so this wrong password reaches the server and its
        // error text becomes the toast.
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        waitUntil("error toast", () -> "用户名或密码错误".equals(lastToast()));
        // An empty token shows the login state was reset after the failure; the null next activity
        // below confirms home was never started.
        waitUntil("state reset", () -> TokenUtils.getToken().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The login completes only when all 10 counted replies arrived; a failed one resets the state. */
    @Test
    public void aFailedCountedReplyEndsTheLoginWithAnError() {
        Map<String, Object> user = item("users", "LoginName", "lisi");
        // An unknown system code is expected to make one of the base-data requests fail, which
        // must end the login with the basic-data error rather than opening home.
        user.put("SystemCode", "NOSUCH");
        try {
            AppContext.sAppStatus = 0;
            LoginActivity login = open(LoginActivity.class);
            type(login, R.id.et_account, "lisi");
            type(login, R.id.et_pwd, "123456");
            click(login, R.id.btn_login);
            waitUntil("error toast", () -> login.getString(R.string.error_get_basic_data).equals(lastToast()));
            assertTrue(TokenUtils.getToken().isEmpty());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Runs even when an assertion fails, so later logins as lisi use the normal code.
            user.put("SystemCode", "NYJT");
        }
    }

    /** The base-data load ends only on its own outcome, not on other Strings posted to the bus ("show"/"hide"). */
    @Test
    public void otherStringsOnTheBusDoNotEndTheBaseDataLoad() {
        store();
        AppContext.sAppStatus = 0;
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, "admin");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        // A one-slot array lets the lambda record the intent, since a lambda can only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        waitUntil("home", () -> {
            // A foreign "hide" String is posted on every poll while the load runs; the load must
            // ignore it and still finish by starting MainActivity.
            EventBus.getDefault().post("hide");
            // getNextStartedActivity removes the intent from the queue, so it is kept the moment
            // it appears rather than fetched again.
            return (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void phoneAndSmsCodeLogin() {
        store();
        AppContext.sAppStatus = 0;
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.rl_more);
        Dialog more = ShadowDialog.getLatestDialog();
        // After the login-type entry in the more dialog, the same account and password fields take
        // the phone number and the SMS code.
        more.findViewById(R.id.tv_login_type).performClick();
        // Seven digits fail the phone check, so pressing the get-code button only shows the
        // phone-number toast.
        type(login, R.id.et_account, "1380000");
        click(login, R.id.tv_gain_verify);
        assertEquals("请输入正确的手机号", lastToast());
        type(login, R.id.et_account, "13800000003");
        // requestCode presses the get-code button for the number and returns the code, which is
        // typed into the password field.
        type(login, R.id.et_pwd, requestCode(login, R.id.tv_gain_verify, "13800000003"));
        click(login, R.id.btn_login);
        next(MainActivity.class);
        // The number belongs to lisi, so the stored login name is lisi rather than the phone
        // number.
        assertEquals("lisi", BaseDataHelper.getUserInfo().getLoginName());
    }
}
