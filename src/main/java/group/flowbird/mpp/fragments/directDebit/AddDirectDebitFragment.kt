/*
 * Lets a signed-in customer add a bank account as a direct-debit payment method. On view creation
 * it asks AddDirectDebitViewModel for the country and legal entity, and the observers keep them in
 * fields that drive the bank picker's visibility, the grant checkbox text and the submit button's
 * enabled state. Submitting logs an analytics event and asks for confirmation in a popup.
 * Confirming requests a PSP reference, whose arrival builds a PaymentMethodModel for IBAN
 * validation, and the returned redirect opens BuckarooWebViewFragment. Errors either show a
 * non-cancelable under-review popup that restarts MainActivity or go to the base fragment's error
 * handling.
 */
package group.flowbird.mpp.fragments.directDebit

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.AddDirectDebitFragmentBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.listeners.OnWebViewItemClickListener
import group.flowbird.mpp.model.directDebit.BuckarooPaymentMethod
import group.flowbird.mpp.model.directDebit.DirectDebitValidationMethodType
import group.flowbird.mpp.model.directDebit.IBanRedirect
import group.flowbird.mpp.model.directDebit.LegalEntity
import group.flowbird.mpp.model.models.PaymentMethodData
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.rest.UserErrorProvider
import group.flowbird.mpp.utils.getBuckarooPaymentMethod
import group.flowbird.mpp.utils.getIpAddress
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.amountFormat.CurrencyAmountFormatter
import group.flowbird.mpp.viewModel.directDebit.AddDirectDebitViewModel
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.AddDirectDebitFragmentSetter
import java.util.Locale

/**
 * The fragment is its own checkbox listener, so both consent checkboxes funnel into one
 * recalculation of the submit button's enabled state.
 */
class AddDirectDebitFragment(
    override val trackScreenNameResId: Int? = R.string.analytics_tag_screen_account_config_add_bank_account
) : HeaderAbstractFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Built by the base fragment's viewModelFactory and scoped to this fragment, so the LiveData
     * it exposes outlives a recreated view.
     */
    private val viewModel by viewModels<AddDirectDebitViewModel> { viewModelFactory }
    /**
     * Set only by the legal-entity observer; while it is null the submit button follows the
     * non-IDEAL rule and the PSP request falls back to orEmpty().
     */
    private var legalEntity: LegalEntity? = null
    /**
     * Used only for the personal-data policy link, so the help dialog's link does nothing until
     * the country has loaded.
     */
    private var country: Country? = null
    /**
     * Holds a validation result only between its observer and navigation, which clears it right
     * after handing it to the web view screen.
     */
    private var iBanRedirect: IBanRedirect? = null

    /**
     * Read from the activity once the legal entity arrives; its ideal list feeds the bank picker,
     * which will not open while this is null.
     */
    private var buckarooPaymentMethod: BuckarooPaymentMethod? = null
    // Customer category in lower case, or the private register type when it is unknown
    private val registerType by lazy { flowbirdRepository.accountRepository.currentCustomer?.customerCategory?.category?.lowercase() ?: activity?.getString(R.string.analytics_tag_param_register_private_type).orEmpty() }
    /**
     * Index last tapped in the bank dialog; it is applied only when OK is pressed and is not reset
     * between dialog openings.
     */
    private var selectedBankIndex = 0
    /**
     * Sent as the issuer in the validation request; under the IDEAL rule it must be non-blank
     * before the submit button can be enabled.
     */
    private var selectedBankCode:String? = null
    override val headerStringResId: Int = R.string.account_setup_payment_method_direct_debit_title_text

    /**
     * The register type is the only extra parameter attached to the screen-view event.
     */
    override fun getScreenTrackedParams(): MutableList<Pair<Int, String>>? {
        return arrayListOf(
            Pair(R.string.analytics_tag_param_register_type, registerType)
        )
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return AddDirectDebitFragmentBinding.inflate(inflater, container, false)
    }

    private fun getTypedBinding(): AddDirectDebitFragmentBinding {
        return binding as AddDirectDebitFragmentBinding
    }

    /**
     * Order matters: the toolbar and the white-brand setter configure the views first, then
     * listeners are attached, and observers are registered before the initial loads are requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AbstractActivity)?.setDefaultToolbar(getTypedBinding().toolbar.root, true)

        AddDirectDebitFragmentSetter().setParams(getTypedBinding(), uiParams)
        initViews()
        observeViewModel()
        loadInitialData()
    }

    private fun initViews() {
        with(getTypedBinding()) {
            btnRetrieveInfo.setOnClickListener { trackAndSubmit() }

            // Without a key listener the field cannot be typed into, so it behaves as a button
            // that opens the bank dialog.
            selectBankCardTextInput.editText?.keyListener = null

            selectBankCardTextInput.editText?.setOnClickListener {
                showBankSelectionDialog()
            }

            helpButton.setOnClickListener { showHelp() }

            // Both checkboxes use the same callback, so toggling either one recomputes the submit
            // button.
            grantPaymentCheckbox.setOnCheckedChangeListener(this@AddDirectDebitFragment)
            savePaymentCheckbox.setOnCheckedChangeListener(this@AddDirectDebitFragment)
            savePaymentCheckbox.text = buildSaveCheckboxText()
        }
    }

    private fun showHelp() {
        val message = getString(R.string.my_account_payments_save_banking_card_help_icon_text)
        showPaymentGuidingDialog(message){
            openPersonalDataPolicy()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        updateRetrieveButtonState()
    }

    /**
     * For an IDEAL legal entity with both boxes checked but no bank chosen, the button stays
     * disabled until a bank is picked. Any other method, or no legal entity yet, needs only the
     * two checkboxes.
     */
    private fun updateRetrieveButtonState() {
        with(getTypedBinding()) {
            btnRetrieveInfo.isEnabled = if (legalEntity?.directDebitValidationMethod == DirectDebitValidationMethodType.IDEAL.method) {
                grantPaymentCheckbox.isChecked && savePaymentCheckbox.isChecked && !selectedBankCode.isNullOrBlank()
            } else {
                grantPaymentCheckbox.isChecked && savePaymentCheckbox.isChecked
            }
        }
    }

    /**
     * The analytics event is sent only while attached; its checkbox parameter is the store-details
     * tag when the save box is checked and the none tag otherwise. The confirmation popup then
     * opens whenever an activity is present.
     */
    private fun trackAndSubmit() {
        checkIfFragmentAttached {
            val checkboxSelection = if (getTypedBinding().savePaymentCheckbox.isChecked) R.string.analytics_tag_param_store_payment_details else R.string.analytics_tag_param_none
            val eventName = getString(R.string.analytics_tag_event_account_config_add_bank_account_submit)
            val params = Bundle()
            params.putString(getString(R.string.analytics_tag_param_register_type), registerType)
            params.putString(getString(R.string.analytics_tag_param_checkbox_select), getString(checkboxSelection))
            trackEvent(eventName, params)
        }
        showVerificationErrorPopup()
    }

    /**
     * With a non-empty invite label the result is the save message, a line break, then the label
     * drawn at the middleTextSmall size across its full length; otherwise the result is just the
     * save message.
     */
    private fun buildSaveCheckboxText(): CharSequence {
        val smallFontSize = resources.getDimensionPixelSize(R.dimen.middleTextSmall)
        val addPaymentMethodLabel = getTranslatedString(R.string.parkings_payment_new_card_keep_information_invite_text_label)
        val checkboxMessage = getTranslatedString(R.string.account_setup_payment_method_direct_debit_save_checkbox_text)

        return if (addPaymentMethodLabel.isNotNullOrEmpty()) {
            val smallAddPaymentMethodLabel = SpannableString(addPaymentMethodLabel).apply {
                setSpan(
                    AbsoluteSizeSpan(smallFontSize),
                    0,
                    addPaymentMethodLabel.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            TextUtils.concat(checkboxMessage, "\n", smallAddPaymentMethodLabel)
        } else checkboxMessage
    }

    /**
     * Data flows through these observers in sequence: PSP reference, then validation model, then
     * IBAN redirect, then navigation, with the error observer able to interrupt at any step.
     */
    private fun observeViewModel() {
        viewModel.countryLiveData.observe(viewLifecycleOwner) { country = it }

        viewModel.legalEntityLiveData.observe(viewLifecycleOwner) {
            it?.let {
                legalEntity = it

                with(getTypedBinding()) {
                    // The bank field is shown only when the entity validates through the IDEAL
                    // method, matching the extra condition in updateRetrieveButtonState.
                    selectBankCardTextInput.visibility = if(it.directDebitValidationMethod == DirectDebitValidationMethodType.IDEAL.method) View.VISIBLE else View.GONE
                    // When the entity has no currency, the grant checkbox keeps its previous text;
                    // otherwise the translated template's placeholder is filled with the formatted
                    // validation amount.
                    it.currency?.let { currency ->
                        val currencyFormatter = CurrencyAmountFormatter(currency, false)
                        val checkBoxString = getTranslatedString(R.string.account_setup_payment_method_direct_debit_grant_checkbox_text)
                        grantPaymentCheckbox.text = String.format(
                            checkBoxString,
                            currencyFormatter.getFormattedAmount(it.directDebitValidationAmount.orEmpty())
                        )
                    }
                }
                // The bank list is fetched only after a legal entity arrives, so the picker stays
                // empty before then.
                buckarooPaymentMethod = activity?.getBuckarooPaymentMethod()
            }
        }

        // Runs once a PSP reference arrives and bundles the return URL, the customer's login, the
        // device IP address and the chosen bank code into a direct-debit model.
        viewModel.paymentProviderLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // The return URL is the web view root URL followed by the direct-debit deep-link
                // path prefix.
                val defaultPSPReferenceForDirectDebit = getTranslatedString(R.string.webviewRootUrl) + getTranslatedString(
                    R.string.deeplink_path_prefix_direct_debit
                )

                val paymentMethodModel = PaymentMethodModel(
                    paymentMethod = PaymentMethodType.DIRECT_DEBIT.toString(),
                    userId = flowbirdRepository.accountRepository.currentCustomer?.login.orEmpty(),
                    generalPartnerPsp = true,
                    mppReturnUrl = defaultPSPReferenceForDirectDebit,
                    remoteClientId = activity?.getIpAddress(),
                    iPVersion = "IPv4",
                    data = PaymentMethodData(
                        service = it.psp,
                        partnerServiceReference = legalEntity?.defaultPSPReferenceForDirectDebit,
                        issuer = selectedBankCode
                    )
                )

                viewModel.performIBanValidation(paymentMethodModel)
            }
        }

        // The redirect is stored in the account repository as well as in the field, so code
        // outside this fragment can read it after navigation.
        viewModel.iBanValidationLiveData.observe(viewLifecycleOwner) {
            it?.let {
                flowbirdRepository.accountRepository.iBanRedirect = it
                iBanRedirect = it
                navigateToBuckarooWebView()
            }
        }

        // Only errors that UserErrorProvider maps to the under-review text get the blocking popup;
        // every other error goes to the base fragment's handler.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            it?.let {
                if (UserErrorProvider.getUserErrorMessageResID(it, Constants.DIRECT_DEBIT_CANCEL_ERRORS) == R.string.account_setup_payment_method_direct_debit_under_review_text) {
                    showUnderReviewPopup()
                } else {
                    super.onUnSuccessResponse(it)
                }
            }
        }
    }

    private fun loadInitialData() {
        viewModel.getCountry()
        viewModel.getLegalEntity()
    }

    /**
     * The redirect travels under the "iban_redirect" key, and the field is cleared afterwards so
     * the next confirmation requests a fresh PSP reference.
     */
    private fun navigateToBuckarooWebView() {
        screenManager?.goToFragment(
            BuckarooWebViewFragment::class.java.canonicalName,
            Bundle().apply {
                putParcelable("iban_redirect", iBanRedirect)
            },
            false
        )
        iBanRedirect = null
    }

    /**
     * Returns without showing anything when no ideal bank list has been loaded; the dialog always
     * opens with the first bank checked.
     */
    private fun showBankSelectionDialog() {
        activity?.let {
            val bankList = buckarooPaymentMethod?.ideal ?: return
            AlertDialog.Builder(it)
                .setTitle(getTranslatedString(R.string.account_setup_payment_method_direct_debit_choose_bank_button_text))
                .setSingleChoiceItems(bankList.toTypedArray(), 0) { dialog, which ->
                    selectedBankIndex = which
                }
                .setNegativeButton(getTranslatedString(R.string.general_cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(getTranslatedString(R.string.general_ok)) { dialog, _ ->
                    dialog.dismiss()
                    // The bounds check guards against a stale index. With three banks and index 2,
                    // the third bank is chosen, its name is uppercased in the default locale, and
                    // its code is stored.
                    if (selectedBankIndex >= 0 && selectedBankIndex < bankList.size) {
                        val selectedBank = bankList[selectedBankIndex]
                        val upperCaseBankName = selectedBank.name.uppercase(Locale.getDefault())
                        selectedBankCode = selectedBank.code
                        getTypedBinding().selectBankCardTextInput.editText?.setText(upperCaseBankName)
                        // Picking a bank changes no checkbox, so the button state has to be
                        // recomputed explicitly here.
                        updateRetrieveButtonState()
                    }
                }
                .show()
        }
    }

    /**
     * Confirming reuses a pending redirect if one exists; otherwise it starts the PSP reference
     * request that drives the observer chain.
     */
    private fun showVerificationErrorPopup() {
        activity?.let {
            Popup(it, uiParams, R.string.authent_create_account_code_verification_error_popup_title).apply {
                setMessage(getTranslatedString(R.string.account_setup_payment_method_direct_debit_popup_text))
                setNegativeButton(getTranslatedString(R.string.general_cancel))
                setPositiveButton(getTranslatedString(R.string.general_ok)) { _, _ ->
                    // Reuse a pending redirect, otherwise request the PSP reference first
                    if (iBanRedirect != null) {
                        navigateToBuckarooWebView()
                    } else {
                        viewModel.getPSPReference(legalEntity?.defaultPSPReferenceForDirectDebit.orEmpty())
                    }
                }
            }.show()
        }
    }

    /**
     * The popup cannot be cancelled, so the only way out is OK, which leaves this screen for
     * MainActivity.
     */
    private fun showUnderReviewPopup() {
        context?.let {
            Popup(it, uiParams).apply {
                setMessage(R.string.account_setup_payment_method_direct_debit_under_review_text)
                setCancelable(false)
                setPositiveButton(R.string.general_ok) { _, _ -> navigateHome() }
                displayDialog(this)
            }
        }
    }

    private fun navigateHome() {
        activity?.let { currentActivity ->
            val intent = Intent(currentActivity, MainActivity::class.java)
            // CLEAR_TOP brings an existing MainActivity forward and removes the activities above
            // it, and finishing the current activity keeps it from staying underneath.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            currentActivity.startActivity(intent)
            currentActivity.finish()
        }
    }


    /**
     * Does nothing when there is no activity or the loaded country has no personal-data policy
     * URL.
     */
    @VisibleForTesting
    fun openPersonalDataPolicy() {
        activity?.let {
            country?.personalDataPolicy?.let { url ->
                OnWebViewItemClickListener.Builder(it).setUrl(url).build().onClick()
            }
        }
    }

    companion object {
        /** The bank field's click, dispatched through BottomSheetClickListener. */
        @JvmStatic
        fun onSelectBankClick(fragment: AddDirectDebitFragment, view: View) = fragment.showBankSelectionDialog()

        /** The help icon's click, dispatched through NavigationClickListener. */
        @JvmStatic
        fun onHelpClick(fragment: AddDirectDebitFragment, view: View) = fragment.showHelp()

        /** The retrieve button's click, dispatched through MultiActionClickListener. */
        @JvmStatic
        fun onSubmitButtonClick(fragment: AddDirectDebitFragment, binding: AddDirectDebitFragmentBinding, view: View) =
            fragment.trackAndSubmit()

        /** A bank picked in the selection dialog, dispatched through DialogSelectionDispatcher. */
        @JvmStatic
        fun onDialogClick(fragment: AddDirectDebitFragment, dialog: DialogInterface, which: Int) {
            // This only records the index, like the inline dialog listener; the OK handler in
            // showBankSelectionDialog is what applies it.
            fragment.selectedBankIndex = which
        }

        /** The selection dialog's cancel, dispatched through DialogSwitchClickListener. */
        @JvmStatic
        fun dismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** The under-review popup's OK, dispatched through FragmentChoiceClickListener. */
        @JvmStatic
        fun onNavigateHomeClick(fragment: AddDirectDebitFragment, dialog: DialogInterface, which: Int) = fragment.navigateHome()
    }
}
