/*
 * Holds a duration as separate counts of years, months, weeks, days, hours, minutes and seconds,
 * and turns it into localized text, a JSON object, an ISO 8601 style duration string, a total
 * second count and a Date. Values come in through fromJSON, parseSeconds or direct writes to the
 * fields. The text getters take their unit labels from the nested DurationShortLongWrapper, which
 * looks each unit up in a map of DurationShortLong entries, so DurationShortLongWrapper.init()
 * must run before any label getter. getLongMode, getShortMode and getTwoLinesValue each cache
 * their first result, and date caches its calendar, so later field changes do not reach those
 * outputs. The first run of getLongMode or getShortMode also folds weeks into days in place, which
 * changes what the week-based getters return afterwards.
 */
package group.flowbird.mpp.model

import android.content.Context
import android.text.TextUtils
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import java.io.Serializable
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

/***************************************************************/
/********************** Date Holder ********************/
/***************************************************************/

class DateHolder : Serializable {


    /**
     * The format strings are shared by the single-unit getters and getTwoLinesValue; "<br/>" is a
     * line break in text that is rendered as HTML.
     */
    companion object {
        /**
         * Fixes the Java serialization identity of DateHolder, so serialized instances keep
         * matching the class as long as this value stays the same.
         */
        private const val serialVersionUID = -786147999727784319L
        private const val SHORT_VALUE_FORMAT = "%d%s"
        /**
         * Starts with a break, so a single value sits on the second of two lines and lines up with
         * the two-value output.
         */
        private const val ONE_VALUE_DISPLAY_FORMAT = "<br/>%d%s"
        private const val TWO_VALUES_DISPLAY_FORMAT = "%d%s<br/>%d%s"
        /**
         * Minutes are zero-padded to two digits: hour 1 and minute 5 give 1, the hour label, 05
         * and the minute label.
         */
        private const val HOUR_MINUTE_FORMAT_SHORT = "%d%s%02d%s"
        private const val HOUR_MINUTE_FORMAT_MIDDLE = "%d %s %02d %s"
        /**
         * %2d pads the hour to width two with a leading space, so 3 hours gives " 3" and lines up
         * with the two-digit minutes on the next line.
         */
        private const val TWO_LINES_HOUR_MINUTE_FORMAT =
            "%2d%s<br/>%02d%s" // %2d%s(hour) + br + %2d%s(minute)


        /**
         * Rebuilds a holder from an object like the one json produces; a missing key becomes 0 and
         * a null object gives null. It reads "seconds", which json does not write, so a round trip
         * through json and fromJSON resets seconds to 0.
         */
        fun fromJSON(jsonData: JSONObject?): DateHolder? {
            return if (jsonData != null) {
                DateHolder().also {
                    it.year = jsonData.optInt("year", 0)
                    it.month = jsonData.optInt("month", 0)
                    it.week = jsonData.optInt("week", 0)
                    it.day = jsonData.optInt("day", 0)
                    it.hour = jsonData.optInt("hour", 0)
                    it.minute = jsonData.optInt("minute", 0)
                    it.seconds = jsonData.optInt("seconds", 0)
                }
            } else null
        }
    }

    /**
     * These are unit counts, not calendar positions; most formatters treat a count that is not
     * above 0 as absent and skip it.
     */
    var year = 0

    var month = 0

    var week = 0

    var day = 0

    var hour = 0

    var minute = 0

    var seconds = 0

    /**
     * Created by date on first access and reused after that, so field changes made after the first
     * read of date do not move it.
     */
    private var calendar: GregorianCalendar? = null

    val date: Date
        get() {
            if (calendar == null) {
                // The GregorianCalendar constructor reads month as zero-based and day as day of
                // month, so the counts are read as a calendar position: month 0 and day 1 mean
                // January 1 of year. Week and seconds are not used.
                calendar = GregorianCalendar(year, month, day, hour, minute)
            }
            return calendar!!.time
        }

    /**
     * Caches for getLongMode, getShortMode and getTwoLinesValue. Each one is filled on the first
     * call and never cleared, so the arguments and field values at that first call fix the text
     * for the life of the object.
     */
    private var longMode: String? = null
    private var shortMode: String? = null
    private var twoLinesValue: String? = null

    /**
     * Writes six unit counts and leaves seconds out; if a put throws JSONException, the stack
     * trace is printed and null is returned.
     */
    val json: JSONObject?
        get() {
            try {
                return JSONObject().put("year", year).put("month", month).put("week", week)
                    .put("day", day).put("hour", hour).put("minute", minute)
            } catch (e: JSONException) {
                e.printStackTrace()
                return null
            }

        }

    /**
     * Picks a compact hour-and-minute form. With hour 0 only the minutes are shown, so 0 hours and
     * 0 minutes gives 0 and the minute label. With minute 0 only the hours are shown. Otherwise
     * both are shown: the labels are trimmed of the leading space DurationShortLong adds, and the
     * format puts single spaces back, so hour 2 and minute 5 give 2, the hour label, 05 and the
     * minute label, separated by spaces.
     */
    fun getHourMinuteMiddle(context: Context): String {
        return when {
            hour == 0 -> getMiddleMinute(context)
            // This branch uses getShortHour, whose label is not trimmed and so keeps the spacing
            // DurationShortLong gave it.
            minute == 0 -> getShortHour(context)
            else -> String.format(
                Locale.getDefault(), HOUR_MINUTE_FORMAT_MIDDLE,
                hour,
                DurationShortLongWrapper.getHourShort(context).trim { it <= ' ' },
                minute,
                DurationShortLongWrapper.getMinuteMiddle(context).trim { it <= ' ' })
        }
    }

    /**
     * Always prints both parts, even when one of them is 0, with no separators: hour 0 and minute
     * 7 give 0, the hour label, 07 and the minute label run together.
     */
    fun getHourMinuteShort(context: Context): String {
        return String.format(
            Locale.getDefault(), HOUR_MINUTE_FORMAT_SHORT,
            hour,
            DurationShortLongWrapper.getHourShort(context).trim { it <= ' ' },
            minute,
            DurationShortLongWrapper.getMinuteShort(context).trim { it <= ' ' })
    }


    /**
     * The single-unit getters print the count followed by the label as returned. The label starts
     * with a space when translated text is found, or ends with one when the resource fallback is
     * used.
     */
    fun getLongDay(context: Context): String {
        return String.format(SHORT_VALUE_FORMAT, day, DurationShortLongWrapper.getDayLong(context))
    }

    fun getLongHour(context: Context): String {
        return String.format(SHORT_VALUE_FORMAT, hour, DurationShortLongWrapper.getHourLong(context))
    }

    fun getLongMinute(context: Context): String {
        return String.format(SHORT_VALUE_FORMAT, minute, DurationShortLongWrapper.getMinuteLong(context))
    }

    /**
     * Builds a sentence-style duration with long labels and at most two units, largest first. Year
     * and month are written whenever they are positive. Day, hour and minute are added only while
     * fewer than two units have been written. Every unit except minute is followed by a space, so
     * the text can end with a space.
     */
    fun getLongMode(context: Context): String {
        if (null == longMode) {
            val builder = StringBuilder()
            var units = 0
            if (year > 0) {
                builder.append(year).append(' ')
                    .append(DurationShortLongWrapper.getYearLong(context)).append(' ')
                units++
            }
            if (month > 0) {
                builder.append(month).append(' ')
                // The singular or plural label is chosen by the count. Year always uses the
                // singular long label.
                if (month > 1) {
                    builder.append(DurationShortLongWrapper.getMonthLongPlural(context))
                } else {
                    builder.append(DurationShortLongWrapper.getMonthLong(context))
                }
                builder.append(' ')
                units++
            }
            // Weeks are folded into days in place: week 2 and day 3 become day 17 and week 0.
            // Because the fields change, getLongWeek, getShortWeek, getTwoLinesValue, json and
            // durationInSeconds all see the folded values afterwards.
            if (week > 0) {
                day += week * 7
                week = 0
            }
            // Example: day 9, hour 3 and minute 4 write days and then hours. units is then 2, so
            // the minutes are dropped and the result is 9, the plural day label, 3 and the plural
            // hour label.
            if (day > 0 && units < 2) {
                builder.append(day).append(' ')
                if (day > 1) {
                    builder.append(DurationShortLongWrapper.getDayLongPlural(context))
                } else {
                    builder.append(DurationShortLongWrapper.getDayLong(context))
                }
                builder.append(' ')
                units++
            }
            if (hour > 0 && units < 2) {
                builder.append(hour).append(' ')
                if (hour > 1) {
                    builder.append(DurationShortLongWrapper.getHourLongPlural(context))
                } else {
                    builder.append(DurationShortLongWrapper.getHourLong(context))
                }
                builder.append(' ')
                units++
            }
            if (minute > 0 && units < 2) {
                builder.append(minute).append(' ')
                if (minute > 1) {
                    builder.append(DurationShortLongWrapper.getMinuteLongPlural(context))
                } else {
                    builder.append(DurationShortLongWrapper.getMinuteLong(context))
                }
            }
            // Stored on the first call only. Later changes to the fields, including parseSeconds,
            // are not reflected.
            longMode = builder.toString()
        }
        return longMode!!
    }

    fun getLongMonth(context: Context): String {
        return String.format(SHORT_VALUE_FORMAT, month, DurationShortLongWrapper.getMonthLong(context))
    }

    fun getLongWeek(context: Context): String {
        return String.format(SHORT_VALUE_FORMAT, week, DurationShortLongWrapper.getWeekLong(context))
    }

    fun getLongYear(context: Context): String {
        return String.format(SHORT_VALUE_FORMAT, year, DurationShortLongWrapper.getYearLong(context))
    }

    fun getMiddleMinute(context: Context): String {
        return String.format(SHORT_VALUE_FORMAT, minute, DurationShortLongWrapper.getMinuteMiddle(context))
    }

    fun getShortDay(context: Context): String {
        return String.format(SHORT_VALUE_FORMAT, day, DurationShortLongWrapper.getDayShort(context))
    }

    fun getShortHour(context: Context): String {
        return String.format(SHORT_VALUE_FORMAT, hour, DurationShortLongWrapper.getHourShort(context))
    }

    fun getShortMinute(context: Context): String {
        return String.format(SHORT_VALUE_FORMAT, minute, DurationShortLongWrapper.getMinuteShort(context))
    }

    /**
     * Get Short mode of DateHolder with spaces between the displayed values.
     * @return the corresponding short mode String.
     */
    fun getShortMode(context: Context): String {
        // Uses spaces between values and no space between number and label, except for a unit that
        // stands alone. The clock form is off.
        return getShortMode(context, true, false, true, false)
    }

    /**
     * Get Short mode of DateHolder with optional spaces between the displayed values.
     * @param withSpaces flag - true to separate the displayed values with a space
     * @return the corresponding short mode String.
     */
    fun getShortMode(context: Context, withSpaces: Boolean): String {
        // Passes spaceBetweenNumberAndText as true, the opposite of the one-argument overload.
        return getShortMode(context, withSpaces, true, true, false)
    }

    /**
     * Get Short mode of DateHolder with optional spaces between the displayed values
     * and optional space between number and text.
     * @param withSpaces flag - true to separate the displayed values with a space
     * @param spaceBetweenNumberAndText flag - true to add a space between number and text
     * @return the corresponding short mode String.
     */
    fun getShortMode(
        context: Context,
        withSpaces: Boolean,
        spaceBetweenNumberAndText: Boolean
    ): String {
        return getShortMode(context, withSpaces, spaceBetweenNumberAndText, true, false)
    }

    /**
     * Get Short mode of DateHolder with optional spaces between the displayed values
     * and optional space between number and text.
     * @param withSpaces flag - true to separate the displayed values with a space
     * @param spaceBetweenNumberAndText flag - true to add a space between number and text
     * @param spaceBetweenNumberAndTextForMinutesAndSeconds flag - space between number and text when only one value is displayed
     * @return the corresponding short mode String.
     */
    fun getShortMode(
        context: Context,
        withSpaces: Boolean,
        spaceBetweenNumberAndText: Boolean,
        spaceBetweenNumberAndTextForMinutesAndSeconds: Boolean
    ): String {
        return getShortMode(
            context, withSpaces, spaceBetweenNumberAndText,
            spaceBetweenNumberAndTextForMinutesAndSeconds, false
        )
    }

    /**
     * Get Short mode of DateHolder, showing at most two values. The result is cached.
     * @param withSpaces flag - true to separate the displayed values with a space
     * @param spaceBetweenNumberAndText flag - true to add a space between number and text
     * @param spaceBetweenNumberAndTextForSingleValue flag - space between number and text when only one value is displayed
     * @param isHK flag - true to display minutes alone in the "hh:mm" form
     * @return the corresponding short mode String.
     */

    fun getShortMode(
        context: Context,
        withSpaces: Boolean,
        spaceBetweenNumberAndText: Boolean,
        spaceBetweenNumberAndTextForSingleValue: Boolean,
        isHK: Boolean
    ): String {
        // Builds a compact form of at most two units, largest first, joined by a space when
        // withSpaces is set. A unit uses spaceBetweenNumberAndTextForSingleValue instead of
        // spaceBetweenNumberAndText only when that flag is true, the unit is the first one
        // written, and the next smaller unit is 0. As in getLongMode, weeks are folded into days
        // in place, and the first result is cached whatever flags later calls pass.
        if (null == shortMode) {
            val builder = StringBuilder()
            var units = 0
            if (year > 0) {
                builder.append(year)
                // Year is always the first unit written, so the only test for standing alone is
                // whether month is 0.
                builder.append(
                    if (spaceBetweenNumberAndTextForSingleValue && month == 0)
                        DurationShortLongWrapper.getYearShort(context, spaceBetweenNumberAndTextForSingleValue)
                    else
                        DurationShortLongWrapper.getYearShort(context, spaceBetweenNumberAndText)
                )
                units++
            }
            if (month > 0) {
                if (withSpaces && builder.length > 0) {
                    builder.append(" ")
                }
                // The day test in this condition runs before weeks are folded into days, so with
                // month 1, week 2 and day 0, the month takes the single-value spacing even though
                // days follow it.
                builder.append(month)
                    .append(
                        if (spaceBetweenNumberAndTextForSingleValue && units == 0 && day == 0)
                            DurationShortLongWrapper.getMonthShort(context, spaceBetweenNumberAndTextForSingleValue)
                        else
                            DurationShortLongWrapper.getMonthShort(context, spaceBetweenNumberAndText)
                    )
                units++
            }
            if (week > 0) {
                day += week * 7
                week = 0
            }
            if (day > 0 && units < 2) {
                if (withSpaces && builder.length > 0) {
                    builder.append(" ")
                }
                builder.append(day)
                    .append(
                        if (spaceBetweenNumberAndTextForSingleValue && units == 0 && hour == 0)
                            DurationShortLongWrapper.getDayShort(context, spaceBetweenNumberAndTextForSingleValue)
                        else
                            DurationShortLongWrapper.getDayShort(context, spaceBetweenNumberAndText)
                    )
                units++
            }
            if (hour > 0 && units < 2) {
                if (withSpaces && builder.length > 0) {
                    builder.append(" ")
                }
                // The hour goes through "%d%s", which gives the same text as appending the count
                // and then the label.
                builder.append(
                    String.format(
                        "%d%s", hour,
                        if (spaceBetweenNumberAndTextForSingleValue && units == 0 && minute == 0)
                            DurationShortLongWrapper.getHourShort(context, spaceBetweenNumberAndTextForSingleValue)
                        else
                            DurationShortLongWrapper.getHourShort(context, spaceBetweenNumberAndText)
                    )
                )
                units++
            }
            // The clock form is used only when no larger unit was written. It splits the minute
            // count into hours and minutes: minute 135 gives 2 and 15 and the text "02:15". The
            // local minute shadows the field inside this block.
            if (isHK && minute > 0 && units == 0) {
                val hours = minute / 60
                val minute = minute % 60
                builder.append(
                    String.format(
                        "%02d:%02d",
                        hours,
                        minute,
                        spaceBetweenNumberAndText
                    )
                )
            } else {
                // Minutes are skipped once two units are written: day 1, hour 2 and minute 30 give
                // only the day and the hour.
                if (minute > 0 && units < 2) {
                    if (withSpaces && builder.length > 0) {
                        builder.append(" ")
                    }
                    builder.append(
                        String.format(
                            "%d%s",
                            minute,
                            if (spaceBetweenNumberAndTextForSingleValue && units == 0)
                                DurationShortLongWrapper.getMinuteShort(context, spaceBetweenNumberAndTextForSingleValue)
                            else
                                DurationShortLongWrapper.getMinuteShort(context, spaceBetweenNumberAndText)
                        )
                    )
                } else if (builder.length == 0) {
                    // Seconds are shown only when nothing else was written. When every count is 0,
                    // the result is "0" followed by the one-argument minute label, which always
                    // asks for the leading space.
                    if (seconds > 0) {
                        builder.append(
                            String.format(
                                "%d%s",
                                seconds,
                                if (spaceBetweenNumberAndTextForSingleValue && units == 0)
                                    DurationShortLongWrapper.getSecondsShort(context, spaceBetweenNumberAndTextForSingleValue)
                                else
                                    DurationShortLongWrapper.getSecondsShort(context, spaceBetweenNumberAndText)
                            )
                        )
                    } else {
                        builder.append(
                            String.format(
                                "0%s",
                                DurationShortLongWrapper.getMinuteShort(context)
                            )
                        )
                    }
                }
            }
            // Stored on the first call only, together with any folding of weeks into days done
            // above.
            shortMode = builder.toString()
        }
        return shortMode!!
    }

    fun getShortMonth(context: Context): String {
        return String.format(SHORT_VALUE_FORMAT, month, DurationShortLongWrapper.getMonthShort(context))
    }

    fun getShortWeek(context: Context): String {
        return String.format(SHORT_VALUE_FORMAT, week, DurationShortLongWrapper.getWeekShort(context))
    }

    fun getShortYear(context: Context): String {
        return String.format(SHORT_VALUE_FORMAT, year, DurationShortLongWrapper.getYearShort(context))
    }

    /**
     * Get the string value of the duration.
     * If isHourlyReminder is true then the value holds the minutes,
     * otherwise days and hours.
     */
    fun getStringValue(isHourlyReminder: Boolean = true): String {
        // Produces an ISO 8601 style duration string. With the default true, minute 45 gives
        // "PT45M". With false, day 2 and hour 3 give "P2DT3H". No other fields are included, and a
        // count above the usual range, such as minute 90, is written as it is.
        return if (isHourlyReminder) {
            "PT" + minute + "M"
        } else {
            "P" + day + "DT" + hour + "H"
        }
    }

    /**
     * Builds a two-line HTML text from the two largest nonzero units, in fixed pairs: year with
     * month, month with week or day, week with day, day with hour, and hour with minute. A lone
     * value is preceded by a break so it sits on the second line. Week is read as it is here, so
     * if getLongMode or getShortMode ran first, the week branches are no longer taken and those
     * weeks appear inside day. The result is cached on the first call.
     */
    fun getTwoLinesValue(context: Context, uiParams: UiParams): String {
        if (null == twoLinesValue) {
            // When year is positive, the second value is month or nothing; week, day and smaller
            // units are not shown even when they are nonzero.
            twoLinesValue = if (year > 0) {
                if (month > 0) {
                    transformToTwoValuesDisplay(
                        year,
                        DurationShortLongWrapper.getYearShort(context),
                        month,
                        DurationShortLongWrapper.getMonthShort(
                            context
                        )
                    )
                } else {
                    transformToOneValueDisplay(
                        year,
                        DurationShortLongWrapper.getYearShort(context)
                    )
                }
            } else {
                if (month > 0) {
                    if (week > 0) {
                        transformToTwoValuesDisplay(
                            month,
                            DurationShortLongWrapper.getMonthShort(
                                context
                            ),
                            week,
                            DurationShortLongWrapper.getWeekShort(context)
                        )
                    } else {
                        if (day > 0) {
                            transformToTwoValuesDisplay(
                                month,
                                DurationShortLongWrapper.getMonthShort(
                                    context
                                ),
                                day,
                                DurationShortLongWrapper.getDayShort(context)
                            )
                        } else {
                            transformToOneValueDisplay(
                                month,
                                DurationShortLongWrapper.getMonthShort(
                                    context
                                )
                            )
                        }
                    }
                } else {
                    // Example: week 1 and day 3 give 1 and the week label, a break, then 3 and the
                    // day label.
                    if (week > 0) {
                        if (day > 0) {
                            transformToTwoValuesDisplay(
                                week,
                                DurationShortLongWrapper.getWeekShort(context),
                                day,
                                DurationShortLongWrapper.getDayShort(context)
                            )
                        } else {
                            transformToOneValueDisplay(
                                week,
                                DurationShortLongWrapper.getWeekShort(context)
                            )
                        }
                    } else {
                        if (day > 0) {
                            if (hour > 0) {
                                // For more than one day, when uiParams.isLongDateFormatEnabled is
                                // set, the plural long day label replaces the short one. A single
                                // day always uses the short label.
                                if (day == 1 || !uiParams.isLongDateFormatEnabled) {
                                    transformToTwoValuesDisplay(
                                        day,
                                        DurationShortLongWrapper.getDayShort(
                                            context
                                        ),
                                        hour,
                                        DurationShortLongWrapper.getHourShort(
                                            context
                                        )
                                    )
                                } else {
                                    transformToTwoValuesDisplay(
                                        day,
                                        DurationShortLongWrapper.getDayLongPlural(
                                            context
                                        ),
                                        hour,
                                        DurationShortLongWrapper.getHourShort(
                                            context
                                        )
                                    )
                                }
                            } else {
                                if (day == 1 || !uiParams.isLongDateFormatEnabled) {
                                    transformToOneValueDisplay(
                                        day,
                                        DurationShortLongWrapper.getDayShort(context)
                                    )
                                } else {
                                    transformToOneValueDisplay(
                                        day,
                                        DurationShortLongWrapper.getDayLongPlural(
                                            context
                                        )
                                    )
                                }
                            }
                        } else {
                            if (hour > 0) {
                                if (minute > 0) {
                                    // Hour with minute uses the padded format: hour 1 and minute 5
                                    // give " 1" and the hour label, a break, then "05" and the
                                    // minute label.
                                    transformToTwoValuesDisplay(
                                        TWO_LINES_HOUR_MINUTE_FORMAT,
                                        hour,
                                        DurationShortLongWrapper.getHourShort(context),
                                        minute,
                                        DurationShortLongWrapper.getMinuteShort(context)
                                    )
                                } else {
                                    transformToOneValueDisplay(
                                        hour,
                                        DurationShortLongWrapper.getHourShort(context)
                                    )
                                }
                            } else {
                                // Reached when year through hour are all 0, so an empty duration
                                // gives a break followed by 0 and the minute label. Seconds are
                                // never shown by this method.
                                transformToOneValueDisplay(
                                    minute,
                                    DurationShortLongWrapper.getMinuteShort(context)
                                )
                            }
                        }
                    }
                }
            }
        }
        return twoLinesValue!!
    }

    /**
     * The number of seconds is converted into the day, hour, minute and seconds components
     *
     * @param seconds
     * @return DateHolder object with the components
     */
    fun parseSeconds(seconds: Long): DateHolder {
        // Splits a second count into day, hour, minute and seconds, removing each larger part
        // before converting what is left. Example: 90061 gives day 1 (86400 seconds), leaving 3661
        // for hour 1, then 61 for minute 1 and seconds 1. Year, month and week keep their old
        // values, and the caches are not reset, so any text built before this call stays as it
        // was.
        day = TimeUnit.SECONDS.toDays(seconds).toInt()
        hour =
            TimeUnit.SECONDS.toHours(seconds - TimeUnit.DAYS.toSeconds(day.toLong())).toInt()
        minute = TimeUnit.SECONDS.toMinutes(
            seconds - TimeUnit.DAYS.toSeconds(day.toLong()) - TimeUnit.HOURS.toSeconds(
                hour.toLong()
            )
        ).toInt()
        this@DateHolder.seconds = (seconds - TimeUnit.DAYS.toSeconds(day.toLong())
                - TimeUnit.HOURS.toSeconds(hour.toLong()) - TimeUnit.MINUTES.toSeconds(minute.toLong())).toInt()

        // Returns the same instance so the call can be chained after construction.
        return this
    }

    private fun transformToOneValueDisplay(amount: Int, shortLabel: String): String {
        return String.format(ONE_VALUE_DISPLAY_FORMAT, amount, shortLabel)
    }

    /**
     * Takes the format as a parameter so the hour-minute pair can pass its padded format, while
     * the other pairs use TWO_VALUES_DISPLAY_FORMAT through the overload below.
     */
    private fun transformToTwoValuesDisplay(
        timeFormat: String,
        amount1: Int,
        shortLabel1: String,
        amount2: Int,
        shortLabel2: String
    ): String {
        return String.format(timeFormat, amount1, shortLabel1, amount2, shortLabel2)
    }

    private fun transformToTwoValuesDisplay(
        amount1: Int,
        shortLabel1: String,
        amount2: Int,
        shortLabel2: String
    ): String {
        return transformToTwoValuesDisplay(TWO_VALUES_DISPLAY_FORMAT, amount1, shortLabel1, amount2, shortLabel2)
    }

    /**
     * Return the duration in seconds, according to the year, month, week, day, hour and minutes
     */
    val durationInSeconds: Long
        get() = year * 365 * 24 * 60 * 60L +
                month * 30 * 24 * 60 * 60L +
                week * 7 * 24 * 60 * 60L +
                day * 24 * 60 * 60L +
                hour * 60 * 60L +
                minute * 60L

    /**
     * True when the six counts written by json are all 0. Seconds is ignored, so a holder filled
     * by parseSeconds(30) counts as empty.
     */
    val isEmpty: Boolean
        get() = year == 0 && month == 0 && week == 0 && day == 0 && hour == 0 && minute == 0


    /***************************************************************/
    /*************************** DURATION SHORT/LONG *************************/
    /***************************************************************/

    /**
     * The class that stores the mapping between short and long duration labels
     *
     */
    class DurationShortLong(
        private val mLabelShort: Int,
        private val mLabelLong: Int,
        private val mLabelLongPlural: Int
    ) {

        /**
         * Returns the text that DynamicViewUtils.getTranslatedText gives for the resource id, with
         * a leading space when withSpace is set. When that text is empty, it falls back to the
         * Android string resource with a trailing space instead, whatever withSpace says. Any
         * exception is caught and gives an empty string, so callers never receive null.
         */
        private fun getNotNullString(context: Context, stringResId: Int, withSpace: Boolean): String {
            var resultString = ""
            try {
                val translatableString = DynamicViewUtils.getTranslatedText(
                    context,
                    stringResId, ""
                )
                resultString = if (TextUtils.isEmpty(translatableString)) {
                    context.getString(stringResId, "") + " "
                } else {
                    if (withSpace) " $translatableString" else translatableString.toString()
                }
            } catch (exception: Exception) {
            }
            return resultString
        }

        fun getLabelLong(context: Context): String {
            return getNotNullString(context, mLabelLong, true)
        }

        fun getLabelLongPlural(context: Context): String {
            return getNotNullString(context, mLabelLongPlural, true)
        }

        /**
         * The one-argument short label always asks for the leading space, the same as the long
         * labels.
         */
        fun getLabelShort(context: Context): String {
            return getNotNullString(context, mLabelShort, true)
        }

        fun getLabelShort(context: Context, withSpace: Boolean): String {
            return getNotNullString(context, mLabelShort, withSpace)
        }
    }

    /**
     * A single shared lookup from a unit key to that unit's label resources. Each getter reads the
     * map with !!, so calling one before init() throws NullPointerException.
     */
    object DurationShortLongWrapper {

        /**
         * Filled only by init(). Calling init() again replaces the entries with equal ones.
         */
        private val DURATION_SHORT_LONG_MAP = HashMap<String, DurationShortLong>(5)

        private const val YEAR = "year"
        private const val MONTH = "month"
        private const val WEEK = "week"
        private const val DAY = "day"
        private const val HOUR = "hour"
        private const val MINUTE = "minute"
        /**
         * The key used only by getMinuteMiddle; its entry uses one resource for the short, long
         * and plural forms.
         */
        private const val MIN = "min"
        private const val SECOND = "second"

        @JvmStatic
        fun getHourLong(context: Context): String {
            return DURATION_SHORT_LONG_MAP[HOUR]!!.getLabelLong(context)
        }

        @JvmStatic
        fun getHourLongPlural(context: Context): String {
            return DURATION_SHORT_LONG_MAP[HOUR]!!.getLabelLongPlural(context)
        }

        @JvmStatic
        fun getHourShort(context: Context): String {
            return DURATION_SHORT_LONG_MAP[HOUR]!!.getLabelShort(context)
        }

        @JvmStatic
        fun getHourShort(context: Context, withSpace: Boolean): String {
            return DURATION_SHORT_LONG_MAP[HOUR]!!.getLabelShort(context, withSpace)
        }

        @JvmStatic
        fun getMinuteLong(context: Context): String {
            return DURATION_SHORT_LONG_MAP[MINUTE]!!.getLabelLong(context)
        }

        @JvmStatic
        fun getMinuteLongPlural(context: Context): String {
            return DURATION_SHORT_LONG_MAP[MINUTE]!!.getLabelLongPlural(context)
        }

        /**
         * Reads the MIN entry instead of MINUTE. Both entries use the same short resource, so the
         * text equals getMinuteShort(context).
         */
        @JvmStatic
        fun getMinuteMiddle(context: Context): String {
            return DURATION_SHORT_LONG_MAP[MIN]!!.getLabelShort(context)
        }

        @JvmStatic
        fun getMinuteShort(context: Context): String {
            return DURATION_SHORT_LONG_MAP[MINUTE]!!.getLabelShort(context)
        }

        @JvmStatic
        fun getMinuteShort(context: Context, withSpace: Boolean): String {
            return DURATION_SHORT_LONG_MAP[MINUTE]!!.getLabelShort(context, withSpace)
        }

        @JvmStatic
        fun getMonthLong(context: Context): String {
            return DURATION_SHORT_LONG_MAP[MONTH]!!.getLabelLong(context)
        }

        @JvmStatic
        fun getMonthLongPlural(context: Context): String {
            return DURATION_SHORT_LONG_MAP[MONTH]!!.getLabelLongPlural(context)
        }

        @JvmStatic
        fun getMonthShort(context: Context, withSpace: Boolean = true): String {
            return DURATION_SHORT_LONG_MAP[MONTH]!!.getLabelShort(context, withSpace)
        }

        @JvmStatic
        fun getDayLong(context: Context): String {
            return DURATION_SHORT_LONG_MAP[DAY]!!.getLabelLong(context)
        }

        @JvmStatic
        fun getDayLongPlural(context: Context): String {
            return DURATION_SHORT_LONG_MAP[DAY]!!.getLabelLongPlural(context)
        }

        @JvmStatic
        fun getDayShort(context: Context, withSpace: Boolean = true): String {
            return DURATION_SHORT_LONG_MAP[DAY]!!.getLabelShort(context, withSpace)
        }

        @JvmStatic
        fun getWeekLong(context: Context): String {
            return DURATION_SHORT_LONG_MAP[WEEK]!!.getLabelLong(context)
        }

        @JvmStatic
        fun getWeekShort(context: Context, withSpace: Boolean = true): String {
            return DURATION_SHORT_LONG_MAP[WEEK]!!.getLabelShort(context, withSpace)
        }

        @JvmStatic
        fun getYearLong(context: Context): String {
            return DURATION_SHORT_LONG_MAP[YEAR]!!.getLabelLong(context)
        }

        @JvmStatic
        fun getYearLongPlural(context: Context): String {
            return DURATION_SHORT_LONG_MAP[YEAR]!!.getLabelLongPlural(context)
        }

        @JvmStatic
        fun getYearShort(context: Context, withSpace: Boolean = true): String {
            return DURATION_SHORT_LONG_MAP[YEAR]!!.getLabelShort(context, withSpace)
        }

        // Fills the label map; must be called before any label getter is used
        fun init() {
            // Year and week reuse the singular long resource as their plural, so getYearLongPlural
            // returns the same text as getYearLong.
            DURATION_SHORT_LONG_MAP[YEAR] = DurationShortLong(
                R.string.general_year, R.string.general_long_year,
                R.string.general_long_year
            )
            DURATION_SHORT_LONG_MAP[MONTH] = DurationShortLong(
                R.string.general_month, R.string.general_long_month,
                R.string.general_long_months
            )
            DURATION_SHORT_LONG_MAP[WEEK] = DurationShortLong(
                R.string.general_week, R.string.general_long_week,
                R.string.general_long_week
            )
            DURATION_SHORT_LONG_MAP[DAY] = DurationShortLong(
                R.string.general_day, R.string.general_long_day,
                R.string.general_long_days
            )
            DURATION_SHORT_LONG_MAP[HOUR] = DurationShortLong(
                R.string.general_hour, R.string.general_long_hour,
                R.string.general_long_hours
            )
            // The short minute label comes from the same resource as every form in the MIN entry.
            DURATION_SHORT_LONG_MAP[MINUTE] = DurationShortLong(
                R.string.parkings_create_ticket_confirmation_minutes_short, R.string.general_long_minute,
                R.string.general_long_minutes
            )
            // Seconds use one resource for all three forms, so spacing is the only thing that
            // differs between the seconds getters.
            DURATION_SHORT_LONG_MAP[SECOND] = DurationShortLong(
                R.string.general_second, R.string.general_second,
                R.string.general_second
            )
            DURATION_SHORT_LONG_MAP[MIN] = DurationShortLong(
                R.string.parkings_create_ticket_confirmation_minutes_short,
                R.string.parkings_create_ticket_confirmation_minutes_short,
                R.string.parkings_create_ticket_confirmation_minutes_short
            )
        }

        @JvmStatic
        fun getSecondsShort(context: Context): String {
            return DURATION_SHORT_LONG_MAP[SECOND]!!.getLabelShort(context)
        }

        /**
         * getShortMode calls this form when it shows seconds, passing whichever spacing flag
         * applies to a single value.
         */
        @JvmStatic
        fun getSecondsShort(context: Context, withSpace: Boolean): String {
            return DURATION_SHORT_LONG_MAP[SECOND]!!.getLabelShort(context, withSpace)
        }
    }

}
