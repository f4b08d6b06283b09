package group.flowbird.mpp.fragments.account;

import android.widget.CompoundButton;

import group.flowbird.mpp.fragments.account.vehicle.EditVehicleFragment;

/**
 * Checked-change router. Kind 0 goes to the notification switch handler; any other kind goes to
 * the vehicle LPR checkbox handler.
 */
public final class NotificationCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	// Selects which fragment handler receives the change.
	public final int kind;
	public final HeaderAbstractFragment fragment;

	public NotificationCheckedChangeListener(HeaderAbstractFragment headerAbstractFragment, int kind) {
		this.kind = kind;
		this.fragment = headerAbstractFragment;
	}

	@Override // android.widget.CompoundButton.OnCheckedChangeListener
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		int kind = this.kind;
		HeaderAbstractFragment headerAbstractFragment = this.fragment;
		switch (kind) {
			case 0:
				BaseAccountNotificationFragment.onTurnOnSwitchChanged((BaseAccountNotificationFragment) headerAbstractFragment, compoundButton, isChecked);
				return;
			// Requires an EditVehicleFragment, or the cast throws ClassCastException.
			default:
				EditVehicleFragment.onLprCheckedChanged((EditVehicleFragment) headerAbstractFragment, compoundButton, isChecked);
				return;
		}
	}
}
