package phoneformat

import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Joins the country calling code of an ISO region and a national number: "HK" and "12345678" give
 * "85212345678". An unknown region has calling code 0.
 */
fun concatenate(regionCode: String, phoneNumber: String): String =
    "${PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode)}$phoneNumber"
