/*
 * Runs the multi-step account setup flow. On creation it fetches the current customer's billing
 * account and stores the first one in the account repository. It then fetches the setup steps and
 * opens the fragment for the server's current step. Each step number maps to one fragment, and the
 * step bar is refreshed with the cached completion state before every switch. Fragments report
 * finished steps through setLastCompletedStep, which changes that cached state for later
 * selections. Because the payment step reads the stored billing account, that account is loaded
 * before any steps are requested.
 */
package group.flowbird.mpp.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.lifecycle.lifecycleScope

import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ActivityAccountSetupBinding
import group.flowbird.mpp.fragments.account_setup.AddVehicleStepFragment
import group.flowbird.mpp.fragments.account_setup.BillingAddressStepFragment
import group.flowbird.mpp.fragments.account_setup.PaymentStepFragment
import group.flowbird.mpp.fragments.account_setup.RatePlanFragment
import group.flowbird.mpp.fragments.directDebit.AfterInvoiceFragment
import group.flowbird.mpp.fragments.directDebit.BaseFleetPaymentFragment
import group.flowbird.mpp.fragments.directDebit.DirectDebitValidationFragment
import group.flowbird.mpp.model.customer.AccountCompletion
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.payment.billing.BillingAccount
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.views.AccountSetupStepBar
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity.AccountSetupActivitySetter

import kotlinx.coroutines.launch

class AccountSetupActivity : AbstractActivity() {

    private lateinit var binding: ActivityAccountSetupBinding
    /**
     * Completion flags from the last successful steps request. This stays null if that request
     * failed or its response held none, and setLastCompletedStep then changes nothing.
     */
    private var accountCompletion: AccountCompletion? = null

    private fun loadAccountSetupSteps() {
        // No request is made when there is no current customer or it has no login, so no step
        // fragment is opened on this path.
        flowbirdRepository.accountRepository.getCurrentCustomer()?.login?.let { login ->
            lifecycleScope.launch {
                when (val result =
                    BaseRepository.safeApiCall {
                        Rest.getAccountSetupSteps(
                            login
                        )
                    }) {
                    is HttpResult.Success<CustomerModel> -> {
                        // Defaults to the vehicle step. For example, a completion whose
                        // currentStep is null is still cached, but the vehicle step opens.
                        var step = AccountSetupStepBar.STEP_VEHICLE
                        result.data?.person?.accountCompletion?.let {
                            step = it.currentStep ?: AccountSetupStepBar.STEP_VEHICLE
                            accountCompletion = it
                        }
                        setSelectionFragment(step)
                    }

                    is HttpResult.Error -> {
                        // After the shared error handling, a failed steps request still opens the
                        // vehicle step so the content area is not left empty.
                        super.onUnSuccessResponse(result.parkeonApiError)
                        setSelectionFragment(AccountSetupStepBar.STEP_VEHICLE)
                    }
                }
            }.also { job ->
                with(ProgressBarJobUtils) { job.manageProgressbarVisibility() }
            }
        }
    }

    // Loads the billing account first, then the account setup steps whatever the outcome.
    private fun loadBillingAccount() {
        flowbirdRepository.accountRepository.getCurrentCustomer()?.login?.let { login ->
            lifecycleScope.launch {
                when (val result =
                    BaseRepository.safeApiCall { Rest.getBillingAccount(login) }) {
                    is HttpResult.Success<List<BillingAccount>> -> {
                        // Only the first returned billing account is kept. An empty or null list
                        // stores null, which sends the payment step to the standard payment
                        // fragment.
                        flowbirdRepository.accountRepository.setBillingAccount(result.data?.firstOrNull())
                        loadAccountSetupSteps()
                    }

                    is HttpResult.Error -> {
                        loadAccountSetupSteps()
                    }
                }
            }.also { job ->
                with(ProgressBarJobUtils) { job.manageProgressbarVisibility() }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountSetupBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // The link opens a confirmation popup instead of leaving the flow directly.
        binding.setupAccountLink.setOnClickListener {
            showExitPopup()
        }
        binding.headerToolbar.setTextTitleWithoutLogo(getTranslatedText(R.string.account_setup_title_bar_title_text))
        // The step bar is wired before any data loads. A click that arrives early calls
        // setSelectionFragment while accountCompletion is still null.
        setupStepBar()
        loadBillingAccount()
    }

    private fun setupStepBar() {
        binding.accountSetupStepBar.init(uiParams)
        binding.accountSetupStepBar.setOnStepClickListener(object : AccountSetupStepBar.OnStepClickListener {
            override fun onStepClick(step: Int) {
                setSelectionFragment(step)
            }
        })
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // This runs after onCreate, so the layout inflated there already exists when the setter
        // applies uiParams.
        AccountSetupActivitySetter().setParams(this, uiParams)

    }

    private fun showExitPopup() {
        val popup = Popup(this, uiParams, R.string.account_setup_title_bar_title_text)
        popup.setMessage(getTranslatedString(R.string.account_setup_step_exit_popup_body_text))
        popup.setNegativeButton(getTranslatedString(R.string.general_cancel))
        // Only the positive button is given an action, which is leaving the flow; the negative
        // button gets only its label here.
        popup.setPositiveButton(
            getTranslatedString(R.string.general_continue)
        ) { _, _ -> exitToMain() }
        popup.show()
    }

    private fun exitToMain() {
        Intent(
            this,
            MainActivity::class.java
        )
            .apply {
                // With NEW_TASK and CLEAR_TOP, activities above an existing MainActivity in its
                // task are cleared, and finish() also closes this activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            .also { startActivity(it) }
        finish()
    }

    /**
     * Marks one step as done in the cached completion only. Unknown step numbers are ignored, and
     * so is a null completion. The change shows up at the next step bar selection.
     */
    fun setLastCompletedStep(lastCompletedStep: Int) {
        when (lastCompletedStep) {
            AccountSetupStepBar.STEP_VEHICLE -> accountCompletion?.vehicle = true
            AccountSetupStepBar.STEP_RATE_PLAN -> accountCompletion?.ratePlan = true
            AccountSetupStepBar.STEP_ADDRESS -> accountCompletion?.billingAddress = true
            AccountSetupStepBar.STEP_PAYMENT -> accountCompletion?.paymentMethod = true
        }
    }

    /**
     * Updates the step bar first, then swaps in that step's fragment. A number matching none of
     * the four constants only updates the bar.
     */
    fun setSelectionFragment(step: Int) {
        binding.accountSetupStepBar.setStepSelection(step, accountCompletion)
        when (step) {
            AccountSetupStepBar.STEP_VEHICLE -> goToFragment(AddVehicleStepFragment::class.java.canonicalName, null, true)
            AccountSetupStepBar.STEP_RATE_PLAN -> goToFragment(RatePlanFragment::class.java.canonicalName, null, true)
            AccountSetupStepBar.STEP_ADDRESS -> goToFragment(BillingAddressStepFragment::class.java.canonicalName, null, true)
            AccountSetupStepBar.STEP_PAYMENT -> {
                // Fleet billing accounts use their own payment screens instead of the payment step.
                flowbirdRepository.accountRepository.billingAccount?.data?.let {
                    // After-invoice takes precedence: when both flags are true, the after-invoice
                    // screen opens and the exemption flag is never checked.
                    if (it.afterInvoiceActive == true) {
                        val arguments = BaseFleetPaymentFragment.createArguments(
                            BaseFleetPaymentFragment.ScreenType.GAS
                        )
                        goToFragment(
                            AfterInvoiceFragment::class.java.canonicalName,
                            arguments,
                            true
                        )
                        // The return keeps the standard payment fragment below from also being
                        // opened.
                        return
                    } else if (it.directDebitValidationExemptActive == true) {
                        val arguments = BaseFleetPaymentFragment.createArguments(
                            BaseFleetPaymentFragment.ScreenType.GAS
                        )
                        goToFragment(
                            DirectDebitValidationFragment::class.java.canonicalName,
                            arguments,
                            true
                        )
                        return
                    }
                }
                // Reached when no billing account is stored or neither fleet flag is true.
                goToFragment(PaymentStepFragment::class.java.canonicalName, null, true)
            }
        }

    }

    /**
     * This static entry point gives the same exit as the popup's continue button. The dialog and
     * which arguments are ignored.
     */
    companion object {
        /** The exit popup's continue button, dispatched through AccountSetupDialogClickListener. */
        @JvmStatic
        fun onSetupDialogClick(activity: AccountSetupActivity, dialog: DialogInterface, which: Int) = activity.exitToMain()
    }
}
