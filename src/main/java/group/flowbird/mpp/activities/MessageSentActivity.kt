/*
 * Shows a "message sent" screen by hosting MessageSentFragment, either for a password reset or for
 * email verification. The companion builds the launch intents, and onCreate reads their extras
 * back, filling in a missing reset email from the current customer. For a manual verification with
 * a usable email, it first requests a verification link and only shows the fragment once that call
 * succeeds. Otherwise it shows the fragment at once. Each verification request runs in the
 * lifecycle scope with a progress bar tied to its job.
 */
package group.flowbird.mpp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ActivityContainerBinding
import group.flowbird.mpp.fragments.MessageSentFragment
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity.MessageSentActivitySetter
import java.util.Locale

class MessageSentActivity : AbstractActivity() {

    /**
     * Read from the intent in onCreate and 0 when the extra is absent; it is reused when the
     * fragment is shown after a successful manual request.
     */
    private var fragmentId: Int = 0
    /**
     * Falls back to the current customer's email when the intent carries none, so it may still be
     * null when there is no customer.
     */
    private var resetPasswordEmail: String? = null
    private lateinit var binding: ActivityContainerBinding

    companion object {
        const val FRAGMENT_REGISTRATION_BUNDLE_ID = "fragment_registration_id_bundle"
        const val FRAGMENT_RESET_PASSWORD_EMAIL = "fragment_reset_password_email"
        const val KEY_EMAIL_FOR_VERIFICATION = "email_for_verification"
        const val KEY_MANUAL_VERIFICATION = "resend_email_verification"

        /**
         * Opens the reset-password variant; the masked login goes under the key the fragment
         * bundle uses, and the plain login under a separate key.
         */
        fun getIntent(
            activity: Activity,
            maskedLogin: String?,
            login: String?
        ): Intent {
            val intent = Intent(activity, MessageSentActivity::class.java)
            intent.putExtra(
                FRAGMENT_REGISTRATION_BUNDLE_ID,
                MessageSentFragment.KEY_RESET_PASSWORD
            )
            intent.putExtra(FRAGMENT_RESET_PASSWORD_EMAIL, maskedLogin)
            intent.putExtra("fragment_reset_password_email_resend", login)
            return intent
        }

        /**
         * Opens the verify-email variant; with isManualVerification true, onCreate sends a link
         * request before showing anything.
         */
        fun getEmailVerificationIntent(
            context: Context,
            email: String?,
            isManualVerification: Boolean = false
        ): Intent = Intent(context, MessageSentActivity::class.java).apply {
            putExtra(
                FRAGMENT_REGISTRATION_BUNDLE_ID,
                MessageSentFragment.KEY_VERIFY_EMAIL
            )
            putExtra(KEY_EMAIL_FOR_VERIFICATION, email)
            putExtra(KEY_MANUAL_VERIFICATION, isManualVerification)
        }
    }

    private fun showFragment(
        fragmentId: Int,
        resetPasswordEmail: String?,
        emailForVerification: String?
    ) {
        // A fresh bundle carries only these three values to the fragment, not the whole intent.
        val bundle = Bundle().apply {
            putInt(FRAGMENT_REGISTRATION_BUNDLE_ID, fragmentId)
            putString(FRAGMENT_RESET_PASSWORD_EMAIL, resetPasswordEmail)
            putString(KEY_EMAIL_FOR_VERIFICATION, emailForVerification)
        }
        super.goToFragment(
            MessageSentFragment::class.java.canonicalName, bundle,
            true
        )
    }

    fun callApiGetEmailVerificationLink(identifier: String, manualVerification: Boolean = false) {
        // The body runs only while the activity is resumed, so a request started in onCreate waits
        // until the activity reaches the resumed state.
        val progressbarJob = lifecycleScope.launchWhenResumed {

            val userId =
                flowbirdRepository.accountRepository.getCurrentCustomer()?.login
            val response =
                BaseRepository.safeApiCall {
                    // Logged-in users are identified by their login, others by the given identifier
                    if (!userId.isNullOrEmpty()) {
                        Rest.sendVerificationCodeWithUserId(
                            userId,
                            "email",
                            identifier
                        )
                    } else {
                        // Null when there is no customer or no stored language; Locale lowercases
                        // the code, so "FR" is sent as "fr".
                        val language =
                            flowbirdRepository.accountRepository.getCurrentCustomer()?.person?.language?.let {
                                Locale(it).language
                            }
                        Rest.sendVerificationCode("email", identifier, language)
                    }
                }

            // Result types other than Success and Error are ignored.
            if (response is HttpResult.Success) {
                // A manual request shows the fragment only now, with the identifier as the
                // verification email; a non-manual request just confirms with a snackbar.
                if (manualVerification) {
                    showFragment(
                        fragmentId,
                        resetPasswordEmail,
                        identifier
                    )
                } else {
                    IosStyleSnackBar.showSnackBar(
                        this@MessageSentActivity,
                        uiParams,
                        getTranslatedString(R.string.link_sent_message)
                    )
                }
            } else if (response is HttpResult.Error) {
                onUnSuccessResponse(response.parkeonApiError)
            }
        }
        // Links the progress bar's visibility to the launched job.
        progressbarJob.manageProgressbarVisibility()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityContainerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        if (intent != null) {
            fragmentId = intent.getIntExtra(FRAGMENT_REGISTRATION_BUNDLE_ID, 0)
            resetPasswordEmail = intent.getStringExtra(FRAGMENT_RESET_PASSWORD_EMAIL)
            if (resetPasswordEmail == null)
                resetPasswordEmail =
                    flowbirdRepository.accountRepository.getCurrentCustomer()?.person?.email
            val emailForVerification = intent.getStringExtra(KEY_EMAIL_FOR_VERIFICATION)
            // The call is made only when the manual flag is set and the email is non-blank; if it
            // fails, no fragment is shown.
            intent.getBooleanExtra(KEY_MANUAL_VERIFICATION, false).let { manualVerification ->
                if (manualVerification && emailForVerification.isNotNullOrBlank()) {
                    callApiGetEmailVerificationLink(emailForVerification!!, true)
                } else {
                    showFragment(
                        fragmentId,
                        resetPasswordEmail,
                        emailForVerification
                    )
                }
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Branding parameters are applied after creation, once the content view exists.
        MessageSentActivitySetter().setParams(this, uiParams)
    }

}
