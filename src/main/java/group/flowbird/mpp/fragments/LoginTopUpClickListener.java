/*
 * Routes a dialog button press to one of three static handlers by the type code given at
 * construction, forwarding the dialog and button index unchanged.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.epurse.EPurseTopUpFragment;
import group.flowbird.transit.fragment.services.ThirdPartyAccountFragment;

public final class LoginTopUpClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public LoginTopUpClickListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Codes 0 and 1 are matched exactly; every other value, negative ones included, goes to
        // the third-party account handler.
        switch (this.type) {
            case 0:
                BaseEmailLoginFragment.onNoOpDialogClick(dialogInterface, which);
                return;
            case 1:
                EPurseTopUpFragment.onDismissClicked(dialogInterface, which);
                return;
            default:
                ThirdPartyAccountFragment.onDialogClick(dialogInterface, which);
                return;
        }
    }
}
