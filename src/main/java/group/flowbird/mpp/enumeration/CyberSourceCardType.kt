/*
 * CyberSource card types keyed by a numeric PSP code string, where only the first four also carry
 * a back-office code, set through the secondary constructor. The companion resolves a type by
 * display name, back-office code, enum name or PSP code. Each lookup returns null for null, empty
 * or unmatched input.
 */
package group.flowbird.mpp.enumeration

import java.util.Locale

enum class CyberSourceCardType(override val displayName: String, override val cardCodePSP: String) : CardType {
    /**
     * Three-argument entries go through the secondary constructor and so get a cardCodeBO; entries
     * from DINERS_CLUB on keep null and can never be found by valueOfBOCode.
     */
    VISA("Visa", "001", "visa"),
    MASTERCARD("MasterCard", "002", "mastercard"),
    AMEX("American Express", "003", "amex"),
    DISCOVER("Discover", "004", "discover"),
    DINERS_CLUB("Diners Club", "005"),
    CARTE_BLANCHE("Carte Blanche", "006"),
    JCB("JCB", "007"),
    EN_ROUTE("EnRoute", "014"),
    JAL("JAL", "021"),
    MAESTRO_DOMESTIC("Maestro (UK Domestic)", "024"),
    DELTA("Delta", "031"),
    VISA_ELECTRON("Visa Electron", "033"),
    DANKORT("Dankort", "034"),
    CARTE_BLEUE("Carte Bleue", "036"),
    CARTA_SI("Carta Si", "037"),
    MAESTRO_INTERNATIONAL("Maestro (International)", "042"),
    GE_MONEY_UK_CARD("GE Money UK card", "043");

    companion object : CardType.CardTypeInitializer<CyberSourceCardType> {
        fun valueOfDisplayName(displayName: String?): CyberSourceCardType? {
            if (displayName.isNullOrEmpty()) {
                return null
            }
            // The comparison ignores case, so "visa" matches VISA's display name "Visa".
            return values().find { v -> v.displayName.equals(displayName, ignoreCase = true) }
        }

        override fun valueOfBOCode(cardCode: String?): CyberSourceCardType? {
            if (cardCode.isNullOrEmpty()) {
                return null
            }
            return values().find { cardType -> cardType.cardCodeBO.equals(cardCode, ignoreCase = true) }
        }

        override fun valueOfName(typeName: String?): CyberSourceCardType? {
            // Upper-casing with Locale.ROOT keeps the exact match against constant names
            // independent of the device locale, so "jcb" gives JCB.
            return typeName?.uppercase(Locale.ROOT)?.let { name -> values().firstOrNull { it.name == name } }
        }

        override fun valueOfPspCode(cardCode: String?): CyberSourceCardType? {
            if (cardCode.isNullOrEmpty()) {
                return null
            }
            return values().find { cardType -> cardType.cardCodePSP.equals(cardCode, ignoreCase = true) }
        }
    }

    //region ============ CardType ==================================================================
    override var cardCodeBO: String? = null

    constructor(displayName: String, code: String, communicationCode: String) : this(displayName, code) {
        cardCodeBO = communicationCode
    }
    //endregion
}
