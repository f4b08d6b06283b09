/*
 * Dialog button listener whose only state is type: 0 sends the dialog and button position to the
 * email-login handler, and every other value sends them to the status-list handler. Neither
 * handler receives a fragment.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.parking.StatusListFragment;

// Forwards the click to the handler selected by type.
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {

    public final int type;

    public DialogClickDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        switch (type) {
            case 0 -> BaseEmailLoginFragment.onLoginDialogClick(dialogInterface, position);
            default -> StatusListFragment.onStatusDialogClick(dialogInterface, position);
        }
    }
}
