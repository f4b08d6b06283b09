/*
 * Dispatches a dialog button press by type code. Code 0 goes to the cancel-reservation task's
 * dismiss handler and any other code to AbstractFragment's acknowledge handler; both receive the
 * dialog and button index.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

public final class ArriveDataClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public ArriveDataClickListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.type != 0) {
            AbstractFragment.onAcknowledgeClicked(dialogInterface, which);
        } else {
            BaseArriveDataFragment.ConfirmCancelReservationTask.onDismissClick(dialogInterface, which);
        }
    }
}
