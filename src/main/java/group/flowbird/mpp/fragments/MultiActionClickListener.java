/*
 * Single view-click listener shared by six unrelated screens: kind picks a static handler, and the
 * two stored objects are cast to whatever that handler takes. The roles of target and argument are
 * not fixed: in case 0 the argument is the activity and the target the fragment, while in case 3
 * the target is an activity and the argument a data object.
 */
package group.flowbird.mpp.fragments;

import android.view.MenuItem;
import android.view.View;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.activities.MainActivity;
import group.flowbird.mpp.databinding.AddDirectDebitFragmentBinding;
import group.flowbird.mpp.fragments.directDebit.AddDirectDebitFragment;
import group.flowbird.mpp.fragments.tickets.history.BaseHistoryTicketSearchFragment;
import group.flowbird.mpp.initializers.pos.EVPosDetails;
import group.flowbird.mpp.initializers.pos.PosDetailsInitData;
import group.flowbird.transit.fragment.AddonsFragment;
import group.flowbird.transit.fragment.viewpager.InactiveTicketTransitListFragment;

public final class MultiActionClickListener implements View.OnClickListener {
	// Selects which handler receives the click.
	public final int kind;
	public final Object target;
	public final Object argument;

	/**
	 * Here kind comes first, while several other listeners take it last. The index must match the
	 * runtime types of target and argument.
	 */
	public MultiActionClickListener(int kind, Object target, Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				ParkingMapFragment.onFiltersClick((MainActivity) argument, (ParkingMapFragment) target, view);
				return;
			case 1:
				AddDirectDebitFragment.onSubmitButtonClick((AddDirectDebitFragment) target, (AddDirectDebitFragmentBinding) argument, view);
				return;
			case 2:
				BaseHistoryTicketSearchFragment.onMenuItemClick((BaseHistoryTicketSearchFragment) target, (MenuItem) argument, view);
				return;
			case 3:
				EVPosDetails.onPosDetailsClick((AbstractActivity) target, (PosDetailsInitData) argument, view);
				return;
			case 4:
				AddonsFragment.onActionClick((AddonsFragment) target, (MainActivity) argument, view);
				return;
			// Everything outside 0 to 4 lands here, so the target must be an
			// InactiveTicketTransitListFragment and the argument its view holder.
			default:
				InactiveTicketTransitListFragment.InactiveTicketTransitViewHolder.onItemClick((InactiveTicketTransitListFragment) target, (InactiveTicketTransitListFragment.InactiveTicketTransitViewHolder) argument, view);
				return;
		}
	}
}
