package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

// Forwards the click to the handler selected by type.
public final class ParkingDialogClickDispatcher implements DialogInterface.OnClickListener {

    public final int type;

    public ParkingDialogClickDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Values 0 and 1 select the alert and picker handlers. Every other value, negatives
        // included, goes to the map dialog handler.
        switch (type) {
            case 0 -> AbstractFragment.onAlertButtonClick(dialog, which);
            case 1 -> HoursDaysPickerDialog.onPickerDialogClick(dialog, which);
            default -> ParkingMapFragment.onMapDialogClick(dialog, which);
        }
    }
}
