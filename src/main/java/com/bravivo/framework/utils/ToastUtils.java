package com.bravivo.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bravivo.framework.App;

/**
 * Toasts on the application context. A call made off the main thread is posted to it.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        show(App.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * For callers on a worker thread: always posted to the main thread.
     */
    public static void showShortToastSafe(final int resId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showShortToast(resId);
            }
        });
    }

    private static void show(final CharSequence text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getContext(), text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getContext(), text, duration).show();
                }
            });
        }
    }
}
