/*
 * Selects one of nine static click handlers by an index set once in the constructor, and calls it
 * with the clicked view and the stored target cast to the handler's parameter type. Targets range
 * from an activity to fragments and, for branch 1, a no-argument Kotlin function. The caller must
 * therefore pair each index with the matching object.
 */
package app.clicks;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter.FavoritePlaceJourneysViewHolder;

import group.flowbird.mpp.activities.BaseOnboardingActivity;
import group.flowbird.mpp.fragments.BaseEmailLoginFragment;
import group.flowbird.mpp.fragments.account.BaseReminderFragment;
import group.flowbird.mpp.fragments.account.vehicle.AddVehicleFragment;
import group.flowbird.mpp.fragments.parking.ParkingPayBySpaceFragment;
import group.flowbird.mpp.fragments.zone_code.ManualZoneEnterFragment;
import group.flowbird.transit.fragment.PurchaseCategoryFragment;

import kotlin.jvm.functions.Function0;

public final class OnboardingClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 to 7 takes the default branch; nothing checks the range when the
     * listener is built.
     */
    public final int index;
    /**
     * Cast only inside onClick, so a wrong pairing of target and index surfaces as a
     * ClassCastException on click, not at construction.
     */
    public final Object target;

    public OnboardingClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                JourneysFragment.w((JourneysFragment) target, view);
                return;
            case 1:
                // The view is the first argument here and the function the second, the reverse of
                // most branches.
                FavoritePlaceJourneysViewHolder.b(view, (Function0) target);
                return;
            case 2:
                BaseOnboardingActivity.onOnboardingActionClick((BaseOnboardingActivity) target, view);
                return;
            case 3:
                BaseEmailLoginFragment.onOnboardingButtonClick((BaseEmailLoginFragment) target, view);
                return;
            case 4:
                // BaseReminderFragment is also handled by other listener classes in this package,
                // each for a different field. The same target type therefore appears under several
                // class and index pairs.
                BaseReminderFragment.onHourlyFieldClick((BaseReminderFragment) target, view);
                return;
            case 5:
                AddVehicleFragment.onInfoIconClick((AddVehicleFragment) target, view);
                return;
            case 6:
                ParkingPayBySpaceFragment.onSubmitButtonClick((ParkingPayBySpaceFragment) target, view);
                return;
            case 7:
                ManualZoneEnterFragment.onCountryClickListener((ManualZoneEnterFragment) target, view);
                return;
            default:
                PurchaseCategoryFragment.onCategoryClick((PurchaseCategoryFragment) target, view);
                return;
        }
    }
}
