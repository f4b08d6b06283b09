/*
 * Days of the week as single-bit flags, so a set of days can travel as an integer mask and be
 * converted back to an EnumSet. getDays builds a mask of weekdays plus optional weekend days and
 * decodes it with valueToSet. getFormattedString renders a set as localized names, collapsing runs
 * of consecutive days into ranges.
 */
package group.flowbird.mpp.enumeration

import androidx.annotation.StringRes

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity

import java.util.EnumSet

/**
 * Each value is double the previous one, which getFormattedString relies on to detect consecutive
 * days.
 */
enum class DayOfWeek(val value: Int, @StringRes val titleId: Int) {
    Monday(0x01, R.string.general_week_day_monday_label),
    Tuesday(0x02, R.string.general_week_day_tuesday_label),
    Wednesday(0x04, R.string.general_week_day_wednesday_label),
    Thursday(0x08, R.string.general_week_day_thursday_label),
    Friday(0x10, R.string.general_week_day_friday_label),
    Saturday(0x20, R.string.general_week_day_saturday_label),
    Sunday(0x40, R.string.general_week_day_sunday_label);

    companion object {
        fun getDays(isWithSaturday: Boolean, isWithSunday: Boolean): EnumSet<DayOfWeek> {
            var daysMask = 0
            for (week in values()) {
                when (week) {
                    // Monday to Friday always contribute; for example, getDays(true, false) sums
                    // to 0x3F and yields Monday through Saturday.
                    Saturday -> if (isWithSaturday) daysMask += week.value
                    Sunday -> if (isWithSunday) daysMask += week.value
                    else -> daysMask += week.value
                }
            }
            return valueToSet(daysMask)
        }

        fun valueToSet(value : Int): EnumSet<DayOfWeek> {
            val daySet = EnumSet.noneOf(DayOfWeek::class.java)
            for (week in EnumSet.allOf(DayOfWeek::class.java)) {
                // Only the seven defined bits are read, and any higher bits in value are ignored.
                if (0 != value and week.value) {
                    daySet.add(week)
                }
            }
            return daySet
        }

        fun getFormattedString(context: AbstractActivity, set: EnumSet<DayOfWeek>): String {
            val output = StringBuilder()
            val daysNumber = set.size

            if (daysNumber > 0) {
                var isPreviousWeekSequence = true

                // EnumSet iterates in declaration order, so elementAt walks the days from Monday
                // to Sunday; a Sunday-to-Monday wrap is not treated as consecutive.
                for (i in 0 until daysNumber) {
                    val week = set.elementAt(i)

                    if (i == daysNumber - 1) {
                        if (0 != i) {
                            if (isPreviousWeekSequence) {
                                output.append(" - ")
                            } else {
                                output.append(", ")
                            }
                        }
                        output.append(context.getTranslatedText(week.titleId))
                    } else {
                        if (0 == i) output.append(context.getTranslatedText(week.titleId))
                        val nextDay = set.elementAt(i + 1)
                        // the current day was already written if it did not continue a sequence
                        val wasPreviousWeekSequence = isPreviousWeekSequence
                        // For Monday, Tuesday, Wednesday and Friday, the run holds until
                        // Wednesday, whose next day Friday breaks it. " - Wednesday, Friday" is
                        // then appended after "Monday", giving "Monday - Wednesday, Friday".
                        isPreviousWeekSequence = week.value * 2 == nextDay.value
                        if (!isPreviousWeekSequence) {
                            if (0 != i && wasPreviousWeekSequence) {
                                output.append(" - ")
                                output.append(context.getTranslatedText(week.titleId))
                            }
                            output.append(", ")
                            output.append(context.getTranslatedText(nextDay.titleId))
                            // When the day just appended is the last one, the loop stops so that
                            // day is not written twice.
                            if (i + 1 == daysNumber - 1) break
                        }
                        if (i == daysNumber - 1) break
                    }
                }
            }
            return output.toString()
        }
    }
}
