/*
 * Dialog button listener whose target is either a payment summary fragment or an activity,
 * depending on kind.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.utils.ParkeonUtils;

public final class PaymentSummaryDialogClickListener implements DialogInterface.OnClickListener {
	// Selects which handler receives the click.
	public final int kind;
	/**
	 * Kept as Object because the two branches need unrelated types: PaymentSummaryFragment for
	 * kind 0, and AbstractActivity otherwise.
	 */
	public final Object target;

	public PaymentSummaryDialogClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		switch (kind) {
			case 0:
				PaymentSummaryFragment.dispatchLegalDialogConfirm((PaymentSummaryFragment) target, dialogInterface, which);
				return;
			default:
				// Any non-zero kind comes here, so the target must be an AbstractActivity.
				ParkeonUtils.finishActivityOnClick((AbstractActivity) target, dialogInterface, which);
				return;
		}
	}
}
