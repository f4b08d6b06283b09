/*
 * Hosts the login screens: picks the first login fragment from intent extras and UI params,
 * collects the registration view model's result flows, and takes a logged-in customer through a
 * chain of steps. Most paths start at obtainLoggedCustomer, which may stop at a password alert, a
 * migrated-account popup or phone number input. From there they go through
 * onCustomerAuthenticated, an optional transit authorization, push token setup,
 * onPushSetupFinished and completeLogin, and end in continueAfterLegalCheck, which can launch a
 * consent activity before the services prompt and the main screen. The steps share state through
 * the account repository's currentCustomer, which later steps read back instead of passing along.
 * Two pending flags let onResumeFragments skip its reset after a permission request or a country
 * choice.
 */
package group.flowbird.mpp.activities

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.transition.Fade
import android.transition.Transition
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.batch.android.Batch
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.legal.ConditionAcceptanceActivity
import group.flowbird.mpp.activities.legal.YBConditionAcceptanceActivity
import group.flowbird.mpp.asyn_storage.AsyncStorage
import group.flowbird.mpp.databinding.ActivityContainerBinding
import group.flowbird.mpp.dialogs.RegistrationTypeDialog
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.fingerprint.FingerprintAuthentic
import group.flowbird.mpp.fragments.EmailLoginFragment
import group.flowbird.mpp.fragments.InputPhoneNumberFragment
import group.flowbird.mpp.fragments.LoginFragment
import group.flowbird.mpp.fragments.registration.RegistrationViewModel
import group.flowbird.mpp.fragments.registration.RegistrationViewModel.RegistrationType
import group.flowbird.mpp.fragments.travel_card.TravelCardActiveFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.Version
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.SocialModel
import group.flowbird.mpp.model.customer.SocialNetworkType
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.PushUtils
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.observeInLifecycle
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.views.Popup
import group.flowbird.transit.fragment.dialog.RequestServiceLogin
import group.flowbird.transit.location.TransitActivityInstance
import group.flowbird.transit.location.TransitLocationManager
import group.flowbird.transit.utils.isTransitFeatureEnabled
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Hosts the login screens and completes the login flow
 */
class LoginActivity : ResultActivity() {
    override val trackScreenNameResId = R.string.firebase_analytics_screen_login
    /**
     * Its flows (email login, blocked user, password update, auto login) are collected in
     * onCreate; it also holds socialModel for registration and yellowBrickUser for updateYBUser.
     */
    val viewModel: RegistrationViewModel by viewModels { viewModelFactory }
    /**
     * Created in onCreate; completeLogin uses it to decide whether to offer fingerprint login and
     * to show that offer.
     */
    lateinit var fingerprintAuthentic: FingerprintAuthentic
    private lateinit var binding: ActivityContainerBinding
    /**
     * Used by requestLocationPermission after a successful transit authorization.
     */
    val transitLocationManager = TransitLocationManager(TransitActivityInstance(this))
    /**
     * Set by countrySelected so the next onResumeFragments returns early without clearing user
     * data or resetting the base URL; that resume clears it again.
     */
    private var countrySelectedPending = false

    /**
     * Set by requestLocationPermission so the next onResumeFragments returns early once; cleared
     * on that resume.
     */
    private var locationPermissionPending = false


    // <editor-fold desc="Activity Result callbacks">
    private val loginResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleLoginActivityResult(it)
    }

    // </editor-fold>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on a fresh start, not on recreation from saved state, so the user-related database
        // is cleared once per new login screen and not on each rotation.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                flowbirdDBRepository.clearUserRelatedDB()
            }
        }

        binding = ActivityContainerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // One fade serves as both enter and exit transition; the status and navigation bar
        // backgrounds are excluded so those bars do not fade with the content.
        val fade: Transition = Fade()
        fade.excludeTarget(android.R.id.statusBarBackground, true)
        fade.excludeTarget(android.R.id.navigationBarBackground, true)
        this.window.enterTransition = fade
        this.window.exitTransition = fade

        // Both helpers are created before the flow collectors below start, because completeLogin
        // and updateYBUser use them later.
        credentialsKeeper = CredentialsKeeper(this)
        fingerprintAuthentic = FingerprintAuthentic(this)

        // Clear threat metrix session id on creation of LoginActivity
        SharedPreferencesManager.getInstance().clearThreatMetrixSessionId()

        // A missing extras bundle gives null, and the == true checks below treat null like false;
        // either extra forces the email login screen.
        val showEmailLogin = intent?.extras?.getBoolean("expired_email_verification", false)
        val showEmailLoginFromForgetPassword = intent?.extras?.getBoolean("show_email_login", false)
        if (showEmailLogin == true || showEmailLoginFromForgetPassword == true) {
            goToFragment(EmailLoginFragment::class.java.name, addToStack = true)
        } else if (uiParams.isShowDirectlyLoginScreenEnabled) {
            goToFragment(EmailLoginFragment::class.java.name, addToStack = true)
        } else {
            goToFragment(LoginFragment::class.java.name, addToStack = true)
        }

        // Onboarding needs both UI params and a favourite country that does not disable occupancy
        // (see isOccupancyEnabledForCountry).
        if (uiParams.isOnboardingEnabled && uiParams.isOccupancyEnabled && isOccupancyEnabledForCountry()) {
            showOnboardingIfFirstStart()
        }

        // Collectors are tied to this activity's lifecycle. An email login result goes through
        // obtainLoggedCustomer, and then openThankYouScreenIfNeeded starts its own coroutine
        // without waiting for that chain.
        viewModel.emailLoginResult.onEach {
            obtainLoggedCustomer(it, LogInType.EMAIL)
            openThankYouScreenIfNeeded()
        }.observeInLifecycle(this)

        viewModel.blockedUserError.onEach { blockedUserModel ->
            handleBlockedUser(blockedUserModel)
        }.observeInLifecycle(this)

        // The response email and the login used are passed to the message-sent screen.
        viewModel.passwordUpdateResult.onEach {
            startActivity(MessageSentActivity.getIntent(this, it.respModel.email, it.login))
        }.observeInLifecycle(this)

        // Auto login reuses the email login type, so its customer also gets the auto-password and
        // phone-number checks.
        viewModel.autoLoggedInCustomer.onEach {
            obtainLoggedCustomer(it, LogInType.EMAIL)
        }.observeInLifecycle(this)
        // Started only after every collector above is set up.
        viewModel.checkAutoLogin(this)
    }

    override fun onNewIntent(intent: Intent?) {
        // Only an intent carrying data replaces the activity intent, so later reads of
        // getIntent().data in onboarding and consent forward the latest deep link; an intent
        // without data keeps the earlier one.
        if (intent != null && intent.data != null) {
            setIntent(intent)
        }
        super.onNewIntent(intent)
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)

        when (id) {
            // The nullable cast turns missing data into a no-op. A signed-in customer skips
            // obtainLoggedCustomer and onCustomerAuthenticated and goes straight to completeLogin.
            NotificationCenter.ON_SIGN_IN -> (data as CustomerModel?)?.let {
                completeLogin(it)
            }

            // Unlike ON_SIGN_IN, the data here must be a non-null CustomerModel, or the cast
            // throws.
            NotificationCenter.REQUIRED_PHONE_INPUT -> (data as CustomerModel).let {
                // A Google id wins when both ids are set; with neither, loginType is null and the
                // customer is authenticated without a patch.
                val loginType = when {
                    it.person.googleId.isNotNullOrEmpty() -> LogInType.GOOGLE
                    it.person.facebookId.isNotNullOrEmpty() -> LogInType.FACEBOOK
                    else -> null
                }
                val isAutoPassword = it.person.passwordStatus == "auto"
                val allowedCustomerCategory = (it.category == CustomerCategory.PERSONAL || it.category == CustomerCategory.BUSINESS)
                // Only migrated social accounts with an auto password in the personal or business
                // category are patched. For example, a migrated BUSINESS customer with a Google id
                // and passwordStatus "auto" is patched, while the same customer with "user" goes
                // to onCustomerAuthenticated.
                if (loginType != null && it.person.socialNetworkType == SocialNetworkType.MIGRATED && isAutoPassword && allowedCustomerCategory) {
                    viewModel.patchMigratedSSOCustomer(it.login, loginType)
                } else {
                    onCustomerAuthenticated(it)
                }
            }
        }
    }

    /**
     * Tracks the register request in both analytics channels, then opens the registration choice
     * as an email registration.
     */
    fun onRegisterButtonClicked() {
        val category = getString(R.string.firebase_analytics_categpry_user)
        val action = getString(R.string.firebase_analytics_action_open_register_screen)
        trackEvent(category, action, null, null)
        (applicationContext as ApplicationParkeon).sendGAEvent(
            getString(R.string.stats_category_feature),
            getString(R.string.stats_action_request),
            getString(R.string.stats_label_ask_sign_up_form)
        )
        showRegistrationConfirmDialog(LogInType.EMAIL)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        // Each pending flag skips exactly one resume. Location is checked first, so if both are
        // set, one resume clears the location flag and the following resume clears the country
        // flag.
        if (locationPermissionPending) {
            locationPermissionPending = false
            return
        }

        if (countrySelectedPending) {
            countrySelectedPending = false
            return
        }
        // Without a pending flag, every resume calls clearUserData and points the REST base URL at
        // the favourite country's platform.
        clearUserData()
        initBaseUrlFromFavouriteCountry()
    }

    fun countrySelected() {
        // Makes the next onResumeFragments return early, so the state that goes with the chosen
        // country is not reset on that resume.
        countrySelectedPending = true
    }

    /**
     * Tracks the login method in analytics
     */
    fun loginTracking(login: String, manualPasswordInput: Boolean) {
        val category = getString(R.string.stats_category_feature)
        val action = getString(R.string.stats_action_perform)
        // The first matching check picks a pair of GA label and analytics action, tried in order:
        // email, then phone of the favourite country, then alphanumeric username. A login such as
        // abc123 that fails the first two checks and passes isAlphaNum is tracked as a username
        // login. A login matching none gets only the password-method event below.
        val loginKeys: Pair<Int, Int>? = when {
            ParkeonUtils.isCorrectEmail(login) -> {
                Pair(R.string.stats_login_login_with_email, R.string.firebase_analytics_action_login_via_email)
            }

            ParkeonUtils.isCorrectPhoneOfFavouriteCountry(uiParams, login, flowbirdRepository) -> {
                Pair(R.string.stats_login_login_with_phone_number, R.string.firebase_analytics_action_login_via_phone_number)
            }

            ParkeonUtils.isAlphaNum(login) -> {
                Pair(R.string.stats_login_login_with_username, R.string.firebase_analytics_action_login_via_username)
            }

            else -> null
        }

        if (loginKeys != null) {
            (applicationContext as ApplicationParkeon).sendGAEvent(
                category,
                action,
                getString(loginKeys.first)
            )

            trackEvent(
                getString(R.string.firebase_analytics_categpry_user),
                getString(loginKeys.second),
                null,
                null
            )
        }

        // True is reported as a password login; false is reported in the conditioned feature
        // category as a fingerprint login, with an extra analytics event.
        if (manualPasswordInput) {
            (applicationContext as ApplicationParkeon).sendGAEvent(
                category, action, getString(R.string.stats_login_login_with_password)
            )
        } else {
            (applicationContext as ApplicationParkeon).sendGAEvent(
                getString(R.string.stats_category_conditioned_feature), action, getString(R.string.stats_login_login_with_fingerprint)
            )
            trackEvent(
                getString(R.string.firebase_analytics_categpry_user),
                getString(R.string.firebase_analytics_action_login_via_fingerprint),
                null,
                null
            )
        }
    }

    fun obtainLoggedCustomer(customer: CustomerModel, logInType: LogInType) {
        updateThreatMetrixIdIfNeeded(customer)
        // Stored before any branch, so the steps that follow, including the consent check and
        // onPushSetupFinished, can read the customer from the repository.
        flowbirdRepository.accountRepository.currentCustomer = customer

        val isPrivateOrBusiness =
            (customer.category == CustomerCategory.PERSONAL || customer.category == CustomerCategory.BUSINESS)
        val isAutoPassword = customer.person.passwordStatus == "auto"
        // Social logins (neither email nor phone) of migrated personal or business accounts with
        // an auto password get the migrated-account popup first.
        val isShowPasswordTypePopup =
            logInType != LogInType.EMAIL && logInType != LogInType.PHONE &&
                    customer.person.socialNetworkType == SocialNetworkType.MIGRATED && isAutoPassword &&
                    isPrivateOrBusiness

        // An email or phone login of a personal or business account with an auto password stops
        // here. For example, a PERSONAL customer logging in by EMAIL with passwordStatus "auto"
        // sees the set-password alert and goes no further. With no masked email, no alert is shown
        // but the flow still stops.
        if (!isShowPasswordTypePopup && isPrivateOrBusiness && isAutoPassword && (logInType == LogInType.PHONE || logInType == LogInType.EMAIL)) {
            customer.person.maskedEmail?.let { showUpdatePasswordAlert(customer.login, it) }
            return
        }

        // The phone step applies only when the UI params require a phone, the customer has no
        // non-blank telephone, and the category is personal or business.
        val isNeedToCompletePhoneNumber = uiParams.isPhoneNumberRequired &&
                customer.person.telephone.isNullOrBlank() && isPrivateOrBusiness
        if (isShowPasswordTypePopup) {
            // The popup only delays the same choice as the branches below: its continue button
            // leads to phone input or onCustomerAuthenticated.
            showMigratedAccountPopup(customer) {
                if (isNeedToCompletePhoneNumber) {
                    goToFragment(InputPhoneNumberFragment::class.java.canonicalName, addToStack = true)
                } else {
                    onCustomerAuthenticated(customer)
                }
            }
        } else if (isNeedToCompletePhoneNumber) {
            goToFragment(InputPhoneNumberFragment::class.java.canonicalName, addToStack = true)
        } else {
            onCustomerAuthenticated(customer)
        }
    }

    /**
     * Shared end of authentication: it notifies listeners, tracks the login, points Rest at the
     * customer's own platform, then either authorizes transit or goes straight to push setup.
     */
    private fun onCustomerAuthenticated(customer: CustomerModel) {
        NotificationCenter.notify(NotificationCenter.ON_SUCCESSFUL_LOGIN)
        trackCampaignUserType(getString(R.string.stats_screen_login_form), customer.category)
        loginTracking(customer.login, false)
        initBaseUrlForCustomer(customer)
        if (isTransitFeatureEnabled(flowbirdRepository.accountRepository, uiParams)) {
            authorizeTransitLogin(customer)
        } else {
            setupPushAndLogin(customer)
        }
    }

    private fun authorizeTransitLogin(customerModel: CustomerModel) {
        // Every link in the chain is null-safe. If the root component, transit login component or
        // manager is missing, done is null and the login falls back to push setup. The first
        // callback stores the returned customer and requests location permission; the second runs
        // push setup with the original customer.
        val done = ApplicationParkeon.rootComponent?.transitLoginComponent()?.create(this, getString(R.string.transitOperatorId))
            ?.transitLoginManager()?.assignMediaAndAuthorize(customerModel, credentialsKeeper, {
                flowbirdRepository.accountRepository.currentCustomer = it
                requestLocationPermission()
            }, {
                setupPushAndLogin(customerModel)
            })
        if (done == null) {
            setupPushAndLogin(customerModel)
        }
    }

    /**
     * Sets the analytics user id, then completes the login with the current customer
     */
    private fun onPushSetupFinished(customer: CustomerModel) {
        // Prefers the repository's currentCustomer, which the transit callback or the token patch
        // may have changed, over the customer passed along the chain.
        setUserAnalyticsProperties()?.let { setAnalyticsUserId(it) }
        completeLogin(flowbirdRepository.accountRepository.currentCustomer ?: customer)
    }

    /**
     * Operations that should be executed after successful login. Would be executed after C2DM token update logic
     */
    private fun completeLogin(customer: CustomerModel) {
        // The language switch happens only when the UI params enable language selection.
        if (uiParams.isLanguageSelectionFeatureEnabled) {
            ApplicationParkeon.setLanguage(this, customer.person.language)
        }

        val isUserCreatedAccount = customer.person.passwordStatus == "user"
        // The OK result is set before either branch, so it is in place whichever path continues.
        setResult(Activity.RESULT_OK)
        if (isUserCreatedAccount) {
            val login = credentialsKeeper.getLogin()
            val password = customer.password
            val prefs = this.getParkeonSharedPreference()
            val isEmailLoginType = prefs.getString("login_type", null) == LogInType.EMAIL.type ||
                    prefs.getString("login_type", null) == LogInType.PHONE.type
            // Fingerprint is offered only when all of these hold: the password was set by the user
            // (passwordStatus "user"), the stored login_type is email or phone, the device
            // supports fingerprint, a stored login and a customer password exist, and
            // isNeedSuggestFingerprintUsage returns true.
            if (isEmailLoginType && fingerprintAuthentic.isFingerprintAvailable &&
                login != null && password != null && fingerprintAuthentic.isNeedSuggestFingerprintUsage(login)
            ) {
                // Both dialog callbacks mark the login as suggested and continue the flow. The
                // return keeps continueAfterLegalCheck from also running below while the dialog is
                // open.
                fingerprintAuthentic.showSuggestFingerprintUsageDialog(password, {
                    credentialsKeeper.addSuggestFingerprintUser(credentialsKeeper.getLogin()!!)
                    continueAfterLegalCheck()
                }, {
                    loginTracking(login, false)
                    credentialsKeeper.addSuggestFingerprintUser(login)
                    continueAfterLegalCheck()
                }, BiometryErrorLogger)
                return
            }
        }
        continueAfterLegalCheck()
    }

    fun setupPushAndLogin(customer: CustomerModel) {
        // With no version or push system, this falls back to BATCH. The BATCH path saves region,
        // language and, when present, the hashed id to the Batch user, then asks Firebase for the
        // messaging token. Any other push system skips token handling.
        val pushSystem = (application as ApplicationParkeon).version?.pushSystem
            ?: Version.PushSystem.getByKey("BATCH")
        when (pushSystem) {
            Version.PushSystem.BATCH -> {
                // Setup C2DM token update and then finish the login logic
                val userDataEditor = Batch.User.editor().setRegion(customer.favouriteCountryCode).setLanguage(
                    customer.getLanguage(this@LoginActivity)
                )
                if (!TextUtils.isEmpty(customer.person.hashedId)) {
                    userDataEditor.setIdentifier(customer.person.hashedId)
                }
                userDataEditor.save()
                with(ProgressBarJobUtils) {
                    lifecycleScope.launch {
                        FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String?> ->
                            var c2dmToken: String? = null

                            // A failed, empty or cancelled token request still finishes the login,
                            // only without a token update.
                            if (task.isSuccessful) {
                                c2dmToken = task.result
                            } else {
                                task.exception?.printStackTrace()
                            }

                            if (c2dmToken.isNullOrEmpty()) {
                                onPushSetupFinished(customer)
                            } else {
                                // The backend is patched only when the customer asks for it or its
                                // stored token differs. For example, a stored token equal to the
                                // new one, with no flag set, goes straight to onPushSetupFinished.
                                if (customer.isNeedsPushTokenUpdate || customer.pushToken != c2dmToken) {
                                    PushUtils.savePushToken(this@LoginActivity, c2dmToken)
                                    updateC2dmTokenAndContinue(customer, c2dmToken)
                                } else {
                                    onPushSetupFinished(customer)
                                }
                            }
                        }.addOnCanceledListener { onPushSetupFinished(customer) }
                    }.manageProgressbarVisibility()
                }
            }

            else -> onPushSetupFinished(customer)
        }
    }

    /**
     * Pushes the updated C2DM token to the backend, then continues the login
     */
    private fun updateC2dmTokenAndContinue(customer: CustomerModel, c2dmToken: String) {
        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                // Error continues the login without the local token update. Success continues only
                // when currentCustomer is set, and it updates that customer's token first. Any
                // other result ends the chain here.
                when (val result = BaseRepository.safeApiCall { CustomerPushTokenPatcher(customer, c2dmToken).updateCustomer() }) {
                    is HttpResult.Success -> {
                        flowbirdRepository.accountRepository.currentCustomer?.let {
                            it.updateC2DMToken(c2dmToken)
                            onPushSetupFinished(customer)
                        }
                    }

                    is HttpResult.Error -> {
                        onPushSetupFinished(customer)
                    }

                    else -> Unit
                }
            }.manageProgressbarVisibility()
        }
    }

    fun openRegistrationActivity(registerType: RegistrationViewModel.RegistrationType) {
        // The registration type always travels as an extra.
        val registrationIntent = Intent(this@LoginActivity, ManualRegistrationActivity::class.java)
        registrationIntent.putExtra(Constants.KEY_REGISTER_TYPE, registerType)
        // Only social types (not private, business or travel card) also carry the social profile
        // stored by showRegistrationConfirmDialog.
        if (registerType != RegistrationType.PRIVATE_REGISTRATION &&
            registerType != RegistrationType.BUSINESS_REGISTRATION &&
            registerType != RegistrationType.TRAVEL_CARD_REGISTRATION
        ) {
            registrationIntent.putExtra("com.parkeon-mpp.androidapp.registration_social_profile", viewModel.socialModel)
        }
        startActivity(registrationIntent)
    }

    private fun isOccupancyEnabledForCountry(): Boolean {
        // Returns true when the favourite country has no deployment country, when there is no
        // trademark, or when the trademark does not list the country. Onboarding is blocked only
        // by an explicit false.
        val deploymentCountry = TrademarkSingleton.getDeploymentCountry(
            ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
        ) ?: return true
        return TrademarkSingleton.getTrademark()
            ?.getDeploymentCountry(deploymentCountry.countryCode)
            ?.isOccupancyEnabled ?: true
    }

    // <editor-fold desc="Onboarding screen">
    private fun showOnboardingIfFirstStart() = lifecycleScope.launch {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(baseContext)
        // The flag defaults to true, so onboarding opens on first run; it is set to false right
        // after startActivity, so it opens once. Deep link data and extras of this intent are
        // forwarded to the onboarding screen.
        val firstStartTuto = sharedPreferences.getBoolean("firstStartTuto", true)
        if (firstStartTuto) {
            val intent = Intent(this@LoginActivity, OnboardingActivity::class.java)
            if (getIntent().getData() != null) {
                intent.data = getIntent().getData()
                intent.putExtras(getIntent())
            }
            startActivity(intent)
            val editor = sharedPreferences.edit()
            editor.putBoolean("firstStartTuto", false)
            editor.apply()
        }
    }
    // </editor-fold>

    // <editor-fold desc="Registration screen">
    fun showRegistrationConfirmDialog(logInType: LogInType?, socialModel: SocialModel? = null) {
        // Stored before branching (null for email registration) so openRegistrationActivity can
        // attach it for social types.
        viewModel.socialModel = socialModel
        when (logInType) {
            LogInType.EMAIL, LogInType.PHONE -> {
                if (uiParams.isBusinessRegistrationEnabled) {
                    showRegistrationTypeDialog(logInType)
                } else {
                    openRegistrationActivity(RegistrationType.PRIVATE_REGISTRATION)
                }
            }

            LogInType.FACEBOOK, LogInType.GOOGLE -> {
                // Social logins get the type dialog only when business registration is enabled in
                // a post-payment country, and then without the travel card option. Otherwise each
                // network goes straight to its private registration.
                if (uiParams.isBusinessRegistrationEnabled && MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
                    showRegistrationTypeDialog(logInType, false)
                } else {
                    if (logInType == LogInType.FACEBOOK) {
                        openRegistrationActivity(RegistrationType.FB_PRIVATE_REGISTRATION)
                    } else {
                        openRegistrationActivity(RegistrationType.GOOGLE_PRIVATE_REGISTRATION)
                    }
                }
            }

            null -> Unit
        }
    }

    private fun showRegistrationTypeDialog(logInType: LogInType?, showTravelCard: Boolean = true) {
        trackScreen(getString(R.string.analytics_tag_screen_register_type_overlay))
        supportFragmentManager
        // Each option tracks its choice, then maps logInType to the matching registration type; a
        // null logInType makes the private and business options do nothing.
        val registrationTypeDialog = RegistrationTypeDialog(this, uiParams, showTravelCard)
        registrationTypeDialog.setOnPrivateClickListener {
            trackEvent(
                getString(R.string.analytics_tag_event_register_type_select),
                Bundle().apply {
                    putString(
                        getString(R.string.analytics_tag_param_option_selected),
                        getString(R.string.analytics_tag_param_register_private_type)
                    )
                }
            )

            when (logInType) {
                LogInType.EMAIL, LogInType.PHONE -> openRegistrationActivity(RegistrationType.PRIVATE_REGISTRATION)
                LogInType.FACEBOOK -> openRegistrationActivity(RegistrationType.FB_PRIVATE_REGISTRATION)
                LogInType.GOOGLE -> openRegistrationActivity(RegistrationType.GOOGLE_PRIVATE_REGISTRATION)
                null -> Unit
            }
        }
        registrationTypeDialog.setOnBusinessClickListener {
            trackEvent(
                getString(R.string.analytics_tag_event_register_type_select),
                Bundle().apply {
                    putString(
                        getString(R.string.analytics_tag_param_option_selected),
                        getString(R.string.analytics_tag_param_register_business_type)
                    )
                }
            )

            when (logInType) {
                LogInType.EMAIL, LogInType.PHONE -> openRegistrationActivity(RegistrationType.BUSINESS_REGISTRATION)
                LogInType.FACEBOOK -> openRegistrationActivity(RegistrationType.FB_BUSINESS_REGISTRATION)
                LogInType.GOOGLE -> openRegistrationActivity(RegistrationType.GOOGLE_BUSINESS_REGISTRATION)
                null -> Unit
            }
        }

        registrationTypeDialog.setOnTravelCardClickListener {
            trackEvent(
                getString(R.string.analytics_tag_event_register_type_select),
                Bundle().apply {
                    putString(
                        getString(R.string.analytics_tag_param_option_selected),
                        getString(R.string.analytics_tag_param_travelcard)
                    )
                }
            )
            // Travel card opens a fragment inside this activity instead of the registration
            // activity, whatever the login type.
            goToFragment(TravelCardActiveFragment::class.java.canonicalName, addToStack = true)
        }
        registrationTypeDialog.show()
    }
    // </editor-fold>

    fun updateYBUser() {
        // Reads the stored YB user; with none stored, nothing happens.
        val asyncStorage = AsyncStorage(this)
        viewModel.yellowBrickUser = asyncStorage.yBUser

        viewModel.yellowBrickUser?.let { ybUser ->
            viewModel.userYellowBrickLogin(
                ybUser.username,
                ybUser.token,
                {
                    // On this callback the token is saved and an internal customer request runs in
                    // its own coroutine; the flow continues without waiting for it.
                    credentialsKeeper.addSuggestFingerprintUser(credentialsKeeper.getLogin()!!)

                    viewModel.yellowBrickUser?.let { ybUser ->
                        credentialsKeeper.saveYBUserToken(ybUser.token)
                        lifecycleScope.launch {
                            InternalCustomerRequest(this@LoginActivity, ybUser)()
                        }
                        continueAfterLegalCheck()
                    }
                },
                {
                    // This callback reloads the stored user, repeats the YB login with empty
                    // callbacks, saves the token and the username as a fingerprint user, and
                    // continues the flow even when no user is stored.
                    viewModel.yellowBrickUser = asyncStorage.yBUser
                    viewModel.yellowBrickUser?.let { ybUser ->
                        viewModel.userYellowBrickLogin(
                            ybUser.username,
                            ybUser.token,
                            {},
                            {},
                            {}
                        )
                        credentialsKeeper.saveYBUserToken(ybUser.token)
                        credentialsKeeper.addSuggestFingerprintUser(ybUser.username)
                    }
                    continueAfterLegalCheck()
                },
                LoginActivityWarningIgnore,
                credentialsKeeper.getPassword()
            )
        }
    }

    private fun handleLoginActivityResult(result: ActivityResult) {
        // Only an OK result with a current customer resumes the flow, by running
        // continueAfterLegalCheck again; that run checks consent again before going on.
        if (result.resultCode == Activity.RESULT_OK) {
            if (flowbirdRepository.accountRepository.currentCustomer != null) {
                continueAfterLegalCheck()
            }
        }
    }

    private fun continueAfterLegalCheck() {
        // Last step before the main screen: consent, then the services login prompt, then
        // openMainActivity. The flag passed to openMainActivity is false when the services prompt
        // is skipped.
        ensureLegalConsent {
            checkTransitServicesLogin(MainScreenCallback(this)::openMainActivity)
        }
    }

    private fun ensureLegalConsent(proceed: () -> Unit) {
        val customerCategory = flowbirdRepository.accountRepository.currentCustomer?.customerCategory
        // Consent is checked only when the update-consent feature is on or the customer is an
        // employee or member. For example, a PERSONAL customer with the feature off proceeds at
        // once.
        if (!uiParams.isUpdateLegalConsentEnabled && customerCategory != CustomerCategory.EMPLOYEE && customerCategory != CustomerCategory.MEMBER) {
            proceed()
            return
        }
        // Any non-blank accepted service condition counts as consent.
        if (flowbirdRepository.accountRepository.currentCustomer?.conditionsAccepted?.serviceCondition.isNullOrBlank().not()) {
            proceed()
            return
        }
        lifecycleScope.launch {
            // Post-payment countries use the YB consent screen. The current deep link and its
            // extras are forwarded, and the result returns through loginResultLauncher.
            val targetActivity = if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
                YBConditionAcceptanceActivity::class.java
            } else {
                ConditionAcceptanceActivity::class.java
            }
            val intent = Intent(this@LoginActivity, targetActivity)
            getIntent().data?.let { uri ->
                intent.data = uri
                intent.putExtras(getIntent())
            }
            loginResultLauncher.launch(intent)
        }
    }

    private fun checkTransitServicesLogin(proceed: (Boolean) -> Unit) {
        // If user has not logged in with services and white branding has been setup with services
        // Show services login screen
        val sp = this.getSharedPreferences("com.parkeon-mpp.androidapp.preferences", Context.MODE_PRIVATE)

        // services_login defaults to true and is set to false before the prompt opens. The
        // services login is therefore offered at most once while this preference stays stored, and
        // only when transit services are enabled.
        if (sp.getBoolean("services_login", true) && uiParams.isTransitServicesEnabled) {
            sp.edit().putBoolean("services_login", false).apply()
            RequestServiceLogin.open(this, uiParams, BooleanCallbackWrapper(proceed))
        } else {
            proceed(false)
        }
    }

    private fun requestLocationPermission() {
        // Set before the request so the next onResumeFragments skips its reset. Once permission
        // handling calls back, transit tab tracking is enabled in a coroutine.
        locationPermissionPending = true
        transitLocationManager.checkAndRequestLocationPermission {
            with(ProgressBarJobUtils) {
                lifecycleScope.launch {
                    TransitTabEnabledSaver(this@LoginActivity).enableTransitTabTracking()
                }.manageProgressbarVisibility()
            }
        }
    }

    private fun showMigratedAccountPopup(customerModel: CustomerModel, continueActionCallback: () -> Unit) {
        val popup = Popup(this, uiParams)
        // The message puts the masked email between two translated parts. Its continue button runs
        // the callback that resumes the login.
        popup.setMessage(String.format(
            getString(R.string.migrated_account_message_format),
            popup.getTranslatedString(R.string.login_migrated_user_info_message_1st_text),
            customerModel.person.maskedEmail,
            popup.getTranslatedString(R.string.login_migrated_user_info_message_3rd_text)
        ))
        popup.setPositiveButton(R.string.general_continue, DialogInterface.OnClickListener { _, _ ->
            continueActionCallback()
        })
        displayDialog(popup)
    }

    fun showUpdatePasswordAlert(login: String, maskedEmail: String) {
        val message = String.format(
            getString(R.string.migrated_account_message_format),
            getTranslatedString(R.string.login_migrated_user_info_message_1st_text),
            maskedEmail,
            getTranslatedString(R.string.login_migrated_user_info_message_2nd_text)
        )
        // Highlight the masked e-mail inside the message
        val emailStart = message.indexOf(maskedEmail)
        val spannableMessage = SpannableString(message)
        spannableMessage.setSpan(
            ForegroundColorSpan(uiParams.primary100),
            emailStart,
            maskedEmail.length + emailStart,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val popup = Popup(this, uiParams)
        popup.setMessage(spannableMessage)
        // The request goes through the view model; its result arrives through
        // passwordUpdateResult, which opens the message-sent screen.
        popup.setPositiveButton(R.string.login_migrated_user_set_password_button_label, DialogInterface.OnClickListener { di, i ->
            updateMigratedUserPassword(login, di, i)
        })
        displayDialog(popup)
    }

    private fun updateMigratedUserPassword(login: String, di: DialogInterface, i: Int) {
        viewModel.updateMigratedUserPassword(login)
    }

    private fun initBaseUrlFromFavouriteCountry() {
        initBaseUrlForCountry(ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams))
    }

    private fun initBaseUrlForCountry(isoLocale: String) {
        // A code with no deployment country leaves the base URL unchanged.
        TrademarkSingleton.getDeploymentCountry(isoLocale)?.apply {
            Rest.initLocalizedBaseUrl(platform)
        }
    }

    private fun initBaseUrlForCustomer(customer: CustomerModel?) {
        // Only a non-empty platform replaces the base URL; a null customer or an empty platform
        // keeps the current one.
        if (!customer?.platform.isNullOrEmpty()) {
            Rest.initLocalizedBaseUrl(customer?.platform!!)
        }
    }

    fun openThankYouScreenIfNeeded() {
        lifecycleScope.launch {
            // Takes only the first value from the flow. A non-null value opens the thank-you
            // screen and finishes this activity.
            val requiresResolution = getSharedPreferences().eWalletAmountRequiresResolution(this@LoginActivity.flowbirdRepository.accountRepository).firstOrNull()
            if (requiresResolution != null) {
                startActivity(Intent(this@LoginActivity, ThankYouPrivateActivity::class.java))
                finish()
            }
        }
    }

    private fun handleBlockedUser(result: HttpResult.Success<Void>) {
        // The message comes from the body, else from the status header, else is empty. The
        // employee header chooses the alert variant.
        val resultMessage = result.data?.toString() ?: RegistrationViewModel.getStatusHeaderValue(result) ?: ""
        showBlockedUserAlert(
            ParkeonApiError(resultMessage, result.code),
            hasEmployeeHeader(result)
        )
    }

    companion object {
        @JvmStatic
        fun onMigratedPasswordUpdateConfirmed(activity: LoginActivity, login: String, dialog: DialogInterface, which: Int) =
            activity.updateMigratedUserPassword(login, dialog, which)

        fun hasEmployeeHeader(result: HttpResult<*>): Boolean {
            // True only when getCategory maps the X-MPP-Customer-Category header value to
            // EMPLOYEE.
            return CustomerCategory.getCategory(result.headers?.get("X-MPP-Customer-Category")) == CustomerCategory.EMPLOYEE
        }
    }

    /**
     * The type strings are compared with the stored login_type preference in completeLogin, so
     * changing a value changes that match.
     */
    enum class LogInType(val type: String) {
        EMAIL("EMAIL"), PHONE("PHONE"), GOOGLE("GOOGLE"), FACEBOOK("FACEBOOK")
    }
}
