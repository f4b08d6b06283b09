/*
 * A card provider that posts its registration form and keeps no state of its own. init,
 * setChosenCard and flush do nothing, parseQuery gives null instead of a map, and both card type
 * lookups go through PCardType back-office codes.
 */
package group.flowbird.mpp.model.card

import android.content.Context
import group.flowbird.mpp.enumeration.CardType
import group.flowbird.mpp.enumeration.PCardType
import group.flowbird.mpp.fragments.creditCard.CreditCardRegistrationFragment
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError

class PCardProvider(context: Context, paymentServiceProvider: PaymentServiceProvider) : AbstractPaymentProvider(context, paymentServiceProvider) {

    /**
     * Uses the same back-office code lookup as cardTypeFromString, so a name key resolves only
     * when it equals a back-office code.
     */
    override fun getCardTypeByKey(nameKey: String): CardType? {
        return PCardType.valueOfBOCode(nameKey)
    }

    override fun getWord(): CreditCardRegistrationFragment.HttpMethod {
        return CreditCardRegistrationFragment.HttpMethod.POST
    }

    override fun init(paymentData: Map<String, String>?, isUpdate: Boolean, ctx: Context) {

    }

    /**
     * Gives null rather than an empty map, so no card details are extracted from a redirect URL.
     */
    override suspend fun parseQuery(url: String?, onError: (ParkeonApiError) -> Unit): Map<String, String>? {
        return null
    }

    override fun cardTypeFromString(strCardType: String): PCardType? {
        return PCardType.valueOfBOCode(strCardType)
    }

    override fun setChosenCard(cardType: CardType?) {

    }

    override fun verifyUrl(url: String): Boolean {
        return false
    }

    override val isSpecial: Boolean
        get() = false

    override fun flush() {

    }

    /**
     * Reports no card selection, in line with setChosenCard ignoring its argument.
     */
    override fun hasCardSelection(): Boolean {
        return false
    }

}
