/*
 * Sends a click to one of seven static handlers according to the index fixed at construction. Each
 * handler gets the clicked view and the stored target cast to what it takes. Both fields are final
 * and public, so the branch and target can be read but never changed after the listener is built.
 */
package app.clicks;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;

import group.flowbird.mpp.fragments.BaseMapFiltersFragment;
import group.flowbird.mpp.fragments.MessageSentFragment;
import group.flowbird.mpp.fragments.PaymentSummaryFragment;
import group.flowbird.mpp.fragments.zone_code.ManualZoneEnterFragment;
import group.flowbird.mpp.views.CustomBottomSheet;
import group.flowbird.transit.fragment.services.TransfolioServiceInfoFragment;

import kotlin.jvm.functions.Function0;

public final class MapFiltersClickListener implements View.OnClickListener {
    /**
     * 0 to 5 name a branch each; 6 and any other value select the default.
     */
    public final int index;
    public final Object target;

    public MapFiltersClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // Branch 0 treats the target as a no-argument Kotlin function and passes the view
                // first. A screen object given with index 0 would fail the cast.
                JourneysFragment.E(view, (Function0) target);
                return;
            case 1:
                BaseMapFiltersFragment.onResetClick((BaseMapFiltersFragment) target, view);
                return;
            case 2:
                MessageSentFragment.onOpenMailAppClick((MessageSentFragment) target, view);
                return;
            case 3:
                PaymentSummaryFragment.dispatchReminderPeriodClick((PaymentSummaryFragment) target, view);
                return;
            case 4:
                ManualZoneEnterFragment.onSubmitClickListener((ManualZoneEnterFragment) target, view);
                return;
            case 5:
                CustomBottomSheet.onHideClick((CustomBottomSheet) target, view);
                return;
            default:
                TransfolioServiceInfoFragment.onServiceActionClick((TransfolioServiceInfoFragment) target, view);
                return;
        }
    }
}
