package com.bravivo.zhanglu.network;

import java.util.List;

/**
 * Receives the outcome of a RequestHandler call. Every method does nothing by default, so a
 * listener overrides only the ones it needs: onResponse(T) for a single object, onResponse(List)
 * for a list.
 */
public class RequestListener<T> {

    public void onBefore() {
    }

    public void onError() {
    }

    public void onResponse(T result) {
    }

    public void onResponse(List<T> result) {
    }
}
