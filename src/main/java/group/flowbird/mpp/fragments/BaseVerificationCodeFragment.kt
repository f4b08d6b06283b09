/*
 * Runs the shared screen where a user enters the numeric code sent to their phone; subclasses
 * decide how the code is requested and checked through sendCodeRequest and
 * onVerificationButtonClicked. When the view is created, the fragment themes and translates the
 * screen, reads the phone and options from its arguments, and starts the Play services SMS
 * retriever. Whether or not the retriever starts, it then asks for a code, and asks for SMS user
 * consent first if the retriever is running. A consent result or a received-SMS notification is
 * run through a digit regex and, on a match, typed into the code field. The resend popup either
 * requests a new code or sends the user to change the number, depending on the host activity and
 * the registration mode.
 */
package group.flowbird.mpp.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels

import com.google.android.gms.auth.api.phone.SmsRetriever

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.ManualRegistrationActivity
import group.flowbird.mpp.activities.OnBackFragmentPressedActivity
import group.flowbird.mpp.activities.VerifyNewPhoneActivity
import group.flowbird.mpp.databinding.FragmentVerificationCodeBinding
import group.flowbird.mpp.fragments.account.ModifyPhoneNumberFragment
import group.flowbird.mpp.fragments.registration.PrivateRegistrationFragment
import group.flowbird.mpp.fragments.registration.RegistrationViewModel
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

import java.util.Locale

abstract class BaseVerificationCodeFragment : ScreenTrackAbstractFragment(),
    OnBackFragmentPressedActivity.OnBackFragmentPressed {

    protected var currentPhone: String? = null

    protected var language: String? = null

    /**
     * Filled from the "code" argument, 0 when that argument is missing.
     */
    private var verificationCode = 0

    protected var platform: String? = null

    protected val viewModel: RegistrationViewModel by activityViewModels { viewModelFactory }

    /**
     * Read from the "sendPhoneVerificationCode" argument; when false, onViewCreated starts neither
     * the SMS retriever nor the first code request.
     */
    private var sendPhoneVerificationCode = true

    /**
     * Set true only when the retriever task succeeds; requestSmsVerificationCode uses it to decide
     * whether to ask for SMS user consent before requesting a code.
     */
    private var smsRetrieverStarted = false

    /**
     * Assigned in onViewCreated; extracting a code before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var smsVerificationCodePattern: String

    /**
     * Registered as a field initializer so that registration happens while the fragment is being
     * created, before it is started, as the Activity Result API requires.
     */
    private val smsConsentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleConsentResult(result) }

    private fun handleConsentResult(result: ActivityResult) {
        // A cancelled or refused consent leaves the code field unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            fillCodeFromSms(result.data?.extras)
        }
    }

    abstract fun onVerificationButtonClicked()

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when (id) {
            // The consent intent is launched only when data is non-null; data of any other type
            // fails the cast.
            NotificationCenter.ON_SMS_CONSENT_REQUEST -> {
                (data as Intent?)?.let { consentIntent ->
                    smsConsentLauncher.launch(consentIntent)
                }
            }
            // The bundle from the retriever goes through the same regex and length check as a
            // consent result.
            NotificationCenter.ON_CONFIRMATION_SMS_CODE_RECEIVED -> {
                fillCodeFromSms(data as Bundle?)
            }
            NotificationCenter.ON_PHONE_NUMBER_UPDATED -> {
                // The non-null cast throws if the notification carries no number. The subtitle is
                // then rebuilt from person.telephone, so it shows whatever updatePhone stored, not
                // the raw notification value.
                val phoneNumber = data as String
                viewModel.newCustomer?.updatePhone(phoneNumber)
                verificationBinding.verificationDescription.text =
                    getTranslatedString(R.string.authent_create_account_code_verification_screen_subtitle)
                        .formatWithAccentColor(
                            "+${viewModel.newCustomer?.person?.telephone?.stripParentheses()}"
                        )
            }
        }
    }

    protected open fun isResetPasswordAction(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the signed-in customer when there is one; the "identifier" argument below then
        // overwrites its phone.
        flowbirdRepository.accountRepository.currentCustomer?.let {
            viewModel.newCustomer = it
        }
        val binding = verificationBinding
        // Builds a pattern of exactly maxLength digits; for a maxLength of 6 this is \d{6}, so
        // "Your code is 482913" yields "482913".
        smsVerificationCodePattern = "\\d{${binding.verificationEditText.maxLength}}"

        //Init theme for views
        binding.verificationButton.applyColorOnButton(uiParams.primary100)
        binding.verificationTitle.applyTextColor(uiParams.tertiaryButton100)
        binding.sendNewCodeButton.applyTextColor(uiParams.textActionColor)
        binding.verificationDescription.applyTextColor(uiParams.black100)
        binding.noCodeReceiveText.applyTextColor(uiParams.black100)


        binding.verificationTitle.text =
            getTranslatedString(R.string.authent_create_account_code_verification_screen_title)
        binding.noCodeReceiveText.text =
            getTranslatedString(R.string.authent_create_account_code_verification_request_new_info_label)
        binding.sendNewCodeButton.text =
            getTranslatedString(R.string.authent_create_account_code_verification_request_code_label)
        binding.verificationButton.text = getTranslatedString(R.string.general_continue)

        arguments?.let { args ->
            currentPhone = args.getString("identifier", null)
            viewModel.newCustomer?.updatePhone(currentPhone)
            verificationCode = args.getInt("code", 0)
            platform = arguments?.getString("SET_LINK_PLATFORM", "") ?: ""
            binding.verificationDescription.text =
                getTranslatedString(R.string.authent_create_account_code_verification_screen_subtitle)
                    .formatWithAccentColor("+${currentPhone?.stripParentheses()}")
            sendPhoneVerificationCode = arguments?.getBoolean("sendPhoneVerificationCode", true) ?: true
        }

        // Locale.getDefault() is used only when there is no context or the preference lookup
        // returns null; otherwise a missing key gives uiParams.defaultLanguage.
        language = context?.getParkeonSharedPreference()?.getString(
            "group.flowbird.mpp.hong_kong.app_language", uiParams.defaultLanguage
        ) ?: Locale.getDefault().language

        // The button stays disabled until the code field reports a valid code, and it is disabled
        // again whenever the code becomes invalid.
        binding.verificationButton.isEnabled = false
        binding.verificationEditText.setOnCodeChangedListener { (_, codeValid) ->
            if (codeValid) {
                hideSoftKeyboard()
                binding.verificationButton.isEnabled = true
            } else {
                binding.verificationButton.isEnabled = false
            }
        }

        binding.verificationButton.setOnClickListener {
            onVerificationButtonClicked()
        }

        binding.sendNewCodeButton.setOnClickListener {
            val eventTag =
                getString(R.string.analytics_tag_event_account_register_send_new_code_open_modal)
            trackEvent(eventTag, null)

            showChangeNumberPopup()
        }

        // Both outcomes of startSmsRetriever go on to requestSmsVerificationCode, so a code is
        // always requested here unless the activity is null.
        if (sendPhoneVerificationCode) {
            startSmsRetriever()
        }
    }

    /**
     * A null bundle, a missing message or text with no run of maxLength digits leaves the field as
     * it is.
     */
    private fun fillCodeFromSms(smsMessage: Bundle?) {
        val dataString = smsMessage?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
        // Extract verification code from the message text
        val code = extractVerificationCode(dataString)

        // If found, show the code in the edittext
        if (code != null && code.length == verificationBinding.verificationEditText.maxLength) {
            verificationBinding.verificationEditText.setText(SpannableStringBuilder(code))
        }
    }

    /**
     * Appends the identifier with its parentheses removed, after a single space.
     */
    private fun String.appendIdentifier(identifier: String?) = "$this ${identifier?.stripParentheses()}"

    private fun String.stripParentheses(): String = this.replace("(", "").replace(")", "")

    /**
     * Joins the receiver and the identifier with a space and colours only the added part. For
     * "Code sent to" (12 characters) plus "+123", the span runs from index 12 to 17, which covers
     * the space and "+123".
     */
    private fun String.formatWithAccentColor(identifier: String?) =
        SpannableString("$this $identifier").apply {
            setSpan(ForegroundColorSpan(uiParams.accent100), this@formatWithAccentColor.length, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

    private fun extractVerificationCode(dataString: String?): String? {
        return dataString?.let {
            // find returns the first match, so in a longer run of digits the first maxLength
            // digits are taken.
            smsVerificationCodePattern.toRegex().find(it)?.value
        }
    }

    /**
     *  Request verification code
     */
    abstract fun sendCodeRequest(isResendCode: Boolean = false, isResetPasswordAction: Boolean = false)

    /**
     *  Request SMS verification code
     */
    private fun requestSmsVerificationCode(isResendCode: Boolean = false) {
        // With no activity, nothing is requested.
        activity?.let { context ->
            if (smsRetrieverStarted) {
                val client = SmsRetriever.getClient(context);
                // A null sender number lets a consent prompt appear for an SMS from any sender.
                val intent = client.startSmsUserConsent(null)
                intent.addOnFailureListener {
                    Log.d(javaClass.simpleName, "SMS user consent is failed to start")
                    // Of the three request paths, only the consent-success path passes
                    // isResetPasswordAction(); this one and the no-retriever path use the default
                    // false.
                    sendCodeRequest(isResendCode)
                }
                intent.addOnSuccessListener {
                        sendCodeRequest(
                            isResendCode,
                            isResetPasswordAction()
                        )
                }
            } else {
                sendCodeRequest(isResendCode)
            }
        }
    }

    /**
     * Start sms retriever automatically. Try to autocomplete numbers confirmation code
     */
    private fun startSmsRetriever() {
        activity?.let { context ->
            // Get an instance of SmsRetriever
            val smsRetriever = SmsRetriever.getClient(context);

            // The result is handled asynchronously: smsRetrieverStarted is set before the request
            // in either listener, so requestSmsVerificationCode sees the outcome.
            val task = smsRetriever.startSmsRetriever()

            task.addOnSuccessListener {
                smsRetrieverStarted = true
                Log.d(javaClass.simpleName, "SMS retriever is started")
                requestSmsVerificationCode()
            }

            task.addOnFailureListener {
                smsRetrieverStarted = false
                Log.d(javaClass.simpleName, "SMS retriever is failed to start")
                requestSmsVerificationCode()
            }
        }
    }

    /**
     * The cast holds because initViewBinding inflates this binding type.
     */
    protected val verificationBinding: FragmentVerificationCodeBinding
        get() = getBinding() as FragmentVerificationCodeBinding

    /**
     * Renamed on the JVM so that this property's getter does not take the name getBinding, which
     * the superclass method called above already uses.
     */
    @get:JvmName("typedBinding")
    protected val binding: FragmentVerificationCodeBinding
        get() = verificationBinding

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVerificationCodeBinding =
        FragmentVerificationCodeBinding.inflate(inflater, container, false)

    /**
     * Open modify phone number fragment
     *
     * Called from [showConfirmationDialog]
     * @param dialog the clicked dialog
     * @param which the clicked button
     */
    private fun goToModifyPhone(dialog: DialogInterface?, which: Int) {
        // Both arguments are ignored; the method only navigates by class name.
        screenManager?.goToFragment(ModifyPhoneNumberFragment::class.java.canonicalName)
    }

    /**
     * Show popup for confirm change number
     *
     * Invoke [requestSmsVerificationCode](if positive button clicked)
     */
    private fun showChangeNumberPopup() {
        activity?.let {
            // Init new popup
            val popup = Popup(
                it,
                uiParams,
                R.string.authent_create_account_code_verification_request_new_confirm_popup_title
            )
            // The message joins the popup text with the customer's telephone (parentheses
            // removed), then ". " and the check-number text.
            val popupMessage: String = (getTranslatedString(
                R.string.authent_create_account_code_verification_request_new_confirm_popup_message
            ).appendIdentifier(viewModel.newCustomer?.person?.telephone)
                    + ". "
                    + getTranslatedString(
                R.string.check_entered_number_message
            ))
            popup.setMessage(popupMessage)
            //Config Negative button
            popup.setNegativeButton(
                getTranslatedString(
                    R.string.authent_create_account_code_verification_request_new_change_number_button_label
                )
            ) { _, _ -> changeNumber(it) }
            // Config Positive button
            popup.setPositiveButton(
                getTranslatedString(
                    R.string.authent_create_account_code_verification_request_new_send_code_button_label
                )
            ) { _, _ -> resendCode() }
            popup.show()
        }
    }

    private fun changeNumber(hostActivity: FragmentActivity) {
        val eventTag =
            getString(R.string.analytics_tag_event_account_register_send_new_code_change)
        trackEvent(eventTag, null)
        // Branches are tried in order. With two-step registration enabled, the user is sent back
        // to PrivateRegistrationFragment before the ManualRegistrationActivity case is checked, so
        // that host then never shows the confirmation dialog.
        when {
            // A signed-in customer inside VerifyNewPhoneActivity is handed to that activity's own
            // phone-change flow.
            flowbirdRepository.accountRepository.currentCustomer != null && hostActivity is VerifyNewPhoneActivity -> {
                hostActivity.redirectToModifyPhoneNumber()
            }
            /*
             * Send user who have just registered on two steps back to mobile phone or identifier fragment
             */
            uiParams.isRegistrationTwoStepsEnabled -> {
                // The unchecked cast is needed because backToFragment takes a Class<Fragment>; it
                // also assumes the host is an AbstractActivity.
                @Suppress("UNCHECKED_CAST")
                (activity as AbstractActivity).backToFragment(
                    PrivateRegistrationFragment()::class.java as Class<Fragment>
                )
            }
            // Only reached when two-step registration is off; the user must confirm before leaving
            // the verification flow.
            repository.accountRepository.currentCustomer != null &&
                    hostActivity is ManualRegistrationActivity -> {
                // Confirm popup which send the user to modify phone number fragment
                showConfirmationDialog()
            }
            else -> {
                // Send the user back
                activity?.onBackPressed()
            }
        }
    }

    /**
     * The analytics event is logged before the request. If the retriever did not start, the resend
     * goes straight to sendCodeRequest with isResendCode set.
     */
    private fun resendCode() {
        val eventTag =
            getString(R.string.analytics_tag_event_account_register_send_new_code_new)
        trackEvent(eventTag, null)
        requestSmsVerificationCode(isResendCode = true)
    }

    /**
     * Each static entry point takes the fragment explicitly and forwards to its private handler,
     * so callers outside the class can reach those handlers without an instance method reference.
     */
    companion object {
        const val MESSAGE_USAGE = "Usage limit exceeded"
        const val MESSAGE_IDENTIFIER = "Identifier is not found"

        /** The verification button's click, dispatched through VerificationClickListener. */
        @JvmStatic
        fun handleVerificationClick(fragment: BaseVerificationCodeFragment, view: View) = fragment.onVerificationButtonClicked()

        /** The SMS consent's result, dispatched through ResultRouter. */
        @JvmStatic
        fun handleActivityResult(fragment: BaseVerificationCodeFragment, result: ActivityResult) = fragment.handleConsentResult(result)

        /** The resend popup's send button, dispatched through CreditCardDialogListener. */
        @JvmStatic
        fun onNewCodeConfirmed(fragment: BaseVerificationCodeFragment, dialog: DialogInterface, which: Int) = fragment.resendCode()

        /** The resend popup's change-number button, dispatched through MessageSentDialogDispatcher. */
        @JvmStatic
        fun onActivityDialogClick(fragment: BaseVerificationCodeFragment, activity: FragmentActivity, dialog: DialogInterface, which: Int) =
            fragment.changeNumber(activity)

        /** The interruption warning's confirm button, dispatched through VerificationDialogDispatcher. */
        @JvmStatic
        fun onDialogClick(fragment: BaseVerificationCodeFragment, dialog: DialogInterface, which: Int) = fragment.goToModifyPhone(dialog, which)

        /** A task's success, dispatched through VerificationSuccessListener: the value goes to the callback. */
        @JvmStatic
        fun onVerificationSuccess(value: Any?, callback: (Any?) -> Unit) = callback(value)
    }

    /**
     * Show popup for confirm to modify phone number
     * Invoke [goToModifyPhone]
     */
    private fun showConfirmationDialog() {
        // With no activity, no dialog appears; the cancel button has no listener, so it just
        // closes the popup.
        activity?.let {
            val dialog = Popup(it, uiParams)
            dialog.setMessage(R.string.phone_number_verifiication_screen_warning_popup_phone_verification_interruption_text)
            dialog.setNegativeButton(R.string.general_cancel)
            dialog.setPositiveButton(R.string.account_setup_payment_method_direct_debit_quit_flow_secondary_button_text) { dialogInterface: DialogInterface?, which: Int ->
                goToModifyPhone(
                    dialogInterface,
                    which
                )
            }
            dialog.show()
        }
    }
}
