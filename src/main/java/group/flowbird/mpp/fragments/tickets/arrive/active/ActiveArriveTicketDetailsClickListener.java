/*
 * Stateless dialog listener that forwards the dialog and the clicked button index, unchanged, to
 * ActiveArriveTicketDetails.onDialogButtonClicked.
 */
package group.flowbird.mpp.fragments.tickets.arrive.active;

import android.content.DialogInterface;

public final class ActiveArriveTicketDetailsClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ActiveArriveTicketDetails.onDialogButtonClicked(dialogInterface, which);
    }
}
