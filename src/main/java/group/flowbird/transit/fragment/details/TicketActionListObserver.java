/*
 * Routes each observed value to a static handler on a held ticket action fragment. Selector 0
 * sends a loading flag to the transfolio active details fragment, and any other selector sends a
 * raw List to the active ticket list fragment.
 */
package group.flowbird.transit.fragment.details;

import androidx.lifecycle.Observer;

import group.flowbird.mpp.fragments.TicketActionFragment;
import group.flowbird.transit.fragment.viewpager.ActiveTicketTransitListFragment;

import java.util.List;

public final class TicketActionListObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int selector;
    public final TicketActionFragment fragment;

    public TicketActionListObserver(TicketActionFragment ticketActionFragment, int selector) {
        this.selector = selector;
        this.fragment = ticketActionFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            default: {
                ActiveTicketTransitListFragment.onActiveTicketsChanged((ActiveTicketTransitListFragment)this.fragment, (List)object);
                return;
            }
            case 0: 
        }
        // Only selector 0 reaches this line, and the fragment must be that subclass or the cast
        // throws.
        TransfolioActiveDetailsTicketFragment.onTransfolioLoadingChanged((TransfolioActiveDetailsTicketFragment)this.fragment, (Boolean)object);
    }
}
