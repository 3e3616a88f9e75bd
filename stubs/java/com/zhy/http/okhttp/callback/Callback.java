// Stand-in for okhttputils' Callback (com.zhy.http.okhttp, not served): the hooks RequestCall calls
// around an asynchronous request.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Called on the thread that executes the call, before the request is sent.
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * Called on the main thread after onResponse or onError.
     */
    public void onAfter(int id) {
    }

    /**
     * A response that fails this check goes to onError instead of parseNetworkResponse.
     */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /**
     * Runs on OkHttp's thread; an exception thrown here goes to onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
