package group.flowbird.mpp.fragments.account;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.epurse.EPurseAutoTopUpFragment;
import group.flowbird.mpp.views.ManagedAbstractFragment;

/**
 * Dialog click router. Kind 0 goes to the personal data leave confirmation; any other kind goes to
 * the e-purse auto top-up dialog handler.
 */
public final class PersonalDataDialogClickListener implements DialogInterface.OnClickListener {
	// Selects which fragment handler receives the click.
	public final int kind;
	public final ManagedAbstractFragment fragment;

	public PersonalDataDialogClickListener(ManagedAbstractFragment managedAbstractFragment, int kind) {
		this.kind = kind;
		this.fragment = managedAbstractFragment;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		int kind = this.kind;
		ManagedAbstractFragment managedAbstractFragment = this.fragment;
		switch (kind) {
			case 0:
				MyPersonalDataFragment.onLeaveConfirmed((MyPersonalDataFragment) managedAbstractFragment, dialogInterface, which);
				return;
			// Requires an EPurseAutoTopUpFragment, or the cast throws.
			default:
				EPurseAutoTopUpFragment.onDialogClick((EPurseAutoTopUpFragment) managedAbstractFragment, dialogInterface, which);
				return;
		}
	}
}
