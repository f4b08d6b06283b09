/*
 * Forwards a dialog button click to one of three static handlers picked by the caseIndex fixed at
 * construction, passing the stored target cast to that handler's type.
 */
package group.flowbird.mpp.activities;

import android.content.DialogInterface;

import group.flowbird.mpp.dialogs.DuplicateTicketDialog;
import group.flowbird.mpp.parking.presentation.ParkingBehaviourKt;
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegate;

import kotlin.jvm.functions.Function0;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final Object target;

    public SplashDialogClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Index 0 goes to SplashActivity and 1 to DuplicateTicketDialog with a Function0 target.
        // Every other value, e.g. 2 or -1, goes to ParkingBehaviourKt with a
        // ParkingViewModelDelegate target.
        switch (this.caseIndex) {
            case 0: {
                SplashActivity.finishOnCancel((SplashActivity) this.target, dialog, which);
                return;
            }
            case 1: {
                DuplicateTicketDialog.onCancelClick((Function0) this.target, dialog, which);
                return;
            }
            default: {
                ParkingBehaviourKt.onParkingDialogClick((ParkingViewModelDelegate) this.target, dialog, which);
            }
        }
    }
}
