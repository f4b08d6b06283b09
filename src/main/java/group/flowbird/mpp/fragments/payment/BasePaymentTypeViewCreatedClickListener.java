package group.flowbird.mpp.fragments.payment;

import android.content.DialogInterface;

/**
 * Holds no state. The dialog and button index go to onDismissClick.
 */
public final class BasePaymentTypeViewCreatedClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BasePaymentTypeListFragment$onViewCreated$2$1.onDismissClick(dialogInterface, i);
    }
}
