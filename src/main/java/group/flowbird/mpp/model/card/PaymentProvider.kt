package group.flowbird.mpp.model.card

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import group.flowbird.mpp.enumeration.CardType
import group.flowbird.mpp.fragments.creditCard.CreditCardRegistrationFragment
import group.flowbird.mpp.model.models.CardFormRespModel
import group.flowbird.mpp.payments.DataProcessJSI
import group.flowbird.mpp.reimpl.SerializablePair
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import okhttp3.OkHttpClient

/**
 * A payment service provider's card form as the card screens drive it: the form's URLs and the
 * data sent to open it, how its answer is read, and which card types it takes.
 */
interface PaymentProvider {
    val id: String
    val merchantId: String
    val creationFormUrl: String?
    val updateFormUrl: String?
    val dataCheckUrl: String?
    val initialParamsAsBody: Boolean
    var cards: List<CardType>
    val params: MutableList<SerializablePair>
    val successUrl: String
    val errorUrl: String
    val defaultCurrency: String
    val salt: String?
    val accessToken: String?
    val certificatePinningActive: Boolean
    val isSpecial: Boolean

    fun isCertificatePinningActive(): Boolean

    /**
     * The data that opens the card form: a query or form string, or a request body.
     */
    fun getInitCardFormData(): Any?

    fun getWord(): CreditCardRegistrationFragment.HttpMethod

    fun init(paymentData: Map<String, String>?, isUpdate: Boolean, ctx: Context)

    suspend fun parseQuery(url: String?, onError: (ParkeonApiError) -> Unit): Map<String, String?>?

    fun getRequestFormatedExpiryDate(expiryDate: String?): String?

    fun isCardAddingSuccessfull(data: String?): Boolean

    fun showCardForm(response: CardFormRespModel?, webView: WebView)

    fun webViewRequestInterception(
        view: WebView?,
        request: WebResourceRequest?,
        jsi: DataProcessJSI?,
        httpClient: OkHttpClient
    ): Boolean

    fun getCardTypeByKey(nameKey: String): CardType?

    fun cardTypeFromString(strCardType: String): CardType?

    fun setChosenCard(cardType: CardType?)

    fun verifyUrl(url: String): Boolean

    fun hasCardSelection(): Boolean

    fun flush()
}
