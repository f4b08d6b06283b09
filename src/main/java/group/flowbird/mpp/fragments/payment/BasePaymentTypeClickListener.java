/*
 * Stateless dialog button listener that hands the dialog and the pressed button index unchanged to
 * a static handler on the payment type list fragment.
 */
package group.flowbird.mpp.fragments.payment;

import android.content.DialogInterface;

public final class BasePaymentTypeClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        BasePaymentTypeListFragment.dismissPopupOnly(dialogInterface, which);
    }
}
