/*
 * Stand-in for the click handler of the Batch push SDK's in-app message views, not the real SDK
 * (which no registry serves). This stand-in receives no in-app messages, so none is ever made.
 */
package com.batch.android.f0;

import android.view.View;

public final class ViewHandler {
    private final View messageView;
    private final Runnable buttonAction;

    private ViewHandler(View messageView, Runnable buttonAction) {
        this.messageView = messageView;
        this.buttonAction = buttonAction;
    }

    /** A tap on the message's close control hides the message. */
    public static void onTap(ViewHandler handler, View view) {
        handler.messageView.setVisibility(View.GONE);
    }

    /** A press on the message's button runs its action, then hides the message. */
    public static void onPress(ViewHandler handler, View view) {
        handler.buttonAction.run();
        onTap(handler, view);
    }
}
