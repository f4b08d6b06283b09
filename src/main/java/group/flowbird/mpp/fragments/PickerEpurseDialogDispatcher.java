/*
 * Dialog button listener whose only state is type: 0 forwards the dialog and position to the
 * hours-and-minutes picker handler, and every other value forwards them to the e-purse handler. No
 * fragment is captured.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.epurse.EPurseFragment;

// Forwards the click to the handler selected by type.
public final class PickerEpurseDialogDispatcher implements DialogInterface.OnClickListener {

    public final int type;

    public PickerEpurseDialogDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        switch (type) {
            case 0 -> HoursMinutesPickerDialog.onPickerDialogClick(dialogInterface, position);
            default -> EPurseFragment.onEPurseDialogClick(dialogInterface, position);
        }
    }
}
