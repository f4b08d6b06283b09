/*
 * A single View.OnClickListener shared by a journeys adapter and three screens: it keeps a type
 * and two untyped objects, and on a click casts the objects to what the chosen static handler
 * needs and passes them with the clicked view. Types 0, 1 and 2 each have their own handler, and
 * any other value goes to the ticket details handler.
 */
package ui.listeners;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.model.JourneyResultModel;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter.JourneysAdapter;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.activities.NoTitleActivity;
import group.flowbird.mpp.fragments.account.AddPaymentMethodFragment;
import group.flowbird.mpp.fragments.events.EventsListFragment;
import group.flowbird.mpp.fragments.tickets.history.ticketDetails.TicketDetailsFragment;
import group.flowbird.mpp.model.order.json.OrderConfirmationJson;

public final class JourneyOrFragmentClickListener implements View.OnClickListener {
    // Selects the handler; the meaning of first and second depends on it
    public final int type;

    public final Object first;

    public final Object second;

    /**
     * Nothing checks here that first and second match the type; a mismatch only shows up as a
     * ClassCastException when a click arrives.
     */
    public JourneyOrFragmentClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Type 0 expects the model first and the adapter second, while type 2 expects the
                // activity before the fragment, so callers must pair each type with its own
                // argument order.
                JourneysAdapter.b((JourneyResultModel) first, (JourneysAdapter) second, view);
                return;
            case 1:
                AddPaymentMethodFragment.onDirectDebitClick((AddPaymentMethodFragment) first, (AbstractActivity) second, view);
                return;
            case 2:
                EventsListFragment.onSearchBarClick((NoTitleActivity) first, (EventsListFragment) second, view);
                return;
            default:
                TicketDetailsFragment.onRouteToCarClick((TicketDetailsFragment) first, (OrderConfirmationJson) second, view);
                return;
        }
    }
}
