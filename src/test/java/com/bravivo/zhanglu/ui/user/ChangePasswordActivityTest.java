/*
 * Tests the change password screen reached from the home screen. A successful change must log the
 * user out to the login screen and store the new password. A second test walks the input checks
 * and then a refused old password. The first test writes the old password back in a finally block,
 * so other tests can still log in with it.
 */
package com.bravivo.zhanglu.ui.user;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.item;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.type;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.ui.home.MainActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void changeThePasswordThenLogInWithTheNewOne() {
        Map<String, Object> user = item("users", "LoginName", "lisi");
        try {
            ChangePasswordActivity change = open(login("lisi", "123456"));
            fill(change, "123456", "lisi-new", "lisi-new");
            click(change, R.id.tx_enter);
            next(LoginActivity.class);
            // The success toast is checked after the login screen opens, so it is the last toast
            // shown.
            assertEquals(change.getString(R.string.toast_pass_change_succeed), lastToast());
            // The token is cleared by the change, so the user must log in again.
            assertEquals("", TokenUtils.getToken());
            assertEquals("lisi-new", user.get("PassWord"));
            // Logging in with the new password shows that it works; the finally block resets it
            // even if this step fails.
            login("lisi", "lisi-new");
        } finally {
            user.put("PassWord", "123456");
        }
    }

    @Test
    public void inputIsCheckedAndTheOldPasswordMustBeRight() {
        ChangePasswordActivity change = open(login("admin", "123456"));
        // With all fields empty, the empty-input toast comes first.
        check(change, R.string.toast_pass_no_null);
        // Five characters fail the length check, while six characters pass it in the steps below.
        fill(change, "123456", "abc12", "abc12");
        check(change, R.string.login_register_pwd_length);
        // The new password and its repeat differ by one character.
        fill(change, "123456", "abc123", "abc124");
        check(change, R.string.toast_pass_no_same);
        // A new password equal to the old one is refused locally.
        fill(change, "123456", "123456", "123456");
        check(change, R.string.user_new_pass_old);
        // This input passes every local check, so the wrong old password reaches the server; the
        // refusal comes back asynchronously and is awaited.
        fill(change, "1234567", "abc123", "abc123");
        click(change, R.id.tx_enter);
        waitUntil("refusal", () -> change.getString(R.string.toast_pass_change_lose).equals(lastToast()));
        // After the refusal, the stored password must be unchanged.
        assertEquals("123456", item("users", "LoginName", "admin").get("PassWord"));
    }

    private static ChangePasswordActivity open(MainActivity main) {
        click(main, R.id.rl_password_edit);
        return next(ChangePasswordActivity.class);
    }

    private static void fill(Activity screen, String old, String password, String again) {
        type(screen, R.id.tv_old_password, old);
        type(screen, R.id.tv_new_password, password);
        type(screen, R.id.tv_ok_password, again);
    }

    private static void check(Activity screen, int toast) {
        click(screen, R.id.tx_enter);
        assertEquals(screen.getString(toast), lastToast());
    }
}
