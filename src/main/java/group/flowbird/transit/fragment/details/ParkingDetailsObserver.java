/*
 * Hands each observed value to a static handler on the held fragment, using the selector fixed at
 * construction. Selector 0 passes parking parameters to the parking details fragment, and any
 * other selector passes a scanned code string to the QR scanner fragment.
 */
package group.flowbird.transit.fragment.details;

import androidx.lifecycle.Observer;

import lordeno.response.model.datablock.options.MppParkingSpecificParams;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.fragment.scanner.TransitQrScannerFragment;

public final class ParkingDetailsObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public ParkingDetailsObserver(HeaderAbstractFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            default: {
                TransitQrScannerFragment.onQrCodeScanned((TransitQrScannerFragment)this.fragment, (String)object);
                return;
            }
            case 0: 
        }
        // Only selector 0 gets here.
        ParkingDetailsTicketFragment.onParkingParamsChanged((ParkingDetailsTicketFragment)this.fragment, (MppParkingSpecificParams)object);
    }
}
