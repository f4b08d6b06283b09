/*
 * Relays LiveData changes to the registration screen as an updated Product, or to the active
 * ticket list as a Boolean toggle, as the constructor's selector decides.
 */
package group.flowbird.transit.fragment.services;

import androidx.lifecycle.Observer;

import lordeno.response.model.Product;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.fragment.viewpager.ActiveTicketTransitListFragment;

public final class ProductToggleObserver implements Observer
{
    // 0 routes to the registration fragment, anything else to the active ticket list
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public ProductToggleObserver(final HeaderAbstractFragment fragment, final int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        // Only 0 is tested, so negative and positive selectors alike fall to the default branch,
        // which needs the stored fragment to be an ActiveTicketTransitListFragment and the value a
        // Boolean.
        switch (this.selector) {
            case 0: {
                AbstractRegistrationServiceFragment.onProductUpdated((AbstractRegistrationServiceFragment)this.fragment, (Product)o);
                break;
            }

            default:
                ActiveTicketTransitListFragment.onToggleChanged((ActiveTicketTransitListFragment)this.fragment, (Boolean)o);
                break;
        }
    }
}
