/*
 * Hands each observed value to a static handler on the held fragment. Selector 0 passes stop
 * ticket action data to the parking details fragment, and any other selector passes a message
 * string to the QR scanner fragment. Each cast throws if the held fragment is not the matching
 * subclass.
 */
package group.flowbird.transit.fragment.details;

import androidx.lifecycle.Observer;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.mpp.ticketActions.hourly.StopTicketActionsData;
import group.flowbird.transit.fragment.scanner.TransitQrScannerFragment;

public final class ParkingStopObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public ParkingStopObserver(HeaderAbstractFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            default: {
                TransitQrScannerFragment.onScannerMessageChanged((TransitQrScannerFragment)this.fragment, (String)object);
                return;
            }
            case 0: 
        }
        // Only selector 0 arrives here.
        ParkingDetailsTicketFragment.onStopTicketActionsChanged((ParkingDetailsTicketFragment)this.fragment, (StopTicketActionsData)object);
    }
}
