/*
 * Stateless dialog listener that forwards the dialog and button index to the pay-for-parking
 * cancel handler in BasePayForParkingFragment.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

public final class PayForParkingCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BasePayForParkingFragment.onPayForParkingCancelClick(dialogInterface, which);
    }
}
