package group.flowbird.mpp.fragments.offstreet;

import android.content.DialogInterface;

/**
 * Holds no state. The dialog and button index go to dismissOnClick for every button.
 */
public final class OffStreetPayDialogClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        OffStreetPayForParkingFragment$ReservationItemLoader.dismissOnClick(dialogInterface, i);
    }
}
