package group.flowbird.mpp.fragments.payment;

import android.content.DialogInterface;

/**
 * Holds no state. A click dismisses the dialog.
 */
public final class BasePaymentTypeViewCreatedClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
