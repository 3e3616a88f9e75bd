package com.bravivo.framework;

import android.app.Application;
import android.content.Context;

/**
 * Base Application. Keeps the application instance so the static utils (SPUtil, ToastUtils,
 * ScreenUtil, NetworkUtils, ...) can work without a Context argument.
 */
public class App extends Application {

    private static Context sAppContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sAppContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
    }

    public static Context getContext() {
        return sAppContext;
    }
}
