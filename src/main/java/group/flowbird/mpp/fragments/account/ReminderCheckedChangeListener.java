/*
 * Forwards a compound button's checked-state change and new value to
 * BaseReminderFragment.onReminderCheckedChanged for kind 0, or to
 * BusinessCustomerFromRegisterFragment's vehicle-number handler for other kinds.
 */
package group.flowbird.mpp.fragments.account;

import android.widget.CompoundButton;

import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment;
import group.flowbird.mpp.fragments.registration.BusinessCustomerFromRegisterFragment;

public final class ReminderCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	// Selects which fragment handler receives the change.
	public final int kind;
	/**
	 * Stored as ScreenTrackAbstractFragment, but it must be a BaseReminderFragment for kind 0 and
	 * a BusinessCustomerFromRegisterFragment otherwise.
	 */
	public final ScreenTrackAbstractFragment fragment;

	public ReminderCheckedChangeListener(ScreenTrackAbstractFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override // android.widget.CompoundButton.OnCheckedChangeListener
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		switch (this.kind) {
			case 0:
				BaseReminderFragment.onReminderCheckedChanged((BaseReminderFragment) this.fragment, compoundButton, isChecked);
				return;
			// Any value other than 0, negative values included, takes this branch.
			default:
				BusinessCustomerFromRegisterFragment.onNumberVehicleCheckChanged((BusinessCustomerFromRegisterFragment) this.fragment, compoundButton, isChecked);
				return;
		}
	}
}
