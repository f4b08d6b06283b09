/*
 * Routes a dialog button click to one of three static handlers chosen by the kind fixed at
 * construction, casting the shared target to the type that handler expects. Kinds 0 and 1 are
 * named; every other value, negative ones included, falls through to the payment-type-list
 * handler.
 */
package group.flowbird.mpp.activities;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.BaseVerificationCodeFragment;
import group.flowbird.mpp.fragments.payment.BasePaymentTypeListFragment;

/**
 * Forwards a dialog button click to the handler selected by {@code kind}, passing along
 * {@code target}.
 */
public final class CreditCardDialogListener implements DialogInterface.OnClickListener {

    private static final int KIND_CREDIT_CARD_REGISTRATION = 0;
    private static final int KIND_VERIFICATION_CODE = 1;

    public final int kind;
    public final Object target;

    public CreditCardDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and clicked button index pass through unchanged, and a target whose runtime
        // type does not match the chosen cast throws ClassCastException on click, not at
        // construction.
        switch (kind) {
            case KIND_CREDIT_CARD_REGISTRATION:
                CreditCardRegistrationActivity.finishOnDialogClick((CreditCardRegistrationActivity) target, dialog, which);
                break;
            case KIND_VERIFICATION_CODE:
                BaseVerificationCodeFragment.onNewCodeConfirmed((BaseVerificationCodeFragment) target, dialog, which);
                break;
            default:
                BasePaymentTypeListFragment.dismissAndGoBack((BasePaymentTypeListFragment) target, dialog, which);
                break;
        }
    }
}
