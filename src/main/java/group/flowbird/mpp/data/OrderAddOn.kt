/*
 * Base class for orders that can be shared by email. sendByEmail builds a mailto ACTION_SENDTO
 * intent whose body comes from the subclass's getEmailBody. If no activity can handle it,
 * notAppErrMsg is shown as a toast when uiParams is null, or otherwise as an error dialog given
 * uiParams.primary100.
 */
package group.flowbird.mpp.data

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import group.flowbird.mpp.R
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

abstract class OrderAddOn {
    protected fun appendEmailMsgFormatter  (context: Context, subjectId:Int, paymentMethod: String? = null,
                                            billingDetails: String? = null, paymentLogos: String? = null) : String
    {
        // Null parts become empty strings, but their separating spaces stay: only paymentMethod
        // "Card" gives the subject text, " : Card", then two trailing spaces.
        return context.getString(subjectId) + " : " + (paymentMethod?:"") + " " + (billingDetails?:"") + " " + (paymentLogos?:"")
    }

    abstract fun getEmailBody(context: Context, isOngoingTicket: Boolean? = false, uiParams: UiParams?): String

   fun sendByEmail(context: Context?, notAppErrMsg: String, isOngoingTicket: Boolean? = false,
                    uiParams: UiParams?) {
        // With a null context the call does nothing.
        if (context != null) {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                // Pairing mailto: with ACTION_SENDTO restricts matching activities to those that
                // handle mailto URIs.
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.mail_ticket_subject))
                putExtra(Intent.EXTRA_TEXT, getEmailBody(context, isOngoingTicket, uiParams))
            }

            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                when (uiParams) {
                    null -> {
                        Toast.makeText(context, notAppErrMsg, Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        // Exceptions from creating or showing the dialog are caught and dropped.
                        try {
                            ParkeonUtils.createErrorDialog(context, null, notAppErrMsg, uiParams.primary100)
                                .show()
                        } catch (e: Exception) {}
                    }
                }

            }
        }
    }
}
