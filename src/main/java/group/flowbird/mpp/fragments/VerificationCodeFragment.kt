/*
 * Drives the phone verification code step: it asks the view model to send a code, submits the
 * typed code with the current phone, and reacts to the view model's result and error flows. Each
 * flow's work runs in its onEach stage and is collected through FlowObserver tied to
 * viewLifecycleOwner, so the observers are registered once per created view. What happens after a
 * successful check depends on the host activity's type: new password screen, registration
 * continuation or notification, or the new-phone success callback. Back presses either ask for
 * confirmation, while telephone verification is active, or pop the back stack.
 */
package group.flowbird.mpp.fragments

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.ForgotPasswordActivity
import group.flowbird.mpp.activities.ManualRegistrationActivity
import group.flowbird.mpp.activities.NewPasswordActivity
import group.flowbird.mpp.activities.VerifyNewPhoneActivity
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.rest.UserErrorProvider
import group.flowbird.mpp.utils.FlowObserver
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.errorManagement.ErrorWording
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import kotlinx.coroutines.flow.onEach

class VerificationCodeFragment : BaseVerificationCodeFragment() {
    override val trackScreenNameResId = R.string.analytics_tag_account_register_phone

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an attached activity the method returns here, so the key listener and all flow
        // observers below are left unregistered.
        val activity = activity ?: return

        binding.verificationButton.applyColor(uiParams.primary100)
        binding.verificationButton.applyTextColor(uiParams.primaryButton100)
        binding.verificationEditText.editCodeReal.setOnKeyListener { _, keyCode, event ->
            handleEnterKey(activity, keyCode, event)
        }

        // The handling lives in onEach; the block passed to FlowObserver is empty.
        val callErrorFlow = viewModel.callError.onEach { onUnSuccessResponse(it) }
        FlowObserver(viewLifecycleOwner, callErrorFlow) {}

        val verifyResponseCodeErrorFlow = viewModel.verifyResponseCodeError.onEach {

            // A 406 means the code itself was rejected. For a 404, only the limit message from the
            // error provider is shown as such; any other message it maps falls back to the
            // expired-code text.
            when(it.code){
                406 ->{
                    displayMessage(R.string.authent_create_account_code_verification_invalid_code_label)
                }
                404 ->{
                    val msgRes = UserErrorProvider.getUserErrorMessageResID(it.parkeonApiError, Constants.VERIFICATION_ERRORS)
                    if(msgRes == R.string.authent_create_account_code_verification_error_popup_limit_text){
                        displayMessage(R.string.authent_create_account_code_verification_error_popup_limit_text)
                    } else {
                        displayMessage(R.string.authent_create_account_code_verification_error_popup_expired_text)
                    }
                }
                else -> onUnSuccessResponse(it.parkeonApiError)
            }
        }
        FlowObserver(viewLifecycleOwner, verifyResponseCodeErrorFlow) {}

        val getVerificationCodeErrorFlow = viewModel.getVerificationCodeError.onEach {
            // Looked up on every emission so the support button can dial the deployment country's
            // contact number.
            val phoneNumber = TrademarkSingleton.getDeploymentCountry(uiParams.defaultFavouriteCountry)?.contact?.phoneNumber

            when(it.parkeonApiError.errorWording){
                ErrorWording.MAXIMUM_ATTEMPTS_REACHED -> {
                    val popup = Popup(activity, uiParams).apply {
                        // The non-null assertion holds because this branch only matches when
                        // errorWording equals MAXIMUM_ATTEMPTS_REACHED.
                        setMessage(it.parkeonApiError.errorWording!!.messageId)
                        setPositiveButton(R.string.general_ok) { dialog: DialogInterface?, _: Int  ->
                            dialog?.dismiss()
                        }

                        setNegativeButton(R.string.more_call_support_call_us) {_, _ ->
                            // Opens the dialer with the support number of the deployment country
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse("tel:$phoneNumber")
                            this.context.startActivity(intent)
                        }
                    }

                    displayDialog(popup)
                }
                else -> {
                    super.onUnSuccessResponse(it.parkeonApiError)
                }
            }

        }
        FlowObserver(viewLifecycleOwner, getVerificationCodeErrorFlow) {}

        val verifiedCodeResultFlow = viewModel.verifiedCodeResult.onEach {
            // Only a true result moves on; a false emission is ignored, leaving the user on this
            // screen.
            if(it){
                proceedAfterVerification()
            }
        }
        FlowObserver(viewLifecycleOwner, verifiedCodeResultFlow) {}

        val getVerificationCodeResultFlow = viewModel.getVerificationCodeResult.onEach {
            // The host is cast to AbstractActivity to get the translated label, so this requires
            // such a host; nothing is shown once the activity is finishing.
            if(it && !activity.isFinishing){
                IosStyleSnackBar.showSnackBar(activity, uiParams, (activity as AbstractActivity).getTranslatedString(R.string.authent_create_account_code_verification_new_code_sent_label))
            }
        }
        FlowObserver(viewLifecycleOwner, getVerificationCodeResultFlow) {}

    }

    override fun onPause() {
        super.onPause()
        // Restores resize mode when the screen is left, undoing the pan mode set in onResume.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onResume() {
        super.onResume()
        // Pans while this screen is visible instead of resizing the window for the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun sendCodeRequest(isResendCode: Boolean, isResetPasswordAction: Boolean) {
        // Both flags are ignored: first sends and resends go through the same view model call.
        viewModel.sendVerificationCode()
    }

    override fun onVerificationButtonClicked() {
        val code = binding.verificationEditText.text.toString()
        val phone = currentPhone
        // A missing phone is sent as an empty string rather than skipping the request.
        viewModel.verifyCode(code, phone ?: "")
    }

    private fun proceedAfterVerification() {
        val activity = activity ?: return
        val customer = viewModel.newCustomer
        val phone = customer?.phone
        // The host type picks the next step; any other host gets no follow-up.
        when (activity) {
            is ForgotPasswordActivity -> {
                val intent = Intent(activity, NewPasswordActivity::class.java)
                intent.putExtra("identifier", phone)
                intent.putExtra("SET_LINK_PLATFORM", platform)
                // The entered code is passed on so the new password screen can use it with the
                // identifier.
                intent.putExtra("code", binding.verificationEditText.text.toString())
                activity.startActivity(intent)
            }

            is ManualRegistrationActivity -> {
                // With the "beforeRegistration" trigger, the platform, phone and code are
                // broadcast to listeners of ON_VERIFICATION_CODE_COMPLETE and the screen is left;
                // any other trigger continues registration from the host.
                if (MigrationUtils.getPhoneVerificationTrigger(viewModel.newCustomer) == "beforeRegistration")
                {
                    NotificationCenter.notify(NotificationCenter.ON_VERIFICATION_CODE_COMPLETE, VerificationObject(platform, phone, binding.verificationEditText.text.toString()))
                    activity.onBackPressed()
                }
                else{
                    activity.openEmailVerificationScreenOrFinishRegistration()
                }
            }
            is VerifyNewPhoneActivity -> {
                activity.onVerificationSuccess()
            }
        }
    }

    private fun handleEnterKey(activity: FragmentActivity, keyCode: Int, event: KeyEvent): Boolean {
        // Only the ENTER release is consumed (returns true); the ENTER press and every other key
        // return false and pass through. The keyboard is hidden only for a
        // ManualRegistrationActivity host.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
            (activity as? ManualRegistrationActivity)?.hideSoftKeyboard()
            return true
        }
        return false
    }

    override fun onBackFragmentPressed() {
        // Reads the repository's current customer, not the view model's newCustomer used after
        // verification.
        if(MigrationUtils.isTelephoneVerificationActive(flowbirdRepository.accountRepository.currentCustomer)) {
            showConfirmationDialog()
        } else {
            // Pops only when at least one entry exists, so an empty back stack leaves the screen
            // as is.
            if ( activity?.supportFragmentManager!= null && activity?.supportFragmentManager!!.backStackEntryCount >= 1 ) {
                activity?.supportFragmentManager!!.popBackStack()
            }
        }
    }

    override fun getScreenTrackedParams(): List<Pair<Int, String>>?
    {
        // Falls back to the private registration type when no "registration_type" argument was
        // passed.
        val registrationType = arguments?.getString("registration_type") ?: getString(R.string.analytics_tag_param_register_private_type)
        return arrayListOf(R.string.analytics_tag_param_register_type to registrationType)
    }

    private fun showConfirmationDialog() {
        activity?.let { context ->
            val dialog = Popup(context, uiParams).apply {
                setMessage(R.string.phone_number_verifiication_screen_warning_popup_phone_verification_interruption_text)
                setNegativeButton(R.string.general_cancel)
                // The negative button only closes the dialog; the positive one hands the dialog to
                // onExitConfirmed.
                setPositiveButton(R.string.account_setup_payment_method_direct_debit_quit_flow_secondary_button_text) { _, _ -> onExitConfirmed(this) }
            }
            dialog.show()
        }
    }

    private fun onExitConfirmed(dialog: Popup) {
        // A registration host skips to the account created screen and a new-phone host finishes;
        // for any other host only the dialog is dismissed.
        when (activity) {
            is ManualRegistrationActivity -> (activity as ManualRegistrationActivity).openAccountCreatedScreen()
            is VerifyNewPhoneActivity -> activity?.finish()
            else -> dialog.dismiss()
        }
    }
}
