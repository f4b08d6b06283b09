/*
 * Forwards each observed value to one static fragment handler selected by the constructor's
 * selector. Selector 0 gives a bought product to the ongoing unlock details fragment, 1 gives an
 * error to the QR scanner fragment, and any other value gives a selected product to the service
 * info fragment. The held fragment and the value are both cast per branch, so a mismatch throws
 * ClassCastException.
 */
package group.flowbird.transit.fragment.details;

import androidx.lifecycle.Observer;

import lordeno.response.model.Product;
import lordeno.response.model.datablock.BoughtProduct;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.error.ErrorType;
import group.flowbird.transit.fragment.scanner.TransitQrScannerFragment;
import group.flowbird.transit.fragment.services.TransfolioServiceInfoFragment;

public final class OngoingUnlockProductObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public OngoingUnlockProductObserver(HeaderAbstractFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            default: {
                TransfolioServiceInfoFragment.onServiceInfoProductSelected((TransfolioServiceInfoFragment)this.fragment, (Product)object);
                return;
            }
            case 1: {
                TransitQrScannerFragment.onScannerError((TransitQrScannerFragment)this.fragment, (ErrorType)object);
                return;
            }
            case 0: 
        }
        // Reached only when selector is 0, through the empty case.
        OngoingUnlockActiveDetailsTicketFragment.onOngoingUnlockBoughtProductChanged((OngoingUnlockActiveDetailsTicketFragment)this.fragment, (BoughtProduct)object);
    }
}
