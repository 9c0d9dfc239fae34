/*
 * On each connectivity broadcast, reads the active network from ConnectivityManager. It writes the
 * connected flag, state text, type name and message into the Netinfo constants, then notifies the
 * single optional listener, so the listener always sees values that are already updated.
 */
package com.lornetia.shuwxapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播：更新 Netinfo 并通知监听者
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public NetworkStateListener networkStateListener;

    public interface NetworkStateListener {
        void onNetworkChanged();
    }

    public void setNetworkStateListener(NetworkStateListener listener) {
        this.networkStateListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as disconnected, with an empty
        // type name.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        Netinfo.Net_state.ISCONNECT.canUse = connected;
        Netinfo.Net_state.ISCONNECT.state_bame = connected ? "已连接" : "未连接";
        Netinfo.NetType.TYPE_NAME.type_name = info == null ? "" : info.getTypeName();
        Netinfo.NetMessage.MESSAGE.msg = connected ? "网络已连接" : "网络无法连接";
        // Called only after all the Netinfo fields have been written.
        if (networkStateListener != null)
            networkStateListener.onNetworkChanged();
    }
}
