/*
 * Reacts to connectivity-change broadcasts by showing a short toast when no connection is left;
 * regaining a connection shows nothing.
 */
package com.bravivo.zhanglu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bravivo.framework.utils.NetworkUtils;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;

/**
 * Tells the user when the network connection is lost.
 */
public class NetStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and the current state is read through NetworkUtils rather
        // than from the intent's extras.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && !NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.foundation_network_lost);
        }
    }
}
