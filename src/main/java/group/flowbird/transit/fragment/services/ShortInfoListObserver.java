/*
 * Relays LiveData changes to the successful login screen as short personal info, or to the expired
 * ticket list as a List, with the target chosen by the selector stored at construction.
 */
package group.flowbird.transit.fragment.services;

import androidx.lifecycle.Observer;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.fragment.viewpager.ExpiredTicketTransitListFragment;
import group.flowbird.transit.viewmodel.ServiceSuccessLoginViewModel;

import java.util.List;

public final class ShortInfoListObserver implements Observer
{
    // 0 routes to the service success login fragment, anything else to the expired ticket list
    public final int selector;
    /**
     * Typed as the shared base fragment so one observer class can serve both screens; each branch
     * casts it down to the type its handler takes.
     */
    public final HeaderAbstractFragment fragment;

    public ShortInfoListObserver(final HeaderAbstractFragment fragment, final int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (this.selector) {
            case 0: {
                ServiceSuccessLoginFragment.onShortPersonalInfo((ServiceSuccessLoginFragment)this.fragment, (ServiceSuccessLoginViewModel.ShortPersonalInfo)o);
                break;
            }

            default:
                // The cast is to the raw List type, so the element type is not checked by this
                // cast.
                ExpiredTicketTransitListFragment.onListChanged((ExpiredTicketTransitListFragment)this.fragment, (List)o);
                break;
        }
    }
}
