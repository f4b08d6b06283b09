/*
 * Dispatches a view click to one of three static handlers selected by kind and passes the stored
 * owner, the stored argument and the view. The stored objects are cast on each click, so a wrong
 * pairing only fails when the user taps.
 */
package app.click;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.model.PublicTransportGuidanceItemModel;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.guidance.adapter.PublicTransportGuidancePagerViewHolder;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.fragments.ParkingMapFragment;
import group.flowbird.transit.fragment.TransitTicketBuyPassCartFragment;

public final class GuidancePagerClickListener implements View.OnClickListener {
    public final Object arg;
    public final int kind;
    public final Object owner;

    public GuidancePagerClickListener(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Here the owner slot carries the item model and the arg slot the view holder, the
                // reverse of the other branches, where the owner is the fragment.
                PublicTransportGuidancePagerViewHolder.a((PublicTransportGuidanceItemModel) owner, (PublicTransportGuidancePagerViewHolder) arg, view);
                return;
            case 1:
                ParkingMapFragment.onAccountClick((ParkingMapFragment) owner, (AbstractActivity) arg, view);
                return;
            default:
                TransitTicketBuyPassCartFragment.TicketToBuy.onTicketToBuyClick((TransitTicketBuyPassCartFragment) owner, (TransitTicketBuyPassCartFragment.TicketToBuy) arg, view);
                return;
        }
    }
}
