/*
 * Base for card payment providers. It copies identifiers, form URLs, salt, access token, pinning
 * flag and default currency from the provider data. It also keeps a mutable list of name/value
 * pairs that becomes the URL-encoded form body. Construction injects the repository and UI params
 * manager through the root component, then reads UI params and builds the callback URLs, so
 * injection has to succeed before the rest of init runs. Subclasses fill and read the pair list
 * through params, rawParams and the name lookups. They can also override the expiry format that
 * getRequestFormatedExpiryDate parses from, while the other hooks return false or do nothing.
 */
package group.flowbird.mpp.model.card

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.gson.annotations.Expose
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.enumeration.CardType
import group.flowbird.mpp.model.models.CardFormRespModel
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.payments.DataProcessJSI
import group.flowbird.mpp.reimpl.SerializablePair
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import okhttp3.OkHttpClient

abstract class AbstractPaymentProvider(context: Context, providerData: PaymentServiceProvider) : PaymentProvider {
    override val id: String = providerData.psp
    override val merchantId: String = providerData.merchantId
    override val creationFormUrl: String? = providerData.tokenCreationFormUrl
    override val updateFormUrl: String? = providerData.tokenUpdateFormUrl

    @Throws(UnsupportedEncodingException::class)
    override fun getInitCardFormData(): Any? {
            val result = StringBuilder()
            for (p in paramList) {
                if (isNotNullOrEmpty(p.first) && p.second != null) {
                    result.append(URLEncoder.encode(p.first, "UTF-8"))
                    result.append('=')
                    result.append(URLEncoder.encode(p.second, "UTF-8"))
                    result.append("&")
                }
            }
            // This removes the trailing '&'. If no pair qualified, the builder stays empty and an
            // empty string is returned.
            if ((result.isNotEmpty())) result.delete(result.length - 1, result.length)

            return result.toString()
        }


    override var dataCheckUrl: String? = null

    override var initialParamsAsBody: Boolean = false

    override var cards: List<CardType> = emptyList()

    /**
     * The form's parameters themselves: what a provider adds, sorts or clears here is what
     * getInitCardFormData sends.
     */
    override val params: MutableList<SerializablePair>
        get() = paramList

    /**
     * Read-only view of the same list that params exposes, so changes made through params show up
     * here.
     */
    protected val rawParams: List<SerializablePair>
        get() = paramList


    private lateinit var callbackUrlSuccess: String
    override val successUrl: String
        get() = callbackUrlSuccess


    private lateinit var callbackUrlError: String
    override val errorUrl: String
        get() = callbackUrlError


    /**
     * Assigned only in init, after the callback URLs are built.
     */
    final override val defaultCurrency: String

    override val salt: String? = providerData.shaInKey
    override val accessToken: String? = providerData.accessToken

    /**
     * A missing flag in the provider data means pinning is off.
     */
    override val certificatePinningActive: Boolean= providerData.certificatePinningActive ?: false

    /**
     * Initialised before the init block runs, since it is declared earlier, so it is already empty
     * and usable there.
     */
    private val paramList: MutableList<SerializablePair> = mutableListOf()

    /**
     * Default expiry date format
     * "yyyy-MM": example: 2022-02
     */
    open val pspSpecificExpiryDateFormat: String = BO_EXPIRY_DATE_FORMAT

    /**
     * Marked transient so Java serialization and Gson skip it. It is filled by injection at the
     * start of init.
     */
    @Expose
    @Inject
    @Transient
    protected lateinit var repository: FlowbirdRepository

    // White branding
    @Inject
    @Transient
    protected lateinit var uiParamsManager: DynamicUiParamsManager
    @Transient
    protected val uiParams: UiParams

    init {
        ApplicationParkeon.rootComponent?.inject(this)

        // uiParamsManager is lateinit, so if rootComponent is null and injection did not run, this
        // line throws.
        uiParams = uiParamsManager.retrieveUiParams()
        initUrls(context)

        defaultCurrency = providerData.defaultCurrency
    }

    companion object {
        const val EMAIL_DUMMY = "emailNotRequired@mail.com"
        const val BO_EXPIRY_DATE_FORMAT = "yyyy-MM"
    }

    /**
     * The match is exact and case-sensitive. When names repeat, the first pair in list order wins.
     */
    protected fun getParamByName(name: String): SerializablePair? {
        return paramList.firstOrNull { p -> p.first.equals(name, ignoreCase = false) }
    }

    protected fun getParamValueByName(name: String): String? {
        return getParamByName(name)?.second
    }

    override fun isCertificatePinningActive(): Boolean {
        return certificatePinningActive
    }

    @SuppressLint("SimpleDateFormat")
    override fun getRequestFormatedExpiryDate(expiryDate: String?): String? {
        var result: String? = null
        if (expiryDate != null) {
            try {
                val dateFormat = SimpleDateFormat(BO_EXPIRY_DATE_FORMAT, Locale.ENGLISH)
                result = dateFormat.format(SimpleDateFormat(pspSpecificExpiryDateFormat).parse(expiryDate))
            }
            catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        return result
    }

    /**
     * Each URL is apiUrl followed by its path resource. Both lateinit fields must be set here
     * before successUrl or errorUrl is read, or those getters throw.
     */
    protected fun initUrls(context: Context) {
        val base = context.getString(R.string.apiUrl)

        callbackUrlSuccess = base + context.getString(R.string.paymentRedirectionUrl)
        callbackUrlError = base + context.getString(R.string.paymentErrorUrl)
    }

    /**
     * Returns false whatever the data.
     */
    override fun isCardAddingSuccessfull(data: String?): Boolean = false


    /**
     * Entries for which cardTypeFromString returns null are dropped. The rest keep input order and
     * replace cards entirely.
     */
    fun setCardTypesAccepted(cardTypesAccepted: MutableList<String>) {
        cards = cardTypesAccepted.asSequence()
            .filterNot { cardTypeFromString(it) == null }
            .map { cardTypeFromString(it)!! }
            .toList()
    }

    override fun showCardForm(response: CardFormRespModel?, webView: WebView) {
        // do nothing
    }

    /**
     * Returns false without using the view, request, jsi or client.
     */
    @Throws(MalformedURLException::class, IOException::class)
    override fun webViewRequestInterception(
        view: WebView?,
        request: WebResourceRequest?,
        jsi: DataProcessJSI?,
        httpClient: OkHttpClient
    ): Boolean = false
}
