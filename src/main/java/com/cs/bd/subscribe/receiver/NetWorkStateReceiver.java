/*
 * Keeps one process-wide receiver for connectivity broadcasts. The first getInstance creates it
 * and registers it on the application context, and later calls return that same object. Listeners
 * are called only when a broadcast arrives while the active network is connected. No call is made
 * on disconnect, so onConnected is always passed true.
 */
package com.cs.bd.subscribe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity changes on the application context and tells its listeners when the
 * network is connected.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    private static NetWorkStateReceiver sInstance;

    /**
     * A copy-on-write list lets a listener remove itself during notification without breaking the
     * loop.
     */
    private final List<NetWorkConnectedListener> mListeners = new CopyOnWriteArrayList<>();

    public static synchronized NetWorkStateReceiver getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetWorkStateReceiver();
            // Registering on the application context ties the receiver to the process rather than
            // to the lifetime of the caller's context.
            context.getApplicationContext().registerReceiver(sInstance,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return sInstance;
    }

    public void addListener(NetWorkConnectedListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(NetWorkConnectedListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            for (NetWorkConnectedListener listener : mListeners) {
                listener.onConnected(true);
            }
        }
    }

    public interface NetWorkConnectedListener {
        void onConnected(boolean connected);
    }
}
