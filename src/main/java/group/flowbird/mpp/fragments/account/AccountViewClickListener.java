/*
 * View-click dispatcher with nine branches that stores a single target object. The kind picks a
 * static handler, and the target is cast to the one type that handler accepts before the call.
 */
package group.flowbird.mpp.fragments.account;

import android.view.View;

import group.flowbird.mpp.fragments.account_setup.BillingAddressStepFragment;
import group.flowbird.mpp.fragments.confirmation.StopConfirmationFragment;
import group.flowbird.mpp.fragments.epurse.EPurseFragment;
import group.flowbird.mpp.fragments.more.FineSearchFragment;
import group.flowbird.mpp.fragments.thank_you.BaseThankYouFragment;
import group.flowbird.transit.fragment.dialog.ConfirmationDialog;
import group.flowbird.transit.fragment.viewpager.AllTicketsTransitAbstractFragment;

import kotlin.jvm.functions.Function0;

public final class AccountViewClickListener implements View.OnClickListener {
	// Selects which handler receives the click.
	public final int kind;
	/**
	 * Usually a fragment or a dialog, but kind 6 expects a Kotlin Function0 instead, which is why
	 * this field is typed as Object.
	 */
	public final Object target;

	/**
	 * The kind must match the target's runtime type, otherwise the cast in onClick throws
	 * ClassCastException.
	 */
	public AccountViewClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				AccountCompanyFragment.onBillingAddressClicked((AccountCompanyFragment) this.target, view);
				return;
			case 1:
				MyPersonalDataFragment.navigateToBillingAddress((MyPersonalDataFragment) this.target, view);
				return;
			case 2:
				BillingAddressStepFragment.onCountryInputClick((BillingAddressStepFragment) this.target, view);
				return;
			case 3:
				StopConfirmationFragment.onConfirmClick((StopConfirmationFragment) this.target, view);
				return;
			case 4:
				EPurseFragment.onFilterTitleClick((EPurseFragment) this.target, view);
				return;
			case 5:
				FineSearchFragment.onScanQrClick((FineSearchFragment) this.target, view);
				return;
			case 6:
				// The argument order flips here: the view comes first and the stored function
				// second.
				BaseThankYouFragment.bindClick(view, (Function0) this.target);
				return;
			case 7:
				ConfirmationDialog.onButtonClick((ConfirmationDialog) this.target, view);
				return;
			// Values above 7, and negative values, all fall through to this handler.
			default:
				AllTicketsTransitAbstractFragment.onActionClick((AllTicketsTransitAbstractFragment) this.target, view);
				return;
		}
	}
}
