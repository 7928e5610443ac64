/*
 * Forwards every received intent to a PushReceiverListener given at construction; onReceive calls
 * that listener unconditionally, so register instances made with the listener-taking constructor.
 */
package com.my.bizcard.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushBroadcastReceiver extends BroadcastReceiver {
    private PushReceiverListener listener;

    public interface PushReceiverListener {
        void onPushReceived(Intent intent);
    }

    public PushBroadcastReceiver() {

    }

    public PushBroadcastReceiver(PushReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onPushReceived(intent);
    }
}
