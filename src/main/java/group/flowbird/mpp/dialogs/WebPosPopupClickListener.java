/*
 * Sends a dialog button press to WebPosDetailsDialog's negative-button handler when the type code
 * is 0, and to Popup's dismiss handler for any other code.
 */
package group.flowbird.mpp.dialogs;

import android.content.DialogInterface;

import group.flowbird.mpp.views.Popup;

public final class WebPosPopupClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public WebPosPopupClickListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.type != 0) {
            Popup.onDismissClick(dialogInterface, which);
        } else {
            WebPosDetailsDialog.onNegativeButtonClick(dialogInterface, which);
        }
    }
}
