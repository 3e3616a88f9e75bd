package com.bravivo.zhanglu.ui.welcome;

import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.open;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    @Test
    public void freshInstallGoesToLoginAfterTheSplash() {
        open(SplashActivity.class);
        next(LoginActivity.class);
    }
}
