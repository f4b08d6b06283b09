/*
 * Forwards a dialog button click to one of three static handlers chosen by caseIndex, with the
 * stored target cast to the type each handler expects.
 */
package group.flowbird.mpp.activities;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.ParkingMapFragment;
import group.flowbird.mpp.fragments.account.ParkingEligibilityFragment;

import kotlin.jvm.functions.Function0;

public final class ParkingMapDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final Object target;

    public ParkingMapDialogClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Index 0 goes to AlertDialogActivity and 1 to ParkingMapFragment with a Function0 target.
        // Every other value, e.g. 2 or 9, goes to ParkingEligibilityFragment; a target of the
        // wrong type fails with ClassCastException at click time.
        switch (this.caseIndex) {
            case 0: {
                AlertDialogActivity.onAlertButtonClick((AlertDialogActivity)this.target, dialog, which);
                return;
            }
            case 1: {
                ParkingMapFragment.onDialogButtonClick((Function0)this.target, dialog, which);
                return;
            }
            default: {
                ParkingEligibilityFragment.onEligibilityDialogClick((ParkingEligibilityFragment)this.target, dialog, which);
            }
        }
    }
}
