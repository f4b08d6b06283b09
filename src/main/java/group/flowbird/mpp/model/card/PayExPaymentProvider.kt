/*
 * Registers a card with PayEx through a zero-amount verification. `init` builds the request body
 * from the signed-in customer, and `getInitCardFormData` returns that body. `showCardForm` keeps
 * the verify response and loads the hosted card form into a WebView. `parseQuery` then uses that
 * stored response and the inherited access token to ask for the payment state; once it is "Ready",
 * it fetches the paid-payment data and returns the token and card details as a map. The calls must
 * run in order: `init`, then `showCardForm`, then `parseQuery`, because each step reads state that
 * the step before it stored.
 */
package group.flowbird.mpp.model.card

import android.content.Context
import android.webkit.WebView
import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.CardType
import group.flowbird.mpp.fragments.creditCard.CreditCardRegistrationFragment
import group.flowbird.mpp.model.models.CardFormPrice
import group.flowbird.mpp.model.models.CardFormRespModel
import group.flowbird.mpp.model.models.PayExCardHolder
import group.flowbird.mpp.model.models.PayExCreditCardData
import group.flowbird.mpp.model.models.PayExPaidData
import group.flowbird.mpp.model.models.PayExPayeeInfo
import group.flowbird.mpp.model.models.PayExPaymentData
import group.flowbird.mpp.model.models.PayExPaymentReqModel
import group.flowbird.mpp.model.models.PayExPaymentUrls
import group.flowbird.mpp.model.models.PayExPaymentVerifyRespModel
import group.flowbird.mpp.model.models.PayExRiskIndicator
import group.flowbird.mpp.model.models.PayExShippingAddress
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.HashSHA256Salt
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.text.Charsets

class PayExPaymentProvider(context: Context, paymentServiceProvider: PaymentServiceProvider) :
    AbstractPaymentProvider(context, paymentServiceProvider) {

    /**
     * Set only by `init`, and only when a current customer exists; `getInitCardFormData` throws if
     * it is read before that.
     */
    private lateinit var initialData: PayExPaymentReqModel
    /**
     * Holds the latest verify response: `showCardForm` sets it from the card-form response, and
     * each successful state query in `parseQuery` replaces it.
     */
    private var paymentVarifyResponse: PayExPaymentVerifyRespModel? = null
    override var initialParamsAsBody = true
    override val pspSpecificExpiryDateFormat = "MM/yyyy"
    /**
     * Built once at construction from the API base string and a fixed path suffix; it is also sent
     * to PayEx inside the request's URL set.
     */
    override var dataCheckUrl: String? = context.getString(R.string.apiUrl) + PAYEX_PAYMENT_URL_PATH

    /**
     * Read from the "ifknown_order_id" entry on each `init`; it becomes both the order reference
     * and the input to the payee reference.
     */
    private var orderId : String? = null
        set(value) {
            field = value
        }

    private fun getBaseUrl(): String{
        val baseUrl= creationFormUrl
        return if(baseUrl!=null && baseUrl.endsWith("/"))  baseUrl else baseUrl + "/" //ensure the base url ends with /
    }
    /**
     * Produces a payee reference by hashing the order id (an empty string if it is null) salted
     * with the current epoch milliseconds. Each call therefore gives a different value, even for
     * the same order.
     */
    private fun getPayeeRef(orderId: String?): String {
        val hashFactory = HashSHA256Salt()
        var origin = ""
        val finalOrderId = orderId?:""
        val salt = Date()
        val encodedStr = hashFactory.getEncodeBase64(finalOrderId, salt.getTime().toString().toByteArray(Charsets.UTF_8))?:""
        var base64 :String? = null
        // Removes every character other than letters, digits, underscore and hyphen, so Base64
        // padding and the "+" and "/" characters disappear.
        base64 = encodedStr?.replace("[^\\w\\-]*".toRegex(), "")
        origin = base64?:""
        //truncate if more than 50 chars
        if(origin.length>50)
            // Keeps the last 50 characters; a 64-character string loses its first 14.
            origin=origin.substring(origin.length-50)
        return origin
    }

    /**
     * Clears the inherited params first, so an earlier call leaves nothing behind. If there is no
     * current customer, `initialData` stays unset.
     */
    override fun init(paymentData: Map<String, String>?, isUpdate: Boolean, ctx: Context) {
        params.clear()
        orderId = paymentData?.get("ifknown_order_id")
        var currentCustomer= repository.accountRepository.getCurrentCustomer()
        if(currentCustomer!=null) {
            // Only parentheses are stripped, then a plus is prefixed: "(46)701234" becomes
            // "+46701234". A null phone number stays null.
            val mobileNumber :String?=currentCustomer.phone?.replace("(\\(|\\))".toRegex(),"")
            val mobilePhone :String?=mobileNumber?.let { "+"+it }
            var pspName= DynamicViewUtils.getTranslatedText(ctx, R.string.general_locale_psp_payex).toString()
            // Names shorter than three characters are doubled with an uppercase copy, so "sv"
            // becomes "sv-SV".
            if(pspName?.length!!<3)
                pspName=pspName+"-"+pspName?.uppercase(Locale.ROOT)
            val paymentInfoIndicator  =  currentCustomer.email
            // Requests a VERIFY operation with AUTHORIZATION intent, zero amount and VAT, and a
            // recurrence token. The payee reference is regenerated on every `init`.
            initialData = PayExPaymentReqModel(
                PayExPaymentData(
                    PayExPaymentReqModel.PayExOperationType.VERIFY.toString(),
                    PayExPaymentReqModel.PayExIntent.AUTHORIZATION.toString(),
                    prices = arrayOf(
                        CardFormPrice(
                            PayExPaymentReqModel.PayExOperationCardType.ALL.toString(),
                            0,
                            0
                        )
                    ),
                    type = PayExPaymentReqModel.PayExOperationCardType.ALL.toString(),
                    amount = 0,
                    vatAmount = 0,
                    currency = defaultCurrency,
                    description = "Betala P payment verification",
                    payerReference = currentCustomer.login,
                    generateRecurrenceToken = true,
                    generatePaymentToken = false,
                    language = pspName,
                    userAgent = "Android/WebView",
                    urls = PayExPaymentUrls(
                        arrayListOf("https://" + ctx.getString(R.string.webSiteBaseUrl)),
                        successUrl,
                        errorUrl,
                        dataCheckUrl,
                        null,
                        null,
                        null
                    ),
                    payeeInfo = PayExPayeeInfo(
                        merchantId, payeeRef = getPayeeRef(orderId),
                        subsite = ctx.getString(R.string.general_app_name),
                        productName = paymentData?.get("ifknown_product"),
                        orderReference = orderId,
                        null
                    ),
                    cardholder = PayExCardHolder(
                        currentCustomer.firstName,
                        currentCustomer.lastName,
                        currentCustomer.email,
                        mobilePhone,
                        mobilePhone,
                        null,
                        PayExShippingAddress(
                            null,
                            null,
                            currentCustomer.email,
                            mobilePhone,
                            null,
                            null,
                            null,
                            null,
                            currentCustomer.favouriteCountryCode
                        )
                    ),
                    riskIndicator = PayExRiskIndicator(
                        paymentAccountAge = paymentInfoIndicator,
                        deliveryTimeFrame = PayExPaymentReqModel.DeliveryTimeFrame.ELECTRONIC_DELIVERY.toString(),
                        purchaseDate = SimpleDateFormat(ORDER_DATE_FORMAT).format(Date()),
                        preOrderPurchaseIndicator = PayExPaymentReqModel.PreOrderPurchaseIndicator.AVAILABLE.toString(),
                        shipIndicator = PayExPaymentReqModel.ShipIndicator.BILLING_ADDRESS.toString(),
                        shippingAddressMatchIndicator = false,
                        reOrderItemAvailabilityIndicator = PayExPaymentReqModel.ReOrderPurchaseIndicator.FIRST_TIME.toString(),
                        null
                    )
                ),
                PayExCreditCardData(
                    rejectCreditCards = false,
                    rejectDebitCards = false,
                    rejectConsumerCards = false ,
                    rejectCorporateCards = false
                ),
            )
        }
    }


    override fun getWord(): CreditCardRegistrationFragment.HttpMethod =
        CreditCardRegistrationFragment.HttpMethod.POST

    override fun setChosenCard(cardType: CardType?) {
    }


    /**
     * Looks the key up as a back-office code through `PayExCardType.valueOfBOCode`;
     * `cardTypeFromString` performs the same lookup.
     */
    override fun getCardTypeByKey(nameKey: String): PayExCardType? = PayExCardType.valueOfBOCode(nameKey)


    override fun hasCardSelection(): Boolean {
        return false
    }

    override fun flush() {
    }

    /**
     * Rejects every URL: the result is false for any input.
     */
    override fun verifyUrl(url: String): Boolean  {
        return false
    }

    override val isSpecial: Boolean get() {
        return false
    }


    /**
     * Returns null on every path except a "Ready" payment whose paid-payment call succeeds with
     * data. It needs both a stored verify response containing a payment id and a non-null access
     * token; if either is missing, nothing is requested.
     */
    override suspend fun parseQuery(
        url: String?,
        onError: (ParkeonApiError) -> Unit
    ): Map<String, String?>? {

        //get the operation paid-payment url to get the paid-payment token
        paymentVarifyResponse?.let { operationResponse ->

            operationResponse.payment?.id?.let { paymentId ->
                accessToken?.let { authorization ->

                    val noHttpsUrl = URL(getBaseUrl())
                    // The payment id comes back as a path, so the base URL's path is removed from
                    // it to make it relative to getBaseUrl(). For example, with base path "/api/"
                    // the id "/api/psp/x" becomes "psp/x". Only a leading occurrence of that path
                    // is removed.
                    when (val result = BaseRepository.safeApiCall { Rest.getPayExVerificationState(getBaseUrl(),authorization, paymentId.removePrefix(noHttpsUrl.path))}){

                        is HttpResult.Success ->{
                            // Replaces the stored response, so the paid-payment link below is
                            // searched in this fresh response, not the card-form one.
                            paymentVarifyResponse=result.data
                            // The state match ignores case. Any state other than "Ready" counts as
                            // not ready, but only "Failed" reports an error; other states fall
                            // through to null without calling `onError`.
                            val isFailed=!paymentVarifyResponse?.payment?.state.equals("Ready",true)
                            if(isFailed){
                                if(paymentVarifyResponse?.payment?.state.equals("Failed",true)){
                                    // Passes the state text, the HTTP code and the max-attempts
                                    // message resource to the error callback.
                                    onError(ParkeonApiError(paymentVarifyResponse?.payment?.state!!, result.code, R.string.parking_payment_payex_max_attempts_reached_error_message))
                                }
                            }else {
                                // Uses the first operation whose rel contains "paid-payment"; if
                                // there is none, the method returns null without reporting an
                                // error.
                                paymentVarifyResponse?.operations?.firstOrNull() { it.rel?.contains("paid-payment") == true }?.href?.let { href ->
                                    when (val resultPaidPayment = BaseRepository.safeApiCall {
                                        // A trailing slash is appended to the operation href
                                        // before it is requested.
                                        Rest.getPayExCardData(href + "/", authorization)
                                    }) {
                                        is HttpResult.Success -> {
                                            // The paid payload is cast to `PayExPaidData?`; a null
                                            // payload skips the map and ends in null.
                                            val jsonDecoded =
                                                resultPaidPayment.data?.paid as PayExPaidData?
                                            if (jsonDecoded != null) {
                                                // Keys are "payment_token", "card_number",
                                                // "card_type" and "expiryDate"; any value that is
                                                // null is left out, so the map can be empty.
                                                val map = HashMap<String, String?>()
                                                // Picks the first token whose type is "payment",
                                                // ignoring case; both the token and the expiry date
                                                // come from this entry.
                                                val paidData = jsonDecoded.tokens?.firstOrNull {
                                                    it.type.equals(
                                                        "payment",
                                                        true
                                                    )
                                                }
                                                paidData?.token?.let { token ->
                                                    map["payment_token"] = token
                                                }
                                                jsonDecoded.detail?.maskedPan?.let { maskedPan ->
                                                    map["card_number"] = maskedPan
                                                }

                                                jsonDecoded?.detail?.cardBrand?.let { cardBrand ->
                                                    map["card_type"] = cardBrand
                                                }

                                                paidData?.expiryDate?.let { expiryDate ->
                                                    map["expiryDate"] = expiryDate
                                                }
                                                // Returns early. This is the only non-null result of
                                                // the method.
                                                return map
                                            }
                                        }

                                        is HttpResult.Error -> {
                                            // After reporting the paid-payment error, control
                                            // reaches the final `return null`.
                                            onError(resultPaidPayment.parkeonApiError)
                                        }
                                    }
                                }
                            }
                        }

                        is HttpResult.Error ->{
                            // After reporting the state-query error, control reaches the final
                            // `return null`.
                            onError(result.parkeonApiError)
                        }
                    }
                }
            }
        }
        return null
    }

    override fun showCardForm(response: CardFormRespModel?, webView: WebView) {
        // A non-null response must be a `PayExPaymentVerifyRespModel`; a null response keeps the
        // previously stored one.
        response?.let{ paymentVarifyResponse= it as PayExPaymentVerifyRespModel}
        //get the payment url for to build the form with
        paymentVarifyResponse?.let { paymentVarifyResponse->
            paymentVarifyResponse?.operations?.firstOrNull() { it.rel?.contains("view-verification") == true }?.href?.let { href ->
                val htmlData = webView.resources.openRawResource(R.raw.pay_ex_card_form).bufferedReader().use { it.readText() }
                // Two raw resources are read in full: the HTML template and a CSS/script template.
                val htmlDataCss = webView.resources.openRawResource(R.raw.pay_ex_card_form_css_script).bufferedReader().use { it.readText() }
                // Fills the HTML template's format arguments in order: form id, view-verification
                // href, then the CSS template formatted with the same form id.
                val finalHtml = String.format(htmlData,CARD_FORM_ID,href, String.format(htmlDataCss, CARD_FORM_ID))
                // Loads the generated page with no base URL and no history URL.
                webView.loadDataWithBaseURL(null,finalHtml, "text/html", "UTF-8", null)
            }
        }
    }

    companion object {
        private const val JSON_DATA_KEY_CARD_FORM = "view-verification"
        private const val JSON_DATA_KEY_CREDIT_CARD = "creditCard"
        private const val JSON_DATA_KEY_PAYMENT = "payment"
        private const val JSON_DATA_KEY_REGISTERED_CARD_DATA = "paid-payment"
        /**
         * The same id is written into both the HTML template and the CSS template in
         * `showCardForm`.
         */
        private const val CARD_FORM_ID = "swedbank-pay-seamless-view-page"
        /**
         * Gives the purchase date as eight digits: four for the year, then two for the month and
         * two for the day.
         */
        private const val ORDER_DATE_FORMAT="yyyyMMdd"
        /**
         * Appended to the API base string to form `dataCheckUrl`.
         */
        private const val PAYEX_PAYMENT_URL_PATH = "paymentUrl_payEx"
    }

    override fun cardTypeFromString(strCardType: String): PayExCardType? {
        return PayExCardType.valueOfBOCode(strCardType)
    }

    /**
     * Returns the body that `init` built; this requires `init` to have run with a current customer
     * present.
     */
    override fun getInitCardFormData(): PayExPaymentReqModel {
        return initialData
    }

}
