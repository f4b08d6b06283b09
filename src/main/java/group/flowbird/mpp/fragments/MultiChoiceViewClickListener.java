/*
 * View-click dispatcher for five screens. It keeps a kind index and two untyped objects, and each
 * branch casts them to the exact parameters of the chosen static handler.
 */
package group.flowbird.mpp.fragments;

import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.fragments.account.ModifyPhoneNumberFragment;
import group.flowbird.mpp.fragments.account.invoice.InvoiceHistorySearchFragment;
import group.flowbird.mpp.fragments.confirmation.BaseConfirmationFragment;
import group.flowbird.mpp.model.offstreet.models.OngoingParkingViewData;
import group.flowbird.mpp.model.pojo.map.PromotionPos;

public final class MultiChoiceViewClickListener implements View.OnClickListener {
	// Selects which handler receives the click.
	public final int kind;
	public final Object target;
	public final Object argument;

	public MultiChoiceViewClickListener(int kind, Object target, Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				// Here the target is a data item, not a fragment: OngoingParkingViewData comes
				// first and the view holder second.
				ActiveParkingListFragment.onDetailsClick((OngoingParkingViewData) target, (ActiveParkingListFragment.ParkingViewHolder) argument, view);
				return;
			case 1:
				BaseParkingMapFragment.onPromotionClick((BaseParkingMapFragment) target, (PromotionPos) argument, view);
				return;
			case 2:
				// The activity is the target and the fragment the argument, the reverse of most
				// other branches.
				ModifyPhoneNumberFragment.onCountryButtonClick((FragmentActivity) target, (ModifyPhoneNumberFragment) argument, view);
				return;
			case 3:
				InvoiceHistorySearchFragment.onMenuItemClick((InvoiceHistorySearchFragment) target, (MenuItem) argument, view);
				return;
			// Any kind other than 0 to 3 reaches the secondary-action handler.
			default:
				BaseConfirmationFragment.onSecondaryActionClick((BaseConfirmationFragment) target, (AbstractActivity) argument, view);
				return;
		}
	}
}
