/*
 * Relays LiveData changes either as a Product to the registration screen or as a Boolean flag to
 * the active ticket list, picked by the constructor's selector.
 */
package group.flowbird.transit.fragment.services;

import androidx.lifecycle.Observer;

import lordeno.response.model.Product;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.fragment.viewpager.ActiveTicketTransitListFragment;

public final class ProductFlagObserver implements Observer
{
    // 0 routes to the registration fragment, anything else to the active ticket list
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public ProductFlagObserver(HeaderAbstractFragment fragment, int selector)
    {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        // Each branch returns right after its handler, so exactly one handler runs per change;
        // with selector 3, for example, the value goes to onFlagChanged as a Boolean.
        switch (this.selector) {
            case 0: {
                AbstractRegistrationServiceFragment.onProductReceived((AbstractRegistrationServiceFragment)this.fragment, (Product)o);
                return;
            }
            default: {
                ActiveTicketTransitListFragment.onFlagChanged((ActiveTicketTransitListFragment)this.fragment, (Boolean)o);
                return;
            }
        }
    }
}
