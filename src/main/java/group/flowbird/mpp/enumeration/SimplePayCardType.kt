/*
 * Implements CardType for a set of card brands plus a wildcard, ALL. Each constant's display name
 * is the upper-case form of its provider code. The back-office lookup accepts either code, and the
 * provider lookup delegates to it, so both behave the same. "master" and "mastercard" both give
 * MASTERCARD through either lookup. valueOfName instead matches the Kotlin constant names.
 */
package group.flowbird.mpp.enumeration

import java.util.Locale

enum class SimplePayCardType(
    override val displayName: String,
    override val cardCodePSP: String,
    override val cardCodeBO: String,
) : CardType {

    VISA(
        displayName = "VISA",
        cardCodePSP = "visa",
        cardCodeBO = "visa"
    ),

    MASTERCARD(
        displayName = "MASTER",
        cardCodePSP = "master",
        cardCodeBO = "mastercard"
    ),

    AMEX(
        displayName = "AMEX",
        cardCodePSP = "amex",
        cardCodeBO = "amex"
    ),

    DISCOVER(
        displayName = "DISCOVER",
        cardCodePSP = "discover",
        cardCodeBO = "discover"
    ),

    MASTERDEBIT(
        displayName = "MASTERDEBIT",
        cardCodePSP = "masterdebit",
        cardCodeBO = "masterdebit"
    ),

    /**
     * Its codes are all "*", so a "*" passed to either code lookup returns ALL.
     */
    ALL(
        displayName = "*",
        cardCodePSP = "*",
        cardCodeBO = "*"
    );

    companion object : CardType.CardTypeInitializer<SimplePayCardType> {

        override fun valueOfBOCode(cardCode: String?): SimplePayCardType? {
            // Null or empty input returns null without scanning the constants.
            if (cardCode.isNullOrEmpty()) {
                return null
            }
            // Each constant is tested against both its codes, ignoring case, and the first
            // constant in declaration order that matches is returned.
            return values().find {
                it.cardCodeBO.equals(cardCode, ignoreCase = true)
                        || it.cardCodePSP.equals(cardCode, ignoreCase = true)
            }

        }

        /**
         * This matches constant names, not display names, so "mastercard" gives MASTERCARD. An
         * unknown name and null return null.
         */
        override fun valueOfName(typeName: String?): SimplePayCardType? = typeName?.uppercase(Locale.ROOT)?.let { name -> values().firstOrNull { it.name == name } }

        /**
         * Provider codes resolve through the same two-code search, so a back-office code given
         * here also resolves.
         */
        override fun valueOfPspCode(cardCode: String?): SimplePayCardType? = valueOfBOCode(cardCode)

    }

}
