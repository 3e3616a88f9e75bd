package com.bravivo.zhanglu.network.callbacks;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.http.entity.BaseResponse;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.network.RequestListener;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the {Code, Message, DataValue} reply, turns DataValue (a JSON object) into T and hands it
 * to the listener. The result is null when Code is not "001" or DataValue is empty. For T = String
 * the DataValue text itself is the result.
 */
public class CommonModelCallback<T> extends Callback<T> {

    private final RequestListener<T> mListener;
    private final Class<T> mClass;

    public CommonModelCallback(RequestListener<T> listener, Class<T> clazz) {
        mListener = listener;
        mClass = clazz;
    }

    @Override
    public void onBefore(Request request, int id) {
        mListener.onBefore();
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        BaseResponse baseResponse = JSON.parseObject(response.body().string(), BaseResponse.class);
        if (baseResponse == null || !Api.CODE_001.equals(baseResponse.getCode())
                || TextUtils.isEmpty(baseResponse.getDataValue())) {
            return null;
        }
        if (mClass == String.class) {
            return mClass.cast(baseResponse.getDataValue());
        }
        return JSON.parseObject(baseResponse.getDataValue(), mClass);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        mListener.onError();
    }

    @Override
    public void onResponse(T response, int id) {
        mListener.onResponse(response);
    }
}
