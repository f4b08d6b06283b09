package group.flowbird.mpp.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import group.flowbird.mpp.R

/**
 * The purpose noted on a parking session: private or on service. type is the value the backend
 * stores as the order's note ("purpose" class).
 */
enum class NoteCategory(val type: String, @DrawableRes val iconId: Int, @StringRes val titleId: Int) {
    PRIVATE("private", R.drawable.ic_user, R.string.private_account_button),
    SERVICE("service", R.drawable.parking_business, R.string.business_account_button);

    companion object {
        /**
         * The category of a stored note, ignoring case; a missing or unknown note is PRIVATE.
         */
        @JvmStatic
        fun getByTypeId(type: String?): NoteCategory =
            values().firstOrNull { it.type.equals(type?.trim(), ignoreCase = true) } ?: PRIVATE
    }
}
