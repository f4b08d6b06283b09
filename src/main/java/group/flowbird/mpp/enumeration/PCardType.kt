/*
 * Implements CardType with a single constant, PCARD, whose provider and back-office codes are both
 * "pcard". The code lookups compare against that code ignoring case, so "PCARD" also matches.
 */
package group.flowbird.mpp.enumeration

enum class PCardType(
    override val displayName: String,
    override val cardCodePSP: String,
    override val cardCodeBO: String,
) : CardType {

    PCARD(
        displayName = "PCARD",
        cardCodePSP = "pcard",
        cardCodeBO = "pcard"
    );

    companion object : CardType.CardTypeInitializer<PCardType> {

        override fun valueOfBOCode(cardCode: String?): PCardType? {
            // Null and empty codes are rejected here and return null before the search runs.
            if (cardCode.isNullOrEmpty()) {
                return null
            }
            return values().find { it.cardCodeBO.equals(cardCode, ignoreCase = true) }
        }

        /**
         * Every input maps to PCARD, including null, empty and unrelated names, so this never
         * returns null.
         */
        override fun valueOfName(typeName: String?): PCardType = PCARD

        override fun valueOfPspCode(cardCode: String?): PCardType? {
            if (cardCode.isNullOrEmpty()) {
                return null
            }
            return values().find { it.cardCodePSP.equals(cardCode, ignoreCase = true) }
        }
    }
}
