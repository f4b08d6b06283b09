/*
 * Relays LiveData changes to one of two fragment screens: the selector fixed at construction picks
 * which static handler receives the stored fragment and the new value, each cast to the type that
 * handler needs.
 */
package group.flowbird.transit.fragment.services;

import androidx.lifecycle.Observer;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.error.ErrorType;
import group.flowbird.transit.fragment.viewpager.ExpiredTicketTransitListFragment;

public final class ErrorExpiredToggleObserver implements Observer
{
    // 0 routes to the service info login fragment, anything else to the expired ticket list
    public final int selector;
    /**
     * Held for the observer's whole life and cast on every change, so it must be the fragment type
     * the selector names or a ClassCastException is thrown.
     */
    public final HeaderAbstractFragment fragment;

    public ErrorExpiredToggleObserver(final HeaderAbstractFragment fragment, final int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (this.selector) {
            case 0: {
                ServiceInfoLoginFragment.onError((ServiceInfoLoginFragment)this.fragment, (ErrorType)o);
                break;
            }

            default:
                ExpiredTicketTransitListFragment.onFlagChanged((ExpiredTicketTransitListFragment)this.fragment, (Boolean)o);
                break;
        }
    }
}
