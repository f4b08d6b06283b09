/*
 * Runs a login form where the user enters an email or phone number and a password, then hands the
 * credentials to the view model. onViewCreated colours the views, prefills fields from
 * credentialsKeeper and shared preferences, and wires the listeners. submitForm validates and
 * trims the login, turns phone-like input into a normalized number, stores the login type and
 * keep-logged-in flag, and calls viewModel.emailLogin. When the ON_SUCCESSFUL_LOGIN notification
 * arrives, the login and possibly the password are saved according to the remember-me settings.
 * Most actions return silently unless the host activity is a LoginActivity.
 */
package group.flowbird.mpp.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText

import androidx.activity.result.contract.ActivityResultContracts

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ForgotPasswordActivity
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.OnboardingActivity
import group.flowbird.mpp.activities.SubmitFormInterface
import group.flowbird.mpp.databinding.FragmentEmailLoginBinding
import group.flowbird.mpp.fragments.registration.BaseRegistrationFragment
import group.flowbird.mpp.listeners.SubmitKeyListener
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.normalizePhoneNumber
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.views.viewFields.MTextInputLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

/**
 * Subclasses may pass their own analytics screen name; the default is the account login tag.
 * Implementing SubmitFormInterface lets SubmitKeyListener call submitForm from the password
 * keyboard action.
 */
@Suppress("PrivatePropertyName")
abstract class BaseEmailLoginFragment(override val trackScreenNameResId: Int = R.string.analytics_tag_account_login): BaseRegistrationFragment(), SubmitFormInterface {

    /**
     * The cast holds because initViewBinding inflates FragmentEmailLoginBinding, and it is only
     * valid while the fragment has a view.
     */
    private val binding get() = getBinding() as FragmentEmailLoginBinding
    private val phoneRegex by lazy { """^[+]?\(?[+]?[0-9]{1,4}\)?[-\s0-9]*$""".toRegex() }
    private var shakeAnimation: Animation? = null

    /**
     * The launcher is created as a property initializer so it is registered before the fragment is
     * created, as the Activity Result API requires. Only RESULT_OK is handled, and a missing email
     * extra passes null on to showResetConfirmation.
     */
    private val forgotPasswordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            trackEvent(getString(R.string.firebase_analytics_categpry_user), getString(R.string.firebase_analytics_action_reset_password), null, null)
            val email: String? = result.data?.getStringExtra("group.flowbird.mpp#email")
            showResetConfirmation(email)
        }
    }


    /**
     * Sets listeners for all buttons
     */

    open fun initButtons(rootView: View) {
        // onViewCreated calls this after the fields are set up, so a subclass that overrides it
        // without calling super loses these handlers.
        binding.backButton.setOnClickListener { goBack() }
        binding.loginOkButton.setOnClickListener { submitForm() }
        binding.registerButton.setOnClickListener { openRegisterScreen() }
        binding.forgotButton.setOnClickListener { openForgotPasswordScreen() }
        binding.tutorialButton.setOnClickListener { openOnboardingScreen() }
    }

    override fun onNotification(id: Int, data: Any?) {
        // The superclass handles the notification first, and this override then reacts only to a
        // successful login.
        super.onNotification(id, data)

        when (id) {

            NotificationCenter.ON_SUCCESSFUL_LOGIN -> {
                // The login is saved whenever the field has text, even if that text is empty.
                binding.loginEditText.editText?.text?.toString()?.also { credentialsKeeper.saveLogin(it) }

                val editText: EditText? = binding.passwordEditText.editText
                // Text that isNotNullOrEmpty rejects becomes null, so nothing below updates the
                // customer or stores a password.
                val passwordString = editText?.text?.toString().let {
                    if (it.isNotNullOrEmpty()) {
                        it
                    } else {
                        null
                    }
                }

                if (passwordString != null) {
                    // If a current customer exists, it keeps the password in memory.
                    flowbirdRepository.accountRepository.getCurrentCustomer()?.run {
                        password = passwordString
                    }
                    uiParams.run {
                        // When the remember-me feature is off, the password is always stored; when
                        // it is on, it is stored only if the box is ticked.
                        if (isRememberMeEnabled) {
                            if (binding.rememberMeCheckBox.isChecked) {
                                credentialsKeeper.savePassword(passwordString)
                            }
                        } else {
                            credentialsKeeper.savePassword(passwordString)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the host is not a LoginActivity, the method returns before any field, listener or
        // colour is set up.
        val activity = this.activity as LoginActivity? ?: return

        initUIColors()

        with(binding) {
            // Remember me
            if (uiParams.isRememberMeEnabled) {
                rememberMeCheckBox.visibility = View.VISIBLE
                rememberMeCheckBoxQuestionIcon.visibility = View.VISIBLE
                // The forgot link sits at the end when the remember-me row is shown, and at the
                // start otherwise.
                forgotButton.gravity = Gravity.END

                // This overrides the VISIBLE set above. The help icon stays visible only when the
                // favourite country maps to a deployment country with dataPrivacyActive; a null
                // country hides it.
                TrademarkSingleton.getDeploymentCountry(
                    ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
                ).let { deploymentCountry ->
                    rememberMeCheckBoxQuestionIcon.visibility = if (deploymentCountry?.dataPrivacyActive == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                rememberMeCheckBoxQuestionIcon.setOnClickListener { showRememberMeInfo() }

                // This reads the same preference key that submitForm writes. The saved password is
                // prefilled only if the box is restored as ticked, whereas with the feature off it
                // is always prefilled.
                rememberMeCheckBox.isChecked =
                    activity.getParkeonSharedPreference().getBoolean("group.flowbird.mpp.keep_me_logged_in", false)
                if (rememberMeCheckBox.isChecked) {
                    passwordEditText.editText?.setText(credentialsKeeper.getPassword() ?: "")
                }
            } else {
                forgotButton.gravity = Gravity.START
                passwordEditText.editText?.setText(credentialsKeeper.getPassword() ?: "")
            }

            // Phone number
            if (uiParams.isAuthViaPhoneNumber) {
                // The phone keypad is used when accounts are identified by phone number.
                loginEditText.editText?.inputType = InputType.TYPE_CLASS_PHONE
            }

            tutorialButton.visibility =
                if (uiParams.isOnboardingEnabled) View.VISIBLE else View.GONE

            with(passwordEditText) {
                editText?.setOnEditorActionListener(SubmitKeyListener(this@BaseEmailLoginFragment))
                hint = getTranslatedString(R.string.authent_authent_password_field_label)
                // Each time the password field gains focus, a biometric fill is attempted for
                // whatever is currently in the login field.
                editText?.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            loginEditText.editText?.text
                                ?.toString()
                                ?.also { login -> fillPasswordFromBiometry(login) }
                        }
                    }
            }

            initButtons(view)

            loginEditText.hint = getTranslatedString(R.string.authent_authent_login_field_label)

            shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake)

            // A non-empty saved login is restored with the cursor placed after its last character.
            credentialsKeeper.getLogin()?.let { login ->
                if (login.isNotEmpty()) {
                    loginEditText.editText?.setText(login)
                    loginEditText.editText?.setSelection(login.length)
                }
            }
            // Any edit to the login clears the error shown under that field.
            loginEditText.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    loginEditText.error = null
                }
            })
        }
    }

    override fun submitForm() {
        // validateInputs has already shown an error popup when it returns false.
        if (!validateInputs()) return // check that no mandatory field is empty and focus the empty EditText
        val activity = this.activity as LoginActivity? ?: return
        val sharedPreferences = activity.getParkeonSharedPreference()
        var loginViaSmsParkingApp = false

        // Any character with a code at or below the space character counts as blank, which
        // includes control characters.
        fun Char.isSpaceCharacter() = (this <= ' ')
        val trimmedLogin = binding.run {
            loginEditText.editText?.text.toString().let { text ->
                var startIndex = 0
                var endIndex = text.length - 1
                var endCharExist = false

                // In the first phase startIndex skips leading blanks until a non-blank is found;
                // in the second phase endIndex moves back over trailing blanks. For "  ab " the
                // start goes from 0 to 2, the end goes from 4 to 3, and the result is
                // subSequence(2, 4) = "ab". All-blank text ends with start greater than end, which
                // gives "".
                while (startIndex <= endIndex) {
                    val empty = text[if (endCharExist) endIndex else startIndex].isSpaceCharacter()
                    if (!endCharExist) {
                        if (!empty) {
                            endCharExist = true
                        } else {
                            startIndex++
                        }
                    } else {
                        if (!empty) break
                        endIndex--
                    }
                }

                text.subSequence(startIndex, endIndex + 1).toString()
            }
        }

        // Phone-like input is normalized and marked as a PHONE login; anything else is sent
        // exactly as trimmed and marked as EMAIL.
        val loginText = if (phoneRegex.matches(trimmedLogin)) {
            loginViaSmsParkingApp = true
            activity.normalizePhoneNumber(loginString = trimmedLogin)
        } else {
            trimmedLogin
        }

        // login_type is written before the blank checks below, so it is stored even when no login
        // request follows.
        sharedPreferences.run {
            edit().also { editor ->
                editor.putString(
                    "login_type",
                    if (loginViaSmsParkingApp) {
                        LoginActivity.LogInType.PHONE.type
                    } else {
                        LoginActivity.LogInType.EMAIL.type
                    }
                )
                editor.apply()
            }
        }

        binding.run {
            // The field shows the trimmed text, not the normalized phone number.
            loginEditText.editText?.setText(trimmedLogin)
        }
        val password = binding.passwordEditText.editText?.text.toString()
        val login: String = loginText
        val passwordNotBlank = !password.isBlank()
        val loginNotBlank = !login.isBlank()
        // Staying logged in is kept when the box is ticked or when the remember-me feature is
        // disabled.
        val keepLoginState = binding.rememberMeCheckBox.isChecked || !uiParams.isRememberMeEnabled
        // The normalized login is checked again. If either value is blank, nothing is sent and no
        // message is shown.
        if (passwordNotBlank && loginNotBlank) {
            activity.loginTracking(login, true)

            activity.getParkeonSharedPreference()
                .edit()
                .apply {
                    putBoolean("group.flowbird.mpp.keep_me_logged_in", keepLoginState)
                    apply()
                }

            // The callback receives the normalized login, not the text typed into the field.
            viewModel.emailLogin(
                login,
                password,
                PasswordUpdateCallback(activity, login)
            )
        }
    }

    /**
     * inflate layout for the fragment
     */
    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEmailLoginBinding {
        // attachToParent is false because the fragment machinery adds the returned view to the
        // container.
        return FragmentEmailLoginBinding.inflate(inflater, container, false)
    }

    private fun openRegisterScreen() {
        (this.activity as LoginActivity?)?.onRegisterButtonClicked()
    }

    private fun goBack() {
        this.activity?.onBackPressed()
    }

    private fun openOnboardingScreen() {
        val activity = this.activity as LoginActivity? ?: return
        startActivity(Intent(activity, OnboardingActivity::class.java))
    }

    private fun openForgotPasswordScreen() {
        val activity = this.activity as LoginActivity? ?: return
        // One event goes through trackEvent and a second through the application's sendGAEvent.
        trackEvent(getString(R.string.firebase_analytics_categpry_user), getString(R.string.firebase_analytics_action_open_forgot_password_screen), null, null)

        (activity.applicationContext as ApplicationParkeon).sendGAEvent(getString(R.string.stats_category_feature),
            getString(R.string.stats_action_request),
            getString(R.string.stats_label_ask_reset_pincode_form)
        )

        // The current login text is passed to the reset screen, and its result comes back through
        // forgotPasswordLauncher.
        val loginField = binding.loginEditText.editText?.text?.toString()
        val intent = Intent(activity, ForgotPasswordActivity::class.java).apply {
            putExtra("login_field", loginField)
        }

        forgotPasswordLauncher.launch(intent)

    }

    private fun showRememberMeInfo() {
        trackEvent(getString(R.string.analytics_tag_event_account_login_info), null)

        displayMessage(R.string.login_remember_me_info_icon_popup_text)
    }

    private fun fillPasswordFromBiometry(login: String) {
        val activity = this.activity as LoginActivity? ?: return

        // Biometry is offered only when a fingerprint password is stored for this login and
        // fingerprint hardware is available. The password passed to onSuccess fills the field and
        // submits the form at once, while errors are only logged.
        val password = credentialsKeeper.getFingerprintPassword(login)
        if (activity.fingerprintAuthentic.isFingerprintAvailable && password != null) {
            activity.fingerprintAuthentic.getPasswordWithBiometry(
                login,
                onSuccess = { password ->
                    binding.passwordEditText.editText?.setText(password)
                    submitForm()
                },
                onError = { errorCode, errString ->
                    Log.e(
                        "Biometry authentication",
                        "$errorCode: $errString"
                    )
                }
            )
        }
    }

    private fun showResetConfirmation(email: String?) {
        val activity = this.activity as LoginActivity? ?: return

        val builder = StringBuilder()

        // A null or empty email gets the phone-login wording. Otherwise the message is the
        // confirmation label, the email, a line break, and the check label.
        if (TextUtils.isEmpty(email)) {
            builder.append(
                getTranslatedString(
                    R.string.authent_forget_password_phone_login_confirmation_check_label
                )
            )
        } else {
            builder.append(getTranslatedString(R.string.authent_forget_password_confirmation_label))
            builder.append(" ")
            builder.append(email)
            builder.append("\n")
            builder.append(
                getTranslatedString(
                    R.string.authent_forget_password_confirmation_check_label
                )
            )
        }

        Popup(activity, uiParams).apply {
            setMessage(builder.toString())
            // The OK button only closes the popup.
            setPositiveButton(R.string.general_ok) { dialogInterface, _ -> dialogInterface.dismiss() }
            show()
        }
    }

    private fun initUIColors() {
        with(binding) {
            val tertiary100 = uiParams.tertiaryButton100
            val textActionColor = uiParams.textActionColor
            val black100 = uiParams.black100

            forgotButton.applyTextColor(textActionColor)
            tutorialButton.applyTextColor(tertiary100)
            loginOkButton.applyColorOnButton(uiParams.primary100)
            loginOkButton.applyTextColor(uiParams.primaryButton100)
            registerButton.applyTextColor(tertiary100)

            loginEditText.editText?.applyTextColor(black100)
            passwordEditText.editText?.applyTextColor(black100)

            // The checkbox is coloured only when the remember-me feature is enabled.
            if (uiParams.isRememberMeEnabled)
                rememberMeCheckBox.applyColorOnCheckBox(
                    uiParams.primary100,
                    uiParams.black50,
                    uiParams.black100
                )

            welcomeBackLabel.applyTextColor(uiParams.black100)
            enterCredsLabel.applyTextColor(uiParams.black100)
        }
    }

    private fun validateInputs(): Boolean {
        val (errorStringId: Int?, errorView: MTextInputLayout?) =
            binding.run {
                // Login is checked before password, so only the first blank field is reported.
                // Text made only of whitespace also counts as blank.
                if (loginEditText.editText?.text.toString().isBlank()) {
                    R.string.authent_authent_empty_login_message_text to loginEditText
                } else if (passwordEditText.editText?.text.toString().isBlank()) {
                    R.string.authent_authent_empty_password_message_text to passwordEditText
                } else {
                    null to null
                }
            }
        errorStringId?.let {
            Popup(
                requireContext(),
                uiParams,
                R.string.general_error_message_oops_title
            ).apply {
                setMessage(getTranslatedString(it))
                setPositiveButton(R.string.general_ok) { _, _ -> }
                // Focus and error clearing wait until the dialog is dismissed, so the keyboard
                // opens on the field that needs input.
                setOnDismissListener {
                    // Bring focus back and clear the error after dialog has been closed
                    errorView?.editText?.requestFocus()
                    errorView?.error = null
                }
                show()
            }
            // Returning false stops submitForm before any preference is written.
            return false
        }
        return true
    }


    /**
     * This is the function object passed to viewModel.emailLogin. When it is invoked with an
     * email, it asks the activity to show the update-password alert for the login that was
     * submitted.
     */
    private class PasswordUpdateCallback(
        private val activity: LoginActivity,
        private val login: String
    ) : (String) -> Unit {

        override fun invoke(email: String) {
            activity.showUpdatePasswordAlert(login, email)
        }
    }

    /**
     * This screen sets no basic auth string, so the override does nothing.
     */
    override fun setBasicAuthString() { /* Do nothing */ }

    /**
     * Each helper takes the fragment or dialog as an argument and only forwards to the matching
     * instance method or dismiss call, adding no logic of its own.
     */
    companion object {
        /** The login button's click, dispatched through ButtonClickListener: the form is submitted. */
        @JvmStatic
        fun onLoginClick(fragment: BaseEmailLoginFragment, view: View) = fragment.submitForm()

        /** The submit button's click, dispatched through RoutedClickListener. */
        @JvmStatic
        fun onSubmitButtonClick(fragment: BaseEmailLoginFragment, view: View) = fragment.submitForm()

        /** The tutorial button's click, dispatched through OnboardingClickListener. */
        @JvmStatic
        fun onOnboardingButtonClick(fragment: BaseEmailLoginFragment, view: View) = fragment.openOnboardingScreen()

        /** The back button's click, dispatched through ViewClickDispatcher. */
        @JvmStatic
        fun onViewClick(fragment: BaseEmailLoginFragment, view: View) = fragment.goBack()

        /** The reset confirmation's OK, dispatched through DialogClickDispatcher: it closes. */
        @JvmStatic
        fun onLoginDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** The input error popup's OK, dispatched through LoginTopUpClickListener: the popup closes by itself. */
        @JvmStatic
        fun onNoOpDialogClick(dialog: DialogInterface, which: Int) {
        }
    }
}
