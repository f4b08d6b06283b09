/*
 * Routes a dialog button click to one of two static handlers chosen by kind, casting the stored
 * target and value to what each handler takes. Kind 0 expects a LoginActivity target with a String
 * value.
 */
package group.flowbird.mpp.activities;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.payment.BasePaymentTypeListFragment;
import group.flowbird.mpp.fragments.payment.SmoothPaymentUi;

/**
 * Forwards a dialog button click to the handler selected by {@code kind}, passing along
 * {@code target} and {@code value}.
 */
public final class LoginPaymentDialogListener implements DialogInterface.OnClickListener {

    private static final int KIND_LOGIN = 0;

    public final int kind;
    public final Object target;
    public final Object value;

    public LoginPaymentDialogListener(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case KIND_LOGIN:
                LoginActivity.onMigratedPasswordUpdateConfirmed((LoginActivity) target, (String) value, dialog, which);
                break;
            default:
                // Every kind other than 0 reaches this branch, which needs a
                // BasePaymentTypeListFragment target and a SmoothPaymentUi value; a mismatch
                // throws ClassCastException when the button is clicked.
                BasePaymentTypeListFragment.deleteAndCreateAccountOnConfirm((BasePaymentTypeListFragment) target, (SmoothPaymentUi) value, dialog, which);
                break;
        }
    }
}
