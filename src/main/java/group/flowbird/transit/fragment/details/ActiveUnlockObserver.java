/*
 * Routes each observed value to one of three static fragment handlers chosen by the constructor's
 * selector. Selector 0 hands a bought product to the unlock details fragment, 1 passes an error to
 * the registration service fragment, and any other value passes a loading flag to the active
 * ticket list. The fragment and the value must both match the chosen branch, or a cast throws
 * ClassCastException.
 */
package group.flowbird.transit.fragment.details;

import androidx.lifecycle.Observer;

import lordeno.response.model.datablock.BoughtProduct;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.error.ErrorType;
import group.flowbird.transit.fragment.services.AbstractRegistrationServiceFragment;
import group.flowbird.transit.fragment.viewpager.ActiveTicketTransitListFragment;

public final class ActiveUnlockObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public ActiveUnlockObserver(HeaderAbstractFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            default: {
                ActiveTicketTransitListFragment.onActiveListLoadingChanged((ActiveTicketTransitListFragment)this.fragment, (Boolean)object);
                return;
            }
            case 1: {
                AbstractRegistrationServiceFragment.onRegistrationError((AbstractRegistrationServiceFragment)this.fragment, (ErrorType)object);
                return;
            }
            case 0: 
        }
        // Selector 0 arrives here through the empty case falling out of the switch.
        UnlockActiveDetailsTicketFragment.onUnlockBoughtProductChanged((UnlockActiveDetailsTicketFragment)this.fragment, (BoughtProduct)object);
    }
}
