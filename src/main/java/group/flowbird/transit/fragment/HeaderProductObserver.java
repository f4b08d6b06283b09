package group.flowbird.transit.fragment;

import androidx.lifecycle.Observer;

import lordeno.response.model.Product;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.fragment.services.ThirdPartyAccountFragment;

/**
 * Only 0 is a named case. Any other selector goes to the loading callback, so the observed
 * type must match the chosen index or the cast throws.
 */
public final class HeaderProductObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public HeaderProductObserver(HeaderAbstractFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            default: {
                ThirdPartyAccountFragment.onThirdPartyAccountLoadingChanged((ThirdPartyAccountFragment)this.fragment, (Boolean)object);
                return;
            }
            case 0: 
        }
        // Reached only for 0. The value must be a Product and the fragment an
        // AbstractAuthorizationServiceFragment.
        AbstractAuthorizationServiceFragment.onAuthorizationProductUpdated((AbstractAuthorizationServiceFragment)this.fragment, (Product)object);
    }
}
