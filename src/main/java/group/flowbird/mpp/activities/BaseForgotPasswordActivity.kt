/*
 * Lets a user start a password reset by entering an email or a phone number. onCreate builds the
 * screen with the confirm button disabled until the field holds non-blank text. A click on the
 * button runs processCredentials, which normalizes non-email input and, if validation passes,
 * hands the value to the subclass's showVerifyCodeScreen. When the verification-complete
 * notification arrives, NewPasswordActivity is started through the result launcher, and an OK
 * result from it closes this screen with OK as well.
 */
package group.flowbird.mpp.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ForgotPasswordBinding
import group.flowbird.mpp.fragments.VerificationObject
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.normalizePhoneNumber
import group.flowbird.mpp.validation.validator.PhoneValidator
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity.ForgotPasswordActivitySetter

import kotlinx.coroutines.launch

abstract class BaseForgotPasswordActivity : ScreenTrackAbstractActivity(), View.OnClickListener {

    protected lateinit var binding: ForgotPasswordBinding

    /**
     * Loaded in onCreate and played on the input layout when confirm is pressed with an empty
     * field.
     */
    private var shakeAnimation: Animation? = null

    /**
     * Set only when uiParams.isAuthViaPhoneNumber is true; while it is null, processCredentials
     * skips phone validation.
     */
    private var phoneValidator: PhoneValidator? = null
    /**
     * Makes onResume report the load time once, on the first resume, and not on later returns to
     * the screen.
     */
    private var timingsTracked = false
    /**
     * Set in onCreate, so the reported timing spans from creation to the first onResume.
     */
    private var startTime: Long = -1L

    companion object {
        const val RESET_PASSWORD_CODE = 101
        const val REGISTRATION_CODE = 102

        /**
         * Only RESULT_OK from the new-password screen is passed back, and it also finishes this
         * screen; a cancel or any other code leaves the user here to retry.
         */
        private fun handleActivityResult(activity: BaseForgotPasswordActivity, result: ActivityResult) {
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    activity.setResult(result.resultCode)
                    activity.finish()
                }
            }
        }

        /**
         * Consumes only the ENTER key-up and hides the keyboard; the ENTER key-down and all other
         * keys return false, so the field still handles them.
         */
        private fun handleEnterKey(activity: BaseForgotPasswordActivity, v: View, keyCode: Int, event: KeyEvent) =
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    activity.hideSoftKeyboard()
                    true
                } else {
                    false
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()

        binding = ForgotPasswordBinding.inflate(LayoutInflater.from(this))

        setContentView(binding.root)

        setDefaultToolbar(findViewById<Toolbar>(R.id.toolbar), true)
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake)

        binding.apply {
            this.titleTextView.setTextColor(uiParams.black100)
            this.floatingBottomButton.root.apply {
                this.isEnabled = false
                this.text = getTranslatedText(R.string.general_confirm)
                this.setOnClickListener(this@BaseForgotPasswordActivity)
            }
            this.loginEditTextParent.apply {
                this.editText?.apply {
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun afterTextChanged(s: Editable?) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // Any edit clears a shown error and re-evaluates the button: typing
                            // "a" enables it, while deleting back to "" or "  " disables it.
                            this@apply.error = null
                            binding.floatingBottomButton.root.isEnabled = this@apply.text.isNotNullOrBlank()
                        }
                    })
                    if (uiParams.isAuthViaPhoneNumber) {
                        inputType = InputType.TYPE_CLASS_PHONE
                        phoneValidator = PhoneValidator(
                            context = this@BaseForgotPasswordActivity,
                            textInputLayout = binding.loginEditTextParent,
                            coroutineScope = lifecycleScope,
                            afterFocusChangeValidation = true,
                            customEmptyPhoneErrorResId = null,
                            isForgottenPassword = true
                        )
                    }
                    // Runs after the watcher is attached, so a prefilled non-blank login also
                    // enables the confirm button; a blank extra is dropped.
                    this@BaseForgotPasswordActivity.intent.extras?.getString("login_field")
                        ?.ifBlank { null }
                        ?.let {
                            setText(it)
                        }
                    setOnKeyListener { v, keyCode, event -> handleEnterKey(this@BaseForgotPasswordActivity, v, keyCode, event) }
                }
                setHint(getTranslatedString(R.string.authent_authent_login_field_label))
            }
        }
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when (id) {
            NotificationCenter.ON_VERIFICATION_CODE_COMPLETE -> {
                // A null payload is ignored; a non-null one is cast to VerificationObject, and the
                // cast throws for any other type.
                data?.let { resultHandler ->
                    val verificationObject = resultHandler as VerificationObject
                    val intent = Intent(this, NewPasswordActivity::class.java).apply {
                        putExtra("identifier", verificationObject.identifier)
                        // The platform extra is added only when present, so the receiving screen
                        // finds it absent instead of null.
                        if (verificationObject.platform != null) {
                            putExtra("SET_LINK_PLATFORM", verificationObject.platform)
                        }
                        putExtra("code", verificationObject.keyCode)
                    }
                    activityResultLauncher.launch(intent)
                }
            }
        }
    }


    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity reaches STARTED, as the Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleActivityResult(this, it)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.floating_bottom_button -> {
                binding.loginEditTextParent.apply {
                    // The error is reset first, so a previous message disappears even when the new
                    // input is accepted.
                    this.error = null
                    this.editText?.text.toString().also {
                        if (it.isEmpty()) {
                            this.error = getTranslatedString(R.string.authent_authent_empty_login_message_text)
                            this.startAnimation(shakeAnimation)
                        } else {
                            processCredentials(it)
                        }
                    }
                }

            }
        }
    }

    override fun onPause() {
        super.onPause()
        dismissAlertDialog()
        hideProgressDialog()
    }

    override fun onResume() {
        super.onResume()

        trackScreen(getString(R.string.analytics_tag_account_password_reset))
        if (!timingsTracked) {
            timingsTracked = true
            trackUserTimings(System.currentTimeMillis() - startTime, getString(R.string.stats_screen_pin_recovery))
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Applied after onCreate has built and styled the views, so its settings come after the
        // ones made there.
        uiParams.let { uiParams ->
            ForgotPasswordActivitySetter().setParams(this, uiParams)
        }
    }

    /**
     * Called by processCredentials with the normalized phone number or the email as typed, once
     * the checks pass.
     */
    abstract fun showVerifyCodeScreen(identifier: String?)

    protected open fun processCredentials(credentials: String) {
        lifecycleScope.launch {
            // Any input that ParkeonUtils does not accept as an email is treated as a phone number
            // and normalized.
            val credential = if (!ParkeonUtils.isCorrectEmail(credentials)) {
                // Phone number
                this@BaseForgotPasswordActivity.normalizePhoneNumber(credentials)
            } else {
                credentials
            }

            // Reads as: the result is non-empty and either no phone validator exists or its
            // validate() passes. When a validator exists, it is checked for email input too, and
            // an empty normalized result stops without any message.
            if (credential.isNotEmpty() && !(phoneValidator != null && !phoneValidator!!.validate())) {
                showVerifyCodeScreen(credential)
            }
        }
    }
}
