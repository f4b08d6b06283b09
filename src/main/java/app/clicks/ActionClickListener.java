/*
 * Routes a view click to one of eleven static click handlers across several screens, chosen by an
 * index fixed at construction. The constructor stores the object the handler works on together
 * with that index. onClick then casts the object to the type the chosen handler expects and passes
 * it on with the clicked view. Nothing changes after construction, so one instance always
 * dispatches to the same handler.
 */
package app.clicks;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;

import group.flowbird.mpp.activities.MainActivity;
import group.flowbird.mpp.adapters.vehicle.viewHolder.EditVehicleViewHolder;
import group.flowbird.mpp.fragments.BaseQRScannerFragment;
import group.flowbird.mpp.fragments.InvalidsCardFragment;
import group.flowbird.mpp.fragments.ParkingMapFragment;
import group.flowbird.mpp.fragments.account.AccountInformationFragment;
import group.flowbird.mpp.fragments.account.productOrder.SelectOrderVolumeFragment;
import group.flowbird.mpp.fragments.account_setup.RatePlanFragment;
import group.flowbird.mpp.fragments.offstreet.OffStreetPayForParkingFragment;
import group.flowbird.transit.fragment.details.AbstractOngoingUnlockDetailsTicketFragment;
import group.flowbird.transit.fragment.params.ListParam;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 9 each pick their own handler, and any other value,
     * negative or larger, falls to the default.
     */
    public final int index;
    /**
     * Held as Object so one listener class can serve unrelated screens. Its real type must match
     * the branch chosen by index, or the cast in onClick throws ClassCastException on the first
     * click rather than here. A null target passes any cast and reaches the handler as null.
     */
    public final Object target;

    public ActionClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                JourneysFragment.e((JourneysFragment) target, view);
                return;
            case 1:
                EditVehicleViewHolder.openInfo((EditVehicleViewHolder) target, view);
                return;
            case 2:
                // The target is cast to MainActivity here, not to the class that owns the handler,
                // so a caller using index 2 must pass the activity.
                BaseQRScannerFragment.onBackButtonClick((MainActivity) target, view);
                return;
            case 3:
                InvalidsCardFragment.onDateIconClick((InvalidsCardFragment) target, view);
                return;
            case 4:
                ParkingMapFragment.onParkingTimeClick((ParkingMapFragment) target, view);
                return;
            case 5:
                AccountInformationFragment.onEmailClick((AccountInformationFragment) target, view);
                return;
            case 6:
                SelectOrderVolumeFragment.onAddToCartClick((SelectOrderVolumeFragment) target, view);
                return;
            case 7:
                RatePlanFragment.onRatePlanStepViewClick((RatePlanFragment) target, view);
                return;
            case 8:
                OffStreetPayForParkingFragment.onVehicleClick((OffStreetPayForParkingFragment) target, view);
                return;
            case 9:
                AbstractOngoingUnlockDetailsTicketFragment.onUnlockClick((AbstractOngoingUnlockDetailsTicketFragment) target, view);
                return;
            // Index 10, or any value outside 0 to 9, ends here and needs a ListParam target.
            default:
                ListParam.onParamClick((ListParam) target, view);
                return;
        }
    }
}
