/*
 * Routes a dialog button click to one of three fragment handlers, chosen by kind, and passes on
 * the dialog and the index of the pressed button.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.mpp.fragments.directDebit.DirectDebitAccountFragment;
import group.flowbird.transit.fragment.TransitParametersFragment;

public final class DialogActionListener implements DialogInterface.OnClickListener {
	// Selects which fragment handler receives the click.
	public final int kind;
	/**
	 * Declared as HeaderAbstractFragment but cast down in each branch, so it must be an instance
	 * of the subclass its kind selects, or onClick throws ClassCastException.
	 */
	public final HeaderAbstractFragment fragment;

	public DialogActionListener(HeaderAbstractFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int which) {
		switch (kind) {
			case 0:
				AbstractSummaryFragment.onDialogClick((AbstractSummaryFragment) fragment, dialogInterface, which);
				return;
			case 1:
				DirectDebitAccountFragment.onDialogClick((DirectDebitAccountFragment) fragment, dialogInterface, which);
				return;
			default:
				TransitParametersFragment.onDialogClick((TransitParametersFragment) fragment, dialogInterface, which);
				return;
		}
	}
}
