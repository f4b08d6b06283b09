/*
 * Stateless dialog button listener that passes the dialog and pressed button index to the dismiss
 * handler nested in the private registration language dialog.
 */
package group.flowbird.mpp.fragments.registration;

import android.content.DialogInterface;

public final class PrivateRegistrationDialogClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        BasePrivateRegistrationFragment.LanguageRequiredDialog.ButtonHandler.onDismissButtonClicked(dialogInterface, which);
    }
}
