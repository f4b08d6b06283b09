/*
 * Routes a dialog button press to one of three static handlers, chosen by the type code fixed at
 * construction. The dialog and button index are passed through unchanged.
 */
package group.flowbird.mpp.dialogs;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.zone_code.ChangeZoneCodeFragment;
import group.flowbird.mpp.parking.presentation.ParkingBehaviourKt;

public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public DialogActionClickListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Only types 0 and 1 have their own handlers. Any other value, negatives included, falls
        // through to the parking dialog handler.
        switch (this.type) {
            case 0:
                DateTimePickerDialog.onNegativeClick(dialog, which);
                return;
            case 1:
                ChangeZoneCodeFragment.onZoneDialogClick(dialog, which);
                return;
            default:
                ParkingBehaviourKt.onDialogClick(dialog, which);
                return;
        }
    }
}
