/*
 * Shows the duplicate-ticket confirmation popup with buttons chosen by
 * uiParams.antiDuplicateForceRestricted. When restricted, a single OK button only dismisses;
 * otherwise a cancel button runs the optional onCancel and a confirm button runs onSubmitForce.
 */
package group.flowbird.mpp.dialogs

import android.content.Context
import android.content.DialogInterface
import group.flowbird.mpp.R
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

class DuplicateTicketDialog(
    context: Context,
    uiParams: UiParams,
    onCancel: (() -> Unit)? = null,
    onSubmitForce: () -> Unit,
) : Popup(context, uiParams) {

    init {
        val message = context.getString(R.string.parkings_create_ticket_confirmation_duplicate_tickets_found)

        setMessage(message)
        if(uiParams.antiDuplicateForceRestricted)
        {
            setPositiveButton(R.string.general_ok, ::onOkClick)
        }
        else {
            // Here the positive slot holds cancel and the negative slot holds the confirming
            // action, so the button roles don't follow the positive and negative names.
            setPositiveButton(R.string.general_cancel, { di, which -> onCancelClick(onCancel, di, which) })
            setNegativeButton(R.string.parkings_create_ticket_confirmation_affirmative_button) { di, which -> onSubmitForceClick(onSubmitForce, di, which) }
        }
    }

    // Static, so that the Java click dispatchers reach them.
    companion object {
        @JvmStatic
        fun onOkClick(di: DialogInterface, id: Int) = di.dismiss()

        @JvmStatic
        fun onCancelClick(onCancel: (() -> Unit)?, di: DialogInterface, which: Int) {
            onCancel?.invoke()
            di.dismiss()
        }

        @JvmStatic
        fun onSubmitForceClick(onSubmitForce: () -> Unit, di: DialogInterface, which: Int) {
            // The popup is dismissed before onSubmitForce runs, while onCancelClick invokes its
            // callback first and dismisses afterwards.
            di.dismiss()
            onSubmitForce()
        }
    }
}
