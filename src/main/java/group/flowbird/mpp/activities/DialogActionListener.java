/*
 * Routes a dialog button click to one of two static handlers chosen by kind, casting the stored
 * target and value to the types that handler takes. Only kind 0 reaches the alert-dialog handler,
 * where target must be a Context and value a String.
 */
package group.flowbird.mpp.activities;

import android.content.Context;
import android.content.DialogInterface;

import group.flowbird.mpp.fragments.creditCard.PCardRegistrationFragment;
import group.flowbird.mpp.model.customer.CustomerModel;

/**
 * Forwards a dialog button click to the handler selected by {@code kind}, passing along
 * {@code target} and {@code value}.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    private static final int KIND_ALERT_DIALOG = 0;

    public final int kind;
    public final Object target;
    public final Object value;

    public DialogActionListener(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case KIND_ALERT_DIALOG:
                AlertDialogActivity.onAlertDialogClick((Context) target, (String) value, dialog, which);
                break;
            default:
                // Any kind other than 0 lands here, so target must be a PCardRegistrationFragment
                // and value a CustomerModel, or the casts throw ClassCastException on click.
                PCardRegistrationFragment.onCustomerDialogClick((PCardRegistrationFragment) target, (CustomerModel) value, dialog, which);
                break;
        }
    }
}
