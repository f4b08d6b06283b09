/*
 * Runs the phone-number verification screen by showing VerificationCodeFragment with the launch
 * extras. onVerificationSuccess refetches the customer's account status, shows a snackbar, and
 * when the snackbar completes broadcasts a verify-success notification and finishes with
 * RESULT_OK. redirectToModifyPhoneNumber finishes the same way, but broadcasts the modify-phone
 * notification only when the launch extras asked for it.
 */
package group.flowbird.mpp.activities

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ActivityToolbarContainerBinding
import group.flowbird.mpp.fragments.VerificationCodeFragment
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity.VerifyNewPhoneActivitySetter
import kotlinx.coroutines.launch

class VerifyNewPhoneActivity : AbstractActivity() {

    companion object {
        const val KEY_REDIRECT_TO_MODIFY_PHONE_NUMBER = "redirect_to_modify_phone_number"
    }

    private lateinit var binding: ActivityToolbarContainerBinding
    /**
     * Read once from the launch extras in onCreate, and decides whether
     * redirectToModifyPhoneNumber posts the modify-phone notification.
     */
    private var redirectToModifyPhone = false

    // Refreshes the current customer's account status, then runs onDone
    private fun runWithCurrentCustomer(onDone: () -> Unit) {
        // With no current customer nothing runs, so onDone is never called and the caller's
        // follow-up step is skipped.
        flowbirdRepository.accountRepository.currentCustomer?.let {
            // The job runs in lifecycleScope, so it is cancelled if the activity is destroyed, and
            // it is handed to the progress-bar helper.
            ProgressBarJobUtils.manageProgressbarVisibility(lifecycleScope.launch {
                val result = BaseRepository.safeApiCall { Rest.getAccountSetupSteps(it.login) }
                if (result is HttpResult.Success) {
                    (result as HttpResult.Success<CustomerModel>).data?.person?.let { person ->
                        it.updateCustomer(
                            person.accountCompletion,
                            person.emailStatus,
                            person.telephoneStatusValue
                        )
                    }
                }
                // Runs whether or not the refresh succeeded, so a failed call still continues the
                // flow with the old status.
                onDone()
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityToolbarContainerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        setDefaultToolbar(binding.toolbar.root, true)
        // Without extras no fragment is added and the redirect flag keeps its false default.
        intent?.extras?.let {
            redirectToModifyPhone = it.getBoolean(KEY_REDIRECT_TO_MODIFY_PHONE_NUMBER, false)
            goToFragment(VerificationCodeFragment::class.java.canonicalName, it, true)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        VerifyNewPhoneActivitySetter().setParams(this, uiParams)
    }

    fun onVerificationSuccess() {
        runWithCurrentCustomer {
            IosStyleSnackBar.showSnackBar(
                this,
                uiParams,
                getTranslatedString(
                    R.string.my_account_personal_information_login_credentials_phone_verified_success_snackbar_text
                )
            ) {
                NotificationCenter.notify(NotificationCenter.ON_VERIFY_PHONE_NUMBER_SUCCESS)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    fun redirectToModifyPhoneNumber() {
        if (redirectToModifyPhone) {
            NotificationCenter.notify(NotificationCenter.ON_REDIRECT_TO_MODIFY_PHONE_NUMBER)
        }
        // Both exit paths return RESULT_OK, so the result code alone does not tell them apart.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
