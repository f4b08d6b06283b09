/*
 * Forwards a compound button's checked-state change, with the new state, to one of two fragment
 * handlers chosen by kind.
 */
package group.flowbird.mpp.fragments.account;

import android.widget.CompoundButton;

import group.flowbird.mpp.fragments.account.vehicle.EditVehicleFragment;

public final class NotificationCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	// Selects which fragment handler receives the change.
	public final int kind;
	/**
	 * Must be a BaseAccountNotificationFragment for kind 0 and an EditVehicleFragment for every
	 * other value.
	 */
	public final HeaderAbstractFragment fragment;

	public NotificationCheckedChangeListener(HeaderAbstractFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override // android.widget.CompoundButton.OnCheckedChangeListener
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		switch (this.kind) {
			case 0:
				BaseAccountNotificationFragment.onTurnOnSwitchChanged((BaseAccountNotificationFragment) this.fragment, compoundButton, isChecked);
				return;
			default:
				EditVehicleFragment.onLprCheckedChanged((EditVehicleFragment) this.fragment, compoundButton, isChecked);
				return;
		}
	}
}
