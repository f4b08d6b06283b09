/*
 * Stateless dialog listener passing the dialog and the clicked button index straight to
 * VehicleListFragment.onDialogDismissClicked.
 */
package group.flowbird.mpp.fragments.vehicles;

import android.content.DialogInterface;

public final class VehicleListDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        VehicleListFragment.onDialogDismissClicked(dialogInterface, which);
    }
}
