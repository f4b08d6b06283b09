/*
 * Lets a logged-in customer change their account email address. onViewCreated fills the field from
 * the repository's current customer, sets the confirm button's text and enabled state, then
 * installs a text watcher and a click handler. A click goes through onSaveClick to the
 * verification screen, a confirmation popup or straight to submitEmailChange. submitEmailChange
 * checks the address with a HEAD request, and updateCustomer then writes it into the cached
 * customer and sends it. emailValidator, emailVerificationActive and postPaymentCountry are set in
 * onViewCreated before the watcher or the click read them.
 */
package group.flowbird.mpp.fragments.account

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.MessageSentActivity
import group.flowbird.mpp.databinding.ModifyEmailFragmentBinding
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.parkeonSharedPreference
import group.flowbird.mpp.validation.inputLayout.MailInputLayoutValidator
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.ModifyEmailFragmentSetter
import java.net.HttpURLConnection
import kotlinx.coroutines.launch

/**
 * A header fragment that takes its screen-tracking name resource from the constructor, null by
 * default.
 */
@StabilityInferred(parameters = 0)
class ModifyEmailFragment(
    override val trackScreenNameResId: Int? = null
) : HeaderAbstractFragment() {

    override val headerStringResId: Int
        get() = R.string.account_email_update_screen_title

    /**
     * Null until onViewCreated; the watcher and onSaveClick compare its result with true, so a
     * missing validator counts as invalid.
     */
    var emailValidator: MailInputLayoutValidator? = null
    /**
     * Holds the address the customer had before updateCustomer overwrote it, so the error branch
     * can put it back.
     */
    private var cachedEmail: String? = null
    /**
     * When true, only offline validation runs on save, and an unverified customer whose address is
     * unchanged is sent to the verification screen.
     */
    var emailVerificationActive = false
    /**
     * Only changes how the watcher handles unverified addresses.
     */
    private var postPaymentCountry = false


    private fun addEmailTextWatcher(layout: TextInputLayout?) {
        layout?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (emailValidator?.offlineValidation() == true) {
                    // Clears an error left by an earlier failed validation once the text passes
                    // again.
                    layout.error = null
                    flowbirdRepository.accountRepository.currentCustomer?.let {
                        val emailUpdated = s?.toString()
                        if (postPaymentCountry) {
                            // Compared with the literal "verified"; any other status, null
                            // included, takes the unverified branch.
                            if (it.person.emailStatus == "verified") {
                                setConfirmEnabled(it.email != emailUpdated)
                            } else {
                                if (it.email != emailUpdated)
                                    updateConfirmButtonText(R.string.general_save)
                                else
                                    updateConfirmButtonText(R.string.my_account_personal_information_login_credentials_email_not_verified_button_text)
                                setConfirmEnabled(true)
                            }
                        } else {
                            setConfirmEnabled(it.email != emailUpdated)
                        }
                    }
                } else
                    setConfirmEnabled(false)
            }
        })
    }

    /**
     * Does nothing for an empty or null field. The HEAD result decides between updating and the
     * "email used" popup; the button is disabled before updateCustomer runs.
     */
    fun submitEmailChange() {
        val emailUpdated = modifyEmailBinding.emailInputField.editText?.text?.toString()
        if (!emailUpdated.isNullOrEmpty()) {
            ProgressBarJobUtils.manageProgressbarVisibility(
                lifecycleScope.launch {
                    when (val result = BaseRepository.safeApiCall {
                        Rest.headCustomerForLoggedUser(emailUpdated)
                    }) {
                        is HttpResult.Success -> {
                            // Only a 204 answer lets the update go on, any other success means the address is taken
                            if (result.code == HttpURLConnection.HTTP_NO_CONTENT) {
                                setConfirmEnabled(false)
                                updateCustomer()
                            } else
                                displayEmailUsed()
                        }

                        is HttpResult.Error -> {
                            // Availability errors go to onUnSuccessResponse, whereas update errors
                            // in updateCustomer go to onUserErrorResponse.
                            super.onUnSuccessResponse(result.parkeonApiError)
                        }
                    }
                })
        }
    }

    /**
     * A cast to a non-null type, so reading this when binding is null throws; setConfirmEnabled
     * and updateConfirmButtonText cast to a nullable type instead and do nothing then.
     */
    val modifyEmailBinding: ModifyEmailFragmentBinding
        get() = binding as ModifyEmailFragmentBinding


    private fun openEmailVerification(
        email: String?
    ) {
        // If activity is null, startActivity is skipped and the elvis branch shows the critical
        // error dialog.
        activity?.startActivity(MessageSentActivity.getEmailVerificationIntent(requireActivity(), email, true))
            ?: run { screenManager?.showCriticalErrorDialog() }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        ModifyEmailFragmentBinding.inflate(inflater, container, false)

    /**
     * The popup cannot be cancelled, so it closes only through one of its buttons; the positive
     * one runs submitEmailChange.
     */
    fun showConfirmationDialog() {
        context?.also {
            val popup = Popup(it, uiParams, R.string.general_warning)
            popup.setMessage(R.string.my_account_email_address_update_confirmation_body_text)
            popup.setNegativeButton(R.string.general_cancel)
            popup.setPositiveButton(
                R.string.account_setup_payment_method_direct_debit_quit_flow_secondary_button_text
            ) { _, _ -> submitEmailChange() }
            popup.setCancelable(false)
            displayDialog(popup)
        }
    }


    /**
     * With valid input, a null model shows the critical error dialog. With verification active, an
     * unverified customer with an unchanged address opens the verification screen, and a changed
     * or already verified address shows the confirmation popup. With verification inactive, the
     * change is submitted with no popup.
     */
    private fun onSaveClick(
        model: CustomerModel?,
        binding: ModifyEmailFragmentBinding
    ) {
        ProgressBarJobUtils.manageProgressbarVisibility(
            lifecycleScope.launch {
                // Verification mode checks only offline; otherwise validate() runs, inside the
                // launched coroutine.
                val valid = if (emailVerificationActive)
                    emailValidator?.offlineValidation()
                else emailValidator?.validate()

                if (valid == true) {
                    hideSoftKeyboard()
                    if (model != null) {
                        if (emailVerificationActive) {
                            if (model.person.emailStatus != "verified") {
                                if (model.email == binding.emailInputField.editText?.text?.toString())
                                    openEmailVerification(binding.emailInputField.editText?.text.toString())
                                else
                                    showConfirmationDialog()
                            } else {
                                showConfirmationDialog()
                            }
                        } else
                            submitEmailChange()

                    } else screenManager?.showCriticalErrorDialog()
                }
            }
        )
    }

    /**
     * A null or empty cache leaves the customer unchanged.
     */
    private fun restoreCachedEmail(cachedEmail: String?) {
        if (!cachedEmail.isNullOrEmpty()) {
            flowbirdRepository.accountRepository.currentCustomer?.updateEmail(cachedEmail)
        }
    }

    /**
     * Sends two events: one with category, action and label, one with category and action only.
     */
    private fun trackEmailUpdate() {
        trackEvent(
            getString(R.string.stats_category_general_modification),
            getString(R.string.stats_action_adjust),
            getString(R.string.stats_label_profile)
        )
        trackEvent(
            getString(R.string.firebase_analytics_categpry_user),
            getString(R.string.firebase_analytics_action_update_personal_data)
        )
    }

    private fun setConfirmEnabled(isEnabled: Boolean) {
        (binding as ModifyEmailFragmentBinding?)?.btnComfirm?.isEnabled = isEnabled
    }

    private fun displayEmailUsed() {
        context?.also {
            val popup = Popup(it, uiParams, R.string.general_error_title)
            popup.setMessage(R.string.authent_create_account_step_one_unavailable_email_message_text)
            popup.setPositiveButton(R.string.general_ok) { _, _ -> }
            displayDialog(popup)
        }
    }

    private fun updateConfirmButtonText(str: Int) {
        (binding as ModifyEmailFragmentBinding?)?.btnComfirm?.text = getTranslatedString(str)
    }

    /**
     * Changes the repository's customer in place before the request, so the new email is visible
     * elsewhere while the call runs; the error branch restores it. The previous email is saved on
     * each call. Without a current customer, nothing is sent.
     */
    private fun updateCustomer() {
        flowbirdRepository.accountRepository.currentCustomer?.let { customer ->
            cachedEmail = customer.email
            val emailUpdated =
                modifyEmailBinding.emailInputField.editText?.text?.toString()
            customer.updateEmail(emailUpdated)
            ProgressBarJobUtils.manageProgressbarVisibility(
                lifecycleScope.launch {
                    when (val result = BaseRepository.safeApiCall {
                        Rest.updateEmailCustomer(customer)
                    }) {
                        is HttpResult.Success<*> -> {
                            // A null body skips all of this, with no snack bar; a body of another
                            // type throws at the cast.
                            result.data?.let { it as CustomerModel }?.also { customerUpdated ->
                                flowbirdRepository.accountRepository.currentCustomer =
                                    customerUpdated
                                // The stored login is replaced only when it is itself an email
                                // address; other logins are kept.
                                credentialsKeeper.getLogin()?.also {
                                    if (ParkeonUtils.isCorrectEmail(it)) {
                                        customerUpdated.email?.also { username ->
                                            credentialsKeeper.saveLogin(username)
                                            // The fingerprint password is cleared whenever the
                                            // login is replaced.
                                            credentialsKeeper.saveFingerprintPassword(null)
                                        }
                                    }
                                }
                                trackEmailUpdate()
                                IosStyleSnackBar.showSnackBar(
                                    activity,
                                    uiParams,
                                    getTranslatedString(R.string.my_account_personal_information_login_credentials_email_verified_success_snackbar_text)
                                ) {
                                    // The action runs from the snack bar. In verification mode the
                                    // screen stays open, with the button reset to the not-verified
                                    // label; otherwise the fragment goes back.
                                    if (emailVerificationActive) {
                                        updateConfirmButtonText(R.string.my_account_personal_information_login_credentials_email_not_verified_button_text)
                                        setConfirmEnabled(true)
                                        openEmailVerification(
                                            modifyEmailBinding.emailInputField.editText?.text.toString()
                                        )
                                    } else
                                        activity?.onBackPressed()
                                }
                            }
                        }

                        is HttpResult.Error -> {
                            super.onUserErrorResponse(result.parkeonApiError)
                            restoreCachedEmail(cachedEmail)
                        }
                    }
                }
            )
        }
    }

    /**
     * Returns early without an activity. The field text is set before the watcher is added, so the
     * initial fill does not trigger it. The social-login check runs after the button setup and
     * overrides it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity ?: return).run {
            (this as? AuthenticatedActivity?)?.let {
                it.setDefaultToolbar(modifyEmailBinding.toolbar.root)
            }

            ModifyEmailFragmentSetter().setParams(binding, uiParams)
            modifyEmailBinding.also { binding ->
                emailValidator =
                    MailInputLayoutValidator(
                        this,
                        binding.emailInputField,
                        this@ModifyEmailFragment.lifecycleScope,
                        false
                    )
                // A null customer leaves the field empty and the button text and state untouched.
                val customer = flowbirdRepository.accountRepository.currentCustomer
                emailVerificationActive =
                    MigrationUtils.isEmailVerificationActive(customer)

                postPaymentCountry =
                    MigrationUtils.isPostPaymentCountry(
                        uiParams,
                        flowbirdRepository
                    )

                customer?.also {
                    // A null email is shown as an empty field.
                    binding.emailInputField.editText?.setText(it.email ?: "")
                    if (emailVerificationActive)
                        if (it.person.emailStatus != "verified") {
                            updateConfirmButtonText(R.string.my_account_personal_information_login_credentials_email_not_verified_button_text)
                            setConfirmEnabled(true)
                        } else {
                            updateConfirmButtonText(R.string.general_save)
                            setConfirmEnabled(false)
                        }
                    else {
                        updateConfirmButtonText(R.string.general_save)
                        setConfirmEnabled(false)
                    }
                    val loginType = parkeonSharedPreference.getString("login_type", null)
                    // For Facebook or Google logins, both the field and the button are disabled.
                    if (loginType == LoginActivity.LogInType.FACEBOOK.type || loginType == LoginActivity.LogInType.GOOGLE.type) {
                        binding.emailInputField.isEnabled = false
                        setConfirmEnabled(false)
                    }
                }
                // The current customer is read again on each click.
                binding.btnComfirm.setOnClickListener {
                    onSaveClick(flowbirdRepository.accountRepository.currentCustomer, binding)
                }
                addEmailTextWatcher(
                    binding.emailInputField
                )
            }

        }

    }

    /**
     * Neither helper reads the button index; the confirm helper calls submitEmailChange without
     * dismissing the dialog itself.
     */
    companion object {
        /** The update confirmation's positive button, dispatched through ModifyEmailDialogClickListener. */
        @JvmStatic
        fun onConfirmDialogClick(fragment: ModifyEmailFragment, dialog: DialogInterface, which: Int) = fragment.submitEmailChange()

        /** A dialog's cancel button, dispatched through ModifyEmailClickListener: closes the dialog. */
        @JvmStatic
        fun onDialogCancel(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
