/*
 * Dialog button listener that, by kind, forwards the click either to AccountFacebookFragment's
 * disconnect confirmation (kind 0) or to UpdatePlateVehicleListFragment.onPlatformDownClick (any
 * other value).
 */
package group.flowbird.mpp.fragments.account;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment;
import group.flowbird.mpp.fragments.vehicles.UpdatePlateVehicleListFragment;

public final class FacebookDialogClickListener implements DialogInterface.OnClickListener {
	// Selects which fragment handler receives the click.
	public final int kind;
	/**
	 * Stored as ScreenTrackAbstractFragment and cast in onClick, so it must be an instance of the
	 * class its kind names.
	 */
	public final ScreenTrackAbstractFragment fragment;

	public FacebookDialogClickListener(ScreenTrackAbstractFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		switch (this.kind) {
			case 0:
				AccountFacebookFragment.onDisconnectConfirmClicked((AccountFacebookFragment) this.fragment, dialogInterface, which);
				return;
			default:
				UpdatePlateVehicleListFragment.onPlatformDownClick((UpdatePlateVehicleListFragment) this.fragment, dialogInterface, which);
				return;
		}
	}
}
