/*
 * Collects a new email address on the password-modification layout and asks the server to send a
 * verification code to it. onAttach copies deep-link extras into inherited fields, and initViews
 * turns the password field into an email field, wires the confirm button and creates the
 * validator. Editing the field clears its error and toggles the button. Confirming launches a
 * coroutine that validates the address, calls Rest.sendVerificationCode, and then either opens
 * MessageSentActivity from a snackbar or passes the error to onUnSuccessResponse. initViews must
 * run before confirming, because the validator it creates is the only path to sending.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.MessageSentActivity
import group.flowbird.mpp.databinding.NewPasswordBinding
import group.flowbird.mpp.fragments.account.passwordModifying.ModifyAutoPasswordFragment
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.validation.inputLayout.MailInputLayoutValidator
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout
import kotlinx.coroutines.launch
import java.util.Locale

@StabilityInferred(parameters = 0)
class NewEmailVerificationFragment (@param:StringRes override val trackScreenNameResId: Int? = null) : ModifyAutoPasswordFragment() {

    /**
     * The cast throws if binding is not the NewPasswordBinding that initViewBinding inflates.
     */
    private val passwordBinding
        get() = binding as NewPasswordBinding

    override val floatingBottomButton: Button
        get() = passwordBinding.floatingBottomButton.root

    override val newPasswordInputField: PasswordTextInputLayout
        get() = passwordBinding.newPasswordTextInputField

    /**
     * Stays null when the host activity is not an AbstractActivity, and then confirming never
     * sends anything.
     */
    private var mailValidator: MailInputLayoutValidator? = null

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        NewPasswordBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When there are no extras, the inherited fields keep their earlier values. A missing key
        // becomes an empty string.
        if (activity?.intent != null) {
            val bundle = requireActivity().intent.extras
            bundle?.let {
                token = bundle.getString("SET_DEEP_LINK_TOKEN") ?: ""
                platform = bundle.getString("SET_LINK_PLATFORM") ?: ""
                identifier = bundle.getString("identifier") ?: ""
                code = bundle.getString("code") ?: ""
            }
        }
    }

    /**
     * isNullOrBlank is true for a missing EditText and for whitespace-only text such as "   ", so
     * the button stays disabled in both cases.
     */
    override fun updateConfirmButtonState() {
        val newEmail = newPasswordInputField.editText?.text
        this.floatingBottomButton.isEnabled = newEmail.isNullOrBlank().not()
    }

    /**
     * Does nothing for a null layout. Each call adds another TextWatcher, so it should run once
     * per layout.
     */
    private fun setupInputLayout(textInputLayout: TextInputLayout?) {
        textInputLayout?.let {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
            textInputLayout.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            textInputLayout.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Any edit clears the previous validation error before the button state is
                    // rechecked.
                    textInputLayout.error = null
                    updateConfirmButtonState()
                }
            })
        }
    }

    override fun initViews() {
        val parent = activity as AbstractActivity?
        parent?.let { page ->
            val bottomNavInclude = passwordBinding
            page.setDefaultToolbar(bottomNavInclude.toolbar.root, true)
            with(passwordBinding.floatingBottomButton.root) {
                text = this@NewEmailVerificationFragment.getTranslatedString(R.string.general_confirm)
                // Starts disabled and is enabled only by updateConfirmButtonState once non-blank
                // text is typed.
                isEnabled = false
                setOnClickListener { onConfirmClick(it) }
            }
            passwordBinding.headerTextView.root.visibility = View.GONE
            passwordBinding.passwordModificationMessage.text = getTranslatedString(R.string.resend_email_info_message_text)
            passwordBinding.newPasswordTextInputField.hint = getTranslatedString(R.string.account_setup_email_verification_title_text)
            context?.let {
                passwordBinding.newPasswordTextInputField.startIconDrawable = AppCompatResources.getDrawable(it, R.drawable.ic_email)
            }
            setupInputLayout(passwordBinding.newPasswordTextInputField)
            // Created with the activity, the field and the fragment's lifecycleScope, so any work
            // it launches ends with the fragment.
            mailValidator = MailInputLayoutValidator(page, passwordBinding.newPasswordTextInputField, lifecycleScope, false)
        }
    }

    private fun onConfirmClick(view: View) {
        confirmAndSubmit()
    }

    /**
     * The keyboard is hidden first, and validation runs inside the coroutine before any request is
     * made.
     */
    private fun confirmAndSubmit() {
        hideSoftKeyboard()
        val newPasswordJob = lifecycleScope.launch {
            if (mailValidator?.validate() == true) {
                sendVerificationEmail(newPasswordInputField.editText?.text.toString())
            }
        }
        // manageProgressbarVisibility is an extension on the job, reachable only inside this with
        // block.
        with(ProgressBarJobUtils) {
            newPasswordJob.manageProgressbarVisibility()
        }
    }

    /**
     * LoginActivity is started with CLEAR_TOP and NEW_TASK once the snackbar's callback runs, so
     * activities above an existing LoginActivity are cleared.
     */
    override fun showPasswordChangedPopup() {
        activity?.let { activity ->
            IosStyleSnackBar.showSnackBar(activity, uiParams, getTranslatedString(R.string.myaccount_information_confirmation_modification_password)) {
                val intent = Intent(activity, LoginActivity::class.java)
                activity.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    private suspend fun sendVerificationEmail(newEmail: String?) {
        if(newEmail == null) {
            return
        }
        val result = BaseRepository.safeApiCall {
            // Locale(it).language lowercases the customer's stored language, for example "FR"
            // becomes "fr". It is null when there is no current customer, person or language.
            Rest.sendVerificationCode("email", newEmail, flowbirdRepository.accountRepository.getCurrentCustomer()?.person?.language?.let { Locale(it).language })
        }
        when(result) {
            is HttpResult.Success -> {
                // The message screen opens only from the snackbar's callback, not right after the
                // request succeeds.
                IosStyleSnackBar.showSnackBar(activity, uiParams, getTranslatedString(R.string.business_acc_registration_success_quote_title)) {
                    openMessageSentScreen()
                }
            }
            is HttpResult.Error -> {
                // Error responses go to the inherited handler with the API error from the result.
                onUnSuccessResponse(result.parkeonApiError)
            }
        }
    }

    private fun openMessageSentScreen() {
        val intent = Intent(context, MessageSentActivity::class.java)
        intent.putExtra("fragment_registration_id_bundle", 109)
        // Reads the field again at launch time, so the passed address is whatever the field holds
        // when the snackbar callback runs.
        intent.putExtra("fragment_reset_password_email", newPasswordInputField.editText?.text?.toString())
        startActivity(intent)
    }

    /**
     * Gives outside callers a static route to the private onConfirmClick. The view argument is
     * passed on but never used.
     */
    companion object {
        /** The confirm button's click, dispatched through DownloadPdfViewClickListener. */
        @JvmStatic
        fun onConfirmClick(fragment: NewEmailVerificationFragment, view: View) = fragment.onConfirmClick(view)
    }
}
