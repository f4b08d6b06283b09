package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

/**
 * Has no state. Each click forwards the dialog and button index to
 * VerificationCodeFragment$onViewCreated$4.onDismissClicked.
 */
public final class VerificationCodeClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        VerificationCodeFragment$onViewCreated$4.onDismissClicked(dialogInterface, i);
    }
}
