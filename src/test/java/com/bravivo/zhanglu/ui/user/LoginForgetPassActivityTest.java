/*
 * Covers the forgotten-password screen, which is reached from the more dialog on the login screen.
 * One test does a full reset with an SMS code and then logs in with the new password. The other
 * shows the order in which the screen's local checks reject input. PHONE is lisi's number in the
 * backend data. The reset test holds on to that user's record and puts the password back to 123456
 * in a finally block, so other tests can still log in with it.
 */
package com.bravivo.zhanglu.ui.user;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.item;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.open;
import static com.bravivo.zhanglu.TestSupport.requestCode;
import static com.bravivo.zhanglu.TestSupport.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class LoginForgetPassActivityTest {

    private static final String PHONE = "13800000003";

    @Test
    public void resetThePasswordThenLogInWithIt() {
        // The record is read before the reset so the same map can be checked and restored
        // afterwards.
        Map<String, Object> user = item("users", "MobilePhone", PHONE);
        try {
            AppContext.sAppStatus = 0;
            LoginActivity login = open(LoginActivity.class);
            click(login, R.id.rl_more);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_login_forget).performClick();
            LoginForgetPassActivity forget = next(LoginForgetPassActivity.class);
            type(forget, R.id.et_phone, PHONE);
            type(forget, R.id.et_verify, requestCode(forget, R.id.tv_gain_verify, PHONE));
            // et_old_pass receives the new password here, and et_sure_pass repeats it.
            type(forget, R.id.et_old_pass, "newpass1");
            type(forget, R.id.et_sure_pass, "newpass1");
            click(forget, R.id.btn_ok);
            // A successful reset returns to LoginActivity, which shows the success toast.
            next(LoginActivity.class);
            assertEquals(forget.getString(R.string.toast_pass_change_succeed), lastToast());
            assertEquals("newpass1", user.get("PassWord"));
            // A full login with the new password must reach home, proving the server accepts it.
            login("lisi", "newpass1");
        } finally {
            user.put("PassWord", "123456");
        }
    }

    @Test
    public void inputIsCheckedInOrderBeforeAnyRequest() {
        LoginForgetPassActivity forget = open(LoginForgetPassActivity.class);
        // With every field empty, the first check is for the phone or code.
        click(forget, R.id.btn_ok);
        assertEquals("手机号或验证码不能为空", lastToast());
        // Ten digits are one short of a phone number, so the phone-format check fires even though
        // a code is filled in.
        type(forget, R.id.et_phone, "1380000000");
        type(forget, R.id.et_verify, "123456");
        check(forget, R.string.login_register_phone_right);
        type(forget, R.id.et_phone, PHONE);
        // Valid phone with a five-digit code: the code-length check comes next.
        type(forget, R.id.et_verify, "12345");
        check(forget, R.string.login_register_verify_length);
        type(forget, R.id.et_verify, "123456");
        // The password fields are still empty.
        check(forget, R.string.login_register_pwd);
        // Five characters in both fields trip the length check.
        type(forget, R.id.et_old_pass, "abc12");
        type(forget, R.id.et_sure_pass, "abc12");
        check(forget, R.string.login_register_pwd_length);
        // The fields now differ, and the screen answers with the set_pwd_2 toast.
        type(forget, R.id.et_sure_pass, "abc123");
        check(forget, R.string.login_register_set_pwd_2);
        // The stored password is still 123456, so none of the rejected attempts changed it on the
        // server.
        assertEquals("123456", item("users", "MobilePhone", PHONE).get("PassWord"));
    }

    /**
     * Presses OK and expects the given string resource to be the latest toast.
     */
    private static void check(Activity screen, int toast) {
        click(screen, R.id.btn_ok);
        assertEquals(screen.getString(toast), lastToast());
    }
}
