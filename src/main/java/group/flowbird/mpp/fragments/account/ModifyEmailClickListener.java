/*
 * Forwards a dialog button click, with its button id, to a static handler on the email fragment.
 */
package group.flowbird.mpp.fragments.account;

import android.content.DialogInterface;

public final class ModifyEmailClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        ModifyEmailFragment.onDialogCancel(dialog, id);
    }
}
