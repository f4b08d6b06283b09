/*
 * Stand-in for the click handler of the Batch push SDK's in-app message views, not the real SDK
 * (which no registry serves). This stand-in receives no in-app messages, so none is ever made.
 */
package com.batch.android.click;

import android.view.View;

public final class ViewClickHandler {
    private final View messageView;

    private ViewClickHandler(View messageView) {
        this.messageView = messageView;
    }

    /** A tap on the message's navigation control hides the message. */
    public static void handleNavigationClick(ViewClickHandler handler, View view) {
        handler.messageView.setVisibility(View.GONE);
    }

    /** A tap on the message's content hides the message. */
    public static void handleFragmentClick(ViewClickHandler handler, View view) {
        handler.messageView.setVisibility(View.GONE);
    }

    /** A tap on the message's dialog button hides the message. */
    public static void handleDialogClick(ViewClickHandler handler, View view) {
        handler.messageView.setVisibility(View.GONE);
    }
}
