/*
 * Covers registration, which is reached from the more dialog on the login screen. One test creates
 * a new account with an SMS code and then logs in with it. The other walks the register screen's
 * local checks in their fixed order. Each step in the check test fills just enough fields to pass
 * the earlier checks, so each expected toast shows which check runs next. The check test ends by
 * confirming that no user was created for its number.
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
import static com.bravivo.zhanglu.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class LoginRegisterActivityTest {

    private static final String PHONE = "13900000071";

    @Test
    public void registerThenLogInAsTheNewUser() {
        store();
        AppContext.sAppStatus = 0;
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.rl_more);
        // tv_login in the more dialog opens registration, as the next() call below requires.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_login).performClick();
        LoginRegisterActivity register = next(LoginRegisterActivity.class);
        type(register, R.id.et_phone, PHONE);
        // The code is requested before the other fields are typed and entered into et_verify last.
        String code = requestCode(register, R.id.tv_gain_verify, PHONE);
        type(register, R.id.et_nickname, "王五五");
        type(register, R.id.et_pass, "abc123");
        type(register, R.id.et_sure_pass, "abc123");
        type(register, R.id.et_verify, code);
        click(register, R.id.btn_ok);
        next(LoginActivity.class);
        assertEquals("注册成功", lastToast());
        // The new record is found by phone number, and the nickname is stored as its UserName.
        assertEquals("王五五", item("users", "MobilePhone", PHONE).get("UserName"));
        // The phone number serves as the login name for the new account.
        login(PHONE, "abc123");
    }

    @Test
    public void inputIsCheckedInOrderBeforeAnyRequest() {
        LoginRegisterActivity register = open(LoginRegisterActivity.class);
        // On an empty form the nickname is checked first.
        check(register, R.string.login_nickname);
        // Two characters fail the nickname length check; the three typed next pass it.
        type(register, R.id.et_nickname, "王五");
        check(register, R.string.login_nickname_length);
        type(register, R.id.et_nickname, "王五五");
        check(register, R.string.login_register_pwd);
        // abc12 and abc123 differ, and the mismatch toast comes before the length toast even
        // though abc12 is short.
        type(register, R.id.et_pass, "abc12");
        type(register, R.id.et_sure_pass, "abc123");
        check(register, R.string.login_register_set_pwd);
        // The passwords now match but are five characters long, so the length check fires.
        type(register, R.id.et_pass, "abc12");
        type(register, R.id.et_sure_pass, "abc12");
        check(register, R.string.login_register_pwd_length);
        type(register, R.id.et_pass, "abc123");
        type(register, R.id.et_sure_pass, "abc123");
        // With the passwords valid, the missing phone number is checked next.
        check(register, R.string.login_register_phone);
        // Ten digits fail the phone format.
        type(register, R.id.et_phone, "1390000007");
        check(register, R.string.login_register_phone_right);
        type(register, R.id.et_phone, "13900000072");
        check(register, R.string.login_register_verify);
        // Five digits fail the code-length check, the last one reached here.
        type(register, R.id.et_verify, "12345");
        check(register, R.string.login_register_verify_length);
        // No record exists for the number, so none of the rejected attempts registered it.
        assertNull(item("users", "MobilePhone", "13900000072"));
    }

    /**
     * Presses OK and expects the given string resource to be the latest toast.
     */
    private static void check(Activity screen, int toast) {
        click(screen, R.id.btn_ok);
        assertEquals(screen.getString(toast), lastToast());
    }
}
