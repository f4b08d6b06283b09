/*
 * Dispatches a view click to one of nine static handlers picked by an integer kind given at
 * construction. The untyped target is cast on every click to whatever type the chosen handler
 * takes, then passed with the view, so a single class covers navigation buttons across several
 * screens; both fields are final and never change afterwards.
 */
package com.batch.android.f0;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.FavoriteModalBottomSheetDialogFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter.FavoriteAddressJourneysViewHolder;

import group.flowbird.mpp.fragments.account.BaseReminderFragment;
import group.flowbird.mpp.fragments.account.ProductsAndServicesFragment;
import group.flowbird.mpp.fragments.base_recycler.AbstractPagingRecyclerFragment;
import group.flowbird.mpp.fragments.directDebit.AddDirectDebitFragment;
import group.flowbird.mpp.fragments.tickets.history.FineOrderDetailsFragment;
import group.flowbird.transit.fragment.details.ActiveDetailsTicketFragment;

import kotlin.jvm.functions.Function0;

/**
 * Forwards a click to the handler selected by {@code kind}, passing {@code target} along.
 */
public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Cases 0 to 7 are explicit; any other value is treated as the default case.
     */
    public final int kind;
    /**
     * Cast per click, so a target of the wrong type is only caught as ClassCastException when the
     * view is tapped.
     */
    public final Object target;

    /**
     * Receives the target before the kind, unlike the field declaration order.
     */
    public NavigationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActionHandler.handleAction((ActionHandler) this.target, view);
                return;
            case 1:
                FavoriteModalBottomSheetDialogFragment.y((FavoriteModalBottomSheetDialogFragment) this.target, view);
                return;
            case 2:
                // Uses a Function0 target and passes the view first, unlike the fragment handlers
                // around it.
                FavoriteAddressJourneysViewHolder.a(view, (Function0) this.target);
                return;
            case 3:
                BaseReminderFragment.onSummaryInfoClick((BaseReminderFragment) this.target, view);
                return;
            case 4:
                ProductsAndServicesFragment.onRatePlanClick((ProductsAndServicesFragment) this.target, view);
                return;
            case 5:
                AbstractPagingRecyclerFragment.retryClick((AbstractPagingRecyclerFragment) this.target, view);
                return;
            case 6:
                AddDirectDebitFragment.onHelpClick((AddDirectDebitFragment) this.target, view);
                return;
            case 7:
                FineOrderDetailsFragment.onPdfButtonClick((FineOrderDetailsFragment) this.target, view);
                return;
            // Reached for kind 8 and also for any out-of-range kind, each needing an
            // ActiveDetailsTicketFragment target.
            default:
                ActiveDetailsTicketFragment.onTicketAction((ActiveDetailsTicketFragment) this.target, view);
                return;
        }
    }
}
