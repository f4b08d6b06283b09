/*
 * Dialog button listener shared by two screens: the integer given at construction picks whether
 * the dialog and button index go to the payment type list handler or to the manual zone entry
 * handler.
 */
package group.flowbird.mpp.fragments.payment;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.zone_code.ManualZoneEnterFragment;

public final class PaymentTypeDialogClickListener implements DialogInterface.OnClickListener {
    public final int id;

    public PaymentTypeDialogClickListener(int id) {
        this.id = id;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // id selects which handler the click is forwarded to
        switch (this.id) {
            case 0:
                BasePaymentTypeListFragment.dismissPopup(dialogInterface, which);
                break;
            // Any id other than 0 takes this branch.
            default:
                ManualZoneEnterFragment.dismissHelpListener(dialogInterface, which);
                break;
        }
    }
}
