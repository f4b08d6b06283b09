package group.flowbird.transit.fragment.dialog

import android.content.DialogInterface

/**
 * Asks the user to confirm the activation of a bought ticket; confirming closes it and starts the
 * activation through the caller's callback.
 */
class ConfirmTicketActivation {

    companion object {
        @JvmStatic
        fun onConfirmActivationClick(activate: (confirmed: Boolean) -> Unit, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activate(true)
        }
    }
}
