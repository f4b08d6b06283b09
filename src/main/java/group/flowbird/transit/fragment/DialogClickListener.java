/*
 * Bridges a dialog button click to one of two static handlers, passing along the held Kotlin
 * callback and the dialog and button index unchanged. The selector is fixed at construction and
 * picks which handler runs.
 */
package group.flowbird.transit.fragment;

import android.content.DialogInterface;

import group.flowbird.transit.fragment.dialog.ConfirmTicketActivation;

import kotlin.jvm.functions.Function1;

public final class DialogClickListener
implements DialogInterface.OnClickListener {
    // Selects which dialog handler receives the click
    public final int selector;
    public final Function1 callback;

    public DialogClickListener(Function1 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.selector) {
            // Any selector other than 0 selects the activation confirmation handler.
            default: {
                ConfirmTicketActivation.onConfirmActivationClick(this.callback, dialogInterface, which);
                return;
            }
            case 0: 
        }
        // Selector 0 falls out of the switch through the empty case and reaches the cart handler
        // here.
        TransitTicketBuyPassCartFragment.onCartDialogClick(this.callback, dialogInterface, which);
    }
}
