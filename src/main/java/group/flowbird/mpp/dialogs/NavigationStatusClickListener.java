/*
 * Dispatches a dialog button press to one of four static dismiss or cancel handlers, selected by a
 * type code stored at construction. The dialog and button index are forwarded unchanged.
 */
package group.flowbird.mpp.dialogs;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.account.vehicle.AddVehicleFragment;
import group.flowbird.mpp.fragments.parking.StatusListFragment;
import group.flowbird.mpp.parking.presentation.ParkingBehaviourKt;

public final class NavigationStatusClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public NavigationStatusClickListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Codes 0, 1 and 2 are matched exactly; any other code, such as 3 or -1, reaches the
        // parking dismiss handler.
        switch (this.type) {
            case 0:
                NavigationAppsDialog.onDismissClick(dialogInterface, which);
                return;
            case 1:
                AddVehicleFragment.onDismissClick(dialogInterface, which);
                return;
            case 2:
                StatusListFragment.onIgnoreCancel(dialogInterface, which);
                return;
            default:
                ParkingBehaviourKt.onDialogDismiss(dialogInterface, which);
                return;
        }
    }
}
