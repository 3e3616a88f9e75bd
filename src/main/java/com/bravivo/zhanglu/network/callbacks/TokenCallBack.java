/*
 * Turns a token request's reply into a TokenModel for subclasses. Replies of any status are
 * parsed, so an error body is still run through the JSON mapping.
 */
package com.bravivo.zhanglu.network.callbacks;

import com.alibaba.fastjson.JSON;
import com.bravivo.runonemodel.user.TokenModel;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class TokenCallBack extends Callback<TokenModel> {


    /**
     * The raw body of the last parsed reply, kept because the response body can be read only once.
     */
    String responseBody;


    @Override
    public boolean validateReponse(Response response, int id)
    {
        return true;
    }


    @Override
    public TokenModel parseNetworkResponse(Response response, int id) throws Exception
    {
        response.code();
        responseBody = response.body().string();


        TokenModel result = JSON.parseObject(responseBody, TokenModel.class);

        return result;

    }


}
