/*
 * Relays LiveData changes either as a Product to the successful login screen or as a Boolean
 * toggle to the expired ticket list, depending on the selector fixed at construction.
 */
package group.flowbird.transit.fragment.services;

import androidx.lifecycle.Observer;

import lordeno.response.model.Product;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.fragment.viewpager.ExpiredTicketTransitListFragment;

public final class ProductExpiredToggleObserver implements Observer
{
    // 0 routes to the service success login fragment, anything else to the expired ticket list
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public ProductExpiredToggleObserver(final HeaderAbstractFragment fragment, final int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        // The fragment cast happens inside each branch, so a mismatch between selector and
        // fragment only shows up when the first value arrives, not when the observer is
        // constructed.
        switch (this.selector) {
            case 0: {
                ServiceSuccessLoginFragment.onProductReceived((ServiceSuccessLoginFragment)this.fragment, (Product)o);
                break;
            }

            default:
                ExpiredTicketTransitListFragment.onToggleChanged((ExpiredTicketTransitListFragment)this.fragment, (Boolean)o);
                break;
        }
    }
}
