/*
 * Shows the current customer's outstanding account steps: finishing account setup, verifying the
 * email address and verifying the phone number. When the view is created, the repository's current
 * customer and its deployment country decide which of the three buttons are visible. Each button
 * click first sends a back press to the host activity and then starts the matching activity. The
 * setup and phone activities are told that the flow did not start in registration. Tapping the
 * bottom message only sends a back press.
 */
package group.flowbird.mpp.fragments.account_setup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import group.flowbird.mpp.activities.AccountSetupActivity
import group.flowbird.mpp.activities.MessageSentActivity
import group.flowbird.mpp.activities.VerifyNewPhoneActivity
import group.flowbird.mpp.databinding.GasWarningFragmentLayoutBinding
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.views.ManagedAbstractFragment
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.GASWarningFragmentSetter

/** Offers the pending account setup and verification steps of the current customer. */
class GASWarningFragment : ManagedAbstractFragment() {

    /**
     * Casts the base fragment's binding to this layout's binding type, which initViewBinding
     * produces.
     */
    private fun requireLayoutBinding(): GasWarningFragmentLayoutBinding {
        return binding as GasWarningFragmentLayoutBinding
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): GasWarningFragmentLayoutBinding =
        GasWarningFragmentLayoutBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GASWarningFragmentSetter().setParams(binding, uiParams)
        val binding = requireLayoutBinding()

        val account = flowbirdRepository.accountRepository.currentCustomer

        val btn = binding.btnOpenGAS
        // Needs an existing account whose person reports setup as not completed, in a post-payment
        // country. A null person makes the comparison with false fail, so the button stays hidden.
        val shouldShowOpenGAS = (account != null && account.person?.isAccountSetupCompleted() == false
                && MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository))

        btn.visibility = if (shouldShowOpenGAS) View.VISIBLE else View.GONE
        btn.setOnClickListener {
            activity?.onBackPressed()
            openAccountSetupActivity()
        }

        // May be null when the favourite country code is null or unknown; both verification checks
        // below then receive null flags through the safe calls.
        val countryCode = TrademarkSingleton.getDeploymentCountry(account?.favouriteCountryCode)
        if (MigrationUtils.isBrandVerificationActive(
                countryCode?.emailVerificationActive,
                account?.category
            )
        ) {
            // A null account, person or status also differs from "verified". So the button shows
            // whenever email verification is active and the status is not exactly "verified".
            if (account?.person?.emailStatus != "verified") {
                binding.btnVerifyEmail.visibility = View.VISIBLE
                binding.btnVerifyEmail.setOnClickListener {
                    activity?.onBackPressed()
                    activity?.let {
                        // Reads the customer again at click time rather than reusing the one read
                        // when the view was created.
                        val customer = flowbirdRepository.accountRepository.currentCustomer
                        val intent = MessageSentActivity.getEmailVerificationIntent(
                            it,
                            customer?.email.toString(),
                            true
                        )
                        it.startActivity(intent)
                    } ?: screenManager?.showCriticalErrorDialog()
                }
            } else {
                binding.btnVerifyEmail.visibility = View.GONE
            }
        } else {
            binding.btnVerifyEmail.visibility = View.GONE
        }

        if (MigrationUtils.isBrandVerificationActive(
                countryCode?.telephoneVerificationActive,
                account?.category
            )
        ) {
            // As with email, any status other than exactly "verified", including null, shows the
            // phone button.
            if (account?.person?.telephoneStatusValue != "verified") {
                binding.btnVerifyPhone.visibility = View.VISIBLE
                binding.btnVerifyPhone.setOnClickListener { onVerifyPhoneClick(this, it) }
                binding.btnVerifyPhone.icon.colorFilter
            } else {
                binding.btnVerifyPhone.visibility = View.GONE
            }
        } else {
            binding.btnVerifyPhone.visibility = View.GONE
        }

        binding.tvBottomMessage.setOnClickListener { activity?.onBackPressed() }
    }

    private fun openAccountSetupActivity() {
        val intent = Intent(activity, AccountSetupActivity::class.java)
        intent.putExtra("is_from_registration_flow", false)
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun onVerifyPhoneClick(fragment: GASWarningFragment, view: View) = with(fragment) {
            activity?.onBackPressed()
            val customer = flowbirdRepository.accountRepository.currentCustomer
            val intent = Intent(activity, VerifyNewPhoneActivity::class.java)
            // The current phone number is sent as the identifier, and the last extra asks for a
            // redirect to modifying the phone number.
            intent.putExtra("identifier", customer?.phone)
            intent.putExtra("is_from_registration_flow", false)
            intent.putExtra("redirect_to_modify_phone_number", true)
            startActivity(intent)
        }
    }
}
