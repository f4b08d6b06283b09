/*
 * Routes a click to one of five static handlers picked by caseId, with two stored objects and the
 * clicked view. The types in target and argument change by case: a fragment and an image view, a
 * map point and the main activity, a ticket action and its data, a view initializer and an order,
 * or a cart fragment and one of its tickets.
 */
package app.clicks;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;

import group.flowbird.mpp.activities.MainActivity;
import group.flowbird.mpp.adapters.ParkingSearchAdapter;
import group.flowbird.mpp.model.order.Order;
import group.flowbird.mpp.model.pojo.map.pos.Pos;
import group.flowbird.mpp.ticketActions.hourly.ExtendTicketAction;
import group.flowbird.mpp.ticketActions.hourly.ExtendTicketActionsData;
import group.flowbird.mpp.viewInitializers.ValidationCodeViewInitializer;
import group.flowbird.transit.fragment.TransitTicketBuyPassCartFragment;

public final class JourneysTicketClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;
    public final Object argument;

    /**
     * caseId comes first. Nothing here validates the objects, so a mismatch surfaces only on the
     * click.
     */
    public JourneysTicketClickListener(int caseId, Object target, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                JourneysFragment.k((JourneysFragment) target, (AppCompatImageView) argument, view);
                return;
            case 1:
                // Here the data object comes first and the activity second, the reverse of the
                // other cases, where the owning object is target.
                ParkingSearchAdapter.onDetailsClick((Pos) target, (MainActivity) argument, view);
                return;
            case 2:
                ExtendTicketAction.onButtonClick((ExtendTicketAction) target, (ExtendTicketActionsData) argument, view);
                return;
            case 3:
                ValidationCodeViewInitializer.onConfirmClick((ValidationCodeViewInitializer) target, (Order) argument, view);
                return;
            default:
                TransitTicketBuyPassCartFragment.TicketToBuy.onTicketClick((TransitTicketBuyPassCartFragment) target, (TransitTicketBuyPassCartFragment.TicketToBuy) argument, view);
                return;
        }
    }
}
