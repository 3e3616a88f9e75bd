/*
 * Retries a request once with a fresh access token when the server answers with a body that is
 * exactly "401". intercept sends the request first, and isTokenExpired buffers the whole body and
 * compares its text. On a match, refreshToken posts the stored refresh token, saves the new pair
 * through TokenUtils and returns the access token. The first response is closed before the retry
 * goes down the chain with a replaced Authorization header. An empty or null token leaves the
 * original response to be returned unchanged.
 */
package com.bravivo.zhanglu.network;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.runonemodel.user.TokenModel;
import com.bravivo.zhanglu.common.BaseDataManager;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventToLogin;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class TokenRefreshInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // The status code is never checked. Only the body text decides whether a refresh happens.
        Response originalResponse = chain.proceed(originalRequest);

        //响应内容为401时刷新Token并重新请求
        if (isTokenExpired(originalResponse)) {
            String newToken = refreshToken();
            // refreshToken returns "" on its failure paths, but null is checked too. That covers a
            // parsed reply whose access token is missing.
            if (newToken == null || newToken.isEmpty()) {
                //刷新失败，返回原响应
                return originalResponse;
            }
            // Releases the first response's connection and buffered body before the chain is used
            // again for the retry.
            originalResponse.close();
            //使用新的Token，创建新的请求
            Request newRequest = originalRequest.newBuilder()
                    .header("Authorization", "Bearer " + newToken)
                    .build();
            //重新请求
            return chain.proceed(newRequest);
        }

        return originalResponse;
    }

    /**
     * 根据Response，判断Token是否失效
     */
    private boolean isTokenExpired(Response response) throws IOException {
        // Kept local rather than read from Api.CODE_401, though both hold the same text.
        final String UNAUTHORIZED = "401";  //返回值
        try {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Long.MAX_VALUE asks the source to load the entire body into memory, so a large body
            // is held in full here.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // Falls back to UTF-8 both when there is no content type and when the content type
                // names no charset.
                charset = contentType.charset(UTF8);
            }
            // Reads a clone, so the buffered bytes stay in place for whoever reads the response
            // later. Only an exact body matches: "401" does, while "\"401\"" or a JSON object
            // containing 401 does not.
            return buffer.clone().readString(charset).equals(UNAUTHORIZED);

        } catch (IllegalStateException e) {
            // Only IllegalStateException is treated as "not expired"; an IOException from reading
            // the source propagates out of intercept.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the authenticator's version, this one catches every exception, including parse
     * errors, and reports failure as "" instead of null.
     */
    private synchronized String refreshToken() {
        try {
            RequestCall postBuilder = OkHttpUtils.post()
                    .url(Api.URL_GET_TOKEN)
                    .addParams("refresh_token", TokenUtils.getRefreshToken())
                    .addParams("grant_type", Api.Params.REFRESH_TOKEN)
                    .addParams("client_id", "YOUR_REFRESH_CLIENT_ID")
                    .addParams("client_secret", "YOUR_REFRESH_CLIENT_SECRET")
                    .build();
            Response response = postBuilder.execute();
            String json = response.body().string();

            // An invalid_grant reply means the refresh token itself was rejected. Both stored
            // tokens are cleared before EventToLogin is posted, so nothing retries with the
            // rejected tokens.
            if (json.contains("invalid_grant")) {
                TokenUtils.putTokenAndRefreshToken("", "");
                EventUtil.postEvent(new EventToLogin());
                return "";  //刷新失败返回空Token
            }

            TokenModel tokenModel = JSON.parseObject(json, TokenModel.class);
            TokenUtils.putTokenAndRefreshToken(tokenModel.getAccessToken(), tokenModel.getRefreshToken());
            Logger.d("Token刷新成功");
            return tokenModel.getAccessToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";  //刷新失败返回空Token
    }

    /**
     * Gets a token with the saved account name and password instead of the refresh token, sending
     * system code ZhangLu and category "3". It returns null on failure, where refreshToken returns
     * "".
     */
    private String login() {
        String userName = BaseDataManager.getInstance().getUserAccount();
        String password = BaseDataManager.getInstance().getUserPassword();


        RequestCall postBuilder = OkHttpUtils.post()
                .url(Api.URL_GET_TOKEN)
                .addParams(Api.Params.LOGIN_NAME, userName)
                .addParams(Api.Params.PASSWORD, password)
                .addParams("SysCategory", "3")
                .addParams(Api.Params.SYSTEM_CODE, Api.Params.CODE_ZHANGLU)
                .addParams(Api.Params.GRANT_TYPE, Api.Params.VALUE_GRANT_TYPE)
                .addParams(Api.Params.CLIENT_ID, Api.Params.VALUE_CLIENT_ID)
                .addParams(Api.Params.CLIENT_SECRET, Api.Params.VALUE_CLIENT_SECRET).build();

        try {
            Response response = postBuilder.execute();
            String json = response.body().string();

            TokenModel tokenModel = JSON.parseObject(json, TokenModel.class);
            // A null model clears the stored tokens and posts EventToLogin. An exception only
            // prints its trace and leaves the stored tokens untouched.
            if (tokenModel == null) {
                TokenUtils.putTokenAndRefreshToken("", "");
                EventUtil.postEvent(new EventToLogin());
            } else {
                TokenUtils.putTokenAndRefreshToken(tokenModel.getAccessToken(), tokenModel.getRefreshToken());
                return tokenModel.getAccessToken();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
