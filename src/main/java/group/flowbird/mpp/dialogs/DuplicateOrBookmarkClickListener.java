/*
 * Forwards a dialog button press to the duplicate-ticket OK handler when the type is 0, or to the
 * bookmark-edit dismiss handler for any other type, passing the dialog and button index through.
 */
package group.flowbird.mpp.dialogs;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.bookmarks.BookmarkEditFragment;

public final class DuplicateOrBookmarkClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public DuplicateOrBookmarkClickListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Only 0 is special-cased; 1 or any other value reaches the bookmark handler.
        switch (this.type) {
            case 0:
                DuplicateTicketDialog.onOkClick(dialog, which);
                return;
            default:
                BookmarkEditFragment.forwardDismissClick(dialog, which);
                return;
        }
    }
}
