/*
 * Routes a dialog button click to one of three static handlers chosen by kind, casting the single
 * stored target to each handler's parameter type. Kinds 0 and 1 are named, and any other value
 * goes to the vehicle-list handler.
 */
package group.flowbird.mpp.activities;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.offstreet.OffStreetPayForParkingFragment;
import group.flowbird.mpp.fragments.vehicles.UpdatePlateVehicleListFragment;

import kotlin.jvm.functions.Function0;

/**
 * Forwards a dialog button click to the handler selected by {@code kind}, passing along
 * {@code target}.
 */
public final class ResultVehicleDialogListener implements DialogInterface.OnClickListener {

    private static final int KIND_RESULT_STORAGE_RATIONALE = 0;
    private static final int KIND_OFFSTREET_PAY_FOR_PARKING = 1;

    public final int kind;
    public final Object target;

    public ResultVehicleDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case KIND_RESULT_STORAGE_RATIONALE:
                ResultActivity.onStorageRationaleConfirmed((ResultActivity) target, dialog, which);
                break;
            case KIND_OFFSTREET_PAY_FOR_PARKING:
                // For kind 1 the target is a Kotlin Function0 rather than a screen object, so the
                // caller hands over the callback itself and it is cast as a raw function type.
                OffStreetPayForParkingFragment.onDialogOk((Function0) target, dialog, which);
                break;
            default:
                // Any kind except 0 and 1 lands here, so target must be an
                // UpdatePlateVehicleListFragment or the cast throws ClassCastException on click.
                UpdatePlateVehicleListFragment.onForceUpdateClick((UpdatePlateVehicleListFragment) target, dialog, which);
                break;
        }
    }
}
