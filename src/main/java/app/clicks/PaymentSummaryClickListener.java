/*
 * Dispatches a click to one of eleven static handlers by caseId, giving each the stored target,
 * cast to its expected type, and the clicked view. Targets range over dialog fragments, payment
 * and card-registration fragments, a date-time picker view and a simple dialog. The listener holds
 * no state beyond the target and id, and each branch returns right after its single call.
 */
package app.clicks;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.DateTimeDialogFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.RoadmapFragment;

import group.flowbird.mpp.fragments.BaseCircularPaymentFragment;
import group.flowbird.mpp.fragments.BasePaymentSummaryFragment;
import group.flowbird.mpp.fragments.InvalidsCardFragment;
import group.flowbird.mpp.fragments.account.productOrder.SelectOrderVolumeFragment;
import group.flowbird.mpp.fragments.creditCard.PCardRegistrationFragment;
import group.flowbird.mpp.fragments.offstreet.OffStreetPayForParkingFragment;
import group.flowbird.mpp.views.BaseParkingDateTimePicker;
import group.flowbird.transit.fragment.dialog.SimpleDialog;

public final class PaymentSummaryClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    /**
     * Takes (target, caseId). Both are final, so an instance is bound to one handler for good.
     */
    public PaymentSummaryClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 9 have branches, and 10 and any other value, including negatives, go to
        // default, which requires a SimpleDialog target. For example, an instance built with id 6
        // casts target to SelectOrderVolumeFragment and calls its checkout handler. If target were
        // another fragment, the cast would throw ClassCastException on the click.
        switch (this.caseId) {
            case 0:
                DateTimeDialogFragment.j((DateTimeDialogFragment) target, view);
                return;
            case 1:
                JourneysFragment.D((JourneysFragment) target, view);
                return;
            case 2:
                RoadmapFragment.m((RoadmapFragment) target, view);
                return;
            case 3:
                BaseCircularPaymentFragment.onSubmitClick((BaseCircularPaymentFragment) target, view);
                return;
            case 4:
                BasePaymentSummaryFragment.handleNotificationClick((BasePaymentSummaryFragment) target, view);
                return;
            case 5:
                InvalidsCardFragment.onDateFieldClick((InvalidsCardFragment) target, view);
                return;
            case 6:
                SelectOrderVolumeFragment.onCheckoutClick((SelectOrderVolumeFragment) target, view);
                return;
            case 7:
                PCardRegistrationFragment.onRegistrationClick((PCardRegistrationFragment) target, view);
                return;
            case 8:
                OffStreetPayForParkingFragment.onAddOnsButtonClick((OffStreetPayForParkingFragment) target, view);
                return;
            case 9:
                BaseParkingDateTimePicker.onLayoutClick((BaseParkingDateTimePicker) target, view);
                return;
            default:
                SimpleDialog.onButtonClick((SimpleDialog) target, view);
                return;
        }
    }
}
