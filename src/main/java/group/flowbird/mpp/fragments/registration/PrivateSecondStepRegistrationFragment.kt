/*
 * Supplies the vehicle form and the terms to BasePrivateRegistrationFragment and decides how the
 * registration ends. The credential fields are null here, and setBasicAuthString takes the login
 * and password from the customer the view model already holds. When the vehicle section is shown,
 * its plate must be non-blank to enable the button and must pass validation; the built vehicle is
 * then stored in the view model and flagged for creation. Finishing either starts phone
 * verification, with creation waiting for the ON_VERIFICATION_CODE_COMPLETE notification, or
 * creates the customer right away.
 */
package group.flowbird.mpp.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.databinding.EulaLayoutBinding
import group.flowbird.mpp.databinding.FragmentRegistrationSecondStepVehicleBinding
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout
import group.flowbird.mpp.views.viewFields.PhoneTextInputLayout
import group.flowbird.mpp.views.viewFields.StatePickInputEditText
import kotlinx.coroutines.launch

/**
 * Second step of a two-step registration: the vehicle to register with, when the deployment asks
 * for one, and the terms to accept. Finishing it creates the customer that the first step filled
 * in, after the phone check when that check comes before registration.
 */
class PrivateSecondStepRegistrationFragment(
    override val trackScreenNameResId: Int? = null
) : BasePrivateRegistrationFragment() {

    /**
     * Lets a click be routed through a static method; it only forwards the view to the callback.
     */
    companion object {
        /** Runs [callback] with the clicked view. */
        @JvmStatic
        fun handleClick(view: View, callback: (View) -> Unit) = callback(view)
    }

    private val secondStepBinding: FragmentRegistrationSecondStepVehicleBinding
        get() = getBinding() as FragmentRegistrationSecondStepVehicleBinding

    // The credentials were entered in the first step.
    override val mailTextInputField: TextInputLayout? = null
    override val phoneSelectionInputField: PhoneTextInputLayout? = null
    override val passwordTextInputField: PasswordTextInputLayout? = null

    override val eulaLayoutBinding: EulaLayoutBinding
        get() = secondStepBinding.eulaLayout

    override val rootScrollView: ScrollView
        get() = secondStepBinding.scrollView

    override val floatingButton: Button
        get() = secondStepBinding.floatingBottomButton.root

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentRegistrationSecondStepVehicleBinding.inflate(inflater, container, false)

    /**
     * Set-up happens in initViews; the base class's set-up runs first.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        with(secondStepBinding) {
            // This visibility is the single switch for the vehicle: isVehicleAsked reads it, so it
            // drives the button state, validation and finishRegistration.
            vehicleInfoSection.isVisible = uiParams.isRegistrationVehicleInfoEnabled
            statePicker.initStatePicker()
            plateInputField.editText?.doAfterTextChanged {
                // Typing clears an earlier plate error before the button state is recomputed.
                plateInputField.error = null
                updateFinishButtonAvailability()
            }
            floatingBottomButton.root.text = getTranslatedString(R.string.general_terminer)
            // The listener ignores its argument and only calls onFinishButtonClicked.
            floatingBottomButton.root.setOnClickListener(PrivateSecondStepClickListener { _: Any? -> onFinishButtonClicked() })
        }
        // Evaluated once after set-up, so the button starts disabled while the vehicle section is
        // shown and the plate is empty.
        updateFinishButtonAvailability()
    }

    private val isVehicleAsked: Boolean
        get() = secondStepBinding.vehicleInfoSection.isVisible

    /**
     * Example: with the vehicle section hidden the plate is ignored; with it shown and the plate
     * blank, the button stays off whatever the base class says.
     */
    override fun isFinishButtonAvailable(): Boolean =
        (!isVehicleAsked || !secondStepBinding.plateInputField.editText?.text.isNullOrBlank()) &&
                super.isFinishButtonAvailable()

    /**
     * The plate is validated first and super.validate() still runs in full, so both sets of errors
     * show even when only one check fails.
     */
    override suspend fun validate(): Boolean {
        val isPlateValid = !isVehicleAsked ||
                secondStepBinding.plateInputField.validate(R.string.authent_create_account_step_three_empty_plate_message_text)
        return super.validate() && isPlateValid
    }

    override fun onFinishButtonClicked() {
        // Passes finishRegistration as the action, inside lifecycleScope, so a pending run is
        // cancelled if the fragment's lifecycle ends.
        val job = lifecycleScope.launch {
            validateCredentialsAndActionsInvoke(::finishRegistration)
        }
        with(ProgressBarJobUtils) {
            job.manageProgressbarVisibility()
        }
    }

    /**
     * The vehicle is stored first, so it is in the view model before either way of creating the
     * customer starts.
     */
    private fun finishRegistration() {
        if (isVehicleAsked) {
            // The vehicle is added once the customer exists (BaseRegistrationFragment).
            viewModel.setUnsavedRegistrationVehicle(registrationVehicle())
            isNeedCreateVehicle = true
        }
        // With the check before registration, the customer is created when the phone is verified.
        if (uiParams.isPhoneNumberVerificationEnabled &&
            MigrationUtils.getPhoneVerificationTrigger(viewModel.newCustomer) == "beforeRegistration"
        ) {
            // Creation does not happen here; it waits for onNotification below.
            verifyPhone()
        } else {
            performCreateCustomerRequest()
        }
    }

    /**
     * A blank label becomes null, the plate is trimmed, and the region is read only while the
     * state picker is visible, otherwise null; the vehicle is always marked as the default.
     */
    private fun registrationVehicle() = with(secondStepBinding) {
        NotIdentifiedVehicle(
            label = labelInputField.editText?.text?.toString()?.takeIf { it.isNotBlank() },
            plate = plateInputField.editText?.text.toString().trim(),
            countryPlate = plateInputField.regionCode,
            regionPlate = if (statePicker.isVisible) (statePicker.editText as StatePickInputEditText).getSelectedValue()?.abbreviation else null,
            category = vehicleCategoryPickerRoot.selectedValue.identifier,
            default = true,
            isExternalTicketNotification = externalTicketNotificationSwitch.isChecked
        )
    }

    override fun onNotification(id: Int, obj: Any?) {
        super.onNotification(id, obj)
        // The phone was verified, so the customer of this step can now be created.
        if (id == NotificationCenter.ON_VERIFICATION_CODE_COMPLETE && MigrationUtils.getPhoneVerificationTrigger(viewModel.newCustomer) == "beforeRegistration") {
            // The trigger is checked again, so a verification that completes under any other
            // trigger does not create the customer here.
            performCreateCustomerRequest()
        }
    }

    /**
     * Social registrations keep the base behaviour. Otherwise the login is the email when email
     * visibility is on and the phone when it is off.
     */
    override fun setBasicAuthString() {
        if (viewModel.isSocialRegistration) {
            super.setBasicAuthString()
            return
        }
        // This step has no password field: the password is the one the first step stored.
        val customer = viewModel.newCustomer ?: return
        val login = if (uiParams.isEmailVisibilityEnabled) customer.email else customer.phone
        val password = customer.password
        // Nothing is stored unless both the login and the password are non-empty; the saved login
        // type matches whichever field supplied the login.
        if (login.isNotNullOrEmpty() && !password.isNullOrEmpty()) {
            credentialsKeeper.savePassword(password)
            saveLoginType(if (uiParams.isEmailVisibilityEnabled) LoginActivity.LogInType.EMAIL.type else LoginActivity.LogInType.PHONE.type)
        }
    }
}
