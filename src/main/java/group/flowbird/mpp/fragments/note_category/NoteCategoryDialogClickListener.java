package group.flowbird.mpp.fragments.note_category;

import android.content.DialogInterface;

/**
 * Holds no state. Every button press goes unchanged to onDismissClick.
 */
public final class NoteCategoryDialogClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        NoteCategoryListFragment$SaveNoteCategoryCoroutine.onDismissClick(dialogInterface, i);
    }
}
