/*
 * Drives the shared end of a registration flow, from a created customer to the next screen.
 * getJwtIfNeeded either continues at once with onCustomerReady or asks the activity-scoped
 * RegistrationViewModel for a Jwt, and the jwtResult observer then continues with the repository's
 * current customer. onCustomerReady may run transit authorization and a location-based transit
 * check before registering push tokens and setting the base URL and auth string. It then creates a
 * vehicle, whose createdVehicle emission leads to navigation, or navigates directly. onCreate must
 * run first, since it builds locationManager and loads the country.
 */
package group.flowbird.mpp.fragments.registration

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.batch.android.Batch
import com.google.firebase.messaging.FirebaseMessaging
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ManualRegistrationActivity
import group.flowbird.mpp.activities.ThankYouPrivateActivity
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.Version
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.utils.FlowObserver
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.PushUtils
import group.flowbird.transit.location.TransitFragmentInstance
import group.flowbird.transit.location.TransitLocationManager
import group.flowbird.transit.utils.isTransitFeatureEnabled
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class BaseRegistrationFragment : ScreenTrackAbstractFragment() {

    /**
     * Subclasses set this to force vehicle creation in onCustomerReady even when
     * uiParams.isRegistrationVehicleInfoEnabled is false.
     */
    protected var isNeedCreateVehicle = false

    /**
     * Activity started by goToThankYouClass; subclasses may override it to pick another screen.
     */
    protected open val thankYouClass: Class<*> = ThankYouPrivateActivity::class.java

    /**
     * Scoped to the host activity, so every registration fragment of that activity shares
     * newCustomer, country and the result flows.
     */
    private val viewModelLazy: RegistrationViewModel by activityViewModels { viewModelFactory }
    /**
     * The JVM name keeps this getter from clashing with the explicit getViewModel() below; both
     * return the same activity-scoped instance.
     */
    @get:JvmName("viewModelValue")
    val viewModel
        get() = viewModelLazy
    fun getViewModel() = viewModel

    /**
     * Assigned in onCreate; using it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var locationManager: TransitLocationManager

    // *******************************************************************************
    //                                 New Transit Feature
    // *******************************************************************************

    private fun authorizeTransit(
        customer: CustomerModel,
        onResult: (CustomerModel) -> Unit
    ) {
        // The original customer is passed on unchanged when the feature is off, when no login
        // manager can be built, or when the transit login fails.
        if (isTransitFeatureEnabled(flowbirdRepository.accountRepository, uiParams)) {
            setBasicAuthString()
            val component =
                ApplicationParkeon.rootComponent?.transitLoginComponent()?.create(this, getString(
                    R.string.transitOperatorId))
            val manager = component?.transitLoginManager()
            // Either rootComponent or one of the component steps was null, so registration goes on
            // without transit.
            if (manager == null) {
                onResult(customer)
                return
            }
            manager.assignMediaAndAuthorize(customer, credentialsKeeper, { newCustomer ->
                flowbirdRepository.accountRepository.currentCustomer = newCustomer
                // onResult receives newCustomer, the value returned by the transit login, which
                // currentCustomer also holds.
                checkLocationAndAccessibility(newCustomer, onResult)
            }, {
                // The failure callback keeps the flow going with the customer as it was before the
                // transit login.
                onResult(customer)
            })
        } else {
            onResult(customer)
        }
    }

    private fun checkLocationAndAccessibility(
        customer: CustomerModel,
        onSuccess: (CustomerModel) -> Unit
    ) {
        // The rest runs only inside the permission callback, so onSuccess is reached only if that
        // callback fires.
        locationManager.checkAndRequestLocationPermission {
            displayProgressDialog()
            lifecycleScope.launch {
                val editor = SharedPreferencesManager.getInstance().mAppPrefs.edit()
                // Any null in this chain gives false, so the transit tab flag is stored as
                // disabled.
                val transitEnabled = ApplicationParkeon.rootComponent
                    ?.transitAccessibilityComponent()
                    ?.create()
                    ?.transitAccessibilityManager()
                    ?.isTransitEnabled(
                        locationManager.currentLocation,
                        getString(R.string.transitOperatorId)
                    ) ?: false
                editor.putBoolean(
                    "transit_tab_enabled",
                    transitEnabled
                )
                // apply() writes the preference asynchronously; the dialog is hidden and onSuccess
                // called without waiting for the disk write.
                editor.apply()
                hideProgressDialog()
                onSuccess(customer)
            }
        }
    }

    // *******************************************************************************
    //                               Auth Transit Feature
    // *******************************************************************************

    private fun onCustomerReady(customer: CustomerModel) {
        // If a vehicle is created, navigation happens later, when the createdVehicle flow emits.
        authorizeTransit(customer) { authorizedCustomer ->
            onCustomerCreated(authorizedCustomer)
            // For example, with vehicle info disabled in uiParams but isNeedCreateVehicle true, a
            // vehicle is still created.
            if (uiParams.isRegistrationVehicleInfoEnabled || isNeedCreateVehicle) {
                viewModel.createVehicle()
            } else {
                signInNavigationAction()
            }
        }
    }

    private fun loadCountry() {
        with(ProgressBarJobUtils) {
            // manageProgressbarVisibility comes from ProgressBarJobUtils, which with() brings into
            // scope, and is tied to this job.
            lifecycleScope.launch {
                viewModel.country = countryRepository.getCountry()
            }.manageProgressbarVisibility()
        }
    }

    /**
     * Called on every onResume. It does nothing when newCustomer or its person is null. Language
     * falls back to the translated general_locale_bo string when no language is selected.
     */
    protected open fun updateNewCustomer() {
        // To be overriden in children
        viewModel.newCustomer?.person?.also { person ->
            person.language = viewModel.selectedLanguage?.locale?.language
                ?: getTranslatedString(R.string.general_locale_bo)

            val favouriteCountry = ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
            person.favouriteCountry = favouriteCountry
            val country = TrademarkSingleton.getDeploymentCountry(favouriteCountry)
            // The platform is only overwritten when a deployment country matches the favourite
            // country code.
            country?.let { person.platform = country.platform }
        }
    }

    // *******************************************************************************
    //                               General Features
    // *******************************************************************************

    protected abstract fun setBasicAuthString()

    /**
     * The auth string is set after initBaseUrl, so it applies with the customer's platform URL;
     * with transit enabled it was already set once before the login.
     */
    private fun onCustomerCreated(customer: CustomerModel) {
        registerPushToken(customer)

        trackCampaignUserType(getString(R.string.stats_screen_sign_up_form), customer.category)
        initBaseUrl(customer)
        setBasicAuthString()
    }

    private fun initBaseUrl(customer: CustomerModel) {
        // A null platform leaves the current base URL untouched.
        customer.platform?.let { Rest.initLocalizedBaseUrl(it) }
    }

    private fun registerPushToken(customer: CustomerModel) {
        // Nothing happens if the fragment is detached. The cast throws if the application is not
        // ApplicationParkeon.
        activity?.application?.let { application ->
            val version = (application as ApplicationParkeon).getVersion()
            // With no version or no push system, the value looked up by key "BATCH" is used.
            val pushSystem = version?.pushSystem ?: Version.PushSystem.getByKey("BATCH")
            // Only the AMAZON_SNS branch uses this stored token; BATCH asks Firebase for a fresh
            // one.
            val pushToken = PushUtils.getPushToken(application)
            when (pushSystem) {
                Version.PushSystem.BATCH -> {
                    val batchUserEditor = Batch.User.editor()
                        .setRegion(customer.favouriteCountryCode)
                        .setLanguage(customer.getLanguage(application))
                    // The Batch identifier is only set when hashedId is non-empty.
                    if (!TextUtils.isEmpty(customer.person.hashedId)) {
                        batchUserEditor.setIdentifier(customer.person.hashedId)
                    }
                    batchUserEditor.save()

                    // The listener runs asynchronously. A null or empty token is ignored;
                    // otherwise it is saved locally before being sent to the server.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            task.result
                                ?.let { newToken ->
                                    if (newToken.isNotEmpty()) {
                                        PushUtils.savePushToken(application, newToken)

                                        with(ProgressBarJobUtils) {
                                            lifecycleScope.launch {
                                                when (val apiResult =
                                                    BaseRepository.safeApiCall {
                                                        Rest.patchCustomerPushToken(
                                                            customer.login,
                                                            newToken
                                                        )
                                                    }) {
                                                    is HttpResult.Success -> {
                                                        // Nothing to do
                                                    }
                                                    is HttpResult.Error -> {
                                                        // Server errors are reported through
                                                        // onUnSuccessResponse; success needs no action.
                                                        onUnSuccessResponse(apiResult.parkeonApiError)
                                                    }
                                                }
                                            }.manageProgressbarVisibility()
                                        }
                                    }
                                }
                        } else {
                            // A failed token fetch is only printed, so registration continues
                            // without a server push token.
                            task.exception?.printStackTrace()
                        }
                    }
                }
                // Sends the token already stored by PushUtils, whatever its value.
                Version.PushSystem.AMAZON_SNS -> {
                    with(ProgressBarJobUtils) {
                        lifecycleScope.launch {
                            when (val apiResult =
                                BaseRepository.safeApiCall { Rest.patchCustomerPushToken(customer.login, pushToken) }) {
                                is HttpResult.Success -> {
                                    // Nothing to do
                                }
                                is HttpResult.Error -> {
                                    onUnSuccessResponse(apiResult.parkeonApiError)
                                }
                            }

                        }.manageProgressbarVisibility()
                    }
                }
                else -> {}
            }
        }
    }

    // *******************************************************************************
    //                               Auth Flow Features
    // *******************************************************************************

    protected fun getJwtIfNeeded(customer: CustomerModel) {
        // Customers created via a social network skip the Jwt request
        if (customer.person.isCreatedViaSocialNetwork) {
            // Goes straight on without waiting for jwtResult.
            onCustomerReady(customer)
        } else {
            // The flow continues when jwtResult emits, through the observer in onViewCreated.
            viewModel.getJwt()
        }
    }

    protected fun goToThankYouClass() {
        val intent = Intent(context, thankYouClass)
        // CLEAR_TASK together with NEW_TASK empties the back stack, so the thank-you screen
        // becomes the task root.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(intent)
        activity?.finish()
    }

    protected open fun signInNavigationAction() {
        // True only when MigrationUtils returns exactly "afterRegistration" for the new customer.
        val verifyAfterRegistration =
            MigrationUtils.getPhoneVerificationTrigger(viewModel.newCustomer) == "afterRegistration"
        // The thank-you screen is shown only when two-step registration is on and verification is
        // not deferred; otherwise the host must be a ManualRegistrationActivity, or the cast
        // throws.
        if (uiParams.isRegistrationTwoStepsEnabled && !verifyAfterRegistration) {
            goToThankYouClass()
        } else {
            (activity as ManualRegistrationActivity).openPhoneVerificationScreen(
                viewModel.newCustomer?.phone,
                verifyAfterRegistration
            )
        }
    }

    // *******************************************************************************
    //                              Life Cycle Functions
    // *******************************************************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The country code is set before loadCountry so it is ready for the lookup.
        viewModel.countryCode =
            ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)

        // Must be built before any transit check reaches checkLocationAndAccessibility.
        locationManager = TransitLocationManager(TransitFragmentInstance(this))
        loadCountry()
    }

    override fun onResume() {
        super.onResume()

        updateNewCustomer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Continue with the current customer once the Jwt is available
        FlowObserver(viewLifecycleOwner, viewModel.jwtResult.onEach {
            // If no current customer is stored, the Jwt emission is ignored and the flow stops
            // here.
            flowbirdRepository.accountRepository.currentCustomer?.also {
                onCustomerReady(it)
            }
        }) {}

        // Reached after viewModel.createVehicle() from onCustomerReady.
        FlowObserver(viewLifecycleOwner, viewModel.createdVehicle.onEach {
            signInNavigationAction()
        }) {}

        // Errors from the view model's calls are shown through the same handler as the push token
        // errors.
        FlowObserver(viewLifecycleOwner, viewModel.callError.onEach { error -> onUnSuccessResponse(error) }) {}
    }
}
