package group.flowbird.transit.fragment.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.BooleanCallbackWrapper
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * Offers, once signed in, to sign in to the transit services too. The answer goes to the callback:
 * true to open the services, false to go on without them.
 */
object RequestServiceLogin {

    @JvmStatic
    fun open(activity: FragmentActivity, uiParams: UiParams, callback: BooleanCallbackWrapper) =
        open(activity, uiParams, callback::dispatch)

    @JvmStatic
    fun open(activity: FragmentActivity, uiParams: UiParams, proceed: (openServices: Boolean) -> Unit) {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.transit_services_login_title)
            .setMessage(R.string.transit_services_login_message)
            .setPositiveButton(R.string.label_btn_yes) { _, _ -> proceed(true) }
            .setNegativeButton(R.string.label_btn_no) { _, _ -> proceed(false) }
            .setOnCancelListener { proceed(false) }
            .show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(uiParams.primary100.takeIf { it != 0 } ?: return)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(uiParams.primary100.takeIf { it != 0 } ?: return)
    }
}
