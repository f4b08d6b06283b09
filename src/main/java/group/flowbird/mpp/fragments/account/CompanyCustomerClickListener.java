/*
 * Two-branch view-click dispatcher that keeps a fragment and an untyped argument. By kind, it
 * calls either AccountCompanyFragment.handleSaveClick with a CustomerModel or an active-ticket
 * view holder's item handler.
 */
package group.flowbird.mpp.fragments.account;

import android.view.View;

import group.flowbird.mpp.model.customer.CustomerModel;
import group.flowbird.transit.fragment.viewpager.ActiveTicketTransitListFragment;

public final class CompanyCustomerClickListener implements View.OnClickListener {
	// Selects which handler receives the click.
	public final int kind;
	public final HeaderAbstractFragment fragment;
	/**
	 * A CustomerModel for kind 0, otherwise an ActiveTicketTransitViewHolder. The type is checked
	 * only by the cast at click time.
	 */
	public final Object argument;

	public CompanyCustomerClickListener(HeaderAbstractFragment fragment, Object argument, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.argument = argument;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				AccountCompanyFragment.handleSaveClick((AccountCompanyFragment) this.fragment, (CustomerModel) this.argument, view);
				return;
			default:
				ActiveTicketTransitListFragment.ActiveTicketTransitViewHolder.onItemClick((ActiveTicketTransitListFragment) this.fragment, (ActiveTicketTransitListFragment.ActiveTicketTransitViewHolder) this.argument, view);
				return;
		}
	}
}
