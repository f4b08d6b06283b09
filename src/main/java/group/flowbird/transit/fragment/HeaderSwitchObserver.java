package group.flowbird.transit.fragment;

import androidx.lifecycle.Observer;

import lordeno.response.model.Product;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.error.ErrorType;
import group.flowbird.transit.fragment.services.ServiceSuccessLoginFragment;
import group.flowbird.transit.fragment.viewpager.ExpiredTicketTransitListFragment;

/**
 * Routes each observed value to a static callback on the held fragment. The fragment must be the
 * subclass that matches selector, or the cast throws ClassCastException.
 */
public final class HeaderSwitchObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public HeaderSwitchObserver(HeaderAbstractFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            // Every value other than 0 and 1, negatives included, lands here and expects a
            // Boolean.
            default: {
                ExpiredTicketTransitListFragment.onExpiredListLoadingChanged((ExpiredTicketTransitListFragment)this.fragment, (Boolean)object);
                return;
            }
            case 1: {
                ServiceSuccessLoginFragment.onLoginError((ServiceSuccessLoginFragment)this.fragment, (ErrorType)object);
                return;
            }
            case 0: 
        }
        // Reached only when selector is 0, because the empty case 0 leaves the switch
        // instead of returning.
        AbstractAuthorizationServiceFragment.onAuthorizationProductLoaded((AbstractAuthorizationServiceFragment)this.fragment, (Product)object);
    }
}
