/*
 * Stand-in for the listener of the Batch push SDK's connection-lost message, not the real SDK
 * (which no registry serves). This stand-in keeps no connection to a push service, so none is ever
 * made.
 */
package com.batch.android.f0;

import android.view.View;

public final class DisconnectDialogListener {
    private final Runnable reconnect;

    private DisconnectDialogListener(Runnable reconnect) {
        this.reconnect = reconnect;
    }

    /** The message's retry button connects again. */
    public static void onReconnect(DisconnectDialogListener listener, View view) {
        listener.reconnect.run();
    }
}
