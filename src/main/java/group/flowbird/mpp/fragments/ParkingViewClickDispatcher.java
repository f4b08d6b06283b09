/*
 * View click listener holding three untyped objects whose roles change with type. Type 0 passes
 * them to the arrive-booking handler as activity, booking and bookings fragment, and any other
 * value passes them to the map container handler.
 */
package group.flowbird.mpp.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.model.offstreet.models.BookingModel;

// Forwards the click to the handler selected by type.
public final class ParkingViewClickDispatcher implements View.OnClickListener {

    public final int type;
    /**
     * Typed as KeyEvent.Callback, which both Activity and View implement, so one field can carry
     * either the activity or the container view.
     */
    public final KeyEvent.Callback view;
    public final Object booking, fragment;

    public ParkingViewClickDispatcher(int type, KeyEvent.Callback view, Object booking, Object fragment) {
        this.type = type;
        this.view = view;
        this.booking = booking;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0 -> AbstractParkingsFragment.onArriveBookingClick((AbstractActivity) this.view, (BookingModel) booking, (AbstractParkingsFragment) fragment, view);
            // On this route the booking field holds the map fragment and the fragment field holds
            // the FragmentActivity.
            default -> ParkingMapFragment.onContainerClick((ViewGroup) this.view, (ParkingMapFragment) booking, (FragmentActivity) fragment, view);
        }
    }
}
