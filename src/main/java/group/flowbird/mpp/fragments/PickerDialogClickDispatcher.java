/*
 * Dialog button listener selected by type alone: 0 sends the dialog and button index to the
 * minutes picker handler, and any other value sends them to the manual zone-entry handler. No
 * fragment is captured.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.zone_code.ManualZoneEnterFragment;

// Forwards the click to the handler selected by type.
public final class PickerDialogClickDispatcher implements DialogInterface.OnClickListener {

    public final int type;

    public PickerDialogClickDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0 -> MinutesPickerDialog.onPickerDialogClick(dialog, which);
            default -> ManualZoneEnterFragment.onZoneDialogClick(dialog, which);
        }
    }
}
