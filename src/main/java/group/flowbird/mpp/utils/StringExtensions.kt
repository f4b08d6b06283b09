package group.flowbird.mpp.utils

import android.content.Context

import com.google.i18n.phonenumbers.Phonenumber

import group.flowbird.mpp.R
import group.flowbird.mpp.model.DateHolder

fun CharSequence?.isNotNullOrEmpty() = !isNullOrEmpty()

@JvmName("isNotNullOrEmptyText")
fun isNotNullOrEmpty(text: CharSequence?) = text.isNotNullOrEmpty()

fun CharSequence?.isNotNullOrBlank() = !isNullOrBlank()

/** The same check, for the callers that pass the text. */
@JvmName("isNotNullOrBlankOf")
fun isNotNullOrBlank(text: CharSequence?) = text.isNotNullOrBlank()

/**
 * A null number passes null for both values.
 */
fun Phonenumber.PhoneNumber?.toServerFormatString(context: Context): String = String.format(
    context.getString(R.string.registration_phone_number_format),
    this?.countryCode,
    this?.nationalNumber
)


/**
 * Convert DateHolder object to string format for server to consume
 *
 * @return ISO 8601 Duration
 */
fun DateHolder?.toServerFormatString(): String {
    // For example, 1 hour, 5 minutes and 30 seconds give "PT1H5M30S", and a null holder gives
    // "PT0S".
    return this?.run { "PT${hour}H${minute}M${seconds}S" } ?: "PT0S"
}
