/*
 * Provides an abstract base screen that registers, validates or edits a bank card. The card form
 * is shown in a WebView supplied by a payment provider, and the resulting token is saved as a
 * payment method on the customer's account before the host activity finishes with a result.
 * onViewCreated starts a coroutine that reads the arguments (action, saved method, provider) and
 * then sets up the toolbar, styling and views. Subclasses call configureWebView and
 * loadCardDataForm, then pass card data to updateCustomerPaymentMean, which calls the API through
 * updatePaymentAccount and hands the outcome to handleUpdateAccountResult. That step can launch a
 * 3-D Secure screen whose result returns through handleActivityResult. creditCardAction,
 * paymentProvider and completionJob are shared by all of these steps, so the argument reading must
 * finish first.
 */
package group.flowbird.mpp.fragments.creditCard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AddingWithPaymentData
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.CreditCardRegistrationActivity
import group.flowbird.mpp.activities.ThreeDSecureWebViewActivity
import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.databinding.CardRegistrationBinding
import group.flowbird.mpp.enumeration.CreditCardAction
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.interfaces.BankingCardWebViewClient
import group.flowbird.mpp.model.CardType
import group.flowbird.mpp.model.card.PayExPaymentProvider
import group.flowbird.mpp.model.card.PaymentProvider
import group.flowbird.mpp.model.card.PaymentProviderFactory
import group.flowbird.mpp.model.customer.PaymentAccountType
import group.flowbird.mpp.model.models.PayExPaymentReqModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.payments.DataProcessJSI
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.Base64
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.errorManagement.ErrorWording
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.utils.pinning.SecureWebViewClient
import group.flowbird.mpp.utils.pinning.config.Config
import group.flowbird.mpp.validation.validator.CardLabelValidator
import group.flowbird.mpp.viewInitializers.PaymentMeansViewInitializer
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.CreditCardFragmentSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.getIconColorFromUiParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.net.ssl.SSLPeerUnverifiedException

abstract class CreditCardFragment : ScreenTrackAbstractFragment(),
                                    BankingCardWebViewClient.BankingCardProcessingListener {

    /**
     * Open so subclasses can replace the tag used by the BkLog calls in this class.
     */
    open val logTAG: String = CreditCardFragment::class.java.name
    /**
     * One Job whose completion hides the progress indicator shown by updateProgressBarVisibility.
     * A Job completes only once, so after onHideProgressDialog or onDestroy calls complete it,
     * later calls have no effect.
     */
    private val completionJob = Job()
    /**
     * Lazy, so the arguments are read on first access. It is null when there are no arguments or
     * the key is absent.
     */
    val addWithPaymentData by lazy {readAddingWithPaymentData()}
    /**
     * requireArguments throws when the fragment has no arguments bundle. A missing key reads as
     * false, which hides the options panel.
     */
    val isSavingFunctionalityNeeded by lazy { requireArguments().getBoolean(KEY_SAVING_FUNCTIONALITY_NEEDED) }
    /**
     * Set by resolvePaymentProvider from the arguments. While it is null, configureWebView skips
     * provider initialisation and loadCardDataForm loads nothing.
     */
    protected var paymentProvider: PaymentProvider? = null
    abstract fun getPaymentFormUrl(): String?
    protected var isResult = false
    /**
     * The existing method being edited or validated. When it is set, updateOptionsPanel fills the
     * form from it and updateCustomerPaymentMean writes the new card fields into it.
     */
    protected var savedPaymentMethod: PaymentMethodModel? = null
    /**
     * Built by updateCustomerPaymentMean from the card token. finishActivityWithResult returns it
     * for the add, validate and unsaved actions.
     */
    private var newPaymentMethod: PaymentMethodModel? = null
    protected var cardLabelValidator: CardLabelValidator? = null
    /**
     * Registered while the fragment is being constructed, because registerForActivityResult must
     * run before the fragment is created. Results of the 3-D Secure screen arrive in
     * handleActivityResult.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }
    /**
     * Null when no binding exists or the binding is of another type, which is why every use is
     * null-safe.
     */
    private val cardRegistrationBinding: CardRegistrationBinding?
        get() = binding as? CardRegistrationBinding

    /**
     * When set, configureWebView adds it to the WebView under its own name and createWebViewClient
     * passes it to the client.
     */
    protected abstract val javaScriptInterface: DataProcessJSI?

    protected lateinit var creditCardAction: CreditCardAction

    /**
     * Sets soft input mode for current screen.
     *
     */
    private fun adjustSoftInputMode() {
        // With adjust-resize the window shrinks when the keyboard opens, instead of the keyboard
        // covering the form.
        activity?.let {
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    protected fun initOptionsPanel() {
        // The header toggle is wired, and the panel collapsed, only when saving is needed. The
        // grant checkbox is also shown in post-payment countries where saving is not offered.
        cardRegistrationBinding?.let { binding ->
            if (isSavingFunctionalityNeeded) {
                with(binding) {
                    optionsPanelHeaderTextView.setOnClickListener { toggleOptionsPanel() }
                    hideOptionsPanel()
                }
            }
            binding.optionsPanelLinearLayout.visibility =
                if (isSavingFunctionalityNeeded) View.VISIBLE
                else View.GONE
            binding.grantCheckboxLayout.visibility =
                if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository) ||
                    isSavingFunctionalityNeeded
                )
                    View.VISIBLE
                else
                    View.GONE
        }
    }

    /**
     * Falls back to true when the checkbox or binding is absent, so in that case a new card is
     * marked as default.
     */
    protected open val isDefaultCard: Boolean
        get() {
            val defaultCheckBox = cardRegistrationBinding?.optionsContentLinearLayout?.isDefaultCheckBox
            return defaultCheckBox?.isChecked ?: true
        }

    /**
     * Falls back to false when the checkbox or binding is absent, which makes the account type
     * PERSONAL in updateCustomerPaymentMean.
     */
    protected open val isBusinessCard: Boolean
        get() = cardRegistrationBinding?.optionsContentLinearLayout?.isBusinessCheckBox?.isChecked ?: false

    internal fun onHideProgressDialog() {
        // Completing the job ends the progress indicator tied to it in
        // updateProgressBarVisibility.
        completionJob.complete()
    }

    /**
     * The state is read from the content view's visibility, so it stays correct even when the
     * panel was opened by the touch listener.
     */
    private fun toggleOptionsPanel() {
        if (isOptionsPanelVisible()) {
            hideOptionsPanel()
        } else {
            showOptionsPanel()
        }
    }

    /**
     * False when there is no binding, so toggleOptionsPanel then calls showOptionsPanel, which
     * does nothing without a binding.
     */
    internal fun isOptionsPanelVisible() =
        cardRegistrationBinding?.optionsContentLinearLayout?.root?.isVisible ?: false

    /**
     * Sets the content visibility and puts the arrow icon, tinted with the branding icon colour,
     * at the header's end. If the drawable cannot be loaded, the previous icon stays.
     */
    private fun setOptionsPanelState(visibility: Int, @DrawableRes headerIcon: Int) {
        val binding = cardRegistrationBinding ?: return
        with(binding) {
            optionsContentLinearLayout.root.visibility = visibility
            val drawable =
                AppCompatResources.getDrawable(optionsPanelHeaderTextView.context, headerIcon)
            val tintedDrawable =
                drawable?.applyTintColorOnDrawable(uiParams.getIconColorFromUiParams())
            tintedDrawable?.let {
                optionsPanelHeaderTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    it,
                    null
                )
            }
        }
    }

    internal fun showOptionsPanel() {
        // Opens the panel with the up arrow and then focuses the label field so the user can edit
        // the label at once.
        setOptionsPanelState(View.VISIBLE, R.drawable.arrow_up)
        cardRegistrationBinding?.let { binding ->
            with(binding) {
                optionsContentLinearLayout.apply {
                    // The cursor goes to the last index of a non-empty label, or to 0 when the
                    // label is empty.
                    labelInputField.requestFocus()
                    labelInputField.editText?.let { editText ->
                        editText.setSelection(editText.text?.takeIf { text -> text.isNotEmpty() }?.lastIndex ?: 0)
                    }
                }
            }
        }
    }

    internal fun hideOptionsPanel() {
        setOptionsPanelState(View.GONE, R.drawable.arrow_down)
    }

    private fun trackAddSuccess() {
        trackEvent(
            R.string.stats_category_conditioned_feature,
            R.string.stats_action_response,
            R.string.stats_label_add_credit_card_success,
            null
        )
    }

    /**
     * The order matters. The validator must exist before the touch listener uses it, and
     * updateOptionsPanel fills the values before initOptionsPanel collapses the panel.
     */
    protected open fun initViews() {
        with(cardRegistrationBinding) {
            // The validator is created only when the label field exists. Without it, validate()
            // never returns true and every tap reopens the panel.
            this?.optionsContentLinearLayout?.labelInputField?.let {
                cardLabelValidator = CardLabelValidator(
                    it,
                    lifecycleScope
                )
            }
            updateOptionsPanel()
            initOptionsPanel()
            initPaymentWebViewTouchListener()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected fun initPaymentWebViewTouchListener() {
        // On each ACTION_DOWN the label is validated in a lifecycleScope coroutine. A valid label
        // collapses an open panel and an invalid one reopens it.
        cardRegistrationBinding?.paymentWebView?.setOnTouchListener { _, event ->
            var touchHandled = false
            if (event.action == MotionEvent.ACTION_DOWN) {
                lifecycleScope.launch {
                    // an invalid card label keeps the options panel open
                    if (cardLabelValidator?.validate() == true) {
                        if (isOptionsPanelVisible()) {
                            hideOptionsPanel()
                        }
                    } else {
                        showOptionsPanel()
                        touchHandled = true
                    }
                }
            }
            touchHandled
        }
    }

    /**
     * Shows the business checkbox only when the usage-purpose feature is on. It fills the fields
     * from savedPaymentMethod when one exists; otherwise it hides the default checkbox when the
     * cached list is empty.
     */
    private fun updateOptionsPanel() {
        cardRegistrationBinding?.optionsContentLinearLayout?.let { layout ->
            layout.isBusinessCheckBox.setVisibility(if (uiParams.isBankCardUsagePurposeEnabled)
                View.VISIBLE
            else
                View.GONE)
            savedPaymentMethod?.let { method ->
                layout.labelInputField.setStartIconTintList(ColorStateList.valueOf(uiParams.primary100))
                layout.labelInputField.editText?.setTextColor(uiParams.black100)
                layout.labelInputField.editText?.setText(method.label.orEmpty())
                layout.isDefaultCheckBox.isChecked = method.isDefault
                // Checked only when the saved account type maps to BUSINESS and the usage-purpose
                // feature is enabled. With the feature off, a business card is shown unchecked.
                layout.isBusinessCheckBox.isChecked = PaymentAccountType.getTypeById(method.getData().type) ==
                        PaymentAccountType.BUSINESS &&
                        uiParams.isBankCardUsagePurposeEnabled
            } ?: run {
                // A null cached list leaves the default checkbox visibility unchanged. An empty
                // list hides it, because the first card has no alternative.
                flowbirdRepository.accountRepository.paymentMethods?.let { paymentMethods ->
                    layout.isDefaultCheckBox.visibility = if (paymentMethods.isEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Not attached to the container, because the fragment framework attaches the returned root
        // itself.
        return CardRegistrationBinding.inflate(inflater, container, false)
    }

    private fun readCreditCardAction(bundle: Bundle) {
        // The action travels as an enum ordinal. A missing key gives index 0, the first constant,
        // and an index outside the enum throws ArrayIndexOutOfBoundsException.
        val creditCardActionIndex = bundle.getInt(KEY_CREDIT_CARD_ACTION, 0)
        creditCardAction = CreditCardAction.values()[creditCardActionIndex]
    }

    private fun selectSavedPaymentMethod(bundle: Bundle) {
        // Validation builds the model from the current customer's token to validate and leaves it
        // null when no customer is loaded. Other actions look up the method named by the
        // payment-means extra in the cached list.
        when (creditCardAction) {
            CreditCardAction.VALIDATE_EXISTED_TOKEN -> {
                flowbirdRepository.accountRepository.currentCustomer?.let { current ->
                    val customer = current
                    savedPaymentMethod = PaymentMethodModel.create(
                        customer.login, customer.person.bankCardTokenToValidate
                    )
                }
            }

            else                                    -> {
                savedPaymentMethod = PaymentMeansViewInitializer.getPaymentMethod(
                    bundle.getString("com.parkeon-mpp.androidapp.payment_means"),
                    flowbirdRepository.accountRepository.paymentMethods
                )
            }
        }
    }

    private suspend fun resolvePaymentProvider(bundle: Bundle) {
        // The host must be an AbstractActivity or null. When it is null the provider stays
        // unchanged, and any other host type makes the cast throw.
        val activity = this.activity as AbstractActivity? ?: return
        val paymentServiceProvider = bundle.getParcelable(
            "com.parkeon-mpp.androidapp.payment_srvice_provider"
        ) as PaymentServiceProvider?
        paymentProvider = paymentServiceProvider?.let {
            PaymentProviderFactory.create(
                activity,
                it
            )
        }
    }

    /**
     * The action is read first because selectSavedPaymentMethod branches on it. Without arguments
     * nothing is read, and creditCardAction stays uninitialised.
     */
    private suspend fun initFromArguments() {
        val arguments = this.arguments
        if (arguments != null) {
            readCreditCardAction(arguments)
            selectSavedPaymentMethod(arguments)
            resolvePaymentProvider(arguments)
        }
    }

    /**
     * Returns null when the fragment has no arguments or the parcelable is absent.
     */
    private fun readAddingWithPaymentData() = this.arguments?.getParcelable<AddingWithPaymentData>(KEY_ADDING_WITH_PAYMENT_DATA_BUNDLE)

    /**
     * For add and validate, the new method is added to the cached list before finishing. The activity's own intent is
     * reused, so its existing extras are returned as well. Add, validate and unsaved return the
     * new method, EDIT returns the saved one, and any other action leaves the activity open.
     */
    protected fun finishActivityWithResult() {
        // Without an attached activity there is nothing to finish, so the method does nothing.
        val activity = this.activity ?: return
        val intent = activity.intent ?: Intent()
        // The new method is appended to the cache before the result is sent. With a null
        // newPaymentMethod nothing is added, and the extra is put as null.
        newPaymentMethod?.takeIf {
            creditCardAction == CreditCardAction.ADDING || creditCardAction == CreditCardAction.VALIDATE_EXISTED_TOKEN
        }?.let {
            flowbirdRepository.accountRepository.paymentMethods?.add(it)
        }
        when (creditCardAction) {
            CreditCardAction.VALIDATE_EXISTED_TOKEN, CreditCardAction.ADDING, CreditCardAction.GET_UNSAVED_PAYMENT_METHOD -> {
                intent.putExtra("chosen_payment_method", newPaymentMethod)
                trackAddSuccess()
                finishWithResult(activity, intent)
            }

            CreditCardAction.EDIT -> {
                intent.putExtra("chosen_payment_method", savedPaymentMethod)
                Toast.makeText(
                    activity,
                    getTranslatedString(
                        R.string.account_payment_modification_to_user
                    ),
                    Toast.LENGTH_SHORT
                ).show()
                finishWithResult(activity, intent)
            }
            else -> {}
        }
    }

    /**
     * A null URL becomes an empty string and null data an empty body. Subclasses may override how
     * the form is posted.
     */
    open fun formPostRequest(webView: WebView, url: String?, data: ByteArray?) {
        webView.postUrl(url ?: "", data ?: byteArrayOf())
    }

    /**
     * Receives the complete URL, with any query string already appended by loadCardDataForm.
     */
    open fun formGetRequest(webView: WebView, formData: String) {
        webView.loadUrl(formData)
    }

    /**
     * FAILURE shows a PSP error and closes the screen. PENDING with a Base64 form decodes it as
     * UTF-8 and opens the 3-D Secure screen, whose result goes to handleActivityResult. Any other
     * status finishes at once.
     */
    protected open fun handleUpdateAccountResult(result: HttpResult<PaymentMethodModel>) {
        if (result is HttpResult.Success) {
            val status = result.data?.status
            when (status) {
                REQUEST_RESULT_FAILURE -> {
                    displayMessage(
                        getTranslatedString(
                            R.string.my_account_payment_psp_general_error_message_text
                        )
                    )
                    activity?.onBackPressed()
                }
                REQUEST_RESULT_PENDING -> {
                    val form = result.data.form
                    // A pending status without a form has nothing to authenticate, so it is
                    // treated as a success.
                    if (form.isNullOrEmpty()) {
                        finishActivityWithResult()
                    } else {
                        (activity as? AbstractActivity)?.let { activity ->
                            val decodedForm = Base64.decode(form).toString(Charsets.UTF_8)
                            activityResultLauncher.launch(ThreeDSecureWebViewActivity.getIntent(activity, decodedForm,
                                "http://psp-callback.example/payment/cc3dsecure/accept/europe",
                                "http://psp-callback.example/payment/cc3dsecure/decline/europe",
                                "http://psp-callback.example/payment/cc3dsecure/exception/europe"))
                        }
                    }
                }
                else -> {
                    finishActivityWithResult()
                }
            }
        } else if (result is HttpResult.Error) {
            // Any other HttpResult subtype is ignored.
            onUnSuccessResponse(result.parkeonApiError)
        }
    }

    /**
     * RESULT_OK finishes as a success and RESULT_DDD_SECURE shows the 3-D Secure error. Any other code, for
     * example a cancel, leaves the screen open for another attempt.
     */
    private fun handleActivityResult(result: ActivityResult) {
        // Reached only through activityResultLauncher, so the codes come from the 3-D Secure
        // screen.
        with(result) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    finishActivityWithResult()
                }
                // error result of the 3-D Secure screen
                ThreeDSecureWebViewActivity.RESULT_DDD_SECURE -> {
                    displayMessage(R.string.my_account_adding_new_payment_method_3ds_error)
                }
            }
        }
    }

    /**
     * Ties the progress indicator to completionJob, so it stays visible until onHideProgressDialog
     * or onDestroy completes the job.
     */
    private fun updateProgressBarVisibility() {
        with(ProgressBarJobUtils) {
            completionJob.manageProgressbarVisibility()
        }
    }

    /**
     * EDIT updates the method. In post-payment countries other actions add it with callback URLs
     * and 3-D Secure 2 browser data, and elsewhere it is added plainly. The launched job is passed
     * to manageProgressbarVisibility, and every result reaches handleUpdateAccountResult.
     */
    private fun updatePaymentAccount(action: CreditCardAction, model: PaymentMethodModel) {
        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                val result = when (action) {
                    CreditCardAction.EDIT -> paymentMethodsRep.updatePaymentMethod(model)
                    else -> if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
                        model.acceptUrl = "http://psp-callback.example/payment/cc3dsecure/accept/europe"
                        model.setDeclineUrl("http://psp-callback.example/payment/cc3dsecure/decline/europe")
                        model.setExceptionUrl("http://psp-callback.example/payment/cc3dsecure/exception/europe")
                        // Secure v2.0
                        model.browserAcceptHeader = secureV2Params.browserAcceptHeader
                        // Colour depth is sent as its id, and the two Java and JavaScript flags as
                        // the strings "true" or "false".
                        model.browserColorDepth = secureV2Params.browserColorDepth.id
                        model.browserJavaEnabled = secureV2Params.browserJavaEnabled.toString()
                        model.browserJavascriptEnabled = secureV2Params.browserJavascriptEnabled.toString()
                        model.browserLanguage = secureV2Params.browserLanguage
                        model.browserScreenHeight = secureV2Params.browserScreenHeight
                        model.browserScreenWidth = secureV2Params.browserScreenWidth
                        model.browserTimeZoneOffset = secureV2Params.browserTimeZoneOffset
                        model.browserUserAgent = secureV2Params.browserUserAgent

                        // Errors are also reported through this callback to onUnSuccessResponse.
                        // The returned result is still handled below.
                        paymentMethodsRep.addPaymentMethodWithValidation(model, {
                            this@CreditCardFragment.onUnSuccessResponse(it)
                        })

                    } else {
                        paymentMethodsRep.addPaymentMethod(model)
                    }
                }

                handleUpdateAccountResult(result)
            }.manageProgressbarVisibility()
        }
    }

    /**
     * Resolves the PSP name from the "paymentSystemName" argument, then addWithPaymentData.
     * Add-like actions fall back to the registration activity's favourite country, and EDIT
     * replaces the name with the saved method's pspId. It then builds newPaymentMethod, copies the
     * card fields into savedPaymentMethod and dispatches by action.
     */
    protected fun updateCustomerPaymentMean(
            token: String,
            cardType: String,
            maskedPan: String,
            expirationDate: String?,
            cardHolderName: String? = null
    ) {
        val bundle = this.arguments
        var paymentSystemNameLocal = bundle?.getString("paymentSystemName", null) ?: addWithPaymentData?.paymentSystemName
        val paymentServiceProvider = bundle?.getParcelable(
            "com.parkeon-mpp.androidapp.payment_srvice_provider"
        ) as PaymentServiceProvider?
        when (creditCardAction) {
            // Example: ADDING with no argument and no payment data inside a
            // CreditCardRegistrationActivity takes the favourite deployment country's system name.
            CreditCardAction.VALIDATE_EXISTED_TOKEN, CreditCardAction.ADDING, CreditCardAction.GET_UNSAVED_PAYMENT_METHOD ->
                if (activity is CreditCardRegistrationActivity && paymentSystemNameLocal == null
                ) {
                    paymentSystemNameLocal =
                        (activity as CreditCardRegistrationActivity).getFavouriteDeploymentCountryPaymentSystemName()
                }
            CreditCardAction.EDIT                                                                -> {
                bundle?.let {
                    val paymentMethod = PaymentMeansViewInitializer.getPaymentMethod(
                        it.getString("com.parkeon-mpp.androidapp.payment_means"),
                        flowbirdRepository.accountRepository.paymentMethods
                    )
                    // For EDIT this overrides any name found earlier. A method missing from the
                    // cache makes the name null, which leads to the alert below.
                    paymentSystemNameLocal = paymentMethod?.data?.pspId
                }
            }
            else                                                                                 -> {}
        }
        val label = getCardLabel()
        val isDefault = isDefaultCard
        val isBusinessCardType: Boolean = isBusinessCard
        val customer = flowbirdRepository.accountRepository.currentCustomer
        val login = customer?.login
        // The model is built only when both the customer and the login exist; otherwise it stays
        // null.
        newPaymentMethod = if (customer != null && login != null) {
            PaymentMethodModel.create(
                    login,
                    paymentSystemNameLocal ?: "", token, cardType, maskedPan, expirationDate, label, isDefault,
                    (if (isBusinessCardType) PaymentAccountType.BUSINESS else PaymentAccountType.PERSONAL),
                    null,
                    addWithPaymentData?.orderId,
                    paymentServiceProvider?.psp,
                    cardHolderName
            )
        } else {
            null
        }
        // Applies only when editing or validating an existing method. The label, default flag and
        // account type come from the same form values used for the new model.
        savedPaymentMethod?.let {
            it.data.cardType = cardType
            it.data.setMaskedPANNumber(maskedPan)
            it.data.expiryDate = expirationDate
            it.data.cardType = cardType
            it.data.holder = cardHolderName
            it.label = label
            it.isDefault = isDefault
            it.data.type = (if (isBusinessCardType) PaymentAccountType.BUSINESS else PaymentAccountType.PERSONAL).toString()
            it.setOrderId(addWithPaymentData?.orderId)
        }
        // Both the customer and a PSP name are required. Without them no request is made and an
        // alert is shown instead.
        if (customer != null && paymentSystemNameLocal != null) {
            when (creditCardAction) {
                CreditCardAction.VALIDATE_EXISTED_TOKEN, CreditCardAction.ADDING ->
                    updatePaymentAccount(creditCardAction, newPaymentMethod!!)

                CreditCardAction.EDIT                                             -> {
                    // Example: for a PCARD the freshly built model is sent carrying the saved uid.
                    // Any other card type sends the saved model, updated above.
                    val paymentMethodToSend = if (cardType == CardType.PCARD.type) {
                        newPaymentMethod!!.setUid(savedPaymentMethod!!.uid)
                        newPaymentMethod
                    } else {
                        savedPaymentMethod
                    }
                    updatePaymentAccount(creditCardAction, paymentMethodToSend!!)
                }

                // An unsaved method is not sent to the API and is returned directly to the caller.
                CreditCardAction.GET_UNSAVED_PAYMENT_METHOD                       -> finishActivityWithResult()
                else                                                              -> {}
            }
        } else {
            // The alert is skipped when the activity is finishing or is not an AbstractActivity.
            activity?.let { activity ->
                if (!activity.isFinishing && activity is AbstractActivity) {
                    activity.displayAlertDialog(R.string.general_api_error_message_text)
                }
            }
        }
    }

    /**
     * Surrounding whitespace is trimmed, so a label of only spaces becomes empty.
     */
    protected open fun getCardLabel(): String {
        return cardRegistrationBinding?.optionsContentLinearLayout?.labelInputField?.editText?.text.toString().trim()
    }

    /**
     * GET appends the provider's init data as a query string; for example, form plus "a=1" loads
     * "form?a=1". POST either calls the PayEx API, shows the card form directly when
     * needMakeApiCall is false, or posts the data as a UTF-8 body. Any exception hides the
     * progress indicator, logs and reports it, and shows an error.
     */
    protected fun loadCardDataForm(webView: WebView, needMakeApiCall: Boolean = true) {
        val url = getPaymentFormUrl()
        try {
            paymentProvider?.let {
                webView.webViewClient = createWebViewClient(it)
                webView.visibility = View.VISIBLE
                // Called only after the client is set, because the client receives
                // onHideProgressDialog to end the progress indicator.
                updateProgressBarVisibility()
                if (it.getWord() == CreditCardRegistrationFragment.HttpMethod.GET) {
                    val params = it.getInitCardFormData()?.let { data -> "?$data" } ?: ""
                    formGetRequest(webView, "$url$params")
                } else {
                    if (it.initialParamsAsBody) {
                        if (needMakeApiCall) {
                            postPayExPaymentForm(
                                    webView,
                                    url,
                                    it.getInitCardFormData()
                            )
                        } else {
                            it.showCardForm(null, webView)
                        }
                    } else {
                        // Init data that is not a String gives null here, which formPostRequest
                        // sends as an empty body.
                        val formData = (it.getInitCardFormData() as? String)?.toByteArray(Charsets.UTF_8)
                        formPostRequest(webView, url, formData)
                    }
                }
            }
            webView.requestFocus(View.FOCUS_DOWN)
        } catch (ex: Exception) {
            //clear waiting screen
            onHideProgressDialog()
            BkLog.e(logTAG, "Issue while signing data", ex)
            CrashlyticsManager.report(ex)
            displayMessage(R.string.my_account_payment_psp_general_error_message_text)
        }
    }

    /**
     * Pinning picks SecureWebViewClient with the secure OkHttp client. Both clients report to this
     * fragment as listener and end the progress indicator through onHideProgressDialog.
     */
    private fun createWebViewClient(it: PaymentProvider): BankingCardWebViewClient {
        return if (it.isCertificatePinningActive()) {
            SecureWebViewClient(
                    Config.createSecureOkHttpClient(),
                    it,
                    this, javaScriptInterface,
                    screenManager,
                    this::onHideProgressDialog
            )
        } else {
            BankingCardWebViewClient(
                    Config.createOkHttpClient(),
                    it,
                    this, javaScriptInterface,
                    screenManager,
                    this::onHideProgressDialog
            )
        }
    }

    /**
     * Called from onResume only when the user is authenticated.
     */
    protected abstract fun onUserAuthenticatedOnResume()

    /**
     * Passed to the provider's init in configureWebView, along with whether the action is EDIT.
     */
    abstract fun initPaymentDataParams(): HashMap<String, String>?

    /**
     * Used to apply correct style(setTextColor, BackgroundDrawableColor, setTextSize) for the user interface.
     */
    protected open fun initUIParams() {
        CreditCardFragmentSetter().setParams(binding, uiParams)
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected fun configureWebView(): WebView? {
        return cardRegistrationBinding?.paymentWebView?.let { paymentWebView ->
            CookieManager.getInstance().setAcceptThirdPartyCookies(paymentWebView, true)
            // Remote debugging of WebView content is switched off for the whole app process, not
            // only this view.
            WebView.setWebContentsDebuggingEnabled(false)

            ParkeonUtils.setupWebView(paymentWebView)
            paymentWebView.setBackgroundColor(Color.TRANSPARENT)

            javaScriptInterface?.let {
                paymentWebView.removeJavascriptInterface(it.name)
                paymentWebView.addJavascriptInterface(it, it.name)
            }
            paymentProvider?.let { provider ->
                (activity as AbstractActivity?)?.let {
                    provider.init(
                        initPaymentDataParams(),
                        creditCardAction == CreditCardAction.EDIT,
                        it
                    )
                }
            }
            paymentWebView
        }
    }

    /**
     * Authenticated-only work is deferred to subclasses and repeats on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (isUserAuthenticated()) {
            onUserAuthenticatedOnResume()
        }
    }

    /**
     * Everything runs in one coroutine because resolvePaymentProvider suspends, so the toolbar,
     * styling and views are set only after the arguments have been read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            initFromArguments()
            adjustSoftInputMode()
            (activity as? AuthenticatedActivity)?.let {
                // The toolbar flag is true only for validating an existing token.
                it.setDefaultToolbar(
                    binding?.root?.findViewById<Toolbar>(R.id.toolbar),
                    creditCardAction == CreditCardAction.VALIDATE_EXISTED_TOKEN
                )
            }
            initUIParams()
            initViews()
        }
    }

    /**
     * Returns silently unless the data is a PayExPaymentReqModel and the URL is set. The
     * provider's access token, or an empty one, is posted, and a successful body is shown as the
     * card form. HTTP and thrown errors show a message that closes the screen on back.
     */
    private fun postPayExPaymentForm(
            webView: WebView,
            paymentFormUrl: String?,
            initCardFormData: Any?
    ) {
        if (initCardFormData !is PayExPaymentReqModel || paymentFormUrl == null) return
        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                try {
                    val response = Rest.postPayExPaymentVerificationParams(
                            paymentFormUrl,
                            paymentProvider?.accessToken ?: "", initCardFormData
                    )
                    if (response.isSuccessful) {
                        (paymentProvider as PayExPaymentProvider).showCardForm(
                                response.body(),
                                webView
                        )
                    } else {
                        screenManager?.displayBackPressedMessage(ParkeonApiError(response).messageId)
                    }
                } catch (t: Throwable) {
                    screenManager?.displayBackPressedMessage(ParkeonApiError(t).messageId)
                }
            }.manageProgressbarVisibility()
        }
    }

    /**
     * Example: a handler whose filter matches only the scheme reports MATCH_CATEGORY_SCHEME, which
     * is below MATCH_CATEGORY_HOST, so null is returned.
     */
    override fun getIntentForUri(uri: Uri): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
        val resolveInfo = context?.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // only handlers matching at least the host of the URI are accepted
        return if (resolveInfo != null &&
            (resolveInfo.match and IntentFilter.MATCH_CATEGORY_MASK) >= IntentFilter.MATCH_CATEGORY_HOST
        ) {
            intent
        } else {
            null
        }
    }

    /**
     * Returns true only when a handler resolves and startActivity does not throw. A missing
     * context or handler gives false.
     */
    override fun startActivityForUriIntent(intent: Intent): Boolean {
        return context?.packageManager?.let { packageManager ->
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivity(intent)
                    true
                } catch (e: Exception) {
                    false
                }
            } else {
                null
            }
        } ?: false
    }

    /**
     * A null activity does nothing. A missing handler is only logged, and the page stays as it is.
     */
    override fun onBankIdUrlLoad(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        try {
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            BkLog.e(logTAG, "No app can open the Bank ID URL", e)
        }
    }

    /**
     * Completes the job so the progress indicator is not left running after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        onHideProgressDialog()
    }

    /**
     * Empty default; subclasses override it to consume the processed card data.
     */
    override fun onCardDataProcessed(webView: WebView, url: String) {

    }

    override fun onCardAddingSuccessfull(paymentUrl: String?) {
        Log.d("OkHttpClient", "Banking card addedd successfully")
    }

    /**
     * Only SSLPeerUnverifiedException blanks the WebView, on the UI thread, and shows a
     * certificate message once the fragment is resumed. Other exceptions are only logged.
     */
    override fun onOnWebResourceBlocked(webView: WebView, ex: Exception) {
        Log.d("OkHttpClient", "-------!!! onOnWebResourceBlocked(" + ex.message + ")")
        if (ex is SSLPeerUnverifiedException) {
            activity?.runOnUiThread { resetWebView(webView) }
            lifecycleScope.launchWhenResumed {
                displayMessage(R.string.account_payment_certificate_invalid)
            }
        }
    }

    /**
     * Scrolls to the top once resumed, so each loaded resource starts at the top of the page.
     */
    override fun onWebResourceLoaded(webView: WebView, url: String, interceptedResponse: WebResourceResponse) {
        Log.d("OkHttpClient", "---------- onWebResourceLoaded($url)")
        lifecycleScope.launchWhenResumed {
            cardRegistrationBinding?.scrollView?.scrollTo(0, 0)
        }
    }

    override fun resetPageView() {
        cardRegistrationBinding?.scrollView?.scrollTo(0, 0)
    }

    /**
     * Codes of 400 and above show the blocked-invoice dialog when the invoice is blocked and the
     * message has the blocked wording; otherwise they show a technical error with a contact
     * option. Lower codes use the default handling.
     */
    override fun onUnSuccessResponse(error: ParkeonApiError) {
        if (error.errorCode >= 400) {
            if (isBlockedInvoice() &&
                error.rawMessage.contains(ErrorWording.BLOCKED_FAILED_PAYMENT.message)
            ) {
                displayBlockedInvoiceDialog {}
            } else {
                screenManager?.displayBackPressedMessageWithContactUs(
                    R.string.parkings_create_ticket_confirmation_card_technical_error_message_text
                )
            }
        } else {
            super.onUnSuccessResponse(error)
        }
    }

    companion object {
        const val KEY_CREDIT_CARD_ACTION = "card_action"
        const val KEY_PAYMENT_SYSTEM_NAME = "paymentSystemName"
        const val KEY_SAVING_FUNCTIONALITY_NEEDED = "saving_functionality_needed"
        const val KEY_ADDING_WITH_PAYMENT_DATA_BUNDLE = "adding_with_payment_data_bundle"
        const val REQUEST_RESULT_PENDING = "PENDING"
        const val REQUEST_RESULT_FAILURE = "FAILURE"

        @JvmStatic
        fun getArguments(paymentSystemName: String?): Bundle {
            return bundleOf(KEY_PAYMENT_SYSTEM_NAME to paymentSystemName)
        }

        /**
         * Reset web view to default state with about:blank and clear cache, history
         *
         * @param webView web view to clear
         */
        private fun resetWebView(webView: WebView) {
            // false clears only the in-memory cache and keeps files on disk. Loading about:blank
            // drops the current page.
            webView.clearCache(false)
            webView.clearHistory()
            webView.loadUrl("about:blank")
        }

        private fun finishWithResult(
            activity: FragmentActivity,
            intent: Intent
        ) {
            // Always reports RESULT_OK and closes the host.
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
