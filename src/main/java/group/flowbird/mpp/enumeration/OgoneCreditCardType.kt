/*
 * Maps each card brand to three spellings: a display name, a payment-provider code and a
 * back-office code. The companion's three lookups each scan the constants and compare one of these
 * spellings case-insensitively, so "MASTERCARD", "MasterCard" and "mastercard" all resolve to
 * MASTERCARD. Any lookup that finds no match returns null.
 */
package group.flowbird.mpp.enumeration

enum class OgoneCreditCardType(
    override val displayName: String,
    override val cardCodePSP: String,
    override val cardCodeBO: String,
) : CardType {

    VISA(
        displayName = "VISA",
        cardCodePSP = "VISA",
        cardCodeBO = "visa"
    ),

    MASTERCARD(
        displayName = "MasterCard",
        cardCodePSP = "MasterCard",
        cardCodeBO = "mastercard"
    ),

    CB(
        displayName = "CB",
        cardCodePSP = "cb",
        cardCodeBO = "cb"
    ),

    AMEX(
        displayName = "American Express",
        cardCodePSP = "American Express",
        cardCodeBO = "amex"
    ),

    MAESTRO(
        displayName = "Maestro",
        cardCodePSP = "Maestro",
        cardCodeBO = "maestro"
    );

    companion object : CardType.CardTypeInitializer<OgoneCreditCardType> {

        override fun valueOfBOCode(cardCode: String?): OgoneCreditCardType? {
            // Null gives null here, because equals with a null argument is false for every
            // constant.
            return values().find { it.cardCodeBO.equals(cardCode, ignoreCase = true) }
        }

        override fun valueOfName(typeName: String?): OgoneCreditCardType? {
            // Without this guard, the null or empty name would reach normalizeCardName.
            if (typeName.isNullOrEmpty()) {
                return null
            }
            return values().find { it.displayName.equals(normalizeCardName(typeName), ignoreCase = true) }
        }

        override fun valueOfPspCode(cardCode: String?): OgoneCreditCardType? {
            return values().find { it.cardCodePSP.equals(cardCode, ignoreCase = true) }
        }

        private fun normalizeCardName(providerCardName: String): String {
            // The whole name must match, ignoring case. "American Express", "americanexpress" and
            // "AMEX" all become "American Express", so they find AMEX. "amex card" does not match,
            // passes through unchanged and finds nothing.
            return if (providerCardName.matches(Regex("American.*?Express|amex", RegexOption.IGNORE_CASE))) AMEX.displayName
            else providerCardName
        }

    }
}
