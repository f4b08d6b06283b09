/*
 * Builds the signed query parameters for a GET card registration request to the payment service
 * provider, and turns the provider's redirect URL back into a map of card details. init rebuilds
 * the shared params list from scratch: the fixed store flag, the merchant id, an alias token, a
 * time-based order id, the chosen brand, the language, the return URLs and the template. Then sign
 * appends a SHA-1 signature computed over all of them. setChosenCard must be called before init
 * for the brand to be included, and sign must stay the last step, since a parameter added after it
 * is not covered by the signature.
 */
package group.flowbird.mpp.model.card

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import group.flowbird.mpp.R
import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.enumeration.CardType
import group.flowbird.mpp.enumeration.OgoneCreditCardType
import group.flowbird.mpp.fragments.creditCard.CreditCardRegistrationFragment
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.reimpl.SerializablePair
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.Locale

class OgoneProvider(context: Context, paymentServiceProvider: PaymentServiceProvider) : AbstractPaymentProvider(context, paymentServiceProvider) {


    companion object {
        private const val serialVersionUID = -8844488174157381744L

        const val ACCEPT_URL_3DSECURE = "http://payments.example/payment/cc3dsecure/accept/%s/europe"
        const val EXCEPTION_URL_3DSECURE = "http://payments.example/payment/cc3dsecure/exception/%s/europe"
        const val DECLINE_URL_3DSECURE = "http://payments.example/payment/cc3dsecure/decline/%s/europe"
        const val ACCEPT_URL_3DSECURE_WITHOUT_ORDER_ID = "http://payments.example/payment/cc3dsecure/accept/europe"
        const val EXCEPTION_URL_3DSECURE_WITHOUT_ORDER_ID = "http://payments.example/payment/cc3dsecure/exception/europe"
        const val DECLINE_URL_3DSECURE_WITHOUT_ORDER_ID = "http://payments.example/payment/cc3dsecure/decline/europe"

        private const val QUERY_CARD_TYPE_OLD = "Brand"
        private const val QUERY_CARD_ALIAS_ORDER_ID = "Alias.OrderId"
        private const val QUERY_CARD_ALIAS_STORE = "Alias.StorePermanently"
        private const val QUERY_CARD_TYPE_KEY = "Card.Brand"
        private const val QUERY_CARD_NUMBER_KEY = "Card.CardNumber"
        private const val QUERY_EXPIRY_DATE_KEY = "Card.ExpiryDate"
        private const val QUERY_CARD_ALIAS_OLD = "Alias"
        private const val QUERY_CARD_ALIAS_KEY = "Alias.AliasId"
        private const val QUERY_EXPIRY_DATE_OLD = "ED"
        private const val QUERY_CARD_NUMBER_OLD = "CardNo"
        private const val QUERY_HOLDER_NAME = "CN"
        private const val QUERY_LAYOUT_TEMPLATE = "Layout.TemplateName"
        private const val QUERY_LAYOUT_LANGUAGE = "Layout.Language"
        private const val QUERY_PARAMS_URL_ACCEPT = "Parameters.AcceptUrl"
        private const val QUERY_PARAMS_URL_ERROR = "Parameters.ExceptionUrl"
        private const val QUERY_ACCOUNT_PSP_ID = "Account.PSPID"
        private const val SHA_SIGN_KEY = "ShaSignature.ShaSign"
    }

    /**
     * Set only through setChosenCard and read only in init. When it is null, the brand parameter
     * gets a null value, which sign leaves out of the signed string.
     */
    private var mChosenCard: CardType? = null


    /**
     * Puts the fixed store flag into params from construction on, before any init call.
     */
    init {
        initParameters()
    }

    /**
     * Fallback alias used when paymentData has no token. It is the MD5 of the customer login
     * followed by the current Date's text form. With no customer the login part is empty. Date's
     * text has second precision, so two calls in the same second for one login give the same
     * token.
     */
    private fun generateRandomToken(): String? {
        val customer = repository.accountRepository.currentCustomer
        val login = customer?.login ?: ""
        return getMD5(login + java.util.Date())
    }

    private fun getMD5(input: String): String? {
        val bytes: ByteArray
        return try {
            val md = MessageDigest.getInstance("MD5")
            bytes = md.digest(input.toByteArray())
            val sb = StringBuilder()
            bytes.forEach {
                // Masking keeps the byte in 0..255 and adding 0x100 forces three hex digits.
                // substring(1, 3) then drops the leading 1, so every byte gives two lowercase
                // digits, e.g. 0x0A becomes "10a" and then "0a".
                sb.append(Integer.toString((it.toInt() and 0xff) + 0x100, 16).substring(1, 3))
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            // Without MD5 the generated token is null, and init then adds no alias parameter.
            null
        }
    }

    /**
     * A "token" entry in paymentData wins. A new token is generated only when paymentData is null
     * or has no such key.
     */
    private fun getToken(paymentData: Map<String, String>?): String? {
        return paymentData?.get("token") ?: generateRandomToken()
    }

    /**
     * Matches the enum constant name, unlike cardTypeFromString, which matches back-office codes.
     */
    override fun getCardTypeByKey(nameKey: String): CardType? {
        return OgoneCreditCardType.valueOfName(nameKey)
    }

    override fun getWord(): CreditCardRegistrationFragment.HttpMethod {
        return CreditCardRegistrationFragment.HttpMethod.GET
    }

    override val pspSpecificExpiryDateFormat: String
        get() = "MMyy"

    /**
     * Called after every clear in init and flush, so the store flag with value "Y" is always
     * present.
     */
    private fun initParameters() {
        // Fixed Parameters
        params.add(SerializablePair(QUERY_CARD_ALIAS_STORE, "Y"))
    }

    private fun sign() {
        // Sorting by the case-sensitive key gives the signed string a fixed order whatever the
        // insertion order, e.g. "Account.PSPID" before "Alias.AliasId". The signature entry is
        // appended after the sort, so it stays last.
        params.sortWith(Comparator { lhs, rhs -> lhs.first!!.compareTo(rhs.first!!) })
        val sb = StringBuilder()

        for (param in params) {
            // Null or empty values are kept in params but left out of the signed string.
            if (!TextUtils.isEmpty(param.second)) {
                // Each pair adds its uppercased key, "=", its value and the salt, with no
                // separator between pairs, e.g. "ALIAS.STOREPERMANENTLY=Y" followed by the salt.
                sb.append(param.first!!.uppercase(Locale.getDefault()) + "=" + param.second + salt)
            }
        }

        val messageDigest: MessageDigest?

        try {
            messageDigest = MessageDigest.getInstance("SHA-1")
        } catch (e: NoSuchAlgorithmException) {
            // This device does not support SHA-1 ?
            // This is not normal, report it, and do not go further
            BkLog.d("Ogone Provider", "This device has no encryption ?")
            CrashlyticsManager.report("No SHA-1 at disposal on this device ?")
            // On this path params keeps no signature entry and init returns normally.
            return
        }

        messageDigest?.let { digest ->
            val sign = digest.digest(sb.toString().toByteArray())
            // Each byte becomes two uppercase hex digits, so the 20-byte SHA-1 digest gives a
            // 40-character signature.
            val result = sign.fold("", { str, it -> str + String.format("%02X", it) })
            params.add(SerializablePair(SHA_SIGN_KEY, result))
        }
    }

    /**
     * The language code is read from a string resource, so it follows whichever resource set ctx
     * resolves.
     */
    private fun specificTreatmentForCatalan(ctx: Context): String {
        return ctx.getString(R.string.general_locale_psp_ogone)
    }

    override fun init(paymentData: Map<String, String>?, isUpdate: Boolean, ctx: Context) {
        // Needed Parameters
        params.clear()
        // Clearing first drops any earlier signature and values, so repeated init calls neither
        // duplicate entries nor stack signatures.
        initParameters()
        params.add(SerializablePair(QUERY_ACCOUNT_PSP_ID, merchantId))

        // A null token means no alias parameter is sent or signed.
        getToken(paymentData)
            ?.let { params.add(SerializablePair(QUERY_CARD_ALIAS_KEY, it)) }

        // We need a unique Order ID :
        params.add(
            SerializablePair(
                QUERY_CARD_ALIAS_ORDER_ID, Date()
                    .time.toString()
            )
        )

        // Card brand, left empty when the user has chosen no card
        params.add(SerializablePair(QUERY_CARD_TYPE_KEY, mChosenCard?.cardCodePSP))

        // Language
        params.add(SerializablePair(QUERY_LAYOUT_LANGUAGE, specificTreatmentForCatalan(ctx)))

        // 3D secure return URLs
        params.add(SerializablePair(QUERY_PARAMS_URL_ACCEPT, paymentData?.get("acceptUrl")))

        // A missing "acceptUrl" or "errorUrl" gives a null value. It stays in params but is not
        // signed.
        params.add(SerializablePair(QUERY_PARAMS_URL_ERROR, paymentData?.get("errorUrl")))

        "stradamobile".lowercase()
            .let { params.add(SerializablePair(QUERY_LAYOUT_TEMPLATE, it + ".html")) }

        // Add a sign to the parameters
        sign()
    }

    /**
     * For each card field the newer dotted key is tried first and the older short key only when it
     * is absent. A field found under neither key is left out, so the map may be empty but is not
     * null, and onError is not called.
     */
    override suspend fun parseQuery(url: String?, onError: (ParkeonApiError) -> Unit): Map<String, String>? {
        val result = HashMap<String, String>()

        Uri.parse(url).let { uri ->
            (uri.getQueryParameter(QUERY_CARD_ALIAS_KEY) ?: uri.getQueryParameter(QUERY_CARD_ALIAS_OLD))?.let { alias -> result["payment_token"] = alias }
            (uri.getQueryParameter(QUERY_CARD_NUMBER_KEY) ?: uri.getQueryParameter(QUERY_CARD_NUMBER_OLD))?.let { cardNumber -> result["card_number"] = cardNumber }
            (uri.getQueryParameter(QUERY_CARD_TYPE_KEY) ?: uri.getQueryParameter(QUERY_CARD_TYPE_OLD))?.let { cardType -> result["card_type"] = cardType }
            (uri.getQueryParameter(QUERY_EXPIRY_DATE_KEY) ?: uri.getQueryParameter(QUERY_EXPIRY_DATE_OLD))?.let { expiryDate -> result["expiryDate"] = expiryDate }

            // The holder name is read from a single key, with no older fallback.
            uri.getQueryParameter(QUERY_HOLDER_NAME)
                ?.let { holderName -> result["card_holder_name"] = holderName }
        }

        return result
    }

    override fun cardTypeFromString(strCardType: String): OgoneCreditCardType? {
        return OgoneCreditCardType.valueOfBOCode(strCardType)
    }

    override fun setChosenCard(cardType: CardType?) {
        mChosenCard = cardType
    }

    override fun verifyUrl(url: String): Boolean {
        return false
    }

    override val isSpecial: Boolean
        get() = false

    /**
     * Leaves only the fixed store flag. mChosenCard is kept for the next init.
     */
    override fun flush() {
        params.clear()
        initParameters()
    }

    override fun hasCardSelection(): Boolean {
        return true
    }


}
