/*
 * Registers or validates a bank card through a web payment form in a WebView, then turns the
 * provider's answer into a call to updateCustomerPaymentMean. initViews sets up the checkboxes and
 * loads the form, using the URL from getPaymentFormUrl and the parameters from
 * initPaymentDataParams. Results come back in one of two ways: onCardAddingSuccessfull parses
 * hidden inputs out of raw page data, or onSuccessWebViewUrlHandled parses the success URL and
 * hands the result to submitCardData. In post-payment countries a cover layout stays over the form
 * until the checkboxes are ticked, and an unticked grant at success time shows an alert whose
 * button reloads the form. country is loaded in the background only for the privacy-policy link in
 * the help dialog.
 */
package group.flowbird.mpp.fragments.creditCard

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.databinding.CardRegistrationBinding
import group.flowbird.mpp.enumeration.CreditCardAction
import group.flowbird.mpp.enumeration.CyberSourceCardType
import group.flowbird.mpp.listeners.OnWebViewItemClickListener
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.payments.DataProcessJSI
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.amountFormat.CurrencyAmountFormatter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.CreditCardFragmentSetter
import java.util.HashMap
import kotlinx.coroutines.launch

open class CreditCardRegistrationFragment(
    override val trackScreenNameResId: Int? = null
) : CreditCardFragment() {

    /**
     * Static entry points for listener classes; each forwards to a private method and receives the
     * fragment explicitly.
     */
    companion object {
        /** The help icon's click, dispatched through DialogAndFragmentClickListener. */
        @JvmStatic
        fun onHelpIconClick(fragment: CreditCardRegistrationFragment, view: View) = fragment.showSaveCardHelp(fragment, view)

        /** The unticked-grant popup's button, dispatched through CardDialogClickListener: the form reloads. */
        @JvmStatic
        fun onWebViewDialogConfirmed(
            fragment: CreditCardRegistrationFragment,
            binding: CardRegistrationBinding,
            dialog: DialogInterface,
            which: Int
        ) = fragment.reloadCardForm(fragment, binding, dialog, which)
    }

    /**
     * Set once the raw-data path has found a card number and type, so later callbacks cannot
     * submit the card again; nothing in this class resets it.
     */
    @Volatile
    private var cardSubmitted = false
    /**
     * Stays null until loadCountryAsync finishes; until then openPersonalDataPolicy does nothing.
     */
    private var country: Country? = null

    enum class HttpMethod {
        GET,
        POST
    }

    override val logTAG: String = CreditCardRegistrationFragment::class.java.name

    /**
     * Uses updateFormUrl only for an EDIT action, and otherwise creationFormUrl; an EDIT whose
     * update URL is null also falls back to the creation URL. Returns null when there is no
     * provider or both URLs are null.
     */
    override fun getPaymentFormUrl(): String? {
        var url: String? = null
        paymentProvider?.apply {
            url = updateFormUrl
            if (creditCardAction != CreditCardAction.EDIT) {
                url = null
            }
            if (url == null) {
                url = creationFormUrl
            }
        }

        // Inside apply, this is the URL string, so a form path becomes form/ while form/ is kept
        // as it is.
        url?.apply {
            url =
                if (endsWith("/")) this else "$this/"
        }

        return url
    }

    override val javaScriptInterface: DataProcessJSI? = null

    /**
     * Returns an empty map when the fragment has no context. Accept and error URLs prefer the
     * provider's own values and otherwise join apiUrl with a resource path.
     */
    override fun initPaymentDataParams(): HashMap<String, String>? {
        val ret = HashMap<String, String>()
        context?.apply {
            val apiUrl = getString(R.string.apiUrl)
            val acceptUrl = paymentProvider?.successUrl
                ?: (apiUrl + getString(R.string.paymentRedirectionUrl))
            ret["acceptUrl"] = acceptUrl
            val errorUrl = paymentProvider?.errorUrl
                ?: (apiUrl + getString(R.string.paymentErrorUrl))
            ret["errorUrl"] = errorUrl
            // A saved method's token is sent under both token and payment_token. The run branch
            // runs only when there is no saved token, because the let block ends in an assignment
            // and so yields Unit rather than null; the creation token then goes under token alone.
            savedPaymentMethod?.getData()?.getToken()?.let { token ->
                ret["token"] = token
                ret["payment_token"] = token
            } ?: run {
                addWithPaymentData?.getCardCreationToken()?.let {
                    ret["token"] = it
                }
            }
            (arguments?.getString("ifknown_product"))?.let {
                ret["ifknown_product"] = it
            }
            (arguments?.getString("ifknown_order_id"))?.let {
                ret["ifknown_order_id"] = it
            }
        }
        return ret
    }

    override fun initViews() {
        super.initViews()

        CreditCardFragmentSetter().setParams(binding, uiParams)
        // The form loads only when configureWebView returns a WebView.
        configureWebView()?.let { loadCardDataForm(it) }
        with(getCardRegistrationBinding()) {
            // Reset the under slide view padding
            underSlideView.setPadding(0, 0, 0, 0)
            // Grant checkbox text with the formatted validation amount
            val currency = flowbirdRepository.accountRepository.legalEntity?.currency
            // The grant text is set only when the legal entity has a currency; a missing
            // validation amount is formatted as an empty string.
            currency?.let {
                val amount = CurrencyAmountFormatter(
                    it, false
                ).getFormattedAmount(flowbirdRepository.accountRepository.legalEntity?.bankCardValidationAmount ?: "")

                val bankCardGrantCheckBoxText =
                    String.format(
                        getTranslatedString(R.string.account_setup_payment_method_bank_card_grant_checkbox_text),
                        amount
                    )

                bankCardGrantCheckBox.text = bankCardGrantCheckBoxText
            }
            val themistoText =
                getTranslatedString(R.string.account_setup_payment_method_bank_card_save_checkbox_text) +
                        "\n" +
                        getTranslatedString(R.string.parkings_payment_new_card_keep_information_invite_text_label)

            saveMyBankCardCheckBox.text = themistoText
            // Post-payment countries show both the grant and save checkboxes when there is no
            // saved method or an existing token is being validated. Otherwise, when saving is
            // needed and no method is saved, only the save checkbox is shown.
            if (MigrationUtils.isPostPaymentCountry(
                    uiParams,
                    flowbirdRepository
                ) && (savedPaymentMethod == null || creditCardAction == CreditCardAction.VALIDATE_EXISTED_TOKEN)
            ) {
                titleTextView.visibility = View.VISIBLE
                bankCardGrantCheckBox.visibility = View.VISIBLE
                saveMyBankCardLayout.visibility = View.VISIBLE
                optionsPanelHeaderTextView.visibility = View.VISIBLE
                paymentFormCoverLayout.visibility = View.VISIBLE
                // update paymentFormCoverLayout visibility
                val onCheckedChangeListener =
                    CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                        updateCoverForGrantCheck(this@with, buttonView, isChecked)
                    }
                // Both boxes share one listener because the cover depends on both of them
                // together.
                bankCardGrantCheckBox.setOnCheckedChangeListener(onCheckedChangeListener)
                saveMyBankCardCheckBox.setOnCheckedChangeListener(onCheckedChangeListener)
                (underSlideView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
                (paymentFormCoverLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                    0
                // The country is fetched only when the save layout is shown, since the help
                // dialog's policy link needs it.
                loadCountryAsync()
            } else if (isSavingFunctionalityNeeded) {
                if (savedPaymentMethod == null) {
                    paymentFormCoverLayout.visibility = View.VISIBLE
                    saveMyBankCardLayout.visibility = View.VISIBLE
                    // update paymentFormCoverLayout visibility
                    val onCheckedChangeListener =
                        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                            updateCoverForSaveCheck(this@with, buttonView, isChecked)
                        }
                    saveMyBankCardCheckBox.setOnCheckedChangeListener(onCheckedChangeListener)
                    loadCountryAsync()
                }
            }
            // On Android, setting a click listener makes the view clickable even when the listener
            // is null, so a visible cover takes the taps meant for the form beneath it.
            paymentFormCoverLayout.setOnClickListener(null)
            helpButton.setOnClickListener { v ->
                showSaveCardHelp(this@CreditCardRegistrationFragment, v)
            }
        }
    }

    /**
     * Throws ClassCastException if the inherited binding is of another type.
     */
    private fun getCardRegistrationBinding() = binding as CardRegistrationBinding

    /**
     * The token comes from payment_token, or else req_payment_token; without a token nothing
     * happens. A token that arrives without a card number or card type is reported to Crashlytics
     * and shows a message.
     */
    override fun onCardAddingSuccessfull(cardData: String?) {
        super.onCardAddingSuccessfull(cardData)
        if (!cardSubmitted) {
            cardData?.let { cardData ->
                BkLog.d("${this::class.java.simpleName}", "Card data received")
                val keyValMap = parseHiddenInputs(cardData)
                val token = (keyValMap["payment_token"]) ?: keyValMap["req_payment_token"]
                token?.let { token ->
                    val cardTypeKey = keyValMap["req_card_type"]
                    val cardNumber = keyValMap["req_card_number"]
                    val expiryDate = keyValMap["req_card_expiry_date"]
                    if (cardNumber != null && cardTypeKey != null) {
                        // Set before the update call, so a repeated callback with the same data is
                        // ignored.
                        cardSubmitted = true
                        val cardType = CyberSourceCardType.valueOfPspCode(cardTypeKey)

                        // The update is made only when the PSP code maps to a card type that has a
                        // back-office code.
                        cardType?.cardCodeBO?.let { cardCodeBO ->
                            updateCustomerPaymentMean(
                                token, cardCodeBO, cardNumber,
                                paymentProvider?.getRequestFormatedExpiryDate(expiryDate)
                            )
                        }
                    } else {
                        CrashlyticsManager.report("Issue while parsing CyberSource data ; it may not be working anymore")
                        screenManager?.displayBackPressedMessage(
                            R.string.parkings_create_ticket_confirmation_unknown_alias_message_text
                        )
                    }
                }
            }
        }
    }

    /**
     * Clearing the history means the WebView's back list no longer leads to the processed page;
     * the form is then loaded again.
     */
    override fun onCardDataProcessed(webView: WebView, url: String) {
        super.onCardDataProcessed(webView, url)
        webView.clearHistory()
        loadCardDataForm(webView, false)
    }

    /**
     * In a post-payment country with no saved method, success with the grant box unticked shows an
     * alert instead of submitting, and its button reloads the form. Otherwise the URL is parsed in
     * a coroutine shown by the progress bar; a parse error shows its message, and a map goes to
     * submitCardData.
     */
    override fun onSuccessWebViewUrlHandled(url: String) {
        activity?.let { activity ->
            val binding = getCardRegistrationBinding()
            if (MigrationUtils.isPostPaymentCountry(
                    uiParams,
                    flowbirdRepository
                ) && !binding.bankCardGrantCheckBox.isChecked && savedPaymentMethod == null
            ) {
                (activity as AbstractActivity).displayAlertDialog(
                    R.string.my_account_payment_checkbox_not_ticked_popup_body_text
                ) { dialogInterface, which ->
                    reloadCardForm(this, binding, dialogInterface, which)
                }
            } else {
                ProgressBarJobUtils.manageProgressbarVisibility(lifecycleScope.launch {
                    paymentProvider?.parseQuery(url) { exception ->
                        screenManager?.displayBackPressedMessage(
                            exception.messageId
                        )
                    }?.let { paramsMap ->
                        submitCardData(paramsMap)
                    }
                })
            }
        }
    }

    /**
     * Does nothing when the fragment has no activity or the country has no policy URL.
     */
    fun openPersonalDataPolicy() {
        activity?.let {
            country?.getPersonalDataPolicy()?.let { url ->
                OnWebViewItemClickListener.Builder(it)
                    .setUrl(url)
                    .build()
                    .onClick()
            }
        }
    }

    private fun loadCountryAsync() {
        ProgressBarJobUtils.manageProgressbarVisibility(lifecycleScope.launch {
            country = countryRepository.getLocalizedUserCountry()
        })
    }

    /**
     * Card type is resolved through the provider's key lookup, not through CyberSourceCardType as
     * in the raw-data path. A missing token, number, type or back-office code shows the
     * unrecognized-provider error.
     */
    private fun submitCardData(paramsMap: Map<String, String?>) {
        val token = paramsMap["payment_token"]
        val cardTypeKey = paramsMap["card_type"]
        val cardType = cardTypeKey?.let { paymentProvider?.getCardTypeByKey(it) }
        val cardNumber = paramsMap["card_number"]
        val expiryDate = paramsMap["expiryDate"]
        val cardholderName = paramsMap["card_holder_name"]

        if (token != null && cardNumber != null && cardType != null && cardType.cardCodeBO != null) {
            // The condition above already checked cardCodeBO for null.
            val cardCodeBO = cardType.cardCodeBO!!
            updateCustomerPaymentMean(
                token, cardCodeBO, cardNumber,
                paymentProvider?.getRequestFormatedExpiryDate(expiryDate),
                cardholderName
            )
        } else {
            displayMessage(R.string.general_payment_error_unrecognized_provider)
        }
    }

    override fun onUserAuthenticatedOnResume() {
    }

    /**
     * Reads both boxes rather than the isChecked argument, so the result is the same whichever box
     * fired: the cover hides only when both are ticked.
     */
    private fun updateCoverForGrantCheck(binding: CardRegistrationBinding, buttonView: CompoundButton, isChecked: Boolean) {
        binding.paymentFormCoverLayout.visibility =
            if (binding.bankCardGrantCheckBox.isChecked && binding.saveMyBankCardCheckBox.isChecked) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * The cover hides as soon as the save box is ticked.
     */
    private fun updateCoverForSaveCheck(binding: CardRegistrationBinding, buttonView: CompoundButton, isChecked: Boolean) {
        binding.paymentFormCoverLayout.visibility =
            if (binding.saveMyBankCardCheckBox.isChecked) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * The dialog's extra action opens the country's personal-data policy.
     */
    private fun showSaveCardHelp(parentFragment: CreditCardRegistrationFragment, v: View) {
        val explanation = parentFragment.getString(R.string.my_account_payments_save_banking_card_help_icon_text)
        parentFragment.showPaymentGuidingDialog(
            explanation
        ) {
            parentFragment.openPersonalDataPolicy()
        }
    }

    /**
     * Hides the progress dialog, shows the WebView again and reloads the form with a freshly
     * configured WebView.
     */
    private fun reloadCardForm(
        parentFragment: CreditCardRegistrationFragment,
        binding: CardRegistrationBinding,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        parentFragment.hideProgressDialog()
        binding.paymentWebView.visibility = View.VISIBLE
        parentFragment.configureWebView()?.let { wv ->
            parentFragment.loadCardDataForm(wv)
        }
    }

    /**
     * Splits the data on the escaped text of an opening hidden input tag, as it appears in
     * JSON-escaped HTML. Each piece with both an id and a value adds one entry, and a later
     * duplicate id overwrites the earlier one.
     */
    private fun parseHiddenInputs(rawData: String) = mutableMapOf<String, String>().also { paramMap ->
        rawData.split("\\u003Cinput type=\\\"hidden\\\" ").forEach { inputHiddenItem ->
            val startIndexId = inputHiddenItem.indexOf(" id=")
            val startIndexValue = inputHiddenItem.indexOf(" value=")
            // Skip the attribute name and its escaped opening quote
            val startIndexKey = startIndexId + " id=\\\"".length
            val endIndexKey = inputHiddenItem.indexOf("\"", startIndexKey)

            val startIndexVal = startIndexValue + " value=\\\"".length
            val endIndexVal = inputHiddenItem.indexOf("\"", startIndexVal)

            // The start indices are computed even when indexOf returned -1, so this check is what
            // rejects pieces with no id or value.
            if (startIndexId != -1 && startIndexValue != -1 && endIndexKey != -1 && endIndexVal != -1) {
                // The end index minus one drops the backslash before the closing quote. For
                // example, id=\"req_card_type\" value=\"001\" gives the key req_card_type and the
                // value 001.
                val key = inputHiddenItem.substring(startIndexKey, endIndexKey - 1)
                val value = inputHiddenItem.substring(startIndexVal, endIndexVal - 1)

                paramMap[key] = value
            }
        }
    }
}
