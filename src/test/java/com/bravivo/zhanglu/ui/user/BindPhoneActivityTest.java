/*
 * Tests the phone binding screen by both of its routes: after a login by an account with no phone,
 * and from the home screen's mine tab to change the number. Tests that change a stored user read
 * the map returned by item, check the saved phone in it, and write the old value back in a finally
 * block, so later tests see the same data. A third test walks the input checks and a refused code,
 * then the back dialog that logs out.
 */
package com.bravivo.zhanglu.ui.user;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.item;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.open;
import static com.bravivo.zhanglu.TestSupport.requestCode;
import static com.bravivo.zhanglu.TestSupport.store;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.type;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.ui.home.MainActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class BindPhoneActivityTest {

    /** A user with no phone is sent from the login to bind one, then reaches the home screen. */
    @Test
    public void bindAPhoneAfterLogin() {
        // Taken before the login so that the same map can be checked for the saved phone and reset
        // afterwards.
        Map<String, Object> user = item("users", "LoginName", "zhangsan");
        try {
            BindPhoneActivity bind = loginWithoutPhone();
            bindPhone(bind, "13900000081");
            next(MainActivity.class);
            assertEquals("13900000081", user.get("MobilePhone"));
            assertEquals("13900000081", BaseDataHelper.getUserInfo().getMobilePhone());
        } finally {
            // Puts the phone back to empty, so that the account again has no phone for the other
            // tests that log in with it.
            user.put("MobilePhone", "");
        }
    }

    @Test
    public void changeTheBoundPhoneFromTheMineTab() {
        Map<String, Object> user = item("users", "LoginName", "admin");
        // Kept so that the original number can be restored in the finally block.
        Object phone = user.get("MobilePhone");
        try {
            MainActivity main = login("admin", "123456");
            click(main, R.id.rl_phone_edit);
            BindPhoneActivity bind = next(BindPhoneActivity.class);
            // The screen shows the current number before it is changed.
            assertTrue(text(bind, R.id.tv_number).contains(String.valueOf(phone)));
            bindPhone(bind, "13900000082");
            next(MainActivity.class);
            assertEquals("13900000082", user.get("MobilePhone"));
        } finally {
            user.put("MobilePhone", phone);
        }
    }

    @Test
    public void phoneAndCodeAreCheckedAndLeavingUnboundLogsOut() {
        BindPhoneActivity bind = loginWithoutPhone();
        check(bind, R.string.phone_notnull);
        // Five digits is not a valid phone number, so the format toast is expected.
        type(bind, R.id.et_phone, "12345");
        check(bind, R.string.verify_code_format);
        // A well-formed number with no code reaches the code check.
        type(bind, R.id.et_phone, "13900000083");
        check(bind, R.string.verify_code_not_null);
        // A code the server did not issue passes the local checks and is refused by the server;
        // the toast comes from the asynchronous reply, so the test waits for it.
        type(bind, R.id.et_verify, "000000");
        click(bind, R.id.tx_enter);
        waitUntil("server refusal", () -> "验证码错误或已过期".equals(lastToast()));
        // Leaving without a bound phone shows a confirmation dialog; its positive button logs out,
        // returns to the login screen and clears the token.
        bind.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        next(LoginActivity.class);
        assertEquals("", TokenUtils.getToken());
    }

    /**
     * Logs in through the login screen's own fields and button, so that the app's own handling of
     * an account with no phone is what opens the bind screen. AppContext.sAppStatus is set to 0
     * before that screen is built.
     */
    private static BindPhoneActivity loginWithoutPhone() {
        store();
        AppContext.sAppStatus = 0;
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, "zhangsan");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        return next(BindPhoneActivity.class);
    }

    private static void bindPhone(BindPhoneActivity bind, String phone) {
        type(bind, R.id.et_phone, phone);
        // requestCode taps the get-code button for this phone and returns the code, which is typed
        // in before submitting.
        type(bind, R.id.et_verify, requestCode(bind, R.id.tv_gain_verify, phone));
        click(bind, R.id.tx_enter);
    }

    private static void check(Activity screen, int toast) {
        click(screen, R.id.tx_enter);
        assertEquals(screen.getString(toast), lastToast());
    }
}
