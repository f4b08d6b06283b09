/*
 * Routes each observed value to a static handler on a held ticket action fragment. Selector 0
 * sends profile info to the transfolio active details fragment, and any other selector sends a raw
 * List to the update handler of the active ticket list fragment.
 */
package group.flowbird.transit.fragment.details;

import androidx.lifecycle.Observer;

import lordeno.response.model.ProfileInfo;

import group.flowbird.mpp.fragments.TicketActionFragment;
import group.flowbird.transit.fragment.viewpager.ActiveTicketTransitListFragment;

import java.util.List;

public final class TicketActionProfileObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int selector;
    public final TicketActionFragment fragment;

    public TicketActionProfileObserver(TicketActionFragment ticketActionFragment, int selector) {
        this.selector = selector;
        this.fragment = ticketActionFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            default: {
                ActiveTicketTransitListFragment.onActiveTicketListUpdated((ActiveTicketTransitListFragment)this.fragment, (List)object);
                return;
            }
            case 0: 
        }
        // Selector 0 alone falls through the empty case to this call, and the cast fails for any
        // other fragment subclass.
        TransfolioActiveDetailsTicketFragment.onProfileInfoChanged((TransfolioActiveDetailsTicketFragment)this.fragment, (ProfileInfo)object);
    }
}
