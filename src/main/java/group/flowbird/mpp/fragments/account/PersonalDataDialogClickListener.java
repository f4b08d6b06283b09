/*
 * Dialog button listener that, by kind, sends the click to MyPersonalDataFragment's leave
 * confirmation (kind 0) or to EPurseAutoTopUpFragment's dialog handler (anything else).
 */
package group.flowbird.mpp.fragments.account;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.epurse.EPurseAutoTopUpFragment;
import group.flowbird.mpp.views.ManagedAbstractFragment;

public final class PersonalDataDialogClickListener implements DialogInterface.OnClickListener {
	// Selects which fragment handler receives the click.
	public final int kind;
	/**
	 * Typed as ManagedAbstractFragment and cast in each branch, so its runtime class must match
	 * the kind or onClick throws ClassCastException.
	 */
	public final ManagedAbstractFragment fragment;

	public PersonalDataDialogClickListener(ManagedAbstractFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		switch (this.kind) {
			case 0:
				MyPersonalDataFragment.onLeaveConfirmed((MyPersonalDataFragment) this.fragment, dialogInterface, which);
				return;
			default:
				EPurseAutoTopUpFragment.onDialogClick((EPurseAutoTopUpFragment) this.fragment, dialogInterface, which);
				return;
		}
	}
}
