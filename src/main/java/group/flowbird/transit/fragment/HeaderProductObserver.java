package group.flowbird.transit.fragment;

import androidx.lifecycle.Observer;

import lordeno.response.model.Product;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.fragment.services.ThirdPartyAccountFragment;

/**
 * Only 0 is a named case. Any other switching_field goes to the loading callback, so the observed
 * type must match the chosen index or the cast throws.
 */
public final class HeaderProductObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int switching_field;
    public final HeaderAbstractFragment fragment;

    public HeaderProductObserver(HeaderAbstractFragment fragment, int n) {
        this.switching_field = n;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        int n = this.switching_field;
        HeaderAbstractFragment headerAbstractFragment = this.fragment;
        switch (n) {
            default: {
                ThirdPartyAccountFragment.onThirdPartyAccountLoadingChanged((ThirdPartyAccountFragment)headerAbstractFragment, (Boolean)object);
                return;
            }
            case 0: 
        }
        // Reached only for 0. The value must be a Product and the fragment an
        // AbstractAuthorizationServiceFragment.
        AbstractAuthorizationServiceFragment.onAuthorizationProductUpdated((AbstractAuthorizationServiceFragment)headerAbstractFragment, (Product)object);
    }
}
