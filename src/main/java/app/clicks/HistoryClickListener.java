/*
 * Forwards a click to one of nine static handlers chosen by a fixed index, casting the stored
 * target to the type the chosen handler needs. Most branches pass a screen object. Branch 1
 * instead passes a no-argument Kotlin function, with the view placed first.
 */
package app.clicks;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter.HistoryJourneyJourneysViewHolder;

import group.flowbird.mpp.fragments.PaymentSummaryFragment;
import group.flowbird.mpp.fragments.account.AccountListFragment;
import group.flowbird.mpp.fragments.account.BaseReminderFragment;
import group.flowbird.mpp.fragments.account.invoice.InvoiceEmailFragment;
import group.flowbird.mpp.fragments.directDebit.AfterInvoiceFragment;
import group.flowbird.mpp.fragments.zone_code.ManualZoneEnterFragment;
import group.flowbird.transit.fragment.PurchaseCategoryFragment;

import kotlin.jvm.functions.Function0;

public final class HistoryClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's life. 0 to 7 each have a branch, and an unexpected value is not
     * rejected but routed to the default handler.
     */
    public final int index;
    /**
     * Stored here, the target stays reachable for as long as this listener is referenced.
     */
    public final Object target;

    public HistoryClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                JourneysFragment.s((JourneysFragment) target, view);
                return;
            case 1:
                HistoryJourneyJourneysViewHolder.a(view, (Function0) target);
                return;
            case 2:
                // PaymentSummaryFragment is also served by other listener classes in this package
                // under different index values, so an index only has meaning together with its
                // class.
                PaymentSummaryFragment.dispatchReminderDelayClick((PaymentSummaryFragment) target, view);
                return;
            case 3:
                AccountListFragment.onHeaderContainerClick((AccountListFragment) target, view);
                return;
            case 4:
                BaseReminderFragment.onLongTermFieldClick((BaseReminderFragment) target, view);
                return;
            case 5:
                InvoiceEmailFragment.onConfirmClicked((InvoiceEmailFragment) target, view);
                return;
            case 6:
                AfterInvoiceFragment.onContinueClick((AfterInvoiceFragment) target, view);
                return;
            case 7:
                ManualZoneEnterFragment.onCityClickListener((ManualZoneEnterFragment) target, view);
                return;
            // Index 8 and every value outside 0 to 7 end here.
            default:
                PurchaseCategoryFragment.onCategoryDetailsClick((PurchaseCategoryFragment) target, view);
                return;
        }
    }
}
