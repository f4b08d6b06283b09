/*
 * Shows the confirmation screen after registration or account setup, choosing its logo, title,
 * body and button label from a registration code read from the fragment arguments. onViewCreated
 * reads that code, applies the white-branding setter, fills the views and wires the button, in
 * that order. Both known codes start a background refresh of the current customer's setup-step
 * status. The setup-finished code also fetches rate plans and swaps the body for a fee message
 * when the registration fee is positive. The button click logs an analytics event and then
 * replaces the task with either the account setup screen or the main screen.
 */
package group.flowbird.mpp.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AccountSetupActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.CongratulationFragmentLayoutBinding
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.rateplan.RatePlanModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.amountFormat.CurrencyAmountFormatter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.CongratulationFragmentSetter
import kotlinx.coroutines.launch

/**
 * The default string resource is the screen name passed to the tracking base class.
 */
class CongratulationFragment(
    override val trackScreenNameResId: Int? = R.string.analytics_tag_screen_account_config_confirmation
) :
    ScreenTrackAbstractFragment() {

    /**
     * Stays 0 when no arguments are given; any value other than the two codes below leaves the
     * views as the setter configured them, and the button then only tracks its event.
     */
    private var registrationId = 0

    companion object {
        /**
         * Codes compared against registrationId in both populateViews and onGetStartedClicked, so
         * each screen variant and its button target stay in step.
         */
        const val KEY_ACCOUNT_CREATED = 201
        const val KEY_ACCOUNT_SETUP_FINISHED = 202

        /** The get-started button's click, dispatched through ChargingClickListener. */
        @JvmStatic
        fun onSubmitClicked(fragment: CongratulationFragment, customerModel: CustomerModel?, view: View) =
            fragment.onGetStartedClicked(customerModel, view)
    }

    /**
     * Inflated without attaching to the container; the base class owns attaching and holds the
     * result in binding.
     */
    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CongratulationFragmentLayoutBinding {
        return CongratulationFragmentLayoutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key also yields 0, which matches neither branch.
        arguments?.let {
            registrationId =
                it.getInt("fragment_registration_id_bundle", 0)
        }
        // Runs before populateViews, so the branch texts set there are written after the setter's
        // values.
        CongratulationFragmentSetter().setParams(binding, uiParams)
        populateViews()
        // The click handler captures the current customer now, not when the button is pressed.
        bindGetStartedButton()
    }

    private fun populateViews() {
        val binding = requireLayoutBinding()

        when (registrationId) {
            KEY_ACCOUNT_CREATED -> {
                activity?.let { context ->
                    binding.ivCongratulationLogo.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.ic_email_verified_confirm
                        )
                    )
                }
                binding.tvTitleCongratulation.text =
                    getTranslatedString(R.string.email_verified_message_title)
                binding.tvBodyCongratulation.text =
                    getTranslatedString(R.string.email_verified_message_body)
                binding.btnGetStarted.text =
                    getTranslatedString(R.string.welcome_screen_us_get_started_button_label)
                refreshCustomerStatus()
            }

            KEY_ACCOUNT_SETUP_FINISHED -> {
                // The request runs asynchronously, so the no-fee body set below is shown first and
                // may be replaced by the fee text once the response arrives.
                loadRegistrationFeeText()
                refreshCustomerStatus()
                activity?.let { context ->
                    binding.ivCongratulationLogo.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.ic_horray_logo
                        )
                    )
                }
                binding.tvTitleCongratulation.text =
                    getTranslatedString(R.string.business_acc_registration_email_verified_success_tab)
                binding.tvBodyCongratulation.text =
                    getTranslatedString(R.string.account_setup_congratulations_no_fee_body_text)
                binding.btnGetStarted.text =
                    getTranslatedString(R.string.parking_start_new_parking_button)
            }
        }
    }

    private fun refreshCustomerStatus() {
        val repository = flowbirdRepository.accountRepository
        // Without a signed-in customer no request is made and the status is left unchanged.
        val customerModel = repository.currentCustomer ?: return
        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                val response = BaseRepository.safeApiCall {
                    Rest.getAccountSetupSteps(customerModel.login)
                }
                // Errors are ignored here; on success only the completion, email and telephone
                // status are copied onto the existing customer object.
                if (response is HttpResult.Success) {
                    response.data?.person?.let { person ->
                        customerModel.updateCustomer(
                            person.accountCompletion,
                            person.emailStatus,
                            person.telephoneStatusValue
                        )
                    }
                }
            }.manageProgressbarVisibility()
        }
    }

    private fun loadRegistrationFeeText() {
        val customerModel = flowbirdRepository.accountRepository.currentCustomer
        // Falls back to an empty language when there is no activity or no current customer.
        val language = activity?.let { activity ->
            customerModel?.getLanguage(activity)
        } ?: ""

        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                val response = BaseRepository.safeApiCall {
                    Rest.getRatePlans(language, null)
                }
                when (response) {
                    is HttpResult.Success -> {
                        handleRatePlanSuccess(response.data)
                    }

                    is HttpResult.Error -> {
                        // Failures go to the base class handler; other result types are dropped.
                        onUnSuccessResponse(response.parkeonApiError)
                    }

                    else -> Unit
                }
            }.manageProgressbarVisibility()
        }
    }

    private fun handleRatePlanSuccess(data: RatePlanModel?) {
        val model = data ?: return
        // A missing or unparsable fee counts as 0, which leaves the no-fee body text in place.
        val fee = model.registrationFeeAmount?.toFloatOrNull() ?: 0f

        if (fee > 0f) {
            // The currency comes from the first rate plan only; with no plans the fee is printed
            // as fee / 100 with two decimals, e.g. "250" becomes "2.50".
            val currency = model.ratePlans?.firstOrNull()?.currency
            val formattedFee =
                currency?.let { CurrencyAmountFormatter(it, false).getFormattedAmount(fee) }
            requireLayoutBinding().tvBodyCongratulation.text = String.format(
                getTranslatedString(R.string.account_setup_congratulations_body_text),
                formattedFee ?: "%.2f".format(fee / 100F)
            )
        }
    }

    private fun bindGetStartedButton() {
        val repository = flowbirdRepository.accountRepository
        val customerModel = repository.currentCustomer
        // Uses the customer captured at bind time, so a later change of currentCustomer is not
        // seen by the click.
        requireLayoutBinding().btnGetStarted.setOnClickListener { view ->
            onGetStartedClicked(customerModel, view)
        }
    }

    private fun onGetStartedClicked(customerModel: CustomerModel?, view: View) {
        trackEvent(
            getString(R.string.analytics_tag_event_account_config_confirmation_submit),
            Bundle().apply {
                putString(
                    getString(R.string.analytics_tag_param_register_type),
                    customerModel?.customerCategory.toString()
                )
            }
        )

        when (registrationId) {
            KEY_ACCOUNT_CREATED -> {
                // Account setup is opened only for post-payment, a customer with an incomplete
                // person setup, and a message key of 101 or 103; anything else, including a null
                // customer or person, goes to the main screen.
                val isBeforeAccount = flowbirdRepository.accountRepository.messageSentKey
                if (isPostPayment() && customerModel?.person != null && !customerModel.person!!.isAccountSetupCompleted()
                    && (isBeforeAccount == 101 || isBeforeAccount == 103)
                ) {
                    openAccountSetupActivity()
                } else {
                    openMainActivity()
                }
            }

            KEY_ACCOUNT_SETUP_FINISHED -> {
                openMainActivity()
            }
        }
    }

    private fun openAccountSetupActivity() {
        activity?.let { safeActivity ->
            val intent =
                Intent(safeActivity, AccountSetupActivity::class.java).apply {
                    // Clearing the task and finishing the host activity leave the new screen as
                    // the only one, so Back cannot return here.
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            safeActivity.startActivity(intent)
            safeActivity.finish()
        }
    }

    private fun openMainActivity() {
        activity?.let { safeActivity ->
            val intent =
                Intent(safeActivity, MainActivity::class.java).apply {
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            safeActivity.startActivity(intent)
            safeActivity.finish()
        }
    }

    /**
     * Throws ClassCastException if the base class binding is of another type or not yet set.
     */
    private fun requireLayoutBinding(): CongratulationFragmentLayoutBinding =
        binding as CongratulationFragmentLayoutBinding

}
