/*
 * View click listener that binds an activity, a parkings fragment and a booking, then forwards
 * them with the clicked view to AbstractParkingsFragment.onArriveItemClick. The handler takes the
 * booking before the fragment, which is the reverse of the constructor's order.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.model.offstreet.models.BookingModel;

public final class ArriveViewHolderClickListener implements View.OnClickListener {
    public final AbstractParkingsFragment parkingsFragment;
    public final AbstractActivity activity;
    public final BookingModel booking;

    public ArriveViewHolderClickListener(AbstractActivity activity, AbstractParkingsFragment parkingsFragment, BookingModel booking) {
        this.parkingsFragment = parkingsFragment;
        this.activity = activity;
        this.booking = booking;
    }

    @Override
    public final void onClick(View view) {
        AbstractParkingsFragment.onArriveItemClick(activity, booking, parkingsFragment, view);
    }
}
