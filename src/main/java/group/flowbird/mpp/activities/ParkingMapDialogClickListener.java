package group.flowbird.mpp.activities;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.ParkingMapFragment;
import group.flowbird.mpp.fragments.account.ParkingEligibilityFragment;

import kotlin.jvm.functions.Function0;

/**
 * caseIndex 0 expects an AlertDialogActivity and 1 a Function0. Any other value expects a
 * ParkingEligibilityFragment.
 */
public final class ParkingMapDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final Object target;

    public ParkingMapDialogClickListener(Object o, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = o;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Casts happen on each click, so a wrong target for the caseIndex fails only when the
        // dialog button is pressed.
        switch (this.caseIndex) {
            case 0: {
                AlertDialogActivity alertDialogActivity = (AlertDialogActivity)this.target;
                AlertDialogActivity.onAlertButtonClick(alertDialogActivity, dialog, which);
                return;
            }
            case 1: {
                Function0 function0 = (Function0)this.target;
                ParkingMapFragment.onDialogButtonClick(function0, dialog, which);
                return;
            }
            default: {
                ParkingEligibilityFragment parkingEligibilityFragment = (ParkingEligibilityFragment)this.target;
                ParkingEligibilityFragment.onEligibilityDialogClick(parkingEligibilityFragment, dialog, which);
            }
        }
    }
}
