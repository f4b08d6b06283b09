/*
 * Wraps libphonenumber's PhoneNumberUtil to give example numbers, region lookups, validation,
 * formatting and normalization of phone numbers. Parse failures are caught and become null or the
 * unchanged input, so callers never see NumberParseException. Normalization takes its default
 * region from a stored favourite-country preference, then from the UiParams of the application or
 * of the current activity. It turns valid numbers into a "(calling code)national number" string.
 */
@file:JvmName("PhoneUtilsKt")

package group.flowbird.mpp.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.whitebranding.ui.common.activities.DynamicUIActivity
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

fun getExamplePhoneNumber(countryCode: String): Phonenumber.PhoneNumber? {
    // Prefers a mobile example for the region and falls back to the library's general example when
    // none exists. For an unknown region both can be null.
    val example = phoneNumberUtil.getExampleNumberForType(
        countryCode,
        PhoneNumberUtil.PhoneNumberType.MOBILE
    )
    return example ?: phoneNumberUtil.getExampleNumber(countryCode)
}

fun getFormattedPhoneNumber(phoneNumber: String): String? {
    // The string is read as an international number without its "+", then formatted in national
    // style and passed through StringUtils.getOnlyNumString.
    val parsedPhoneNumber = parsePhoneNumber(phoneNumber)
    return getFormattedPhoneNumber(parsedPhoneNumber)
}

fun getRegionCodeForCountryCode(countryCode: Int): String {
    return phoneNumberUtil.getRegionCodeForCountryCode(countryCode)
}

fun isValidAlphaNum(phone: String): Boolean {
    // Both checks must pass: the number, without a leading "+", must be alphanumeric, and it must
    // parse internationally as a valid number.
    return ParkeonUtils.isAlphaNum(phone.removePrefix("+"))
            && parsePhoneNumber(phone)?.let { phoneNumberUtil.isValidNumber(it) } ?: false
}

fun normalizePhoneNumber(context: Context, number: String): String {
    val preference: SharedPreferences = context.getParkeonSharedPreference()

    val parkeonContext = context as? ApplicationParkeon
    val uiParamsCountry: UiParams? = parkeonContext?.uiParams
    val defaultFavouriteCountry = uiParamsCountry?.defaultFavouriteCountry

    // The application-level UiParams default is used when the context is ApplicationParkeon and
    // has one. Otherwise the default comes from an AbstractActivity's uiParams.
    val favouriteCountry: String? = if (parkeonContext != null &&
        uiParamsCountry != null &&
        defaultFavouriteCountry != null) {
        defaultFavouriteCountry
    } else {
        val dynamicContext: DynamicUIActivity? = context as? AbstractActivity
        dynamicContext?.uiParams?.defaultFavouriteCountry
    }

    // A stored favourite country overrides the UiParams default. When neither exists, the region
    // is the empty string.
    val countryCode = preference.getString("com.parkeon-mpp.androidapp.favourite_country", favouriteCountry) ?: ""

    return normalizePhoneNumber(number, countryCode)
}

// Screens call it on themselves
@JvmName("normalizeLoginPhoneNumber")
fun Context.normalizePhoneNumber(loginString: String): String = normalizePhoneNumber(this, loginString)

fun parsePhoneNumber(phone: String?): Phonenumber.PhoneNumber? {
    if (phone == null) return null
    return try {
        // A "+" is prepended and no default region is given, so "33123456789" is read with calling
        // code 33.
        phoneNumberUtil.parse("+$phone", "")
    } catch (e: NumberParseException) {
        null
    }
}

fun parsePhoneNumber(phone: String, code: String): Phonenumber.PhoneNumber? {
    return try {
        phoneNumberUtil.parse(phone, code)
    } catch (e: NumberParseException) {
        null
    }
}

fun getFormattedPhoneNumber(parcedPhoneNumber: Phonenumber.PhoneNumber?): String? {
    if (parcedPhoneNumber == null) return null
    val numberAsString = phoneNumberUtil.format(parcedPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
    return StringUtils.getOnlyNumString(numberAsString)
}

/**
 * The number is first tried in the given region and then as an international number. A valid
 * result becomes, for example, "(33)612345678", and any other outcome returns the input unchanged.
 */
fun normalizePhoneNumber(number: String, countryCode: String): String {
    val phoneUtil = PhoneNumberUtil.getInstance()
    var formattedNumber = number
    try {
        val phoneNumber = phoneUtil.parse(number, countryCode)
        formattedNumber = if (phoneUtil.isValidNumber(phoneNumber)) {
            "(" + phoneNumber.countryCode + ")" + phoneNumber.nationalNumber
        } else {
            // Retry reading the number as an international one
            val phoneNumberWithoutCodeCanParse: Phonenumber.PhoneNumber? = parsePhoneNumber(number)

            if (phoneNumberWithoutCodeCanParse != null
                && phoneUtil.isValidNumber(phoneNumberWithoutCodeCanParse)
            ) "(" + phoneNumberWithoutCodeCanParse.countryCode + ")" + phoneNumberWithoutCodeCanParse.nationalNumber
            else number
        }
    } catch (e: NumberParseException) {
        // A parse failure in the given region ends here, without the international retry.
        return formattedNumber
    }
    return formattedNumber
}
