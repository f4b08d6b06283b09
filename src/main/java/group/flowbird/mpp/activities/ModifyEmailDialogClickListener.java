/*
 * Forwards a dialog button click to one of three static handlers chosen by caseIndex, passing the
 * stored target cast to the type that handler needs.
 */
package group.flowbird.mpp.activities;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.account.ModifyEmailFragment;
import group.flowbird.transit.fragment.scanner.TransitQrScannerFragment;

import kotlin.jvm.functions.Function0;

public final class ModifyEmailDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final Object target;

    public ModifyEmailDialogClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Index 0 goes to SplashActivity and 1 to ModifyEmailFragment. Every other value, e.g. 2
        // or 5, reaches the scanner handler, which needs a Function0 target, so a wrong target
        // type throws ClassCastException at click time.
        switch (this.caseIndex) {
            case 0: {
                SplashActivity.continueAfterUpdateSkipped((SplashActivity) this.target, dialog, which);
                return;
            }
            case 1: {
                ModifyEmailFragment.onConfirmDialogClick((ModifyEmailFragment) this.target, dialog, which);
                return;
            }
            default: {
                TransitQrScannerFragment.onScannerDialogClick((Function0) this.target, dialog, which);
            }
        }
    }
}
