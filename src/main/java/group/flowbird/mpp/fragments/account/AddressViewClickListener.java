package group.flowbird.mpp.fragments.account;

import android.view.View;

import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment;

/**
 * Click router. Kind 0 goes to the address save handler; any other kind goes to personal data back
 * navigation.
 */
public final class AddressViewClickListener implements View.OnClickListener {
	// Selects which fragment handler receives the click.
	public final int kind;
	public final ScreenTrackAbstractFragment fragment;

	public AddressViewClickListener(ScreenTrackAbstractFragment screenTrackAbstractFragment, int kind) {
		this.kind = kind;
		this.fragment = screenTrackAbstractFragment;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		int kind = this.kind;
		ScreenTrackAbstractFragment screenTrackAbstractFragment = this.fragment;
		switch (kind) {
			case 0:
				BaseAddressFragment.SaveClickHandler.onSaveClick((BaseAddressFragment) screenTrackAbstractFragment, view);
				return;
			// Requires a MyPersonalDataFragment, or the cast throws.
			default:
				MyPersonalDataFragment.onBackClicked((MyPersonalDataFragment) screenTrackAbstractFragment, view);
				return;
		}
	}
}
