/*
 * Registers a card through a SimplePay hosted form shown in a WebView. When the view is created,
 * the fragment initialises the SimplePay provider and requests a checkout transaction; a valid
 * reply stores its id in transactionId, and the fragment then configures the WebView and loads the
 * form. The form is a bundled HTML asset whose placeholders are filled with that id, provider
 * URLs, card brands and localised labels. When the WebView reaches the success URL, the
 * transaction status is requested and the resulting card is saved as a payment mean.
 */
package group.flowbird.mpp.fragments.creditCard

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.databinding.CardRegistrationBinding
import group.flowbird.mpp.enumeration.CreditCardAction
import group.flowbird.mpp.enumeration.SimplePayCardType
import group.flowbird.mpp.model.card.SimplePayProvider
import group.flowbird.mpp.payments.DataProcessJSI
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.validation.validator.CardLabelValidator
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.launch

class CreditCardRegistrationSPFragment(
    override val trackScreenNameResId: Int? = null
) : CreditCardFragment() {

    /**
     * Set only after a valid transaction reply; until then getPaymentFormUrl returns null and no
     * status request is made.
     */
    private var transactionId: String? = null
    override var javaScriptInterface: DataProcessJSI? = null

    private val cardRegistrationBinding: CardRegistrationBinding?
        get() = binding as? CardRegistrationBinding

    /**
     * Loads the given string as inline HTML rather than as an address to fetch; formData is
     * ignored and a null string gives an empty page.
     */
    override fun formPostRequest(webView: WebView, url: String?, formData: ByteArray?) {
        webView.loadData(url ?: "", "text/html", "UTF-8")
    }

    override fun getPaymentFormUrl(): String? = transactionId?.let {
        fillFormPlaceholders(readSimplePayFormHtml(), it)
    }

    /**
     * No extra payment parameters are sent for this provider.
     */
    override fun initPaymentDataParams(): HashMap<String, String>? {
        return null
    }

    /**
     * Each placeholder is replaced only if the template contains it, so a template without some of
     * them passes through unchanged for those parts.
     */
    private fun fillFormPlaceholders(htmlFormString: String, token: String): String {

        var formatHtmlString = htmlFormString
        if (formatHtmlString.contains("{host}")) {
            formatHtmlString = formatHtmlString.replace("{host}", getHostFromCreationUrl())
        }

        if (formatHtmlString.contains("{checkoutId}")) {
            formatHtmlString = formatHtmlString.replace("{checkoutId}", token)
        }

        if (formatHtmlString.contains("{shopperResultUrl}")) {
            formatHtmlString = formatHtmlString.replace("{shopperResultUrl}",
                    paymentProvider?.successUrl ?: "")
        }

        if (formatHtmlString.contains("{data-brands}")) {
            formatHtmlString = (formatHtmlString.replace("{data-brands}", getCardBrandsString()))
        }

        if (formatHtmlString.contains("{locale}")) {
            formatHtmlString = formatHtmlString.replace("{locale}",
                    getTranslatedString(R.string.general_locale_psp_simplepay))
        }

        if (formatHtmlString.contains("{baseWebUrl}")) {
            formatHtmlString = formatHtmlString.replace("{baseWebUrl}",
                    getString(R.string.webSiteBaseUrl))
        }

        if (formatHtmlString.contains("{target}")) {
            formatHtmlString = formatHtmlString.replace("{target}", "stradamobile")
        }

        // The label depends on the card action: EDIT uses the confirm text,
        // GET_UNSAVED_PAYMENT_METHOD uses the payment button text, and any other action gets no
        // label.
        val buttonLabel = when (creditCardAction) {
            CreditCardAction.GET_UNSAVED_PAYMENT_METHOD -> getTranslatedString(R.string.psp_form_payment_button_label)
            CreditCardAction.EDIT -> getTranslatedString(R.string.general_confirm)
            else -> null
        }

        // All three conditions must hold; otherwise {button_label} and {onReadyFuncBody} stay in
        // the HTML as literal text.
        return if (buttonLabel != null && formatHtmlString.contains("{onReadyFuncBody}") && formatHtmlString.contains("{button_label}")) {

            // Script that keeps the pay button showing the overridden label
            formatHtmlString.replace(
                "{button_label}", buttonLabel
            ).replace(
                "{onReadyFuncBody}",
                "        var elements = document.getElementsByClassName('wpwl-button wpwl-button-pay');\n" +
                "        if (elements.length && window.overrideSimplePayButtonLabel) {\n" +
                "            if (elements[0].innerHTML != window.overrideSimplePayButtonLabel) {\n" +
                "                elements[0].innerHTML = window.overrideSimplePayButtonLabel;\n" +
                "            }\n" +
                "        }\n")
        } else {
            formatHtmlString
        }
    }

    private fun getHostFromCreationUrl(): String {
        val url = paymentProvider?.creationFormUrl
        return try {
            URL(url).host
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            "https://test.simplepays.com"
        }
    }

    /**
     * Joins brand display names with single spaces and no trailing separator, so the cards [A, B]
     * give "A B". With no provider or no cards, the result is an empty string.
     */
    private fun getCardBrandsString(): String {
        val stringBuilder = StringBuilder()
        paymentProvider?.cards?.forEach { simplePayCardType ->
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(" ")
            }
            stringBuilder.append(simplePayCardType.displayName)
        }

        return stringBuilder.toString()
    }

    /**
     * Reads the whole bundled simplepayform.html asset into a string. With no attached activity
     * the result is an empty string, and an IOException is rethrown unchecked.
     */
    private fun readSimplePayFormHtml(): String {
        return try {
            val buffer = activity?.assets?.open("simplepayform.html")?.let { inputStream ->
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                buffer
            }

            buffer?.let { String(it) }.orEmpty()

        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Nothing extra is done when the user is authenticated on resume.
     */
    override fun onUserAuthenticatedOnResume() {}

    /**
     * The validator, touch listener and default checkbox are set up only when the options panel is
     * visible.
     */
    override fun initViews() {
        initOptionsPanel()

        cardRegistrationBinding?.apply {
            if (optionsPanelLinearLayout.visibility == View.VISIBLE) {
                initPaymentWebViewTouchListener()
                cardLabelValidator =
                    CardLabelValidator(optionsContentLinearLayout.labelInputField, lifecycleScope)
                val ownerPaymentMeans = flowbirdRepository.accountRepository.paymentMethods
                ownerPaymentMeans?.let {
                    // The default checkbox is hidden when the account has no payment methods yet;
                    // a null list leaves its visibility untouched.
                    optionsContentLinearLayout.isDefaultCheckBox.visibility =
                        if (it.isEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    private fun initProviderAndTransaction() {

        // The try covers the provider init and the launch call. Failures inside the launched
        // coroutine happen later and are not routed to handleSigningError.
        try {

            // Any provider that is not a SimplePayProvider makes the whole setup a no-op.
            val simplePayProvider = paymentProvider as? SimplePayProvider

            simplePayProvider?.let { provider ->

                val activity = activity as AbstractActivity?
                activity?.let {
                    provider.init(null, false, it)

                    // The request runs in the fragment's lifecycle scope, so it is cancelled if
                    // the fragment's lifecycle ends.
                    lifecycleScope.launch {
                        val result = BaseRepository.safeApiCall {
                            Rest.requestSimplePayTransaction(
                                provider.creationFormUrl, provider.tokenParameters
                            )
                        }
                        when (result) {
                            is HttpResult.Success -> {
                                result.data?.let { simplePayTransaction ->
                                    if (simplePayTransaction.isTransactionValid(simplePayTransaction.result.code)) {
                                        transactionId = simplePayTransaction.id
                                        // The form is loaded only after transactionId is set,
                                        // because getPaymentFormUrl needs it to fill {checkoutId}.
                                        configureWebView()?.let { webView ->
                                            loadCardDataForm(webView)
                                        }
                                    }
                                }
                            }
                            is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
                            else -> {}
                        }
                    }
                }
            }
        } catch (e: Exception) {
            handleSigningError(e)
        }
    }

    /**
     * Logs and reports the exception, then shows a generic payment-provider error to the user.
     */
    private fun handleSigningError(exception: Exception) {
        BkLog.e(logTAG, "Issue while signing data", exception)
        CrashlyticsManager.report(exception)
        displayMessage(R.string.my_account_payment_psp_general_error_message_text)
    }

    /**
     * Runs after the WebView hits the success URL. It does nothing without a provider or without a
     * stored transactionId.
     */
    override fun onSuccessWebViewUrlHandled(url: String) {
        val provider = paymentProvider as SimplePayProvider? ?: return
        transactionId?.let {
            lifecycleScope.launch {
                val result = BaseRepository.safeApiCall {
                    Rest.requestSimplePayTransactionStatus(
                        provider.creationFormUrl, it, provider.tokenParameters
                    )
                }

                when (result) {
                    is HttpResult.Success -> {
                        val simplePayTransactionStatus = result.data
                        if (simplePayTransactionStatus != null &&
                            simplePayTransactionStatus.isTransactionValid(simplePayTransactionStatus.result.code)) {
                            // A valid status with no card data saves nothing and shows no message.
                            simplePayTransactionStatus.card?.let { card ->
                                updateCustomerPaymentMean(
                                    simplePayTransactionStatus.id,
                                    SimplePayCardType.valueOfBOCode(simplePayTransactionStatus.paymentBrand)?.cardCodeBO
                                        ?: "INVALID",
                                    card.maskedPAN(simplePayTransactionStatus.paymentBrand),
                                    "${card.expiryYear}-${card.expiryMonth}")
                            }
                        } else {
                            // Covers a missing status body or an invalid result code.
                            screenManager?.displayBackPressedMessage(R.string.general_api_error_message_text)
                        }
                    }
                    is HttpResult.Error -> {
                        onUnSuccessResponse(result.parkeonApiError)
                    }
                    else -> {}
                }
            }
        }
    }

    override val logTAG: String = CreditCardRegistrationSPFragment::class.java.name

    /**
     * The transaction request starts only after the base class has set up the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initProviderAndTransaction()
    }
}
