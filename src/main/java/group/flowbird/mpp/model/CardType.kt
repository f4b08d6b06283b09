package group.flowbird.mpp.model

import androidx.annotation.DrawableRes
import group.flowbird.mpp.R

/**
 * Card brands the app shows a logo for. type is the brand's name as payment methods and orders
 * carry it.
 */
enum class CardType(val type: String, @DrawableRes val iconResId: Int, @DrawableRes val smallIconResId: Int) {
    VISA("visa", R.drawable.ic_visa, R.drawable.ic_visa),
    MASTER_CARD("mastercard", R.drawable.ic_mastercard, R.drawable.ic_mastercard),
    AMEX("amex", R.drawable.ic_amex, R.drawable.ic_amex),
    AMEX_FULL("americanexpress", R.drawable.ic_amex, R.drawable.ic_amex),
    DISCOVER("discover", R.drawable.ic_discover, R.drawable.ic_discover),
    PCARD("pcard", R.drawable.ic_pcard, R.drawable.ic_psp_pcard_24_cover);

    companion object {
        /**
         * Matches the brand name ignoring case, spaces and underscores, so "Master Card" and
         * "MASTER_CARD" find MASTER_CARD; null or an unknown name gives null.
         */
        fun findByCardType(cardType: String?): CardType? {
            val key = cardType?.replace(" ", "")?.replace("_", "") ?: return null
            return values().firstOrNull { it.type.equals(key, ignoreCase = true) }
        }
    }
}
