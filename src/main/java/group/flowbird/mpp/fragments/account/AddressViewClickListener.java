/*
 * Sends a view click either to BaseAddressFragment.SaveClickHandler for kind 0 or to
 * MyPersonalDataFragment's back handler for any other kind, with the fragment cast down to match.
 */
package group.flowbird.mpp.fragments.account;

import android.view.View;

import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment;

public final class AddressViewClickListener implements View.OnClickListener {
	// Selects which fragment handler receives the click.
	public final int kind;
	/**
	 * Held as the common ScreenTrackAbstractFragment type, but it must be the subclass that the
	 * branch for its kind casts to.
	 */
	public final ScreenTrackAbstractFragment fragment;

	public AddressViewClickListener(ScreenTrackAbstractFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				BaseAddressFragment.SaveClickHandler.onSaveClick((BaseAddressFragment) this.fragment, view);
				return;
			default:
				MyPersonalDataFragment.onBackClicked((MyPersonalDataFragment) this.fragment, view);
				return;
		}
	}
}
