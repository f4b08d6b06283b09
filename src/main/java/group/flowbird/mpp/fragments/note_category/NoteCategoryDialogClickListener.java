package group.flowbird.mpp.fragments.note_category;

import android.content.DialogInterface;

/**
 * Holds no state. Every button press dismisses the dialog.
 */
public final class NoteCategoryDialogClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
