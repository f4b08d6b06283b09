/*
 * Stateless dialog button listener that passes the dialog and the pressed button index straight to
 * a static handler on the status list fragment.
 */
package group.flowbird.mpp.fragments.parking;

import android.content.DialogInterface;

public final class StatusListDialogClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        StatusListFragment.onIgnoreClick(dialogInterface, which);
    }
}
