/*
 * Forwards each dialog click, with its dialog and button index, to a static handler that needs no
 * target object.
 */
package group.flowbird.mpp.activities;

import android.content.DialogInterface;

public final class ResultActivityDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ResultActivity.ShowMigrationPopupAction.onDismissClick(dialog, which);
    }
}
