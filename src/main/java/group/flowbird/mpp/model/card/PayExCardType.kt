/*
 * Card types for one provider, each with a display name, a PSP code and an optional back-office
 * code. The companion resolves a type from a back-office code, a PSP code or a constant name. The
 * code lookups ignore case and give null for null, empty or unknown input.
 */
package group.flowbird.mpp.model.card

import android.text.TextUtils
import group.flowbird.mpp.enumeration.CardType
import java.util.Locale

enum class PayExCardType(
    override val displayName: String,
    override val cardCodePSP: String,
    override val cardCodeBO: String? = null
) : CardType {
    VISA("Visa", "visa", "visa"),

    MASTERCARD("MasterCard", "mastercard", "mastercard"),
    AMEX("American Express", "amex", "amex"),
    MAESTRO("Maestro", "maestro", "maestro");

    companion object : CardType.CardTypeInitializer<PayExCardType> {
        /**
         * Returns the first constant whose code matches. Every constant here has the same PSP and
         * back-office code, so "VISA" resolves to VISA by either lookup.
         */
        override fun valueOfBOCode(cardCode: String?): PayExCardType? {
            if (TextUtils.isEmpty(cardCode)) return null

            values().forEach {
                if (it.cardCodeBO.equals(cardCode, ignoreCase = true)) {
                    return it
                }
            }
            return null
        }

        override fun valueOfPspCode(cardCode: String?): PayExCardType? {
            if (TextUtils.isEmpty(cardCode)) return null

            values().forEach {
                if (it.cardCodePSP.equals(cardCode, ignoreCase = true)) {
                    return it
                }
            }
            return null
        }

        override fun valueOfName(typeName: String?): PayExCardType? {
            // Locale.ROOT makes the uppercasing independent of the device locale, e.g. "maestro"
            // becomes "MAESTRO", which then matches exactly. A null name gives null.
            return typeName?.uppercase(Locale.ROOT)?.let { name -> values().firstOrNull { it.name == name } }
        }
    }
}
