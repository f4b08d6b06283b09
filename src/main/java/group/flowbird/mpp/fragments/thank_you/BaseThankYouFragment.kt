/*
 * Hosts the screen shown after account creation, which tells the user the account exists and
 * offers one main action: add a payment method, finish account setup or go straight to parking.
 * onViewCreated styles the shared binding, starts observing the view model, and then fills the
 * texts and buttons through bindThankYouText, which calls setupAddCardButton. setupAddCardButton
 * decides the main button's label and action from the country mode, a UI flag, the customer
 * category and the PSP count that subclasses report. Notifications from elsewhere in the app can
 * switch the button, delete the e-purse method or start a card or PayPal flow. Every successful
 * path ends in openParkingActivity, which may first ask for a services login.
 */
package group.flowbird.mpp.fragments.thank_you

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.batch.android.Batch
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AccountSetupActivity
import group.flowbird.mpp.activities.CreditCardRegistrationActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.ThankYouPrivateBinding
import group.flowbird.mpp.enumeration.CreditCardAction
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.PaymentMethodInteractionMode
import group.flowbird.mpp.fragments.PaymentTypeListFragment
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.fragments.payment.BasePaymentTypeListFragment
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.models.PaymentTypeSelectionData
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.viewModel.account.BaseThankYouViewModel
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.BaseThankYouFragmentSetter
import group.flowbird.transit.fragment.dialog.RequestServiceLogin
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Subclasses supply the PSP count and the confirmation email label; the screen name resource
 * defaults to null.
 */
abstract class BaseThankYouFragment(override val trackScreenNameResId: Int? = null) :
    ScreenTrackAbstractFragment() {


    /**
     * The view is inflated without being attached to the container, so the fragment framework can
     * add it itself.
     */
    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ThankYouPrivateBinding =
        ThankYouPrivateBinding.inflate(inflater, container, false)

    /**
     * The cast holds only because initViewBinding above always creates a ThankYouPrivateBinding.
     */
    protected val thankYouBinding: ThankYouPrivateBinding
        get() = this.binding as ThankYouPrivateBinding

    /**
     * The view model is scoped to this fragment and built by the shared viewModelFactory.
     */
    private val viewModel: BaseThankYouViewModel by viewModels { viewModelFactory }

    /**
     * The launcher is registered as a field, so it exists before the fragment starts, which the
     * Activity Result API requires; each returned result goes to showCardAddedPopup.
     */
    private val addCardLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        showCardAddedPopup(result)
    }

    /**
     * Read by hasPspAccounts (count above zero) and by the add-card click, where a count above one
     * opens the payment type list.
     */
    protected abstract fun getPspCount(): Int

    /**
     * Returning null keeps the default email confirmation text for personal customers.
     */
    protected abstract fun getConfirmationEmailLabel(): String?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: the binding must exist before the setter styles it, and the observers
        // are attached before the texts and buttons are bound.
        super.onViewCreated(view, savedInstanceState)
        BaseThankYouFragmentSetter().setParams(binding, uiParams)
        observeViewModel()
        bindThankYouText()

        // Records a user event on every view creation, including when the view is recreated.
        Batch.User.trackEvent(getString(R.string.stats_batch_registration_date))
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Errors are collected in the view's lifecycle scope, so collection stops when the
            // view is destroyed and starts again on recreation.
            error.onEach { onUnSuccessResponse(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
            addThirdPartyMethodResult.observe(
                viewLifecycleOwner,
                {
                    // The feedback is skipped while the fragment has no context.
                    context?.let { context -> showPaymentAddedFeedback(context, it) }
                }
            )
        }
    }

    override fun onNotification(id: Int, obj: Any?) {
        super.onNotification(id, obj)
        when (id) {
            // Remove the e-purse payment method
            NotificationCenter.IS_PAY_ON_THE_GO_SELECTED -> {
                // Only the first e-purse method is deleted; if there is none, or it has no uid,
                // nothing happens.
                flowbirdRepository.accountRepository.paymentMethods?.firstOrNull { it.isEPurse }?.uid?.let {
                    viewModel.deletePaymentMethod(it)
                }
            }

            // A payment type was selected
            NotificationCenter.ON_ADD_PAYMENT_TYPE_SELECTED -> {
                // Payloads of any other type are ignored.
                if (obj is PaymentTypeSelectionData) {
                    when (obj.paymentType) {
                        // Bank cards and PCARD share the card registration screen; the PSP id is
                        // passed through as the method name.
                        PaymentMethodType.BANK_CARD, PaymentMethodType.PCARD -> openCardRegistration(
                            obj.pspId
                        )

                        PaymentMethodType.PAYPAL -> startPayPalFlow(obj.pspId)
                        else -> openParkingActivity()
                    }
                }
            }

            // Switch to the "get started" button
            NotificationCenter.IS_KEEP_EWALLET_SELECTED -> {
                // Replaces the current main button action with skipping to parking, and hides the
                // skip button and the pay text.
                setupGetStartedButton()
            }
        }
    }

    private fun bindThankYouText() {
        // Without a context the method returns before setupAddCardButton, so the main button keeps
        // its layout state.
        val context = context ?: return
        thankYouBinding.run {
            // The thank-you line and the confirmation line are joined with a newline into a
            // two-line title.
            thankYouTitle.text = String.format(
                "%s\n%s",
                getTranslatedString(R.string.thanks_thank_you),
                getTranslatedString(R.string.thanks_confirmation)
            )
            // This default text is kept when no branch below replaces it; its visibility is left
            // as the layout sets it.
            tvYouHaveAccess.text =
                getTranslatedString(R.string.thanks_email_confirm)
            // Only the first matching branch runs, so a personal or business customer who also has
            // a travel card never gets the travel card texts.
            when {
                isPersonalCustomer() -> {
                    // With a label the text reads as the label, a space, and the other-services
                    // text; for example a label X gives "X " followed by that text.
                    getConfirmationEmailLabel()?.let {
                        tvYouHaveAccess.text =
                            String.format(
                                "%s %s",
                                it,
                                getTranslatedString(R.string.thanks_other_services)
                            )
                        tvYouHaveAccess.visibility = View.VISIBLE
                    }
                    ivParking.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.parking
                        )
                    )
                }

                isBusinessCustomer() -> {
                    tvYouHaveAccess.text =
                        getTranslatedString(R.string.thanks_other_services)
                    tvYouHaveAccess.visibility = View.VISIBLE
                    ivParking.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.parking_business
                        )
                    )
                }

                // Reached only by customers who are neither personal nor business; no image is set
                // here.
                hasTravelCard() -> {
                    thankYouTitle.text =
                        getTranslatedString(R.string.account_created_message_title)
                    tvYouHaveAccess.text =
                        getTranslatedString(R.string.travelcard_account_succesfully_created_message_body)
                    tvYouHaveAccess.visibility = View.VISIBLE
                }
            }
        }

        setupAddCardButton()
    }

    private fun setupAddCardButton() {
        // Determine if we should show "Get Started" or "Add Card"
        val isAfterPaymentCountry = activity != null &&
                MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository) &&
                !hasTravelCard()

        // Each branch pairs a string resource with a no-argument action, which is destructured
        // into the label and the click handler.
        val (buttonTextRes, clickAction) = when {
            isAfterPaymentCountry -> {
                // The post-payment country check comes first and wins over the no-pay-button flag,
                // but it is skipped for travel card holders.
                R.string.welcome_screen_us_get_started_button_label to (::openAccountSetup)
            }

            uiParams.isWelcomeScreenNoPayButtonEnabled ->
                R.string.welcome_screen_us_get_started_button_label to
                        (::openParkingActivity)

            else -> if (hasPspAccounts() && (isPersonalCustomer() || isBusinessCustomer())) {
                // The lambda runs at click time, so the payment methods, PSP count and default PSP
                // are read when the button is pressed, not when it is bound.
                R.string.account_setup_payment_method_title_text to {
                    // True only when an e-purse method exists and is canceled; with no e-purse
                    // method the value is false.
                    val hasOnlyPSPNoBalanceAccount =
                        flowbirdRepository.accountRepository.paymentMethods?.firstOrNull { it.isEPurse }?.isCanceled ?: false

                    // For example, a count of 2 with no canceled e-purse opens the payment type
                    // list, while a count of 1, or a canceled e-purse, takes the single-PSP path
                    // below.
                    if (getPspCount() > 1 && !hasOnlyPSPNoBalanceAccount) {
                        screenManager?.goToFragment(
                            PaymentTypeListFragment::class.java.canonicalName,
                            BasePaymentTypeListFragment.createArguments(
                                PaymentMethodInteractionMode.ADD_N_EDIT,
                                null
                            ),
                            false
                        )
                    } else {
                        // Only the first default PSP reference is used.
                        val pspId =
                            flowbirdRepository.accountRepository.currentCustomer?.defaultPspReference?.firstOrNull()

                        if (pspId != null) {
                            // A null or empty result, or a first PSP with no payment methods
                            // listed, leads either to nothing or to card registration, as the
                            // branches below show.
                            viewModel.getPspData(pspId) {
                                it?.firstOrNull()?.let { pspModel ->
                                    if (pspModel.paymentMethods?.isNotEmpty() == true) {
                                        var paymentType: PaymentMethodType? = null
                                        // Each profile overwrites the previous type, so the last
                                        // profile decides: methods [card, PayPal] start PayPal,
                                        // while [PayPal, card] open card registration.
                                        pspModel.paymentMethods?.forEach { profile ->
                                            paymentType =
                                                PaymentMethodType.findByPSP(profile.type ?: profile.method)
                                        }
                                        if (paymentType == PaymentMethodType.PAYPAL) {
                                            startPayPalFlow(pspId)
                                        } else openCardRegistration(pspId)
                                    } else {
                                        openCardRegistration(pspId)
                                    }
                                }
                            }
                        } else {
                            // Without a default PSP the registration screen opens with no method
                            // name.
                            openCardRegistration()
                        }
                    }
                }
            } else {
                R.string.welcome_screen_us_get_started_button_label to
                        (::openParkingActivity)
            }
        }

        thankYouBinding.addCardButton.apply {
            // The label is translated at binding time, and updateSkipButton later compares against
            // this same translated text.
            text = getTranslatedString(buttonTextRes)
            // bindClick runs the chosen action directly, with no extra checks.
            setOnClickListener { bindClick(this) { clickAction() } }
            visibility = View.VISIBLE
        }

        // Both updates must run after the main button is set, because the skip button's visibility
        // depends on its text.
        updatePayYourParkingText()
        updateSkipButton()
    }

    /**
     * Can run after setupAddCardButton and overrides it; setting a new click listener drops the
     * previous action.
     */
    private fun setupGetStartedButton() {
        thankYouBinding.run {
            addCardButton.text =
                getTranslatedString(R.string.welcome_screen_us_get_started_button_label)
            addCardButton.setOnClickListener {
                bindClick(addCardButton) {
                    skipToParking()
                }
            }
            addCardButton.visibility = View.VISIBLE
            skipButton.visibility = View.GONE
            tvPayYourParking.visibility = View.GONE
        }
    }

    private fun updatePayYourParkingText() {
        thankYouBinding.tvPayYourParking.run {
            // The pay text is shown only when the no-pay-button flag is off and at least one PSP
            // is reported.
            val shouldShow =
                uiParams.isWelcomeScreenNoPayButtonEnabled.not() && hasPspAccounts()
            if (shouldShow) {
                // If the customer is neither personal nor business, the view becomes visible with
                // whatever text it already had.
                when {
                    isPersonalCustomer() -> text = getTranslatedString(R.string.welcome_priate_customer_add_card_message)
                    isBusinessCustomer() -> text = getTranslatedString(R.string.thanks_pay_simply)
                }
            }
            visibility = if (shouldShow) View.VISIBLE else View.GONE
        }
    }

    private fun updateSkipButton() {
        thankYouBinding.skipButton.run {
            // The skip button appears only when the main button carries the payment method label,
            // which happens only in the PSP branch of setupAddCardButton.
            visibility = if (thankYouBinding.addCardButton.text == getTranslatedString(
                    R.string.account_setup_payment_method_title_text
                )
            ) View.VISIBLE else View.GONE
            setOnClickListener {
                bindClick(this) {
                    skipToParking()
                }
            }
        }
    }

    /**
     * A missing customer counts as not business.
     */
    private fun isBusinessCustomer(): Boolean {
        val customer = flowbirdRepository.accountRepository.currentCustomer
        return customer?.customerCategory == CustomerCategory.BUSINESS
    }

    /**
     * A missing customer counts as not personal.
     */
    private fun isPersonalCustomer(): Boolean {
        val customer = flowbirdRepository.accountRepository.currentCustomer
        return customer?.customerCategory == CustomerCategory.PERSONAL
    }

    private fun hasPspAccounts(): Boolean = getPspCount() > 0

    /**
     * A null or blank travel card value means no travel card.
     */
    private fun hasTravelCard(): Boolean {
        val customer = flowbirdRepository.accountRepository.currentCustomer
        return customer?.travelCard.isNotNullOrBlank()
    }

    /**
     * The skip is tracked before navigation starts, because navigation may wait for the login
     * dialog.
     */
    private fun skipToParking() {
        trackSkipEvent()
        openParkingActivity()
    }

    /**
     * The flags clear the current task, so the back button cannot return to this screen.
     */
    private fun openAccountSetup() {
        activity?.let {
            val intent = Intent(it, AccountSetupActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            it.startActivity(intent)
        }
    }

    /**
     * Callers pass the PSP id under this parameter name.
     */
    private fun openCardRegistration(paymentMethodTypeName: String? = null) {
        trackAddCardEvent()
        activity?.let {
            // The activity's result comes back through addCardLauncher to showCardAddedPopup.
            addCardLauncher.launch(
                CreditCardRegistrationActivity.getIntent(
                    it,
                    CreditCardAction.ADDING,
                    null,
                    paymentMethodTypeName,
                    null,
                    null,
                    true
                )
            )
        }
    }

    private fun showPaymentAddedFeedback(
        context: Context,
        paymentMethodType: PaymentMethodType?
    ) {
        // The popup appears only for bank cards outside post-payment countries; every other case,
        // including a null type, shows a snackbar instead.
        if (MigrationUtils.isPostPaymentCountry(
                uiParams,
                flowbirdRepository
            ).not() && (paymentMethodType == PaymentMethodType.BANK_CARD)
        ) {
            Popup(context, uiParams).apply {
                setMessage(R.string.my_account_payment_credit_card_added_message)
                setPositiveButton(R.string.general_ok) { dialog, which ->
                    openParkingFromDialog(
                        dialog,
                        which
                    )
                }
            }.also { displayDialog(it) }
        } else {
            // A null or unlisted type falls back to the bank card message.
            val paymentMethodAddedMessageResId = when (paymentMethodType) {
                PaymentMethodType.PAYPAL -> R.string.payment_ssn_account_added_message
                PaymentMethodType.DIRECT_DEBIT -> R.string.account_setup_payment_method_direct_debit_snackbar_text
                else -> R.string.account_setup_payment_method_bank_card_added_snackbar_text
            }
            // The snackbar's callback opens parking.
            IosStyleSnackBar.showSnackBar(
                activity,
                R.id.snackbarContainer,
                uiParams,
                getTranslatedString(paymentMethodAddedMessageResId)
            ) { openParkingActivity() }
        }
    }

    /**
     * Nothing is shown without a context; cancel only closes the popup.
     */
    private fun startPayPalFlow(pspId: String) {
        context?.let {
            Popup(it, uiParams, R.string.paypal_permission_native_popup_title).apply {
                setMessage(R.string.facebook_permission_native_popup_body)
                setPositiveButton(R.string.general_continue) { dialog, which ->
                    createPayPalAccount(pspId, dialog, which)
                }
                setNegativeButton(R.string.general_cancel)
            }.also { displayDialog(it) }
        }
    }

    /**
     * This method is triggered if the user wants to create a Paypal account.
     */
    private fun createPayPalAccount(pspId: String, dialog: DialogInterface, which: Int) {
        // The dialog is dismissed before the account request starts.
        dialog.dismiss()
        // The cast assumes the host activity is an AbstractActivity.
        viewModel.createPayPalAcc(pspId, activity as AbstractActivity, this)
    }

    private fun checkServicesLogin(proceed: (Boolean) -> Unit) {
        // When transit services are on, the stored services login flag is reset to false before
        // the login dialog opens, and the dialog then reports the user's choice to proceed.
        if (uiParams.isTransitServicesEnabled) {
            (context as AbstractActivity).getSharedPreferences("com.parkeon-mpp.androidapp.preferences", 0)
                .edit().putBoolean("services_login", false).apply()
            RequestServiceLogin.open(context as AbstractActivity, uiParams, proceed)
        } else {
            // Without transit services, navigation goes ahead straight away with services not
            // requested.
            proceed(false)
        }
    }

    private fun showCardAddedPopup(result: ActivityResult) {
        // Canceled or any other non-OK results are ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            context?.let {
                Popup(it, uiParams).apply {
                    setMessage(R.string.my_account_payment_credit_card_added_message)
                    setPositiveButton(R.string.general_ok) { dialog, which ->
                        dismissAndOpenParking(
                            dialog,
                            which
                        )
                    }
                }.also { displayDialog(it) }
            }
        }
    }

    /**
     * Closes the popup first, then runs the same navigation as every other exit.
     */
    private fun dismissAndOpenParking(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        openParkingActivity()
    }

    private fun openParkingFromDialog(dialog: DialogInterface, which: Int) {
        // Opens parking without calling dismiss on the dialog.
        openParkingActivity()
    }

    /**
     * The same add-card action is reported twice: once as a category, action and label event, and
     * once as a bundle-based event.
     */
    private fun trackAddCardEvent() {
        trackEvent(
            getString(R.string.stats_category_feature),
            getString(R.string.stats_action_request),
            getString(R.string.stats_label_add_credit_card)
        )
        trackEvent(
            getString(R.string.firebase_analytics_action_welcome_screen_action),
            bundleOf(
                getString(R.string.firebase_analytics_param_category) to getString(R.string.firebase_analytics_categpry_user),
                getString(R.string.firebase_analytics_param_action) to getString(
                    R.string.firebase_analytics_action_add_card
                )
            )
        )
    }

    private fun trackSkipEvent() {
        // The campaign user type is reported only for a customer with a non-null category who is
        // also business or personal.
        flowbirdRepository.accountRepository.currentCustomer?.category?.let { customerCategory ->
            if (isBusinessCustomer() || isPersonalCustomer()) {
                trackCampaignUserType(
                    getString(R.string.stats_screen_welcome_message),
                    customerCategory
                )
            }
        }
        // The redirect to parking is logged for every skip, whatever the customer category.
        trackEvent(
            getString(R.string.stats_category_feature),
            getString(R.string.stats_action_redirect),
            getString(R.string.stats_label_parking)
        )
        trackEvent(
            getString(R.string.firebase_analytics_action_welcome_screen_action),
            bundleOf(
                getString(R.string.firebase_analytics_param_category) to getString(R.string.firebase_analytics_categpry_user),
                getString(R.string.firebase_analytics_param_action) to getString(
                    R.string.firebase_analytics_action_skip
                )
            )
        )
    }

    /**
     * Every exit from this screen goes through here; it starts MainActivity in a new cleared task
     * once checkServicesLogin reports back.
     */
    protected fun openParkingActivity() {
        checkServicesLogin { showServices ->
            activity?.let {
                val intent = Intent(it, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    // The extra carries the login dialog's answer, or false when transit services
                    // are off.
                    putExtra("open_services", showServices)
                }
                it.startActivity(intent)
            }
        }
    }

    /**
     * The static entry points give outside click listeners a way to reach this fragment's private
     * navigation.
     */
    companion object {
        /** Runs a button's action, also dispatched through AccountViewClickListener. */
        @JvmStatic
        fun bindClick(view: View, function: () -> Unit) {
            // The view is passed along but is not used when the action runs.
            invokeClickListener(function, view)
        }

        private fun invokeClickListener(clickListener: () -> Unit, view: View) {
            clickListener()
        }

        /** The get-started button's click, dispatched through ViewDispatchClickListener: parking opens. */
        @JvmStatic
        fun onGetStartedClick(fragment: BaseThankYouFragment, view: View) = bindClick(view) { fragment.skipToParking() }

        /** The card-added popup's OK, dispatched through ThankYouConfirmDialogClickListener. */
        @JvmStatic
        fun onParkingDialogOk(fragment: BaseThankYouFragment, dialog: DialogInterface, which: Int) =
            fragment.dismissAndOpenParking(dialog, which)

        /** The bank card popup's OK, dispatched through ThankYouDialogClickListener. */
        @JvmStatic
        fun onParkingDialogCancel(fragment: BaseThankYouFragment, dialog: DialogInterface, which: Int) =
            fragment.openParkingFromDialog(dialog, which)
    }
}
