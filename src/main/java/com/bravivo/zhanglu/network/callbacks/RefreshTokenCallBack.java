/*
 * Turns a token-refresh reply into a TokenModel for subclasses. Replies of any status are parsed,
 * and a body containing invalid_grant yields null instead of a model.
 */
package com.bravivo.zhanglu.network.callbacks;

import com.alibaba.fastjson.JSON;
import com.bravivo.runonemodel.user.TokenModel;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class RefreshTokenCallBack extends Callback<TokenModel> {

    @Override
    public boolean validateReponse(Response response, int id)
    {
        return true;
    }



    @Override
    public TokenModel parseNetworkResponse(Response response, int id) throws Exception
    {

        String json = response.body().string();
        // A null result is how a rejected refresh reaches the subclass's onResponse.
        if (json.contains("invalid_grant"))
            return null;
        TokenModel bean = JSON.parseObject(json, TokenModel.class);
        return bean;

    }


}
