/*
 * Forwards each dialog button click, with the button index, to a static handler on
 * PCardRegistrationFragment.
 */
package group.flowbird.mpp.fragments.creditCard;

import android.content.DialogInterface;

public final class PCardRegistrationDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        PCardRegistrationFragment.onDialogButtonClick(dialogInterface, which);
    }
}
