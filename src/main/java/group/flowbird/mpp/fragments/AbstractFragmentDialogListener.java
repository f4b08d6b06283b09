/*
 * Dialog button listener with no state of its own that passes the dialog and the pressed button
 * index unchanged to AbstractFragment.onDialogClick.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

public final class AbstractFragmentDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AbstractFragment.onDialogClick(dialogInterface, which);
    }
}
