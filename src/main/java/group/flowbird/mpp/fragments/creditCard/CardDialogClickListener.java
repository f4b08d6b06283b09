/*
 * Routes a dialog button click, with the button index, to one of two static handlers chosen by
 * kind. Target and argument stay untyped until the click, when each branch casts them to the types
 * its handler takes.
 */
package group.flowbird.mpp.fragments.creditCard;

import android.content.DialogInterface;

import group.flowbird.mpp.databinding.CardRegistrationBinding;
import group.flowbird.mpp.model.order.Order;
import group.flowbird.mpp.viewInitializers.ValidationCodeViewInitializer;

public final class CardDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public CardDialogClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Kind 0 pairs the card registration fragment with its binding; any other kind pairs the
        // validation code initializer with an order.
        switch (kind) {
            case 0:
                CreditCardRegistrationFragment.onWebViewDialogConfirmed((CreditCardRegistrationFragment) target,
                        (CardRegistrationBinding) argument, dialogInterface, which);
                break;
            default:
                ValidationCodeViewInitializer.onClearCodeConfirmed((ValidationCodeViewInitializer) target,
                        (Order) argument, dialogInterface, which);
                break;
        }
    }
}
