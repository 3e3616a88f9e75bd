package com.bravivo.zhanglu.ui.user;

import static com.bravivo.zhanglu.TestSupport.login;
import static org.junit.Assert.assertNotNull;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    @Test
    public void passwordLoginLoadsBaseDataAndOpensHome() {
        MainActivity main = login("admin", "123456");
        assertNotNull(main);
    }
}
