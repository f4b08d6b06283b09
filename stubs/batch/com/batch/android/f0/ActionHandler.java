/*
 * Stand-in for the action handler of the Batch push SDK's in-app message buttons, not the real SDK
 * (which no registry serves). This stand-in receives no in-app messages, so none is ever made.
 */
package com.batch.android.f0;

import android.view.View;

public final class ActionHandler {
    private final Runnable action;

    private ActionHandler(Runnable action) {
        this.action = action;
    }

    /** A press on the message's action button runs its action. */
    public static void handleAction(ActionHandler handler, View view) {
        handler.action.run();
    }
}
