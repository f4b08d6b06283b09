/*
 * Dialog button listener that always calls one handler. It passes a flag and a fragment captured
 * at construction, ahead of the dialog and the button index.
 */
package group.flowbird.mpp.fragments.account;

import android.content.DialogInterface;

public final class PaymentMethodsDeleteClickListener implements DialogInterface.OnClickListener {
	/**
	 * Passed through unchanged, and this class does not branch on it.
	 */
	public final boolean withMessage;
	public final BasePaymentMethodsRecyclerFragment fragment;

	public PaymentMethodsDeleteClickListener(BasePaymentMethodsRecyclerFragment fragment, boolean withMessage) {
		this.withMessage = withMessage;
		this.fragment = fragment;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		BasePaymentMethodsRecyclerFragment.PaymentMethodsUpdateHandler.dismissWithMessageOnClick(withMessage, fragment, dialogInterface, which);
	}
}
