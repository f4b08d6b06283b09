/*
 * A common contract for per-PSP card type enumerations. Each type exposes a back-office code, a
 * PSP code and a display name, and its companion implements CardTypeInitializer to look types up
 * by code or by name. The static getByBOCode picks the right companion from a PSP name and hands
 * it the back-office code, so callers need not know which enumeration backs a given PSP.
 */
package group.flowbird.mpp.enumeration

import group.flowbird.mpp.model.card.PayExCardType

import java.io.Serializable

interface CardType: Serializable {
    companion object {
        @JvmField val PAYPAL_COMMUNICATION_NAME = "paypal"
        @JvmField val ALL_TYPES_COMMUNICATION_NAME = "*"
        @JvmField val CB_COMMUNICATION_NAME = "cb"
        @JvmField val VISA_COMMUNICATION_NAME = "visa"
        @JvmField val MASTER_CARD_COMMUNICATION_NAME = "mastercard"
        @JvmField val MASTER_DEBIT_COMMUNICATION_NAME = "masterdebit"
        @JvmField val MAESTRO_CARD_COMMUNICATION_NAME = "maestro"
        @JvmField val DISCOVER_CARD_COMMUNICATION_NAME = "discover"
        @JvmField val AMEX_COMMUNICATION_NAME = "amex"
        @JvmField val PCARD_COMMUNICATION_NAME = "pcard"

        /**
         * Resolve Card Type for given PSP Code and Card Code
         *
         * @param psp          psp code (for exemple: 'ogone')
         * @param cardCodeBO  communication name of card type ("visa", "mastercard", etc)
         * @return card type enumeration instance
         */
        fun getByBOCode(psp: String, cardCodeBO: String): CardType? {
            // Matching on psp is exact and case-sensitive, and an unrecognised PSP name yields
            // null without consulting any enumeration.
            return when (psp) {
                "simplepay" -> SimplePayCardType.Companion.valueOfBOCode(cardCodeBO)
                "servipark" -> PCardType.Companion.valueOfBOCode(cardCodeBO)
                "ogone" -> OgoneCreditCardType.Companion.valueOfBOCode(cardCodeBO)
                "payex" -> PayExCardType.Companion.valueOfBOCode(cardCodeBO)
                "cybersource" -> CyberSourceCardType.Companion.valueOfBOCode(cardCodeBO)
                else -> null
            }
        }
    }

    interface CardTypeInitializer<PSPCardType : CardType> {
        fun valueOfBOCode(cardCode: String?): PSPCardType?
        fun valueOfName(typeName: String?): PSPCardType?
        fun valueOfPspCode(cardCode: String?): PSPCardType?
    }

    /**
     * Nullable, because a type may have no back-office code.
     */
    val cardCodeBO: String?
    val cardCodePSP: String
    val displayName: String
}
