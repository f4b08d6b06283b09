/*
 * Shows a popup about a specific period, with a title and a message found by a wording postfix, an
 * end date, and an OK button that runs the given listener. String resources are looked up by name
 * at runtime. For example, the postfix "x" gives "paris.specific_period.pop_up.title.x". Their
 * text comes from the translations in SharedPreferencesManager. The message embeds the end date
 * twice: first as an abbreviated weekday, date and year with its commas removed, then in the wheel
 * date format.
 */
package group.flowbird.mpp.dialogs

import android.content.Context
import android.content.DialogInterface
import android.text.format.DateUtils
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.utils.formatWheelDate
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import java.time.OffsetDateTime

class SpecificDaysDialog(context: Context, messageWordingPostfix: String, endDate: OffsetDateTime, okButtonClickListener: DialogInterface.OnClickListener, uiParams: UiParams) : Popup(context, uiParams) {

    private val preferencesManager = SharedPreferencesManager.getInstance()

    init {
        // setTitle gets null when no title resource exists for the postfix.
        setTitle(buildTitle(messageWordingPostfix))
        this.setCancelable(false)
        setMessage(buildMessage(messageWordingPostfix, endDate))
        setPositiveButton(R.string.general_ok, okButtonClickListener)
    }

    private fun buildTitle(messageWordingPostfix: String): String? {
        val layoutTitleResourceId = getStringResourceId("paris.specific_period.pop_up.title.$messageWordingPostfix")
        var title: String? = null
        // getIdentifier returns 0 when no resource has that name, so only an id that was found
        // gets translated.
        if (layoutTitleResourceId > 0) {
            title = preferencesManager.getTranslateString(layoutTitleResourceId)?.toString()
        }

        return title
    }

    private fun buildDateText(date: OffsetDateTime): String {
        val formattedDateTime = formatDateTime(context, date)
        val localizedDateText = formatLocalizedDate(date)
        return formattedDateTime + " " + localizedDateText
    }

    private fun buildMessage(messageWordingPostfix: String, date: OffsetDateTime): String {
        // Falls back to the generic message when no postfix-specific string resource exists
        var layoutMessageResId = getStringResourceId("paris.specific_period.pop_up.message.$messageWordingPostfix")
        if(layoutMessageResId <= 0){
            layoutMessageResId = R.string.paris_specific_period_pop_up_message_sth
        }
        val localizedDateText = buildDateText(date)
        val translateString = preferencesManager.getTranslateString(layoutMessageResId)
        // The translation is used as a format pattern with the date text as its single argument. A
        // missing translation gives an empty message.
        return if (translateString != null) {
            String.format(translateString.toString(), localizedDateText)
        } else ""
    }

    /**
     * Looks up a string resource by name within the app's own package.
     */
    private fun getStringResourceId(stringName: String): Int {
        return context.resources.getIdentifier(stringName, "string", context.packageName)
    }

    private fun formatLocalizedDate(date: OffsetDateTime): String {
        return date.formatWheelDate(context)
    }

    private fun formatDateTime(context: Context, date: OffsetDateTime): String {
        // DateUtils formats the instant in the device's default time zone, not in the offset of
        // date. ABBREV_ALL shortens the weekday and month names.
        return DateUtils.formatDateTime(
            context,
            date.toInstant().toEpochMilli(),
            DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
        ).replace(",", "")
    }

    companion object
}
