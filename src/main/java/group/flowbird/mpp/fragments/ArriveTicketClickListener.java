/*
 * View click listener that captures an activity, a parkings fragment and a booking when built. On
 * every click it passes all three, with the clicked view, to
 * AbstractParkingsFragment.onArriveTicketClick. Because the fields are final, each click delivers
 * the same booking bound at construction.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.model.offstreet.models.BookingModel;

public final class ArriveTicketClickListener implements View.OnClickListener {

    public final AbstractParkingsFragment parkingsFragment;
    public final BookingModel booking;
    public final AbstractActivity activity;

    public ArriveTicketClickListener(AbstractActivity activity, AbstractParkingsFragment parkingsFragment, BookingModel booking) {
        this.parkingsFragment = parkingsFragment;
        this.booking = booking;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AbstractParkingsFragment.onArriveTicketClick(activity, booking, parkingsFragment, view);
    }
}
