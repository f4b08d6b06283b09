package group.flowbird.mpp.activities

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.VerificationCodeFragment
import group.flowbird.mpp.fragments.registration.RegistrationViewModel
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.getParkeonSharedPreference
import kotlinx.coroutines.launch

/**
 * Password reset: asks the backend to reset the password of the typed e-mail or phone number.
 * An e-mail gets a link (the sent-message screen follows); a phone number gets a code, typed in
 * the verification screen that opens here.
 */
class ForgotPasswordActivity : BaseForgotPasswordActivity() {

    override val trackScreenNameResId: Int = R.string.analytics_tag_account_password_reset

    private val viewModel: RegistrationViewModel by viewModels { viewModelFactory }

    override fun showVerifyCodeScreen(identifier: String?) {
        identifier ?: return
        val language = getParkeonSharedPreference().getString("group.flowbird.mpp.hong_kong.app_language", null)
        val job = lifecycleScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.resetPassword(identifier, language) }) {
                is HttpResult.Success -> if (ParkeonUtils.isCorrectEmail(identifier)) {
                    startActivity(MessageSentActivity.getIntent(this@ForgotPasswordActivity, result.data?.email ?: identifier, identifier))
                } else {
                    // The code screen reads the typed number from the customer it sets it on.
                    viewModel.newCustomer = CustomerModel.create(CustomerCategory.PERSONAL)
                    goToFragment(
                        VerificationCodeFragment::class.java.canonicalName, true,
                        bundleOf(
                            "identifier" to identifier,
                            "SET_LINK_PLATFORM" to result.data?.platform,
                            // The reset request has already sent the code.
                            "sendPhoneVerificationCode" to false,
                        )
                    )
                }
                is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
                else -> Unit
            }
        }
        with(ProgressBarJobUtils) { job.manageProgressbarVisibility() }
    }
}
