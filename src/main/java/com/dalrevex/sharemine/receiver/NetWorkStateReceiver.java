/*
 * Shows a toast whenever a connectivity broadcast arrives and there is no connected active
 * network; a restored connection shows nothing.
 */
package com.dalrevex.sharemine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrevex.utils.ToastUtils;

/**
 * 网络状态广播：网络断开时提示
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // disconnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            ToastUtils.custom("网络连接已断开，请检查网络");
        }
    }
}
