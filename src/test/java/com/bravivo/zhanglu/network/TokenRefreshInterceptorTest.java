package com.bravivo.zhanglu.network;

import static com.bravivo.zhanglu.TestSupport.store;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.runonemodel.user.TokenModel;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.eventbus.event.EventToLogin;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A reply of 401 makes the interceptor refresh the token against the stand-in and replay the request. */
@RunWith(AppTestRunner.class)
public class TokenRefreshInterceptorTest {

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestReplayed() {
        store();
        String[] json = new String[1];
        // Fetches a real token pair for admin, so the refresh token is one the store accepts.
        new RequestManager.Builder().url(Api.URL_GET_TOKEN).loginName("admin").password("123456").loginType("1")
                .grantType("client_credentials").clientId("APP").clientSecret("YOUR_CLIENT_SECRET").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        throw new AssertionError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        json[0] = response;
                    }
                });
        waitUntil("token", () -> json[0] != null);
        TokenModel tokens = JSON.parseObject(json[0], TokenModel.class);
        TokenUtils.putTokenAndRefreshToken(tokens.getAccessToken(), tokens.getRefreshToken());
        // From here the store answers 401 for this access token, which is what sets the
        // interceptor off.
        store().expireToken(tokens.getAccessToken());

        SysUserInfo[] user = new SysUserInfo[1];
        new RequestManager.Builder().url(Api.API_USER_DATA).methodName("GetUserInfo").build()
                .execute(new DefaultModelCallback<SysUserInfo>(SysUserInfo.class) {
                    @Override
                    public void onResponse(SysUserInfo result, String code, String msg) {
                        user[0] = result;
                    }
                });
        // user is set only by the reply to the replayed request, since the first attempt was
        // refused.
        waitUntil("replayed reply", () -> user[0] != null);
        assertEquals("admin", user[0].getLoginName());
        // The token in TokenUtils must now be the refreshed one, not the expired one.
        assertNotEquals(tokens.getAccessToken(), TokenUtils.getToken());
        assertTrue(!TokenUtils.getToken().isEmpty());
    }

    @Test
    public void aRefusedRefreshClearsTheTokensAndAsksForALogin() {
        store();
        // Neither token is known to the store, so both the request and the refresh are refused.
        TokenUtils.putTokenAndRefreshToken("no-such-token", "no-such-refresh");
        LoginAsked subscriber = new LoginAsked();
        EventBus.getDefault().register(subscriber);
        try {
            // The callback overrides nothing; only the interceptor's side effects are checked.
            new RequestManager.Builder().url(Api.API_USER_DATA).methodName("GetUserInfo").build()
                    .execute(new DefaultModelCallback<SysUserInfo>(SysUserInfo.class) {
                    });
            waitUntil("EventToLogin", () -> subscriber.asked);
            // A refused refresh leaves both tokens as empty strings, not null.
            assertEquals("", TokenUtils.getToken());
            assertEquals("", TokenUtils.getRefreshToken());
        } finally {
            // Unregistering in finally keeps this subscriber off the shared default EventBus for
            // later tests, even when the wait fails.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static class LoginAsked {
        /**
         * volatile so that a write made on whichever thread posts the event is seen by waitUntil's
         * polling.
         */
        volatile boolean asked;

        @Subscribe
        public void onLogin(EventToLogin event) {
            asked = true;
        }
    }
}
