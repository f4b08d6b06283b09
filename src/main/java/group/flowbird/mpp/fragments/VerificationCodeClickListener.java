package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

/**
 * Holds no state. Every button press dismisses the dialog.
 */
public final class VerificationCodeClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
