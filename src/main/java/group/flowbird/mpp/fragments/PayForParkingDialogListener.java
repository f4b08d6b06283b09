/*
 * Stateless dialog listener that passes the dialog and button index straight to
 * BasePayForParkingFragment.onPayForParkingDialogClick.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

public final class PayForParkingDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BasePayForParkingFragment.onPayForParkingDialogClick(dialogInterface, which);
    }
}
