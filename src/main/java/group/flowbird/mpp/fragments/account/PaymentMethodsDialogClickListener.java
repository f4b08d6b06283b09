/*
 * Stateless dialog listener that forwards each button click, with its dialog and index, to
 * BasePaymentMethodsRecyclerFragment.ApiErrorDialog.dismissOnClick.
 */
package group.flowbird.mpp.fragments.account;

import android.content.DialogInterface;

public final class PaymentMethodsDialogClickListener implements DialogInterface.OnClickListener {
	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		BasePaymentMethodsRecyclerFragment.ApiErrorDialog.dismissOnClick(dialogInterface, which);
	}
}
