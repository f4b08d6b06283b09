package group.flowbird.transit.fragment.dialog

import android.content.DialogInterface

/**
 * A popup asking the user to confirm; its buttons close it and hand the answer to the caller's
 * callback.
 */
class ConfirmationPopup {

    companion object {
        @JvmStatic
        fun onConfirmClick(callback: (confirmed: Boolean) -> Unit, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            callback(true)
        }

        @JvmStatic
        fun onCancelClick(callback: (confirmed: Boolean) -> Unit, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            callback(false)
        }
    }
}
