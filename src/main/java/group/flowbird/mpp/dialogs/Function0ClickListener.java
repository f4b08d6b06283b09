package group.flowbird.mpp.dialogs;

import android.content.DialogInterface;

import group.flowbird.mpp.parking.presentation.ParkingBehaviourKt;

import kotlin.jvm.functions.Function0;

/**
 * Wraps a Kotlin no-argument callback. When a dialog button is pressed, it hands the callback, the
 * dialog and the button index to one of two static handlers picked by the type code.
 */
public final class Function0ClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Function0 callback;

    public Function0ClickListener(Function0 callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Type 0 takes the duplicate-ticket force-submit path; any other code goes to the parking
        // handler.
        switch (this.type) {
            case 0:
                DuplicateTicketDialog.onSubmitForceClick(this.callback, dialog, which);
                return;
            default:
                ParkingBehaviourKt.invokeOnDialogClick(this.callback, dialog, which);
                return;
        }
    }
}
