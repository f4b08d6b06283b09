/*
 * Dispatches a click to one of thirteen static handlers on fragments, a view holder and dialogs,
 * chosen by the caseId set when the listener is created. The stored target is cast to the type its
 * case expects and handed over together with the clicked view. The listener keeps no other state
 * and returns right after the single call.
 */
package app.clicks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.DateTimeDialogFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;

import group.flowbird.mpp.adapters.vehicle.viewHolder.EditVehicleViewHolder;
import group.flowbird.mpp.fragments.AbstractParkingsFragment;
import group.flowbird.mpp.fragments.BaseCircularPaymentFragment;
import group.flowbird.mpp.fragments.ParkingMapFragment;
import group.flowbird.mpp.fragments.account.productOrder.SelectOrderVolumeFragment;
import group.flowbird.mpp.fragments.creditCard.CreditCardRegistrationFragment;
import group.flowbird.mpp.fragments.epurse.EPurseTopUpFragment;
import group.flowbird.mpp.fragments.offstreet.OffStreetPayForParkingFragment;
import group.flowbird.mpp.fragments.vehicles.UpdatePlateVehicleListFragment;
import group.flowbird.transit.fragment.AbstractAuthorizationServiceFragment;
import group.flowbird.transit.fragment.dialog.QrCodeDialog;

public final class DialogAndFragmentClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    /**
     * Takes target before caseId. Nothing here checks that target fits the case, so a mismatch
     * shows up only on the first click.
     */
    public DialogAndFragmentClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 to 11 are explicit, and 12 and every other unmatched id, including negatives,
        // reach the default branch. Target must then be a QrCodeDialog, or the cast throws
        // ClassCastException.
        switch (this.caseId) {
            case 0:
                DateTimeDialogFragment.c((DateTimeDialogFragment) target, view);
                return;
            case 1:
                JourneysFragment.x((JourneysFragment) target, view);
                return;
            case 2:
                EditVehicleViewHolder.toggleCheckbox((EditVehicleViewHolder) target, view);
                return;
            case 3:
                // Unlike the neighbouring cases, target here is the AlertDialog itself rather than
                // a fragment, so a caller using id 3 must pass the dialog instance.
                AbstractParkingsFragment.onDismissDialogClick((AlertDialog) target, view);
                return;
            case 4:
                BaseCircularPaymentFragment.onMaxClick((BaseCircularPaymentFragment) target, view);
                return;
            case 5:
                ParkingMapFragment.onBookmarkClick((ParkingMapFragment) target, view);
                return;
            case 6:
                SelectOrderVolumeFragment.onMinusClick((SelectOrderVolumeFragment) target, view);
                return;
            case 7:
                CreditCardRegistrationFragment.onHelpIconClick((CreditCardRegistrationFragment) target, view);
                return;
            case 8:
                EPurseTopUpFragment.onPayButtonClick((EPurseTopUpFragment) target, view);
                return;
            case 9:
                OffStreetPayForParkingFragment.onAddOnsChevronTap((OffStreetPayForParkingFragment) target, view);
                return;
            case 10:
                UpdatePlateVehicleListFragment.onAddVehicleClick((UpdatePlateVehicleListFragment) target, view);
                return;
            case 11:
                AbstractAuthorizationServiceFragment.onAuthorizationClick((AbstractAuthorizationServiceFragment) target, view);
                return;
            default:
                QrCodeDialog.onDialogButtonClick((QrCodeDialog) target, view);
                return;
        }
    }
}
