package group.flowbird.mpp.model.card

import android.content.Context
import group.flowbird.mpp.enumeration.CardType
import group.flowbird.mpp.enumeration.SimplePayCardType
import group.flowbird.mpp.fragments.creditCard.CreditCardRegistrationFragment
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError

/**
 * The SimplePay card form. The card screen first asks SimplePay for a checkout with
 * tokenParameters, then shows the form page built around that checkout; the result is read back
 * from the transaction status, not from the form's URL.
 */
class SimplePayProvider(context: Context, paymentServiceProvider: PaymentServiceProvider) :
    AbstractPaymentProvider(context, paymentServiceProvider) {

    /**
     * The checkout request's parameters: the bearer token (taken out of the query by the request
     * itself), the merchant entity, and a registration of the card without payment.
     */
    var tokenParameters: Map<String, String> = emptyMap()
        private set

    /** The SimplePay checkout address; the card screen cannot ask for a checkout without it. */
    override val creationFormUrl: String
        get() = super.creationFormUrl!!

    override fun init(paymentData: Map<String, String>?, isUpdate: Boolean, ctx: Context) {
        tokenParameters = buildMap {
            accessToken?.let { put("accessToken", it) }
            put("entityId", merchantId)
            put("createRegistration", "true")
        }
    }

    override fun getInitCardFormData(): Any? = null

    override fun getWord(): CreditCardRegistrationFragment.HttpMethod = CreditCardRegistrationFragment.HttpMethod.GET

    override suspend fun parseQuery(url: String?, onError: (ParkeonApiError) -> Unit): Map<String, String?>? = null

    override fun getCardTypeByKey(nameKey: String): SimplePayCardType? = SimplePayCardType.valueOfBOCode(nameKey)

    override fun cardTypeFromString(strCardType: String): SimplePayCardType? = SimplePayCardType.valueOfBOCode(strCardType)

    override fun setChosenCard(cardType: CardType?) = Unit

    override fun verifyUrl(url: String): Boolean = false

    override val isSpecial: Boolean
        get() = false

    override fun flush() {
        tokenParameters = emptyMap()
    }

    override fun hasCardSelection(): Boolean = false
}
