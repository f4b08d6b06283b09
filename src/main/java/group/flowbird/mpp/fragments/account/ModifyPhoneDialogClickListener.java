/*
 * Dialog button listener that hands the click to ModifyPhoneNumberFragment's confirmation handler
 * for kind 0 and to EditVehicleFragment's remove-confirm handler for any other kind.
 */
package group.flowbird.mpp.fragments.account;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment;
import group.flowbird.mpp.fragments.account.vehicle.EditVehicleFragment;

public final class ModifyPhoneDialogClickListener implements DialogInterface.OnClickListener {
	// Selects which fragment handler receives the click.
	public final int kind;
	/**
	 * Must be a ModifyPhoneNumberFragment for kind 0 and an EditVehicleFragment otherwise, or the
	 * cast throws ClassCastException.
	 */
	public final ScreenTrackAbstractFragment fragment;

	public ModifyPhoneDialogClickListener(ScreenTrackAbstractFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		switch (this.kind) {
			case 0:
				ModifyPhoneNumberFragment.onConfirmationDialogClick((ModifyPhoneNumberFragment) this.fragment, dialogInterface, which);
				return;
			default:
				EditVehicleFragment.onRemoveConfirmClick((EditVehicleFragment) this.fragment, dialogInterface, which);
				return;
		}
	}
}
