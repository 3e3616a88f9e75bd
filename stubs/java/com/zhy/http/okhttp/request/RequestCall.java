// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp, not served): runs a built request on
// the shared OkHttp client, synchronously or with a Callback whose results reach the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private static final int ID = 0;

    private final Request mRequest;
    private long mConnTimeOut;

    public RequestCall(Request request) {
        mRequest = request;
    }

    /**
     * Connect timeout in milliseconds for this call only.
     */
    public RequestCall connTimeOut(long connTimeOut) {
        mConnTimeOut = connTimeOut;
        return this;
    }

    /**
     * Sends on the calling thread. Any HTTP status comes back as a Response; only transport
     * failures and cancellation throw.
     */
    public Response execute() throws IOException {
        return newCall().execute();
    }

    /**
     * onBefore runs at once on the calling thread; parseNetworkResponse runs on OkHttp's thread;
     * onResponse or onError, then onAfter, run on the main thread. A null callback sends the
     * request and ignores the answer.
     */
    public <T> void execute(Callback<T> given) {
        final Callback<T> callback = given != null ? given : new Callback<T>() {
            @Override
            public T parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(T response, int id) {
            }
        };
        callback.onBefore(mRequest, ID);
        newCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, call.isCanceled() ? new IOException("Canceled") : e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        deliverError(callback, call, new IOException("Canceled"));
                        return;
                    }
                    if (!callback.validateReponse(response, ID)) {
                        deliverError(callback, call, new IOException("Response code " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    OkHttpUtils.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                            callback.onAfter(ID);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private Call newCall() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (mConnTimeOut > 0) {
            client = client.newBuilder().connectTimeout(mConnTimeOut, TimeUnit.MILLISECONDS).build();
        }
        return client.newCall(mRequest);
    }

    private static <T> void deliverError(final Callback<T> callback, final Call call, final Exception e) {
        OkHttpUtils.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
                callback.onAfter(ID);
            }
        });
    }
}
