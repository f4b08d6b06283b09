/*
 * Small Android extension helpers: one picks an EditText input type from a country code, one maps
 * a check box state to a localized analytics label, and one reads a Parcelable from a Bundle that
 * must be present.
 */
@file:JvmName("ParkeonUtilsKt")

package group.flowbird.mpp.utils

import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.widget.EditText
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.MCheckBox

fun EditText.applyZipCodeFormat(countryCode: String) {
    // The match is exact and case-sensitive, so only "US" and "FR" get numeric (signed) input and
    // every other code, lowercase ones included, gets plain text.
    val type = when (countryCode) {
        "US", "FR" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        else -> InputType.TYPE_CLASS_TEXT
    }
    inputType = type
}

val MCheckBox.checkBoxStateToString: String
    get() = if (this.isChecked) resources.getString(R.string.analytics_tag_param_switch_on)
    else resources.getString(R.string.analytics_tag_param_switch_off)

/**
 * A missing key or a stored null throws IllegalArgumentException instead of returning null.
 */
inline fun <reified T : Parcelable> Bundle.getParcelableNotNull(key: String): T =
    getParcelable<T>(key) ?: throw IllegalArgumentException("Required value was null.")
