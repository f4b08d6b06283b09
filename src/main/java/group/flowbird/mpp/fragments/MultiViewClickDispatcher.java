/*
 * View click listener that routes a click to one of five static handlers, each taking the target
 * and value stored at construction plus the clicked view. The pair's meaning shifts per route: a
 * bookings fragment and a booking, a map fragment and the main activity, an order list and a menu
 * item, a Kotlin callback and a point of sale, or a ticket list and an uncast value.
 */
package group.flowbird.mpp.fragments;

import android.view.MenuItem;
import android.view.View;

import group.flowbird.mpp.activities.MainActivity;
import group.flowbird.mpp.fragments.account.ProductOrderListFragment;
import group.flowbird.mpp.initializers.pos.OnStreetPosDetails;
import group.flowbird.mpp.model.offstreet.models.BookingModel;
import group.flowbird.mpp.model.pojo.map.pos.Pos;
import group.flowbird.transit.fragment.viewpager.InactiveTicketTransitListFragment;

import kotlin.jvm.functions.Function1;

// Forwards the click to the handler selected by type.
public final class MultiViewClickDispatcher implements View.OnClickListener {

    public final int type;
    public final Object target, value;

    public MultiViewClickDispatcher(int type, Object target, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0 -> AbstractParkingsFragment.onBookingClick((AbstractParkingsFragment) target, (BookingModel) value, view);
            // Argument order flips on this route: the value field is passed first as the activity,
            // and the target second as the fragment.
            case 1 -> ParkingMapFragment.onActivityViewClick((MainActivity) value, (ParkingMapFragment) target, view);
            case 2 -> ProductOrderListFragment.onMenuItemViewClick((ProductOrderListFragment) target, (MenuItem) value, view);
            case 3 -> OnStreetPosDetails.onPosClick((Function1) target, (Pos) value, view);
            default -> InactiveTicketTransitListFragment.InactiveTicketTransitViewHolder.onTicketClick((InactiveTicketTransitListFragment) target, value, view);
        }
    }
}
