package group.flowbird.transit.utils

import group.flowbird.mpp.model.DateHolder
import lordeno.response.model.options.DateOption
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateUtil {

    /**
     * The pattern that the ticketing API writes a date, a time or both in.
     */
    @JvmStatic
    fun getDatePattern(dateType: DateOption.DateType): String = when (dateType) {
        DateOption.DateType.DATE -> "yyyy-MM-dd"
        DateOption.DateType.TIME -> "HH:mm"
        DateOption.DateType.DATE_TIME -> "yyyy-MM-dd'T'HH:mm:ss"
    }

    /**
     * A duration in seconds as days, hours, minutes and seconds.
     */
    @JvmStatic
    fun getDateHolder(seconds: Int): DateHolder = DateHolder().parseSeconds(seconds.toLong())

    /**
     * Milliseconds since the epoch of [date], read in UTC with [pattern]; a date that does not
     * match throws ParseException.
     */
    @JvmStatic
    fun stringToLongDate(date: String, pattern: String): Long =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)!!.time
}
