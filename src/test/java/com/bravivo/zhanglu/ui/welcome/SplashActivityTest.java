/*
 * Checks where the splash screen leads. A fresh install goes to login, and a logged-in user goes
 * to the main screen, where the permissions string is fetched again.
 */
package com.bravivo.zhanglu.ui.welcome;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.open;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.greendao.entity.BaseData;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.bravivo.zhanglu.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    @Test
    public void freshInstallGoesToLoginAfterTheSplash() {
        // With nothing stored, the next activity started must be the login screen.
        open(SplashActivity.class);
        next(LoginActivity.class);
    }

    /** A stored token and an earlier IM login go straight home; the permissions are fetched again. */
    @Test
    public void storedTokenAndImLoginGoHome() {
        login("admin", "123456");
        String permissions = BaseDataHelper.getPermissionStr();
        // The stored permissions are blanked so the wait below can tell whether the splash path
        // stored them again.
        BaseDataHelper.insertBaseData(new BaseData(BaseDataHelper.KEY_PERMISSION, ""));
        open(SplashActivity.class);
        next(MainActivity.class);
        waitUntil("permissions", () -> permissions.equals(BaseDataHelper.getPermissionStr()));
        assertEquals(permissions, BaseDataHelper.getPermissionStr());
    }
}
