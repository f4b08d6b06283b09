/*
 * Turns ISO 8601 style duration strings such as "P1Y2M3DT4H5M6S" into DateHolder fields, and
 * splits an OffsetDateTime into the same fields. The String overload of formatDate does the
 * parsing. The Element overload and the two reminder variants call it and then adjust the result.
 * getExponent tells the parser how many characters a number took, so it can move its position past
 * that number. Each call builds a new DateHolder, so no state is shared between calls.
 */
package group.flowbird.mpp.utils

import group.flowbird.mpp.model.DateHolder

import java.io.IOException
import java.io.StreamTokenizer
import java.io.StringReader
import java.time.OffsetDateTime

import org.w3c.dom.Element

object IsoUtils {

    /**
     * Returns null for a null element; otherwise it parses the element's text content as a
     * duration.
     */
    @JvmStatic
    fun formatDate(
        recurrenceStartDate: Element?
    ): DateHolder? {
        return recurrenceStartDate?.let { formatDate(it.textContent) }
    }

    /**
     * Any minute below 5 is raised to 5, including the 0 left when the string names no minutes. So
     * "PT1H" gives hour 1 and minute 5, and "PT2M" gives minute 5.
     */
    @JvmStatic
    fun formatDateForHourlyReminder(
        recurrenceStartDate: String?
    ): DateHolder {
        val date = formatDate(recurrenceStartDate)
        when {
            date.minute < 5 -> date.minute = 5
        }
        return date
    }

    /**
     * When day and hour are both 0, hour becomes 1, so "P1W" yields week 1 and hour 1. A value
     * that has days or an hour is left as parsed.
     */
    @JvmStatic
    fun formatDateForLongReminder(
        recurrenceStartDate: String?
    ): DateHolder {
        val date = formatDate(recurrenceStartDate)
        when {
            date.day == 0 && date.hour == 0 -> date.hour = 1
        }
        return date
    }

    /**
     * A null string returns a DateHolder with nothing assigned. Each 'P' is skipped. Each pass
     * then reads a number followed by a designator letter and writes the number into the field
     * that the letter names.
     */
    @JvmStatic
    fun formatDate(
        recurrenceStartDate: String?
    ): DateHolder {
        val returnDate = DateHolder()

        recurrenceStartDate?.let {
            var startPointer = 0
            var isInDate = true

            // We do this: get the string, get the token, and if days etc. assign that to the appropriate
            // value. Once we get 'T', move on to hours, set, minutes, etc.
            while (startPointer < it.length) {
                // If the character is a "P", skip it
                if (it[startPointer] == 'P') {
                    startPointer++
                    continue
                }

                var hasDataBeenRead = false
                // A new tokenizer reads the rest of the string on each pass. Letters and the
                // digits after them form one word token, so in "2M3DT4H" the word is "M3DT4H".
                // Only the word's first character is used. The pointer moves by the digit count
                // plus one, which leaves the rest for the next pass.
                val streamTokenizer = StreamTokenizer(StringReader(it.substring(startPointer)))
                var amountOfTimeToTravelToNextThing = 0
                var addTimeToPointer = 0
                var thingWeAreSettingToSet = 0.toChar()
                try {
                    // A pass that starts with a letter, as "T4H" does, takes the word as the
                    // designator with an amount of 0. The second nextToken then reaches the end of
                    // input.
                    if (streamTokenizer.nextToken() == StreamTokenizer.TT_WORD) {
                        hasDataBeenRead = true
                        thingWeAreSettingToSet = streamTokenizer.sval[0]
                        addTimeToPointer++
                    } else if (streamTokenizer.ttype == StreamTokenizer.TT_NUMBER) {
                        amountOfTimeToTravelToNextThing = streamTokenizer.nval.toInt()
                        // For "12H", 12 has exponent 1, so the pointer moves 2 for the digits and
                        // 1 more for 'H' below.
                        addTimeToPointer += (getExponent(amountOfTimeToTravelToNextThing) + 1)
                        hasDataBeenRead = true
                    }
                    if (streamTokenizer.nextToken() == StreamTokenizer.TT_WORD) {
                        thingWeAreSettingToSet = streamTokenizer.sval[0]
                        addTimeToPointer++
                        hasDataBeenRead = true
                    }
                } catch (exception: IOException) {
                    BkLog.e(this.javaClass.simpleName, "Problem with tokenizer", exception)
                }
                startPointer += addTimeToPointer

                // If neither a number nor a word was read, parsing stops and the fields filled so
                // far are returned.
                if (!hasDataBeenRead) {
                    return returnDate
                }

                // 'T' only switches later 'M' designators from month to minute. Letters not listed
                // here are ignored once the pointer has moved past them.
                when (thingWeAreSettingToSet) {
                    'T' -> isInDate = false
                    'Y' -> returnDate.year = amountOfTimeToTravelToNextThing
                    'W' -> returnDate.week = amountOfTimeToTravelToNextThing
                    'D' -> returnDate.day = amountOfTimeToTravelToNextThing
                    'H' -> returnDate.hour = amountOfTimeToTravelToNextThing
                    'M' -> {
                        if (isInDate) {
                            returnDate.month = amountOfTimeToTravelToNextThing
                        } else {
                            returnDate.minute = amountOfTimeToTravelToNextThing
                        }
                    }

                    'S' -> returnDate.seconds = amountOfTimeToTravelToNextThing
                }
            }
        }

        return returnDate
    }

    // Returns the number of digits of number minus one, added onto counter.
    fun getExponent(
        number: Int,
        counter: Int = 0
    ): Int {
        var newCounter = counter
        // This drops the last digit. For 123 it gives 12, which is at least 10, so the count rises
        // and the recursion on 12 yields 1 and adds one more, for a result of 2. Values below 10,
        // negatives included, give 0.
        val valueToTest: Int = (number - (number % 10)) / 10
        if (valueToTest >= 10) {
            newCounter++
            newCounter = getExponent(valueToTest, newCounter)
        } else if (valueToTest >= 1) {
            newCounter++
        }
        return newCounter
    }

    /**
     * Year is counted from 1970. Week and day come from the day of month of the previous day: day
     * of month 16 looks at 15, which gives week 2 and day 1. On the 1st, the previous day lies in
     * the prior month, so 31 gives week 4 and day 3, while month keeps the current value.
     */
    fun parseTimeCount(
        date: OffsetDateTime
    ): DateHolder {
        val holder = DateHolder()
        holder.year = date.year - 1970
        holder.month = date.monthValue
        holder.week = (date.minusDays(1).dayOfMonth / 7) % 7
        holder.day = date.minusDays(1).dayOfMonth - (holder.week * 7)
        holder.hour = date.hour
        holder.minute = date.minute
        holder.seconds = date.second
        return holder
    }
}
