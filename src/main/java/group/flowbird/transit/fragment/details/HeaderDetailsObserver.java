/*
 * Dispatches each observed value to a static handler on the held fragment, with the selector fixed
 * at construction deciding both the handler and the casts. Selector 0 passes an expired product to
 * the expired details fragment, 1 passes a loading flag to the login success fragment, and any
 * other value passes a list to the expired list fragment.
 */
package group.flowbird.transit.fragment.details;

import androidx.lifecycle.Observer;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.fragment.services.ServiceSuccessLoginFragment;
import group.flowbird.transit.fragment.viewpager.ExpiredTicketTransitListFragment;
import group.flowbird.transit.model.ExpiredProduct;

import java.util.List;

public final class HeaderDetailsObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public HeaderDetailsObserver(HeaderAbstractFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            default: {
                // Negative selectors land here too. The List cast is raw, so element types are not
                // checked at this point.
                ExpiredTicketTransitListFragment.onExpiredTicketsChanged((ExpiredTicketTransitListFragment)this.fragment, (List)object);
                return;
            }
            case 1: {
                ServiceSuccessLoginFragment.onLoginLoadingChanged((ServiceSuccessLoginFragment)this.fragment, (Boolean)object);
                return;
            }
            case 0: 
        }
        // Runs only when selector is 0.
        AbstractExpiredDetailsTicketFragment.onExpiredProductChanged((AbstractExpiredDetailsTicketFragment)this.fragment, (ExpiredProduct)object);
    }
}
