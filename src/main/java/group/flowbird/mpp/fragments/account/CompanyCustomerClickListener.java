package group.flowbird.mpp.fragments.account;

import android.view.View;

import group.flowbird.mpp.model.customer.CustomerModel;
import group.flowbird.transit.fragment.viewpager.ActiveTicketTransitListFragment;

/**
 * Kind 0 passes a CustomerModel to the company save handler. Any other kind forwards an active
 * ticket view holder, so the fragment must then be an ActiveTicketTransitListFragment.
 */
public final class CompanyCustomerClickListener implements View.OnClickListener {
	// Selects which handler receives the click.
	public final int kind;
	public final HeaderAbstractFragment fragment;
	public final Object argument;

	public CompanyCustomerClickListener(HeaderAbstractFragment headerAbstractFragment, Object argument, int kind) {
		this.kind = kind;
		this.fragment = headerAbstractFragment;
		this.argument = argument;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		int kind = this.kind;
		Object argument = this.argument;
		HeaderAbstractFragment headerAbstractFragment = this.fragment;
		switch (kind) {
			case 0:
				AccountCompanyFragment.handleSaveClick((AccountCompanyFragment) headerAbstractFragment, (CustomerModel) argument, view);
				return;
			default:
				ActiveTicketTransitListFragment.ActiveTicketTransitViewHolder.onItemClick((ActiveTicketTransitListFragment) headerAbstractFragment, (ActiveTicketTransitListFragment.ActiveTicketTransitViewHolder) argument, view);
				return;
		}
	}
}
