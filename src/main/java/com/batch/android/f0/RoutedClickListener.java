/*
 * Maps each click to one of nine static handlers through an integer kind chosen when the listener
 * is built. The stored target is cast on each click to the type that handler expects and passed
 * along with the clicked view, so many screens can share this one listener class; the fields are
 * final, so an instance never switches handlers.
 */
package com.batch.android.f0;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter.FavoriteJourneyJourneysViewHolder;

import group.flowbird.mpp.databinding.SearchFragmentBinding;
import group.flowbird.mpp.fragments.BaseEmailLoginFragment;
import group.flowbird.mpp.fragments.BaseSearchFragment;
import group.flowbird.mpp.fragments.account.AccountInformationFragment;
import group.flowbird.mpp.fragments.account.BaseReminderFragment;
import group.flowbird.mpp.fragments.account.ProductsAndServicesFragment;
import group.flowbird.transit.fragment.InactiveDetailsTicketFragment;
import group.flowbird.transit.fragment.scanner.TransitQrScannerFragment;

import kotlin.jvm.functions.Function0;

/**
 * Forwards a click to the handler selected by {@code kind}, passing {@code target} along.
 */
public final class RoutedClickListener implements View.OnClickListener {
    /**
     * Cases 0 to 7 are matched directly; every other value, including negatives, runs the default
     * branch.
     */
    public final int kind;
    /**
     * Must be of the type its kind casts to, otherwise the click throws ClassCastException.
     */
    public final Object target;

    /**
     * The constructor takes the target first and the kind second.
     */
    public RoutedClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DisconnectDialogListener.onReconnect((DisconnectDialogListener) this.target, view);
                return;
            case 1:
                FavoriteJourneyJourneysViewHolder.a(view, (Function0) this.target);
                return;
            case 2:
                BaseEmailLoginFragment.onSubmitButtonClick((BaseEmailLoginFragment) this.target, view);
                return;
            case 3:
                // The target for this kind is a SearchFragmentBinding, not the BaseSearchFragment
                // whose handler is called.
                BaseSearchFragment.clearSearchButtonClick((SearchFragmentBinding) this.target, view);
                return;
            case 4:
                AccountInformationFragment.onDeleteAccountClick((AccountInformationFragment) this.target, view);
                return;
            case 5:
                BaseReminderFragment.onActiveParkingInfoClick((BaseReminderFragment) this.target, view);
                return;
            case 6:
                ProductsAndServicesFragment.onOrderProductsClick((ProductsAndServicesFragment) this.target, view);
                return;
            case 7:
                InactiveDetailsTicketFragment.onInactiveTicketClick((InactiveDetailsTicketFragment) this.target, view);
                return;
            // For example, kinds 8 and 100 both reach onScanClick and need a
            // TransitQrScannerFragment target.
            default:
                TransitQrScannerFragment.onScanClick((TransitQrScannerFragment) this.target, view);
                return;
        }
    }
}
