package com.bravivo.framework.http.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.R;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.entity.BaseResponse;
import com.bravivo.framework.utils.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads the {Code, Message, DataValue} reply and turns DataValue (a JSON array) into a List of T.
 * The result is null when Code is not "001" or DataValue is empty; Code and Message are handed to
 * onResponse(List, String, String) either way.
 */
public class DefaultListCallback<T> extends Callback<List<T>> {

    private final Class<T> mClass;
    private String mCode;
    private String mMessage;

    public DefaultListCallback(Class<T> clazz) {
        mClass = clazz;
    }

    @Override
    public List<T> parseNetworkResponse(Response response, int id) throws Exception {
        BaseResponse baseResponse = JSON.parseObject(response.body().string(), BaseResponse.class);
        if (baseResponse == null) {
            return null;
        }
        mCode = baseResponse.getCode();
        mMessage = baseResponse.getMessage();
        String dataValue = baseResponse.getDataValue();
        if (!RequestManager.CODE_001.equals(mCode) || TextUtils.isEmpty(dataValue)) {
            return null;
        }
        return JSON.parseArray(dataValue, mClass);
    }

    @Override
    public void onResponse(List<T> response, int id) {
        onResponse(response, mCode, mMessage);
    }

    /**
     * result is null when the server reported a failure or sent no data.
     */
    public void onResponse(List<T> result, String code, String msg) {
    }

    /**
     * A cancelled request (RequestManager.cancelByTag) ends silently.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        if (!RequestManager.isCanceled(e)) {
            onFail(call, e, id);
        }
    }

    public void onFail(Call call, Exception e, int id) {
        ToastUtils.showShortToast(R.string.foundation_network_error);
    }
}
