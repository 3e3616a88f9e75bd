/*
 * Lets OkHttp recover from an authentication challenge by getting a new access token synchronously
 * and retrying the failed request with it. OkHttp calls authenticate after an unauthorised
 * response, and authenticate calls refreshToken. refreshToken posts the stored refresh token to
 * the token endpoint, saves the returned pair through TokenUtils and returns the access token. If
 * the server answers invalid_grant, both stored tokens are cleared and EventToLogin is posted. In
 * that case, and after any failure, the result is null, so OkHttp stops retrying.
 */
package com.bravivo.zhanglu.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.runonemodel.user.TokenModel;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventToLogin;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        String newToken = refreshToken();      //同步方式获取新的accessToken

        //使用新的Token，创建新的请求
        if (!TextUtils.isEmpty(newToken)) {
            // Copies the failed request and replaces its Authorization header, so the retry
            // carries only the new token.
            return response.request().newBuilder()
                    .header("Authorization", "Bearer " + newToken)
                    .build();
        } else {
            // A null result tells OkHttp not to retry, so the unauthorised response goes back to
            // the caller.
            return null;
        }
    }

    /**
     * Synchronized, so parallel challenges refresh one at a time. Each waiting thread still sends
     * its own refresh request afterwards.
     */
    private synchronized String refreshToken() {
        RequestCall postBuilder = OkHttpUtils.post()
                .url(Api.URL_GET_TOKEN)
                .tag("cancelRequest")
                .addParams("refresh_token", TokenUtils.getRefreshToken())
                .addParams("grant_type", Api.Params.REFRESH_TOKEN)
                .addParams("client_id", "YOUR_REFRESH_CLIENT_ID")
                .addParams("client_secret", "YOUR_REFRESH_CLIENT_SECRET")
                .build();

        try {
            Response response = postBuilder.execute();

            String json = response.body().string();
            if (json.contains("invalid_grant")) {
                Logger.d("Token刷新失败");
                TokenUtils.putTokenAndRefreshToken("", "");
                EventUtil.postEvent(new EventToLogin());
            } else {
                try {
                    TokenModel tokenModel = JSON.parseObject(json, TokenModel.class);
                    TokenUtils.putTokenAndRefreshToken(tokenModel.getAccessToken(), tokenModel.getRefreshToken());
                    Logger.d("Token刷新成功");
                    return tokenModel.getAccessToken();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            Logger.d(e);
        }
        return null;
    }
}
