/*
 * Dialog button listener that binds a Popup and a Kotlin no-argument callback at construction and
 * passes both, with the dialog and button index, to AbstractFragment.onPopupActionClick on each
 * press.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import group.flowbird.mpp.views.Popup;

import kotlin.jvm.functions.Function0;

public final class PopupDialogClickListener implements DialogInterface.OnClickListener {
    public final Function0 callback;
    public final Popup popup;

    public PopupDialogClickListener(Popup popup, Function0 callback) {
        this.callback = callback;
        this.popup = popup;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AbstractFragment.onPopupActionClick(callback, popup, dialog, which);
    }
}
