/*
 * Relays dialog button clicks to one of two static handlers chosen by kind, with the target cast
 * only when a button is pressed.
 */
package group.flowbird.mpp.fragments.account.vehicle;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.directDebit.DirectDebitAccountFragment;

import kotlin.jvm.functions.Function0;

public final class VehicleDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public VehicleDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // Kind 0 expects target to be a no-argument callback; any other kind expects the
                // direct debit fragment.
                AddVehicleFragment.Companion.onPositiveClick((Function0) target, dialog, which);
                break;
            default:
                DirectDebitAccountFragment.handleAddDirectDebitDialogClick((DirectDebitAccountFragment) target,
                        dialog, which);
                break;
        }
    }
}
