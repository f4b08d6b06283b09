/*
 * Relays a dialog's confirm click to one of two static handlers. An integer type code fixed at
 * construction picks the handler: type 0 treats the target as a BaseThankYouFragment, and any
 * other value treats it as a Function1 given to ConfirmationPopup.
 */
package group.flowbird.mpp.fragments.thank_you;

import android.content.DialogInterface;

import group.flowbird.transit.fragment.dialog.ConfirmationPopup;

import kotlin.jvm.functions.Function1;

public final class ThankYouConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final int listenerType;
    public final Object target;

    public ThankYouConfirmDialogClickListener(Object target, int listenerType) {
        this.listenerType = listenerType;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.listenerType) {
            case 0:
                BaseThankYouFragment.onParkingDialogOk((BaseThankYouFragment) this.target, dialogInterface, which);
                return;
            // Every nonzero type lands here, so the target must be a Function1 or the cast throws.
            default:
                ConfirmationPopup.onConfirmClick((Function1) this.target, dialogInterface, which);
                return;
        }
    }
}
