/*
 * Runs the manual sign-up screen. It reads the registration type from the launching intent, shows
 * the matching registration fragment, and then routes the user to phone verification, an email
 * message-sent screen or a thank-you screen. The registration type drives both the choice of
 * fragment and the customer category passed to the brand verification checks. The public open
 * methods form a chain: phone verification can fall through to the email-or-finish step, which can
 * then call openAccountCreatedScreen. Each end screen starts a new activity and finishes this one.
 */
package group.flowbird.mpp.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ActivityToolbarContainerBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.MessageSentFragment
import group.flowbird.mpp.fragments.VerificationCodeFragment
import group.flowbird.mpp.fragments.registration.BusinessCustomerFromRegisterFragment
import group.flowbird.mpp.fragments.registration.PrivateRegistrationFragment
import group.flowbird.mpp.fragments.registration.RegistrationViewModel
import group.flowbird.mpp.fragments.travel_card.TravelCardRegistrationFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.pojo.trademark.DeploymentCountry
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity.WhooshRegistrationActivitySetter

class ManualRegistrationActivity(
    override val trackScreenNameResId: Int? = R.string.firebase_analytics_screen_register
) : AbstractRegistrationActivity() {

    /**
     * Assigned in onCreate. Reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityToolbarContainerBinding

    /**
     * Stays PRIVATE_REGISTRATION when the intent has no extras, so the customer category then
     * resolves to PERSONAL.
     */
    private var registrationType = RegistrationViewModel.RegistrationType.PRIVATE_REGISTRATION
    /**
     * Resolved once, on first use (the repository is injected in onCreate). openPhoneVerificationScreen
     * looks the country up again rather than reusing this value.
     */
    val deploymentCountry: DeploymentCountry? by lazy {
        TrademarkSingleton.getDeploymentCountry(
            ParkeonUtils.getFavouriteCountryCode(
                flowbirdRepository.accountRepository,
                uiParams
            )
        )
    }

    /**
     * Each social variant maps to the same category as its base type, for example
     * FB_BUSINESS_REGISTRATION gives BUSINESS. Because the when is exhaustive, adding a new
     * RegistrationType forces a new branch here.
     */
    private fun resolveCustomerCategory(): CustomerCategory {
        return when (registrationType) {
            RegistrationViewModel.RegistrationType.PRIVATE_REGISTRATION,
            RegistrationViewModel.RegistrationType.GOOGLE_PRIVATE_REGISTRATION,
            RegistrationViewModel.RegistrationType.FB_PRIVATE_REGISTRATION -> CustomerCategory.PERSONAL
            RegistrationViewModel.RegistrationType.BUSINESS_REGISTRATION,
            RegistrationViewModel.RegistrationType.GOOGLE_BUSINESS_REGISTRATION,
            RegistrationViewModel.RegistrationType.FB_BUSINESS_REGISTRATION -> CustomerCategory.BUSINESS
            RegistrationViewModel.RegistrationType.TRAVEL_CARD_REGISTRATION -> CustomerCategory.EMPLOYEE
        }
    }

    /**
     * Combines the country's email verification flag with the category. When no deployment country
     * resolves, the flag passed is null.
     */
    private fun isVerificationActive(): Boolean {
        return MigrationUtils.isBrandVerificationActive(
            deploymentCountry?.emailVerificationActive,
            resolveCustomerCategory()
        )
    }

    /**
     * The id goes under a literal key, which the receiving activity must read with the same name.
     * Calling finish after starting it drops this activity from the back stack.
     */
    private fun openMessageSentScreen(fragmentRegistrationId: Int) {
        val intent = Intent(this, MessageSentActivity::class.java)
        intent.putExtra("fragment_registration_id_bundle", fragmentRegistrationId)
        startActivity(intent)
        finish()
    }

    private fun openThankYouScreen() {
        val intent = Intent(this, ThankYouPrivateActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityToolbarContainerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setDefaultToolbar(binding.toolbar.root, true)

        // The extras must hold a serializable RegistrationType under KEY_REGISTER_TYPE for the
        // cast to succeed. The whole bundle is forwarded to the chosen fragment. Without extras,
        // no fragment is shown.
        intent?.extras?.let { bundle ->
            registrationType =
                bundle.getSerializable(Constants.KEY_REGISTER_TYPE) as RegistrationViewModel.RegistrationType

            when (registrationType) {
                RegistrationViewModel.RegistrationType.PRIVATE_REGISTRATION,
                RegistrationViewModel.RegistrationType.GOOGLE_PRIVATE_REGISTRATION,
                RegistrationViewModel.RegistrationType.FB_PRIVATE_REGISTRATION -> {
                    goToFragment(PrivateRegistrationFragment::class.java.canonicalName, bundle, true)
                }
                RegistrationViewModel.RegistrationType.BUSINESS_REGISTRATION,
                RegistrationViewModel.RegistrationType.GOOGLE_BUSINESS_REGISTRATION,
                RegistrationViewModel.RegistrationType.FB_BUSINESS_REGISTRATION -> {
                    goToFragment(BusinessCustomerFromRegisterFragment::class.java.canonicalName, bundle, true)
                }
                RegistrationViewModel.RegistrationType.TRAVEL_CARD_REGISTRATION -> {
                    goToFragment(TravelCardRegistrationFragment::class.java.canonicalName, bundle)
                }
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs in onPostCreate, so the branding parameters are applied after onCreate has set the
        // content view and added the first fragment.
        WhooshRegistrationActivitySetter().setParams(this, uiParams)
    }

    fun openAccountCreatedScreen() {
        // Only the plain PRIVATE and BUSINESS types can reach the message-sent screen. For
        // example, GOOGLE_PRIVATE_REGISTRATION with verification active still ends on the
        // thank-you screen.
        when {
            registrationType == RegistrationViewModel.RegistrationType.PRIVATE_REGISTRATION && isVerificationActive() -> {
                openMessageSentScreen(MessageSentFragment.KEY_PRIVATE_ACCOUNT_CREATION)
            }
            registrationType == RegistrationViewModel.RegistrationType.BUSINESS_REGISTRATION && isVerificationActive() -> {
                openMessageSentScreen(MessageSentFragment.KEY_BUSINESS_ACCOUNT_CREATION)
            }
            else -> openThankYouScreen()
        }
    }

    fun openEmailVerificationScreenOrFinishRegistration() {
        // openAccountCreatedScreen repeats this same check. When it is true, the outcome therefore
        // depends only on the registration type.
        if (isVerificationActive()) {
            openAccountCreatedScreen()
        } else {
            openThankYouScreen()
        }
    }

    fun openPhoneVerificationScreen(phone: String?, isPhoneVerifyAfterRegistration: Boolean) {
        // Looks the country up again here and reads its telephone verification flag, not the email
        // flag used by isVerificationActive.
        val countryCode = ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
        val country = TrademarkSingleton.getDeploymentCountry(countryCode)
        val customerCategory = resolveCustomerCategory()

        // Phone verification needs both the brand flag for this category and the caller's flag.
        // Otherwise the email-or-thank-you chain decides the next screen.
        if (MigrationUtils.isBrandVerificationActive(country?.telephoneVerificationActive, customerCategory) && isPhoneVerifyAfterRegistration) {
            // The phone number is passed as the identifier, with sendPhoneVerificationCode set to
            // false. This branch shows a fragment and does not finish the activity.
            val bundle = Bundle().apply {
                putString("identifier", phone)
                putBoolean("sendPhoneVerificationCode", false)
            }
            goToFragment(VerificationCodeFragment::class.java.canonicalName, bundle)
        } else {
            openEmailVerificationScreenOrFinishRegistration()
        }
    }
}
