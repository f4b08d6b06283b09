package group.flowbird.mpp.utils

import android.content.Context
import android.text.format.DateFormat

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.DateHolder

import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

const val ONE_DAY_IN_SECONDS = 86400

const val ONE_DAY_IN_MILLIS = ONE_DAY_IN_SECONDS * 1000

const val ONE_HOUR_IN_MILLIS = 60 * 60 * 1000

const val TIME_PATTERN = "HH:mm:ss"

const val EXP_DATE_PARSE_FORMAT = "yyyy-MM"

const val SERVER_DATE_FORMAT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"

const val BIRTH_DATE_FORMAT_PATTERN = "yyyy-MM-dd"

const val CUSTOM_DATE_TYPE_ONE = "EEE, MMM dd HH:mm"
const val CUSTOM_DATE_TYPE_TWO = "EEE, MMM dd"
const val CUSTOM_DATE_TYPE_THREE = "MM/yyyy"
const val EXPIRE_DATE_HARD_CODE_PATTERN = "MM/yyyy"
const val CUSTOM_DATE_TYPE_FOUR = "EEE, MMM dd, yyyy"
const val CUSTOM_DATE_TYPE_FIVE = "MMM dd HH:mm"
const val CUSTOM_DATE_TYPE_SIX = "dd.MM.yyyy"
const val CUSTOM_DATE_RATE_PLAN = "MMM d, yyyy"

const val TWELVE_H_FORMAT = "hh:mm"
const val TWELVE_H_FORMAT_WITH_MARKER = "hh:mm a"
const val TWENTY_FOUR_H_FORMAT = "HH:mm"
const val TWENTY_FOUR_H_FORMAT_WITH_DATE = "MMM dd E HH:mm"

fun createGmtOffsetString(offsetMillis: Int): String {
    var validOffsetMinutes = offsetMillis / 60000
    val sign: Char
    if (validOffsetMinutes < 0) {
        sign = '-'
        validOffsetMinutes = -validOffsetMinutes
    } else {
        sign = '+'
    }
    val builder = StringBuilder(5)
    builder.append(sign)
    val hours = validOffsetMinutes / 60
    val minutes = validOffsetMinutes % 60
    builder.appendZeroPadded(2, hours)
    builder.appendZeroPadded(2, minutes)
    return builder.toString()
}

private fun StringBuilder.appendZeroPadded(length: Int, value: Int) {
    val string = value.toString()
    for (i in 0 until length - string.length) {
        this.append('0')
    }
    this.append(string)
}

fun zoneIdOfOrDefault(zone: String?): ZoneId {
    return if (zone != null) ZoneId.of(zone) else ZoneId.systemDefault()
}

fun iso860DurationStringFromSeconds(seconds: Long): String {
    var iso860String = "P"
    var minutesLeft = seconds
    val year = (minutesLeft / (60 * 60 * 24 * 365)).toInt()
    minutesLeft -= year * (60 * 60 * 24 * 365)
    if (year > 0) {
        iso860String += "${year}Y"
    }
    val month = (minutesLeft / (60 * 60 * 24 * 30)).toInt()
    minutesLeft -= month * (60 * 60 * 24 * 30)
    if (month > 0) {
        iso860String += "${month}M"
    }
    val day = (minutesLeft / (60 * 60 * 24)).toInt()
    minutesLeft -= day * (60 * 60 * 24)
    if (day > 0) {
        iso860String += "${day}D"
    }
    val hour = (minutesLeft / (60 * 60)).toInt()
    minutesLeft -= hour * (60 * 60)
    var timeString = ""
    if (hour > 0) {
        timeString += "T${hour}H"
    }
    val minute = (minutesLeft / 60).toInt()
    if (minute > 0) {
        if (hour < 1) {
            timeString += "T"
        }
        timeString += "${minute}M"
    }
    if (timeString.isNotEmpty()) {
        iso860String += timeString
    }
    return iso860String
}

fun OffsetDateTime.plus(other: OffsetDateTime): Long {
    return this.toEpochSecond() + other.toEpochSecond()
}

operator infix fun OffsetDateTime.minus(other: OffsetDateTime): Long {
    return this.toEpochSecond() - other.toEpochSecond()
}

fun LocalDateTime.plus(other: LocalDateTime): Long {
    return (this.toTimestamp() + other.toTimestamp()) / 1000L
}

fun LocalDateTime.minus(other: LocalDateTime): Long {
    return (this.toTimestamp() - other.toTimestamp()) / 1000L
}

fun OffsetDateTime.isSameDay(offsetDateTime: OffsetDateTime): Boolean {
    return this.dayOfYear == offsetDateTime.dayOfYear && this.year == offsetDateTime.year
}

fun OffsetDateTime.isSameMinute(offsetDateTime: OffsetDateTime): Boolean {
    return this.isSameDay(offsetDateTime = offsetDateTime) &&
        this.hour == offsetDateTime.hour &&
        this.minute == offsetDateTime.minute
}

fun OffsetDateTime.isToday(): Boolean {
    return isSameDay(OffsetDateTime.now())
}

fun OffsetDateTime.toStartOfTheDay(): OffsetDateTime {
    return minusHours(hour.toLong())
        .minusMinutes(minute.toLong())
        .minusSeconds(second.toLong())
}

/**
 * @return TimeStamp in UTC corresponding to [LocalDateTime] corresponding to [Instant]
 *  in [ZoneOffset.UTC].
 */
fun OffsetDateTime.toTimestamp(): Long {
    return this.toUTC()
        .atZone(ZoneOffset.UTC)
        .toInstant()
        .toEpochMilli()
}

fun LocalDateTime.toTimestamp(): Long {
    return atZone(ZoneOffset.UTC).toInstant().toEpochMilli()
}

fun LocalDateTime.utcToZoned(timeZone: ZoneId): ZonedDateTime {
    return atZone(timeZone)
}

fun LocalDateTime.utcToOffset(timeZone: ZoneId): OffsetDateTime {
    val rules = timeZone.rules
    val offset = rules.getOffset(this)
    val offsetSeconds: Long = offset.totalSeconds.toLong()
    return this.plusSeconds(offsetSeconds)
        .atZone(timeZone)
        .toOffsetDateTime()
}

/** The same conversion, for the callers that pass the date. */
@JvmName("utcToOffsetOf")
fun utcToOffset(date: LocalDateTime, timeZone: ZoneId): OffsetDateTime = date.utcToOffset(timeZone)

fun Long.discardSeconds(): Long = this - (this % 60_000)

fun OffsetDateTime.toUTC(): LocalDateTime {
    return this.toZonedDateTime()
        .withZoneSameInstant(ZoneOffset.UTC)
        .toLocalDateTime()
}

fun OffsetDateTime.getZone(): ZoneId = this.toZonedDateTime().zone

/** The same zone, for the callers that pass the date. */
@JvmName("getZoneOf")
fun getZone(dateTime: OffsetDateTime): ZoneId = dateTime.getZone()

fun getCurrentTime(timezone: ZoneId? = null): OffsetDateTime =
    OffsetDateTime.now(timezone ?: ZoneId.systemDefault())

fun getCurrentUTC(): LocalDateTime = getCurrentTime().toUTC()

@JvmName("mostRecentDateTimeOf")
fun List<OffsetDateTime?>.getMostRecentDateTime(): OffsetDateTime? = getMostRecentDateTime(this)

fun getMostRecentDateTime(dateTimeList: List<OffsetDateTime?>): OffsetDateTime? {
    val maxDateTime = dateTimeList.iterator()
    return if (!maxDateTime.hasNext()) {
        null
    } else {
        val maxElementValue = maxDateTime.next()
        if (!maxDateTime.hasNext()) {
            maxElementValue
        } else {
            var maxValue = maxElementValue?.toEpochSecond() ?: 0L
            var mostRecentDateTime = maxElementValue
            do {
                val it = maxDateTime.next()
                val secondEpoch = it?.toEpochSecond() ?: 0L
                if (maxValue < secondEpoch) {
                    mostRecentDateTime = it
                    maxValue = secondEpoch
                }
            } while (maxDateTime.hasNext())
            mostRecentDateTime
        }
    }
}

/** The same parse, for the callers that read it on the string. */
@JvmName("getDateFromStringOf")
fun String?.getDateFromString(): LocalDateTime? = getDateFromString(this)

fun getDateFromString(rawDate: String?): LocalDateTime? {
    if (rawDate != null) {
        // Parse date strings with heterogeneous formats.
        var result = getLocalDateTimeFromString(rawDate)
        if (result == null) result = rawDate.parseWithPattern(SERVER_DATE_FORMAT_PATTERN)
        if (result == null) result = rawDate.parseWithPattern("yyyyMMdd'T'HH:mm:ss")
        if (result == null) result = rawDate.parseWithPattern("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'")
        if (result == null) result = rawDate.parseWithPattern("yyyy-MM-dd'T'HH:mm:ss")
        if (result == null) result = parseWithLegacyFormat(rawDate, "MMMMM dd, yyyy")
        if (result == null) result = parseWithLegacyFormat(rawDate, BIRTH_DATE_FORMAT_PATTERN)
        if (result == null) result = parseWithLegacyFormat(rawDate, EXP_DATE_PARSE_FORMAT)
        if (result == null) result = parseWithLegacyFormat(rawDate, EXPIRE_DATE_HARD_CODE_PATTERN)
        if (result == null) result = parseWithLegacyFormat(rawDate, TIME_PATTERN)
        if (result == null) result = parseWithLegacyFormat(rawDate, BIRTH_DATE_FORMAT_PATTERN)
        return result
    } else {
        return null
    }
}

fun isStringInServerDateFormat(startTime: String?, endTime: String?): Boolean {
    return try {
        val pattern = SERVER_DATE_FORMAT_PATTERN
        val formatter = DateTimeFormatter.ofPattern(pattern).withZone(ZoneOffset.UTC)
        OffsetDateTime.parse(startTime, formatter)
        OffsetDateTime.parse(endTime, formatter)
        true
    } catch (ex: Exception) {
        false
    }
}

fun OffsetDateTime.toEndOfTheDay(): OffsetDateTime {
    return this
        .toStartOfTheDay()
        .withNano(0)
        .plusDays(1)
        .minusNanos(1000 * 1000)
}

fun LocalDateTime.formatToServerPattern(): String {
    return this.format(
        DateTimeFormatter
            .ofPattern(SERVER_DATE_FORMAT_PATTERN)
            .withZone(ZoneId.of("UTC"))
    )
}

fun LocalDateTime.formatToBirthDayPattern(): String {
    return this.format(
        DateTimeFormatter
            .ofPattern(BIRTH_DATE_FORMAT_PATTERN)
            .withLocale(Locale.getDefault())
    )
}

fun formatExpiryDate(srcDateStr: String, context: Context?): String {
    return try {
        val srcSdf = SimpleDateFormat(EXP_DATE_PARSE_FORMAT, Locale.getDefault())
        val date = srcSdf.parse(srcDateStr) ?: return srcDateStr
        val newLocale =
            context?.let {
                if (it is AbstractActivity)
                    Locale(
                        it.getTranslatedString(R.string.general_locale_bo)
                    )
                else
                    Locale(
                        it.getString(R.string.general_locale_bo)
                    )
            } ?: Locale.getDefault()
        val newSdf = SimpleDateFormat(EXPIRE_DATE_HARD_CODE_PATTERN, newLocale)
        val targetStr = newSdf.format(date)
        targetStr
    } catch (e: ParseException) {
        e.printStackTrace()
        return srcDateStr
    }
}

private fun String.parseWithPattern(dateFormatString: String): LocalDateTime? {
    return try {
        val formatter = DateTimeFormatter.ofPattern(dateFormatString, Locale.getDefault())
        LocalDateTime.parse(this, formatter)
    } catch (ex: Exception) {
        null
    }
}

fun getLocalDateTimeFromString(rawDate: String): LocalDateTime? {
    return try {
        LocalDateTime.parse(rawDate, DateTimeFormatter.ofPattern(SERVER_DATE_FORMAT_PATTERN))
    } catch (error: Exception) {
        null
    }
}

fun getDateFromTimeStamp(timestamp: Long): LocalDateTime {
    return LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), TimeZone.getDefault().toZoneId())
}

private fun parseWithLegacyFormat(
    dateString: String?,
    dateFormatString: String
): LocalDateTime? {
    if (dateString == null) {
        return null
    }

    return try {
        val simpleDateFormat = SimpleDateFormat(dateFormatString, Locale.getDefault())
        simpleDateFormat.parse(dateString)?.let {
            LocalDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault())
        }
    } catch (ex: Exception) {
        null
    }
}

fun getLastDayOfPreviousMonth(timeZone: ZoneId): OffsetDateTime {
    return OffsetDateTime.of(
        YearMonth
            .now(timeZone)
            .minusMonths(1)
            .atEndOfMonth(),
        LocalTime.MAX,
        ZoneOffset.UTC
    )
}

fun getStartDayOfPreviousMonth(timeZone: ZoneId?, monthsToSubtract: Long): OffsetDateTime? {
    return YearMonth
        .now(timeZone)
        .minusMonths(monthsToSubtract)
        .atDay(1)
        .atStartOfDay(timeZone)
        .toOffsetDateTime()
}

fun OffsetDateTime.toParkingPressureServerFormat(): String {
    val formatter = DateTimeFormatter
        .ofPattern("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    return this.format(formatter)
}

fun OffsetDateTime.getThisYear(): OffsetDateTime {
    return this.minusDays(this.dayOfYear.toLong())
        .plusDays(1)
}

fun OffsetDateTime.getLastYear(): OffsetDateTime {
    return this.getThisYear().minusYears(1)
}

fun getShortNotEmptyDate(context: Context, dateHolder: DateHolder?): String {
    if (dateHolder == null) {
        return context.formatShortDuration()
    }

    val shortMode = dateHolder.getShortMode(context)

    return if (shortMode.isEmpty()) {
        context.formatShortDuration()
    } else {
        shortMode
    }
}

private fun Context.formatShortDuration(): String {
    val minuteShort = DateHolder.DurationShortLongWrapper.getMinuteShort(this)
    val hourShort = DateHolder.DurationShortLongWrapper.getHourShort(this)

    return "0%s00%s".format(hourShort, minuteShort)
}

fun OffsetDateTime.getLongDate(locale: Locale? = null, context: Context): String {
    return formatDate(locale, FormatStyle.LONG, context)
}

fun OffsetDateTime.getMediumDate(locale: Locale? = null, context: Context): String {
    return formatDate(locale, FormatStyle.MEDIUM, context)
}

fun OffsetDateTime.getShortDate(locale: Locale? = null, context: Context): String {
    return formatDate(locale, FormatStyle.SHORT, context)
}

fun OffsetDateTime.getFullDate(locale: Locale? = null, context: Context): String {
    return formatDate(locale, FormatStyle.FULL, context)
}

fun OffsetDateTime.getLongTime(locale: Locale? = null, context: Context): String {
    return formatTime(locale, FormatStyle.LONG, context)
}

fun OffsetDateTime.getMediumTime(locale: Locale? = null, context: Context): String {
    return formatTime(locale, FormatStyle.MEDIUM, context)
}

fun OffsetDateTime.getShortTime(locale: Locale? = null, context: Context): String {
    return formatTime(locale, FormatStyle.SHORT, context)
}

fun OffsetDateTime.getFullTime(locale: Locale? = null, context: Context): String {
    return formatTime(locale, FormatStyle.FULL, context)
}

fun OffsetDateTime.getCustomDateTypeOne(locale: Locale? = null, context: Context): String {
    return formatWithProvidedSkeleton(CUSTOM_DATE_TYPE_ONE, locale, context)
}

fun OffsetDateTime.getCustomDateTypeTwo(locale: Locale? = null, context: Context): String {
    return formatWithAdjustedSkeleton(CUSTOM_DATE_TYPE_TWO, locale, context)
}

fun OffsetDateTime.getCustomDateTypeThree(locale: Locale? = null, context: Context): String {
    return formatWithAdjustedSkeleton(CUSTOM_DATE_TYPE_THREE, locale, context)
}

fun OffsetDateTime.getCustomDateTypeFour(locale: Locale? = null, context: Context): String {
    return formatWithAdjustedSkeleton(CUSTOM_DATE_TYPE_FOUR, locale, context)
}

fun OffsetDateTime.getCustomDateTypeFive(locale: Locale? = null, context: Context): String {
    return formatWithProvidedSkeleton(CUSTOM_DATE_TYPE_FIVE, locale, context)
}

fun OffsetDateTime.getCustomDateTypeSix(locale: Locale? = null, context: Context): String {
    return formatWithAdjustedSkeleton(CUSTOM_DATE_TYPE_SIX, locale, context)
}

fun OffsetDateTime.getCustomDateForRatePlan(context: Context): String {
    return formatWithAdjustedSkeleton(CUSTOM_DATE_RATE_PLAN, context = context)
}

fun OffsetDateTime.formatWheelDate(context: Context): String {
    val time = formatWithAdjustedSkeleton(TWELVE_H_FORMAT_WITH_MARKER, context = context)
    val date = formatDate(style = FormatStyle.MEDIUM, context = context)
    return "$time\n$date"
}

fun OffsetDateTime.formatTime(locale: Locale? = null, style: FormatStyle = FormatStyle.MEDIUM, context: Context): String {
    val dateTimeFormatter = DateTimeFormatter.ofLocalizedTime(style)
    val localeToUse = locale ?: resolveLocale(context)

    return toZonedDateTime().format(dateTimeFormatter.withLocale(localeToUse))
}

fun OffsetDateTime.formatDate(locale: Locale? = null, style: FormatStyle = FormatStyle.MEDIUM, context: Context): String {
    val dateTimeFormatter = DateTimeFormatter.ofLocalizedDate(style)
    val localeToUse = (locale ?: resolveLocale(context))

    return this.format(dateTimeFormatter.withLocale(localeToUse))
}

fun OffsetDateTime.formatDateTime(
    timeZone: String? = null,
    locale: Locale? = null,
    style: FormatStyle = FormatStyle.MEDIUM,
    context: Context
): String {
    val dateTimeFormatter = DateTimeFormatter.ofLocalizedDateTime(style)
    var dateTimeFormatterWithLocale = dateTimeFormatter.withLocale(locale ?: resolveLocale(context))

    if (timeZone != null) {
        dateTimeFormatterWithLocale = dateTimeFormatterWithLocale.withZone(ZoneId.of(timeZone))
    }

    return toZonedDateTime().format(dateTimeFormatterWithLocale)
}

fun OffsetDateTime.formatWithAdjustedSkeleton(skeleton: String, locale: Locale? = null, context: Context): String {
    val is24HourFormat = DateFormat.is24HourFormat(context)
    if (is24HourFormat) {
        if (skeleton.contains(TWELVE_H_FORMAT_WITH_MARKER)) {
            return formatWithProvidedSkeleton(
                skeleton = skeleton.replace(TWELVE_H_FORMAT_WITH_MARKER, TWENTY_FOUR_H_FORMAT),
                locale = locale,
                context = context
            )
        } else if (skeleton.contains(TWELVE_H_FORMAT)) {
            return formatWithProvidedSkeleton(
                skeleton = skeleton.replace(TWELVE_H_FORMAT, TWENTY_FOUR_H_FORMAT),
                locale = locale,
                context = context
            )
        }
    } else {
        if (skeleton.contains(TWENTY_FOUR_H_FORMAT)) {
            return formatWithProvidedSkeleton(
                skeleton = skeleton.replace(TWENTY_FOUR_H_FORMAT, TWELVE_H_FORMAT),
                locale = locale,
                context = context
            )
        }
    }

    return formatWithProvidedSkeleton(skeleton, locale, context)
}

fun OffsetDateTime.formatWithProvidedSkeleton(skeleton: String, locale: Locale? = null, context: Context): String {
    val localeToUse = locale ?: resolveLocale(context)
    return format(
        DateTimeFormatter.ofPattern(
            DateFormat.getBestDateTimePattern(localeToUse, skeleton),
            localeToUse
        )
    )
}

/**
 * Creates a [Locale] based on the AbstractActivity if the context passed is an instance of it. Otherwise, it creates it
 * based on the resource file that was passed as a context.
 *
 * @param context context used in order to read locale's resource file or extract the translation if the activity is an instance of AbstractActivity.
 *
 * @return locale created either through translators or by getting the
 * general_locale_bo value from the values resources folder.
 */
private fun resolveLocale(context: Context): Locale {
    val activity = context as? AbstractActivity
    val locale = activity?.getTranslatedString(R.string.general_locale_bo)
        ?: context.getString(R.string.general_locale_bo)

    val (firstParam, secondParam) = locale.split("-", "_")
        .let { parts -> parts.firstOrNull()?.takeUnless { it.isEmpty() } to parts.getOrNull(1).orEmpty() }
    return firstParam?.let {
        Locale(firstParam, secondParam)
    } ?: Locale.getDefault()
}
