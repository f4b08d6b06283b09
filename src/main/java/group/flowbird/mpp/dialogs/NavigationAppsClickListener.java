package group.flowbird.mpp.dialogs;

import android.content.DialogInterface;

/**
 * Has no state. Every click forwards the same dialog and button index to
 * NavigationAppsDialog.onDismissClick (its adapter is an inner class, which holds no static handler).
 */
public final class NavigationAppsClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        NavigationAppsDialog.onDismissClick(dialogInterface, which);
    }
}
