/*
 * Routes a dialog button press to one of four static handlers, picked by a type code set once in
 * the constructor. The dialog and which-button index are passed along as received.
 */
package group.flowbird.mpp.dialogs;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.AbstractParkingsFragment;
import group.flowbird.mpp.fragments.directDebit.AddDirectDebitFragment;
import group.flowbird.mpp.fragments.zone_code.ChangeZoneCodeFragment;

public final class DialogSwitchClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public DialogSwitchClickListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Codes 0, 1 and 2 each map to their own handler. Every other value goes to the zone-code
        // dismiss handler, so an out-of-range code is never rejected.
        switch (this.type) {
            case 0:
                DateTimePickerDialog.onNeutralClick(dialogInterface, which);
                return;
            case 1:
                AbstractParkingsFragment.onDismissClick(dialogInterface, which);
                return;
            case 2:
                AddDirectDebitFragment.dismissDialog(dialogInterface, which);
                return;
            default:
                ChangeZoneCodeFragment.onZoneDialogDismiss(dialogInterface, which);
                return;
        }
    }
}
