/*
 * Drives the payment step of account setup. It shows the customer's default payment method if one
 * is on file, or otherwise offers buttons to add a bank card or direct debit. On view creation it
 * wires the buttons and starts observers, then requests payment methods and, if not cached, the
 * legal entity; their LiveData results switch between the card summary and the add-method panel.
 * Both add flows launch through one result launcher. A successful result shows a snackbar, reloads
 * the methods and, inside the account setup activity, moves on to the congratulations screen.
 * Analytics events carry the customer's register type.
 */
package group.flowbird.mpp.fragments.account_setup

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AccountSetupActivity
import group.flowbird.mpp.activities.AddDirectDebitActivity
import group.flowbird.mpp.activities.CongratulationsActivity
import group.flowbird.mpp.activities.CreditCardRegistrationActivity
import group.flowbird.mpp.databinding.FragmentPaymentStepBinding
import group.flowbird.mpp.enumeration.CreditCardAction
import group.flowbird.mpp.fragments.CongratulationFragment
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.viewModel.directDebit.PaymentStepViewModel
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.PaymentStepFragmentSetter

/**
 * The constructor argument is what trackScreenNameResId reports, with the payment-method screen
 * tag as default.
 */
class PaymentStepFragment(private val screenNameResId: Int? = R.string.analytics_tag_screen_account_config_payment_method) : ScreenTrackAbstractFragment() {

    /**
     * Scoped to this fragment and built with the base class's viewModelFactory, so its LiveData
     * lives as long as the fragment.
     */
    private val paymentStepViewModel by viewModels<PaymentStepViewModel> { viewModelFactory }
    /**
     * Computed on each read, so the current customer is used and the private-type fallback
     * applies once the fragment is attached. The fallback is "" only while detached.
     */
    private val registerType: String
        get() = flowbirdRepository.accountRepository.currentCustomer?.customerCategory?.category?.lowercase()?:activity?.getString(
        R.string.analytics_tag_param_register_private_type)?:""

    /**
     * Only fetches when the repository has no cached legal entity. The response arrives through
     * legalEntityLiveData, whose observer stores it back into the repository.
     */
    private fun loadLegalEntityIfNeeded() {
        val legal = flowbirdRepository.accountRepository.legalEntity
        if (legal == null) {
            paymentStepViewModel.getLegalEntity()
        }
    }

    /**
     * Does nothing while the legal entity is null, so the direct debit button keeps whatever
     * visibility it had. Otherwise the button shows only when directDebitActive is exactly true,
     * and null hides it.
     */
    private fun updateDirectDebitVisibility() {
        val legal = repository.accountRepository.legalEntity
        legal?.let {
            paymentStepBinding.addPaymentMethodContainer.directDebitButton.visibility =
                if (it.directDebitActive == true) View.VISIBLE
                else View.GONE
        }
    }

    override val trackScreenNameResId: Int?
        get() = screenNameResId

    /**
     * Returns one pair linking the register-type parameter tag to the current registerType value.
     */
    override fun getScreenTrackedParams(): List<Pair<Int, String>>? {
            val register = arrayListOf(Pair(R.string.analytics_tag_param_register_type, registerType))
            return register
        }

    /**
     * The cast holds because initViewBinding always inflates FragmentPaymentStepBinding.
     */
    private val paymentStepBinding
        get() = binding as FragmentPaymentStepBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips all setup when the fragment has no activity.
        val activity = activity as AbstractActivity? ?: return
        PaymentStepFragmentSetter().setParams(paymentStepBinding, uiParams)
        with(paymentStepBinding) {
            gasHeaderLayout.headerText.text = getTranslatedString(R.string.account_setup_payment_method_title_text)
            gasHeaderLayout.headerMessageTextView.text = getTranslatedString(R.string.account_setup_payment_method_body_text)
            cardContainer.btnBankCardContinue.setOnClickListener { view -> setOnConfirmButtonClick(view) }
            addPaymentMethodContainer.directDebitIcon.setImageDrawable(directDebitIcon)

            addPaymentMethodContainer.directDebitButton.setOnClickListener { setOnDirectDebitButtonClick(activity) }

            // The bank card button shows only when bankCardActive is true. With no cached legal
            // entity it stays hidden until the legalEntityLiveData observer recomputes it.
            val legal = flowbirdRepository.accountRepository.legalEntity
            addPaymentMethodContainer.addBankCardButton.visibility =
                if (legal?.bankCardActive == true) View.VISIBLE else View.GONE

            addPaymentMethodContainer.addBankCardButton.setOnClickListener { view -> setOnCreditCardButtonClick(view) }

            updateDirectDebitVisibility()
        }
        // Observers are attached before the loads start, so responses to the requests below reach
        // the UI.
        observeViewModel()
        loadPaymentMethods()
        loadLegalEntityIfNeeded()
    }

    /**
     * Requests payment methods only for a current customer with a non-null login. Otherwise the
     * view keeps its initial layout state.
     */
    private fun loadPaymentMethods() {
        flowbirdRepository.accountRepository.currentCustomer?.let {
            if (it.login != null) {
                paymentStepViewModel.getPaymentMethods()
            }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPaymentStepBinding {
        return FragmentPaymentStepBinding.inflate(inflater, container, false)
    }

    /**
     * Registered as a property initializer because launchers must be registered before the
     * fragment is started. The direct debit and bank card flows share it, and both report to
     * onActivityResult.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onActivityResult(result) }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed even if the
        // fragment remains.
        paymentStepViewModel.paymentMethodLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is HttpResult.Success -> it.data?.let { listPayment ->
                    if (listPayment.isNotEmpty()) {
                        // Prefers the method flagged as default and otherwise takes the first. For
                        // example, [A not default, B default] shows B, while [A, B] with neither
                        // flagged shows A.
                        val paymentMethod = listPayment.firstOrNull { it.isDefault } ?: listPayment.first()

                        val isValid = paymentMethod?.isValid
                        // Only an explicit false counts as invalid and sends the user to add a
                        // method. A null isValid is treated as displayable.
                        if (isValid != null && !isValid) {
                            showAddPaymentMethod()
                        } else {
                            showPaymentMethod(paymentMethod)
                        }
                    } else {
                        showAddPaymentMethod()
                    }

                }
                is HttpResult.Error -> {
                    onUnSuccessResponse(it.parkeonApiError)
                }
                else -> {

                }
            }
        }
        // Caches the result in the repository first, because directDebitIcon and
        // updateDirectDebitVisibility read the repository rather than this parameter.
        paymentStepViewModel.legalEntityLiveData.observe(viewLifecycleOwner) { legal ->
            flowbirdRepository.accountRepository.legalEntity = legal
            with(paymentStepBinding) {
                addPaymentMethodContainer.directDebitIcon.setImageDrawable(directDebitIcon)
                addPaymentMethodContainer.addBankCardButton.visibility =
                    if (legal?.bankCardActive == true) View.VISIBLE else View.GONE
            }
            updateDirectDebitVisibility()
        }
        paymentStepViewModel.errorMessage.observe(viewLifecycleOwner) {
            onUnSuccessResponse(it)
        }


    }

    /**
     * Records step 3 as completed before finishFAccountSetup possibly finishes the host. The
     * analytics event is still sent afterwards, since finish does not stop this method.
     */
    private fun setOnConfirmButtonClick(view: View) {

        markStepCompleted()
        finishIfAccountSetup()
        val eventValue = getString(R.string.analytics_tag_event_account_config_add_cc_confirm_submit)
        val bundle = Bundle()
        bundle.putString(getString(R.string.analytics_tag_param_register_type), registerType)

        trackEvent(eventValue, bundle)

    }

    /**
     * The event is only tracked while attached, but the direct debit screen is launched either
     * way.
     */
    private fun setOnDirectDebitButtonClick(activity: AbstractActivity) {
        checkIfFragmentAttached {
            val eventValue = getString(R.string.analytics_tag_event_account_config_payment_method_submit)
            val bundle = Bundle()
            bundle.putString(getString(R.string.analytics_tag_param_register_type), registerType)
            bundle.putString(getString(R.string.analytics_tag_param_option_selected), getString(R.string.analytics_tag_param_automatic_payment))
            trackEvent(eventValue, bundle)
        }

        val intent = Intent(activity, AddDirectDebitActivity::class.java)
        activityResultLauncher.launch(intent)
    }


    private fun setOnCreditCardButtonClick(view: View) {

        checkIfFragmentAttached {
            val eventValue = getString(R.string.analytics_tag_event_account_config_payment_method_submit)
            val bundle = Bundle()
            bundle.putString(getString(R.string.analytics_tag_param_register_type), registerType)
            bundle.putString(getString(R.string.analytics_tag_param_option_selected), getString(R.string.analytics_tag_param_creditcard))
            trackEvent(eventValue, bundle)
        }

        launchCreditCardRegistration()

    }

    /**
     * Returns silently with no activity or when the customer or its person is missing, so nothing
     * opens in those cases. The legal entity's default bank-card PSP reference is passed along
     * when available.
     */
    private fun launchCreditCardRegistration() {
        val activity = activity
        if (activity == null) {
            return
        }
        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        if (currentCustomer == null || currentCustomer.person == null) {
            return
        }
        val legal = flowbirdRepository.accountRepository.legalEntity
        activityResultLauncher.launch(
            CreditCardRegistrationActivity.getIntent(activity, CreditCardAction.ADDING, null,
                legal?.defaultPSPReferenceForBankCard, null, null, false)
        )


    }

    /**
     * Recomputed on each read from the cached legal entity's validation method and the customer's
     * favourite country code, so it reflects whichever legal entity is currently cached.
     */
    private val directDebitIcon: Drawable?
        get() {
            val method = flowbirdRepository.accountRepository.legalEntity
            val currentCustomer = flowbirdRepository.accountRepository.currentCustomer

            return resourceHelper.getDirectDebitButtonIcon(method?.directDebitValidationMethod, currentCustomer?.favouriteCountryCode)
        }

    private fun showPaymentMethod(paymentMethod: PaymentMethodModel?) {
        with(paymentStepBinding) {
            with(gasHeaderLayout) {
                headerText.text = getTranslatedString(R.string.account_payment_select_payment_label)
                headerMessageTextView.text = getTranslatedString(R.string.account_setup_payment_method_body_text)
            }
            with(cardContainer) {
                // The masked card number wins, and the masked IBAN is used only when no card
                // number is present.
                bankCardMaskedNumber.text = paymentMethod?.data?.displayMaskedPAN
                    ?: paymentMethod?.data?.maskedIBANNumber
                cardHolderText.text = paymentMethod?.data?.holder
                expiryDateText.text = paymentMethod?.data?.expiryDate
                val expiryDate = paymentMethod?.data?.expiryDate
                // Both expiry views hide when the date is null or empty, as for a direct debit
                // mandate with no expiry.
                val hasExpiryDate = !expiryDate.isNullOrEmpty()
                expiryDateTitle.visibility = if (hasExpiryDate) View.VISIBLE else View.GONE
                expiryDateText.visibility = if (hasExpiryDate) View.VISIBLE else View.GONE
                paymentMethod?.let {
                    val type = PaymentMethodType.findForPaymentMethod(paymentMethod)
                    if (type == PaymentMethodType.DIRECT_DEBIT) {

                        // Uses the payment method's own validation method and falls back to the
                        // legal entity default when that is null.
                        val validationMethod = paymentMethod.data!!.validationMethod
                            ?: flowbirdRepository.accountRepository.legalEntity?.directDebitValidationMethod


                        bankCardRightIcon.setImageDrawable(resourceHelper.getDirectDebitIcon(validationMethod))
                    } else {
                        // The icon is looked up by card type, or by the method's cls when the card
                        // type is absent.
                        bankCardRightIcon.setImageResource(resourceHelper.getPaymentIconId(it.data?.cardType ?: it.cls, true))
                    }
                }
                // A null method hides the card container while the add panel below is still
                // hidden, so neither panel shows.
                root.visibility = if (paymentMethod == null) View.GONE else View.VISIBLE
            }
            addPaymentMethodContainer.root.visibility = View.GONE
        }

    }

    /**
     * Only the title is reset. The header message keeps whatever text was last set.
     */
    private fun showAddPaymentMethod() {
        with(paymentStepBinding) {
            gasHeaderLayout.headerText.text = getTranslatedString(R.string.account_setup_payment_method_title_text)
            addPaymentMethodContainer.root.visibility = View.VISIBLE
            cardContainer.root.visibility = View.GONE
        }
    }

    /**
     * Reports RESULT_OK to the host's caller and finishes it after starting the congratulations
     * screen, which is told that account setup finished.
     */
    private fun gotoCongratulation() {
        val activity = activity ?: return
        val intent = Intent(activity, CongratulationsActivity::class.java)
        intent.putExtra(CongratulationsActivity.FRAGMENT_PREVIOUS_BUNDLE_ID, CongratulationFragment.KEY_ACCOUNT_SETUP_FINISHED)
        startActivity(intent)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * Cancelled or failed results are ignored. Outside AccountSetupActivity even an OK result
     * shows no snackbar and triggers no reload.
     */
    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {

            val activity = activity as? AccountSetupActivity ?: return
            // A missing or unrecognised extra is treated as a bank card, both for the message and
            // for the analytics event.
            val paymentMethodType = result.data?.getSerializableExtra("PaymentMethodType") as? PaymentMethodType
            val messageRes =
                if (paymentMethodType == PaymentMethodType.DIRECT_DEBIT) getTranslatedString(R.string.account_setup_payment_method_direct_debit_snackbar_text)
                else getTranslatedString(R.string.account_setup_payment_method_bank_card_added_snackbar_text)


            // Only bank card additions emit the add-credit-card event. Direct debit sends nothing
            // here.
            if (paymentMethodType != PaymentMethodType.DIRECT_DEBIT) {

                val eventValue = getString(R.string.analytics_tag_event_account_config_add_creditcard_submit)
                val bundle = Bundle()
                bundle.putString(getString(R.string.analytics_tag_param_register_type), registerType)
                trackEvent(eventValue, bundle)
            }

            IosStyleSnackBar.showSnackBar(activity, R.id.snackbarContainer, uiParams, messageRes)
            // The reload request is issued even though finishIfAccountSetup may end the host right
            // after.
            loadPaymentMethods()
            finishIfAccountSetup()
        }
    }

    /**
     * The isFinishing check stops a second launch of the congratulations screen. The first launch
     * calls finish, so a later confirm click or result sees the activity finishing and does
     * nothing.
     */
    private fun finishIfAccountSetup() {
        if (activity is AccountSetupActivity) {
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                gotoCongratulation()
            }
        }
    }

    /**
     * Marks step 3 only when the host is a non-finishing AccountSetupActivity. Other hosts are
     * left untouched.
     */
    private fun markStepCompleted() {
        val activity = activity
        if (activity != null && !activity.isFinishing && activity is AccountSetupActivity) {
            activity.setLastCompletedStep(3)
        }
    }

    /**
     * Static entry points that let outside callers reach the private result and direct debit
     * handlers.
     */
    companion object {
        @JvmStatic
        fun onPaymentResult(fragment: PaymentStepFragment, result: ActivityResult) = fragment.onActivityResult(result)

        @JvmStatic
        fun onDirectDebitButtonClick(fragment: PaymentStepFragment, activity: AbstractActivity, view: View) =
            fragment.setOnDirectDebitButtonClick(activity)
    }
}
