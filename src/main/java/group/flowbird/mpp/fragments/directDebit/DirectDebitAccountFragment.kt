/*
 * Shows the bank details of the direct-debit payment method for the account passed in the
 * fragment's arguments, and returns a DIRECT_DEBIT result to the calling activity on submit.
 * onViewCreated attaches the LiveData observer and then starts the first fetch. Each Success is
 * sorted into rejected, valid or pending. A pending result causes one delayed re-fetch, guarded by
 * shouldRetry, and a second pending result shows an under-review popup that leads to the main
 * screen. A rejected status sends the user back to adding a direct debit.
 */
package group.flowbird.mpp.fragments.directDebit

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.DirectDebitAccountFragmentBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.model.directDebit.BuckarooPaymentMethod
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.getBuckarooPaymentMethod
import group.flowbird.mpp.viewModel.directDebit.DirectDebitAccountViewModel
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.DirectDebitAccountFragmentSetter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DirectDebitAccountFragment(override val trackScreenNameResId: Int? = R.string.analytics_tag_screen_account_config_add_bank_confirm) : HeaderAbstractFragment() {
    override val headerStringResId: Int = R.string.account_setup_payment_method_direct_debit_account_details_title_text

    private var paymentAccount: String? = null
    /**
     * Allows one automatic re-fetch only: scheduleRetry sets it false just before the second
     * fetch, so a result that is still pending then shows the under-review popup instead of
     * retrying again.
     */
    private var shouldRetry = true
    private val directDebitViewModel: DirectDebitAccountViewModel by viewModels { viewModelFactory }
    private val fragmentBinding
        get() = (binding as DirectDebitAccountFragmentBinding)

    private var buckarooPaymentMethod: BuckarooPaymentMethod? = null
    /**
     * Evaluated once, on first use. When there is no current customer category, the private type
     * string is used, or an empty string if the fragment has no activity at that time.
     */
    private val customerCategory: String by lazy {
        flowbirdRepository.accountRepository.getCurrentCustomer()?.customerCategory?.category?.lowercase()
            ?: activity?.getString(R.string.analytics_tag_param_register_private_type) ?: ""
    }

    override fun getScreenTrackedParams(): List<Pair<Int, String>> =
        arrayListOf(Pair(R.string.analytics_tag_param_register_type, customerCategory))

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding = DirectDebitAccountFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AbstractActivity)?.setDefaultToolbar(fragmentBinding.toolbar.root, true)
        DirectDebitAccountFragmentSetter().setParams(fragmentBinding, uiParams)

        // If the "payment_account" argument is missing, fetchPaymentMethod returns early: no
        // request is made, no progress dialog appears and the detail fields stay empty.
        paymentAccount = arguments?.getString("payment_account")
        buckarooPaymentMethod = activity?.getBuckarooPaymentMethod()


        fragmentBinding.btnSubmit.root.apply {
            text = getTranslatedString(R.string.account_setup_payment_method_direct_debit_submit_button_text)
            setOnClickListener { submit() }
        }

        // observe payment method
        observePaymentMethod()
        fetchPaymentMethod()

    }

    private fun submit() {
        val eventTag = getString(R.string.analytics_tag_event_account_config_add_bank_confirm_submit)
        val bundle = Bundle()
        bundle.putString(
            getString(R.string.analytics_tag_param_register_type),
            customerCategory
        )
        trackEvent(eventTag, bundle)

        // Does nothing if the fragment is detached. Otherwise the caller receives RESULT_OK with
        // the PaymentMethodType extra, and this activity closes.
        activity?.apply {
            val intent = Intent()
            intent.putExtra("PaymentMethodType", PaymentMethodType.DIRECT_DEBIT)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun fetchPaymentMethod() {
        val paymentAccount = this.paymentAccount ?: return
        displayProgressDialog()
        directDebitViewModel.getPaymentMethod(paymentAccount)
    }

    private fun observePaymentMethod() {
        // Bound to viewLifecycleOwner, so results stop being delivered once the fragment's view is
        // destroyed.
        directDebitViewModel.paymentMethodLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is HttpResult.Success -> {
                    hideProgressDialog()
                    // The progress dialog is already hidden here, so a Success with null data
                    // leaves the screen idle, with no popup and no retry.
                    val paymentMethod = it.data ?: return@observe
                    when {
                        // The status is lowercased before comparison, so "REJECTED" also matches.
                        // This check runs before isValid, so a rejected status wins even when
                        // isValid is true.
                        paymentMethod.validationStatus?.lowercase() == PAYMENT_REJECTED_STATUS -> {
                            showBlacklistedIbanError()
                        }
                        paymentMethod.isValid == true -> {
                            fragmentBinding.apply {
                                // The bank name comes from the ideal entry whose code equals the
                                // returned BIC. If nothing matches, or no Buckaroo methods were
                                // loaded, the bank field is left unchanged while the IBAN and
                                // holder are still filled in.
                                buckarooPaymentMethod?.ideal?.firstOrNull {
                                    it.code == paymentMethod.data.bic
                                }?.let {
                                    bankDetailField.setText(it.name)
                                }
                                maskedDetailField.setText(paymentMethod.data.maskedIBANNumber)
                                nameHolderDetailField.setText(paymentMethod.data.holder)
                            }
                        }
                        else -> {
                            // Reached when isValid is false or null and the status is not
                            // rejected, i.e. validation is still pending.
                            if (shouldRetry) {
                                scheduleRetry()
                            } else {
                                showUnderReviewPopup()
                            }
                        }
                    }
                }

                is HttpResult.Error -> {
                    onUnSuccessResponse(it.parkeonApiError)
                }
            }
        }
    }

    private fun navigateToMain() {
        activity?.apply {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP removes any activities above an existing MainActivity in the task, and
            // this activity then finishes itself.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
    }

    private fun showBlacklistedIbanError() {
        activity?.apply {
            val popup = Popup(this, uiParams, R.string.general_warning)
            // Not cancelable, so OK is the only way out, and OK always leads back to adding a
            // direct debit.
            popup.setCancelable(false)
            popup.setMessage(R.string.buckaroo_shield_blacklisted_iban_error)
            popup.setPositiveButton(R.string.general_ok, DialogInterface.OnClickListener { _, _ -> navigateToAddDirectDebit() })
            displayDialog(popup)
        }
    }

    private fun showUnderReviewPopup() {
        val context = context ?: return
        val popup = Popup(context, uiParams)
        popup.setMessage(R.string.account_setup_payment_method_direct_debit_under_review_text)
        popup.setCancelable(false)//disable cancel by tapping outside
        popup.setPositiveButton(R.string.general_ok) { _: DialogInterface, _: Int ->
            navigateToMain()
        }
        displayDialog(popup)
    }

    private fun navigateToAddDirectDebit() {
        (activity as AbstractActivity?)?.apply {
            // The fragment stack is cleared first, so AddDirectDebitFragment becomes the only
            // fragment instead of sitting on top of this one.
            clearStackFragment()
        }
        screenManager?.goToFragment(
            AddDirectDebitFragment::class.java.canonicalName,
            null,
            true
        )
    }

    private fun scheduleRetry() {
        // The coroutine is tied to the fragment's lifecycle, so leaving the screen during the
        // 30-second wait cancels the re-fetch. The progress dialog stays up for the whole wait.
        lifecycleScope.launch {
            displayProgressDialog()
            delay(30000L)
            shouldRetry = false
            fetchPaymentMethod()
        }
    }


    companion object {
        /**
         * Compared against the lowercased validationStatus, so it must stay lowercase.
         */
        private const val PAYMENT_REJECTED_STATUS = "rejected"

        /** The submit button's click, dispatched through VerificationClickListener. */
        @JvmStatic
        fun handleSubmitClick(fragment: DirectDebitAccountFragment, view: View) = fragment.submit()

        /** The under-review popup's OK, dispatched through DialogActionListener: back to the main screen. */
        @JvmStatic
        fun onDialogClick(fragment: DirectDebitAccountFragment, dialog: DialogInterface, which: Int) = fragment.navigateToMain()

        /** The blacklisted-IBAN popup's OK, dispatched through VehicleDialogClickListener: back to adding a direct debit. */
        @JvmStatic
        fun handleAddDirectDebitDialogClick(fragment: DirectDebitAccountFragment, dialog: DialogInterface, which: Int) =
            fragment.navigateToAddDirectDebit()
    }
}
