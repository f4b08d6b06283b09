/*
 * Stateless dialog button listener that forwards the dialog and pressed button index to the OK
 * handler of the social registration fragment.
 */
package group.flowbird.mpp.fragments.registration;

import android.content.DialogInterface;

public final class SocialRegistrationDialogClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AbstractSocialRegistrationFragment.onDialogOk(dialogInterface, which);
    }
}
