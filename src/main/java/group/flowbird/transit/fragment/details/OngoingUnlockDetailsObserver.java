/*
 * Passes each observed value to a static fragment handler chosen by the selector given at
 * construction. Selector 0 sends a loading flag to the ongoing unlock details fragment, 1 sends an
 * unlock result to the QR scanner fragment, and any other value sends a loading flag to the
 * service info fragment.
 */
package group.flowbird.transit.fragment.details;

import androidx.lifecycle.Observer;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.fragment.scanner.TransitQrScannerFragment;
import group.flowbird.transit.fragment.scanner.UnlockResult;
import group.flowbird.transit.fragment.services.TransfolioServiceInfoFragment;

public final class OngoingUnlockDetailsObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public OngoingUnlockDetailsObserver(HeaderAbstractFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            default: {
                // Casting null to Boolean succeeds, so a null value reaches the handler unchanged.
                TransfolioServiceInfoFragment.onServiceInfoLoadingChanged((TransfolioServiceInfoFragment)this.fragment, (Boolean)object);
                return;
            }
            case 1: {
                TransitQrScannerFragment.onUnlockResult((TransitQrScannerFragment)this.fragment, (UnlockResult)object);
                return;
            }
            case 0: 
        }
        // Only selector 0 gets here.
        OngoingUnlockActiveDetailsTicketFragment.onOngoingUnlockLoadingChanged((OngoingUnlockActiveDetailsTicketFragment)this.fragment, (Boolean)object);
    }
}
