/*
 * Adapts a lifecycle Observer so that each observed error reaches a static handler on one fragment
 * subclass, chosen by the selector fixed at construction. The held fragment is cast to that
 * subclass on every change, so it must match the selector.
 */
package group.flowbird.transit.fragment;

import androidx.lifecycle.Observer;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.error.ErrorType;
import group.flowbird.transit.fragment.details.AbstractOngoingUnlockDetailsTicketFragment;
import group.flowbird.transit.fragment.services.ThirdPartyAccountFragment;

/**
 * Every branch forwards an ErrorType. Only the target fragment subclass and its callback change
 * with selector.
 */
public final class HeaderErrorObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public HeaderErrorObserver(HeaderAbstractFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            // Every selector other than 0 and 1, negative values included, lands here.
            default: {
                ThirdPartyAccountFragment.onThirdPartyAccountError((ThirdPartyAccountFragment)this.fragment, (ErrorType)object);
                return;
            }
            case 1: {
                AbstractOngoingUnlockDetailsTicketFragment.onOngoingUnlockError((AbstractOngoingUnlockDetailsTicketFragment)this.fragment, (ErrorType)object);
                return;
            }
            case 0: 
        }
        // Reached only for selector 0, because the empty case 0 leaves the switch instead of
        // returning.
        AbstractAuthorizationServiceFragment.onAuthorizationError((AbstractAuthorizationServiceFragment)this.fragment, (ErrorType)object);
    }
}
