/*
 * Sends each observed value to a static fragment handler picked by the constructor's selector.
 * Selector 0 gives a loading flag to the ongoing active details fragment, 1 gives a loading flag
 * to the QR scanner fragment, and any other value gives an error to the service info fragment. The
 * held fragment must be the subclass of the chosen branch, or its cast throws.
 */
package group.flowbird.transit.fragment.details;

import androidx.lifecycle.Observer;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.error.ErrorType;
import group.flowbird.transit.fragment.scanner.TransitQrScannerFragment;
import group.flowbird.transit.fragment.services.TransfolioServiceInfoFragment;

public final class OngoingDetailsObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public OngoingDetailsObserver(HeaderAbstractFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            default: {
                TransfolioServiceInfoFragment.onServiceInfoError((TransfolioServiceInfoFragment)this.fragment, (ErrorType)object);
                return;
            }
            case 1: {
                TransitQrScannerFragment.onScannerLoadingChanged((TransitQrScannerFragment)this.fragment, (Boolean)object);
                return;
            }
            case 0: 
        }
        // Reached only for selector 0.
        OngoingActiveDetailsTicketFragment.onOngoingLoadingChanged((OngoingActiveDetailsTicketFragment)this.fragment, (Boolean)object);
    }
}
