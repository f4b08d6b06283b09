package group.flowbird.mpp.fragments.offstreet;

import android.content.DialogInterface;

/**
 * Holds no state. Every button press dismisses the dialog.
 */
public final class OffStreetPayDialogClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
