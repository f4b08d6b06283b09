/*
 * Forwards each observed value to a static change handler on the held fragment, with the selector
 * fixed at construction choosing both handler and casts. Selector 0 expects a bought product for
 * the active ticket details fragment, and any other value expects a product for the service info
 * fragment.
 */
package group.flowbird.transit.fragment.details;

import androidx.lifecycle.Observer;

import lordeno.response.model.Product;
import lordeno.response.model.datablock.BoughtProduct;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.fragment.services.TransfolioServiceInfoFragment;

public final class ActiveDetailsObserver implements Observer {
    // Selects which fragment callback receives the observed value
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public ActiveDetailsObserver(HeaderAbstractFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.selector) {
            default: {
                TransfolioServiceInfoFragment.onServiceInfoProductChanged((TransfolioServiceInfoFragment)this.fragment, (Product)object);
                return;
            }
            case 0: 
        }
        // Only selector 0 reaches this line.
        CommonActiveTicketDetailsFragment.onActiveBoughtProductChanged((CommonActiveTicketDetailsFragment)this.fragment, (BoughtProduct)object);
    }
}
