/*
 * Dialog button listener that passes the dialog and pressed position to one of three static
 * handlers, chosen by the type fixed at construction. Types 0 and 1 pick fixed handlers, and every
 * other value, including negatives, falls through to the extend-ticket handler.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.payment.offstreet.arrive.ExtendArriveTicket;

// Forwards the click to the handler selected by type.
public final class ArriveDialogClickDispatcher implements DialogInterface.OnClickListener {

    public final int type;

    public ArriveDialogClickDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        switch (type) {
            case 0 -> AbstractFragment.onDialogButtonClick(dialogInterface, position);
            case 1 -> BaseArriveDataFragment.onArriveDialogClick(dialogInterface, position);
            default -> ExtendArriveTicket.onExtendDialogClick(dialogInterface, position);
        }
    }
}
