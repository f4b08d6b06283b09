/*
 * Fills the phone field with the favourite country's region and lets the field's start icon open
 * the country picker. The continue button validates the number and then saves it. The picker
 * result reaches onCountrySelected through the static handleActivityResult, and
 * onActivityViewClick forwards to savePhoneNumber. Both statics only pass the call on to the
 * private methods. phoneValidator is created in onViewCreated and shared by the picker result and
 * the save path, so neither does anything before the view exists.
 */
package group.flowbird.mpp.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.CountrySelectionActivity
import group.flowbird.mpp.databinding.FragmentInputPhoneNumberBinding
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.toServerFormatString
import group.flowbird.mpp.validation.validator.PhoneValidator
import kotlinx.coroutines.launch

/**
 * Asks a logged-in customer who has no phone number for one, saves it on the customer, then hands
 * the updated customer back to LoginActivity (notification 82) to finish the login.
 */
class InputPhoneNumberFragment : ScreenTrackAbstractFragment() {

    private var phoneValidator: PhoneValidator? = null

    /**
     * Registered as a field initializer, because the activity result API needs registration before
     * the fragment is created. Calling it later from a click would be too late.
     */
    private val countrySelectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { handleActivityResult(this, it) }

    private fun getBindingTyped() = binding as FragmentInputPhoneNumberBinding

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentInputPhoneNumberBinding.inflate(inflater, container, false)

    override val trackScreenNameResId: Int? get() = R.string.analytics_tag_account_register_phone

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an AbstractActivity host nothing is wired: no toolbar, no validator and no click
        // handlers.
        val activity = activity as? AbstractActivity ?: return
        with(getBindingTyped()) {
            activity.setDefaultToolbar(toolbar.root, true)
            headerTextView.root.text = getTranslatedString(R.string.my_account_informations_phone_field_label)
            phoneSelectionInputField.regionCode = ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
            phoneValidator = PhoneValidator(activity, phoneSelectionInputField, lifecycleScope, true, null)
            phoneSelectionInputField.setStartIconOnClickListener {
                countrySelectionLauncher.launch(CountrySelectionActivity.getIntent(activity, showPhoneCountries = true))
            }
            floatingBottomButton.root.text = getTranslatedString(R.string.general_continue)
            floatingBottomButton.root.setOnClickListener(ActivityViewClickDispatcher(0, activity, this@InputPhoneNumberFragment))
        }
    }

    private fun onCountrySelected(result: ActivityResult) {
        // A cancelled or failed pick leaves the region and the validator unchanged.
        if (result.resultCode != Activity.RESULT_OK) return
        val countryHolder = result.data?.getSerializableExtra("com.parkeon-mpp.androidapp.country_label_bundle_key") as CountryHolder
        getBindingTyped().phoneSelectionInputField.regionCode = countryHolder.isoLocale
        // Validates again so the number already typed is checked against the newly picked region.
        phoneValidator?.offlineValidation()
    }

    /**
     * Saves the typed number on the current customer; the customer keeps its old number when the
     * server refuses it.
     */
    private fun savePhoneNumber(activity: AbstractActivity) {
        // Each guard returns without any request: no validator yet, a number that fails the
        // offline check, no logged-in customer, or no number to format.
        val validator = phoneValidator ?: return
        if (!validator.offlineValidation()) return
        val customer = flowbirdRepository.accountRepository.currentCustomer ?: return
        val phone = validator.phoneNumber?.toServerFormatString(activity) ?: return
        hideSoftKeyboard()
        val oldPhone = customer.phone
        // The shared customer is changed in place before the request, which sends that customer.
        // oldPhone is kept so the Error branch can put the old number back.
        customer.updatePhone(phone)
        val job = lifecycleScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.updateEmailCustomer(customer) }) {
                is HttpResult.Success -> {
                    // A success with a null body falls back to the locally updated customer.
                    val updatedCustomer = result.data as CustomerModel? ?: customer
                    flowbirdRepository.accountRepository.currentCustomer = updatedCustomer
                    // Back on the login form, which keeps the typed credentials as the login goes on.
                    parentFragmentManager.popBackStackImmediate()
                    // Sent only after the pop, and it carries the same customer that was just
                    // stored in the repository.
                    NotificationCenter.notify(NotificationCenter.REQUIRED_PHONE_INPUT, updatedCustomer)
                }

                is HttpResult.Error -> {
                    // Restores the number in place, so the shared current customer no longer holds
                    // the refused one.
                    customer.updatePhone(oldPhone)
                    onUnSuccessResponse(result.parkeonApiError)
                }
            }
        }
        with(ProgressBarJobUtils) { job.manageProgressbarVisibility() }
    }

    companion object {
        /**
         * Static entry points let callers that hold only the fragment reach its private handlers.
         */
        @JvmStatic
        fun handleActivityResult(fragment: InputPhoneNumberFragment, result: ActivityResult) {
            fragment.onCountrySelected(result)
        }

        @JvmStatic
        fun onActivityViewClick(activity: AbstractActivity, fragment: InputPhoneNumberFragment, view: View) {
            fragment.savePhoneNumber(activity)
        }
    }
}
