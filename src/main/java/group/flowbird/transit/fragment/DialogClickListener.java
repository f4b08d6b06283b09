package group.flowbird.transit.fragment;

import android.content.DialogInterface;

import group.flowbird.transit.fragment.dialog.ConfirmTicketActivation;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a dialog click, with the clicked button index, to one of two handlers. Both handlers
 * receive the same stored Function1.
 */
public final class DialogClickListener
implements DialogInterface.OnClickListener {
    // Selects which dialog handler receives the click
    public final int switching_field;
    public final Function1 callback;

    public DialogClickListener(Function1 function1, int n) {
        this.switching_field = n;
        this.callback = function1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int n2 = this.switching_field;
        Function1 function12 = this.callback;
        switch (n2) {
            // Any switching_field other than 0 selects the activation confirmation handler.
            default: {
                ConfirmTicketActivation.onConfirmActivationClick(function12, dialogInterface, which);
                return;
            }
            case 0: 
        }
        TransitTicketBuyPassCartFragment.onCartDialogClick(function12, dialogInterface, which);
    }
}
