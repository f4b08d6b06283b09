/*
 * Sends a click to one of five static handlers chosen by caseId, passing two stored objects and
 * the view. Each case expects its own pairing. Examples are a roadmap fragment with an extended
 * floating action button, a search adapter with one of its view holders, or the main activity with
 * the parking map fragment.
 */
package app.clicks;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.RoadmapFragment;

import group.flowbird.mpp.activities.MainActivity;
import group.flowbird.mpp.adapters.ParkingSearchAdapter;
import group.flowbird.mpp.fragments.ParkingMapFragment;
import group.flowbird.transit.fragment.TransitTicketBuyPassCartFragment;

public final class MapRoadmapClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;
    public final Object argument;

    public MapRoadmapClickListener(int caseId, Object target, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 3 are explicit, while 4 and all others take the default branch. That branch
        // needs a cart fragment as target and a TicketToBuy as argument.
        switch (this.caseId) {
            case 0:
                JourneysFragment.g((JourneysFragment) target, (AppCompatImageView) argument, view);
                return;
            case 1:
                RoadmapFragment.b((RoadmapFragment) target, (ExtendedFloatingActionButton) argument, view);
                return;
            case 2:
                ParkingSearchAdapter.onPosClick((ParkingSearchAdapter) target, (ParkingSearchAdapter.PosViewHolder) argument, view);
                return;
            case 3:
                // Target is the activity and argument the fragment here, the reverse of most
                // cases.
                ParkingMapFragment.onParkingPressureClick((MainActivity) target, (ParkingMapFragment) argument, view);
                return;
            default:
                TransitTicketBuyPassCartFragment.TicketToBuy.onTicketActionClick((TransitTicketBuyPassCartFragment) target, (TransitTicketBuyPassCartFragment.TicketToBuy) argument, view);
                return;
        }
    }
}
