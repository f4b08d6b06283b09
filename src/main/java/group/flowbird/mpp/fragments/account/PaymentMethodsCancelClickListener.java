/*
 * Stateless dialog listener: each button click, with its dialog and index, goes to
 * BasePaymentMethodsRecyclerFragment.PaymentErrorHandler.dismissOnClick.
 */
package group.flowbird.mpp.fragments.account;

import android.content.DialogInterface;

public final class PaymentMethodsCancelClickListener implements DialogInterface.OnClickListener {
	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		BasePaymentMethodsRecyclerFragment.PaymentErrorHandler.dismissOnClick(dialogInterface, which);
	}
}
