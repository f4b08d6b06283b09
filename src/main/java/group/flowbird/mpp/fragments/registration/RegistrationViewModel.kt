package group.flowbird.mpp.fragments.registration

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.CallbackManager
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import group.flowbird.mpp.activities.LoginActivity.LogInType
import group.flowbird.mpp.asyn_storage.AsyncStorage
import group.flowbird.mpp.asyn_storage.model.YBUser
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.FBProfile
import group.flowbird.mpp.model.customer.SocialModel
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.model.models.ResetPasswordViewModel
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.model.pojo.vehicle.Vehicle
import group.flowbird.mpp.Constants
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.VehicleRepository
import group.flowbird.mpp.repository.country.CountryRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.PatchOperation
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.FacebookProfileListener
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.UserFacebookLoginCallback
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Signing in (e-mail or phone, Facebook, Google, Yellow Brick, stored credentials) and creating a
 * customer account, shared by the login activity and the registration screens.
 */
class RegistrationViewModel @Inject constructor(
    private val flowbirdRepository: FlowbirdRepository,
    private val vehicleRepository: VehicleRepository,
    private val credentialsKeeper: CredentialsKeeper,
    private val countryRepository: CountryRepository,
    private val dynamicUiParamsManager: DynamicUiParamsManager,
) : ViewModel(), FacebookProfileListener {

    enum class RegistrationType {
        PRIVATE_REGISTRATION,
        BUSINESS_REGISTRATION,
        FB_PRIVATE_REGISTRATION,
        FB_BUSINESS_REGISTRATION,
        GOOGLE_PRIVATE_REGISTRATION,
        GOOGLE_BUSINESS_REGISTRATION,
        TRAVEL_CARD_REGISTRATION,
    }

    // The screens use several values both as properties and through get/set/is calls, so each
    // property's JVM accessors are renamed to leave those names to the functions.

    /** The customer being registered. */
    @get:JvmName("newCustomerValue") @set:JvmName("newCustomerValue")
    var newCustomer: CustomerModel? = null
    fun getNewCustomer(): CustomerModel? = newCustomer

    /** The social profile a registration starts from, if any. */
    @get:JvmName("socialModelValue") @set:JvmName("socialModelValue")
    var socialModel: SocialModel? = null
    fun getSocialModel(): SocialModel? = socialModel
    fun setSocialModel(model: SocialModel?) {
        socialModel = model
    }

    @get:JvmName("registerTypeValue") @set:JvmName("registerTypeValue")
    var registerType: RegistrationType? = null
    fun setRegisterType(type: RegistrationType?) {
        registerType = type
    }

    @get:JvmName("socialRegistrationValue")
    val isSocialRegistration: Boolean
        get() = socialModel != null
    fun isSocialRegistration(): Boolean = socialModel != null

    var countryCode: String? = null
    var country: Country? = null
    var selectedLanguage: CountryHolder? = null
    var yellowBrickUser: YBUser? = null

    val favouriteCountryCode: String?
        get() = newCustomer?.person?.favouriteCountry ?: flowbirdRepository.accountRepository.selectedCountryCode

    /** Reading it asks for the terms and conditions, published on [termsAndConditionResult]. */
    val termAndConditionsUrl: String?
        get() {
            viewModelScope.launch { termsChannel.send(loadCountry()?.termAndConditions) }
            return country?.termAndConditions
        }

    /** Reading it asks for the personal data policy, published on [personalDataPolicyResult]. */
    val personalDataPolicyUrl: String?
        get() {
            viewModelScope.launch { policyChannel.send(loadCountry()?.personalDataPolicy) }
            return country?.personalDataPolicy
        }

    private val termsChannel = Channel<String?>(Channel.BUFFERED)
    val termsAndConditionResult: Flow<String?> = termsChannel.receiveAsFlow()

    private val policyChannel = Channel<String?>(Channel.BUFFERED)
    val personalDataPolicyResult: Flow<String?> = policyChannel.receiveAsFlow()

    private val customerChannel = Channel<CustomerModel>(Channel.BUFFERED)
    /** The customer just created. */
    val customerModelResult: Flow<CustomerModel> = customerChannel.receiveAsFlow()

    private val duplicateEmailChannel = Channel<Boolean>(Channel.BUFFERED)
    fun isDuplicateEmailResult(): Flow<Boolean> = duplicateEmailChannel.receiveAsFlow()

    private val duplicatePhoneChannel = Channel<Boolean>(Channel.BUFFERED)
    fun isDuplicatePhoneResult(): Flow<Boolean> = duplicatePhoneChannel.receiveAsFlow()

    private val checkAvailableChannel = Channel<Int?>(Channel.BUFFERED)
    /** The answer to whether the login is taken: 200 when it is, 204 or 205 when it is free. */
    val checkAvailableCustomerResult: Flow<Int?> = checkAvailableChannel.receiveAsFlow()

    private val jwtChannel = Channel<Unit>(Channel.BUFFERED)
    /** Sent once the registered customer's tokens are stored. */
    val jwtResult: Flow<Unit> = jwtChannel.receiveAsFlow()

    private val createdVehicleChannel = Channel<Unit>(Channel.BUFFERED)
    val createdVehicle: Flow<Unit> = createdVehicleChannel.receiveAsFlow()

    private val callErrorChannel = Channel<ParkeonApiError>(Channel.BUFFERED)
    val callError: Flow<ParkeonApiError> = callErrorChannel.receiveAsFlow()

    private val emailLoginChannel = Channel<CustomerModel>(Channel.BUFFERED)
    val emailLoginResult: Flow<CustomerModel> = emailLoginChannel.receiveAsFlow()

    private val autoLoginChannel = Channel<CustomerModel>(Channel.BUFFERED)
    val autoLoggedInCustomer: Flow<CustomerModel> = autoLoginChannel.receiveAsFlow()

    private val blockedUserChannel = Channel<HttpResult.Success<Void>>(Channel.BUFFERED)
    /** The customer lookup of a login the back end refused as blocked. */
    val blockedUserError: Flow<HttpResult.Success<Void>> = blockedUserChannel.receiveAsFlow()

    private val passwordUpdateChannel = Channel<ResetPasswordViewModel>(Channel.BUFFERED)
    val passwordUpdateResult: Flow<ResetPasswordViewModel> = passwordUpdateChannel.receiveAsFlow()

    private val updateYBUserChannel = Channel<Unit>(Channel.BUFFERED)
    /** Sent when a Yellow Brick user is stored on the device and may be signed in. */
    val updateYBUser: Flow<Unit> = updateYBUserChannel.receiveAsFlow()

    private val headFacebookChannel = Channel<HttpResult<Void>>(Channel.BUFFERED)
    /** Whether the Facebook account is known: 200 when it is. */
    val headFacebookInvalidResult: Flow<HttpResult<Void>> = headFacebookChannel.receiveAsFlow()

    private val facebookLoginChannel = Channel<CustomerModel>(Channel.BUFFERED)
    val facebookLoginResult: Flow<CustomerModel> = facebookLoginChannel.receiveAsFlow()

    private val facebookFailChannel = Channel<Boolean>(Channel.BUFFERED)
    val facebookDataObtainFail: Flow<Boolean> = facebookFailChannel.receiveAsFlow()

    private val headGoogleChannel = Channel<HttpResult<Void>>(Channel.BUFFERED)
    /** Whether the Google account is known: 200 when it is, 204 or 205 when it is new. */
    val headGoogleInvalidResult: Flow<HttpResult<Void>> = headGoogleChannel.receiveAsFlow()

    private val googleLoginChannel = Channel<CustomerModel>(Channel.BUFFERED)
    val googleLoginResult: Flow<CustomerModel> = googleLoginChannel.receiveAsFlow()

    private val getVerificationCodeChannel = Channel<Boolean>(Channel.BUFFERED)
    /** Sent once a verification code went out to the new customer's phone. */
    val getVerificationCodeResult: Flow<Boolean> = getVerificationCodeChannel.receiveAsFlow()

    private val getVerificationCodeErrorChannel = Channel<HttpResult.Error>(Channel.BUFFERED)
    val getVerificationCodeError: Flow<HttpResult.Error> = getVerificationCodeErrorChannel.receiveAsFlow()

    private val verifiedCodeChannel = Channel<Boolean>(Channel.BUFFERED)
    /** Sent once the back end accepted the typed code. */
    val verifiedCodeResult: Flow<Boolean> = verifiedCodeChannel.receiveAsFlow()

    private val verifyResponseCodeErrorChannel = Channel<HttpResult.Error>(Channel.BUFFERED)
    /** A refused code: 406 when it is wrong, 404 when it expired or too many were asked for. */
    val verifyResponseCodeError: Flow<HttpResult.Error> = verifyResponseCodeErrorChannel.receiveAsFlow()

    var callbackManager: CallbackManager? = null
        private set
    var profileTracker: ProfileTracker? = null
        private set
    var fbProfile: FBProfile? = null
        private set
    var googleAccount: GoogleSignInAccount? = null
        private set

    private var unsavedRegistrationVehicle: Vehicle? = null
    private var creatingAccount = false

    // ------------------------------------------------------------------ phone verification

    /** Asks the back end to send a code to the new customer's phone, in the customer's language. */
    fun sendVerificationCode() {
        val person = newCustomer?.person ?: return
        val phone = person.telephone ?: return
        viewModelScope.launch {
            val result = BaseRepository.safeApiCall {
                Rest.sendVerificationCode(Constants.VERIFICATION_TYPE_PHONE, phone, person.language)
            }
            when (result) {
                is HttpResult.Success -> getVerificationCodeChannel.send(true)
                is HttpResult.Error -> getVerificationCodeErrorChannel.send(result)
            }
        }
    }

    /** Checks the typed [code] against the one sent to [phone]. */
    fun verifyCode(code: String, phone: String) {
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.checkVerificationCode(phone, code) }) {
                is HttpResult.Success -> verifiedCodeChannel.send(true)
                is HttpResult.Error -> verifyResponseCodeErrorChannel.send(result)
            }
        }
    }

    private suspend fun loadCountry(): Country? = country ?: countryRepository.getCountry().also { country = it }

    // ------------------------------------------------------------------ sign in

    /**
     * Signs in with a password. A blocked customer is reported on [blockedUserError]; a customer
     * whose password must be renewed gets [onPasswordUpdate] with the address the reset goes to.
     */
    fun emailLogin(login: String, password: String, onPasswordUpdate: (String) -> Unit) {
        viewModelScope.launch {
            passwordLogin(login, password, onPasswordUpdate)?.let { emailLoginChannel.send(it) }
        }
    }

    /** Signs in again with the credentials kept on the device, when the user asked to stay signed in. */
    fun checkAutoLogin(context: Context) {
        if (AsyncStorage(context).yBUser != null) updateYBUserChannel.trySend(Unit)
        val keepLoggedIn = context.getParkeonSharedPreference().getBoolean(KEY_KEEP_LOGGED_IN, false)
        val login = credentialsKeeper.getLogin()
        val password = credentialsKeeper.getPassword()
        if (!keepLoggedIn || login.isNullOrEmpty() || password.isNullOrEmpty()) return
        viewModelScope.launch {
            passwordLogin(login, password) {}?.let { autoLoginChannel.send(it) }
        }
    }

    /** Signs in a Yellow Brick user with the token the Yellow Brick app gave it. */
    fun userYellowBrickLogin(
        username: String,
        token: String,
        onSuccess: () -> Unit,
        onRefused: () -> Unit,
        onError: () -> Unit,
        password: String? = null,
    ) {
        viewModelScope.launch {
            // The password kept for the user, when there is one, else the Yellow Brick token.
            when (val result = BaseRepository.safeApiCall { Rest.getJwt(GRANT_PASSWORD, username, password ?: token, CLIENT_ID, CLIENT_SECRET) }) {
                is HttpResult.Success -> {
                    storeTokens(username, result.data?.accessToken, result.data?.refreshToken)
                    onSuccess()
                }
                is HttpResult.Error ->
                    if (result.code == HttpURLConnection.HTTP_UNAUTHORIZED) onRefused() else onError()
            }
        }
    }

    /** Loads the customer a Yellow Brick user signed in as, and hands it on as signed in. */
    suspend fun requestInternalCustomer(username: String) {
        when (val customer = BaseRepository.safeApiCall { Rest.getCustomerAfterLogin(username) }) {
            is HttpResult.Success -> customer.data?.let { autoLoginChannel.send(it) }
            is HttpResult.Error -> callErrorChannel.send(customer.parkeonApiError)
        }
    }

    /** Sends a migrated customer the link to choose a password. */
    fun updateMigratedUserPassword(login: String) {
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.resetPassword(login, null) }) {
                is HttpResult.Success -> result.data?.let { passwordUpdateChannel.send(ResetPasswordViewModel(it, login)) }
                is HttpResult.Error -> callErrorChannel.send(result.parkeonApiError)
            }
        }
    }

    /**
     * Records that a migrated customer now signs in with [logInType], then hands the customer on as
     * signed in with it.
     */
    fun patchMigratedSSOCustomer(login: String, logInType: LogInType) {
        val patch = listOf(PatchReqModel(PatchOperation.REPLACE.toString(), "/person/socialNetworkType", logInType.type.lowercase()))
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.patchCustomerFields(login, patch) }) {
                is HttpResult.Success -> result.data?.let {
                    if (logInType == LogInType.GOOGLE) googleLoginChannel.send(it) else facebookLoginChannel.send(it)
                }
                is HttpResult.Error -> callErrorChannel.send(result.parkeonApiError)
            }
        }
    }

    private suspend fun passwordLogin(login: String, password: String, onPasswordUpdate: (String) -> Unit): CustomerModel? {
        when (val token = BaseRepository.safeApiCall { Rest.getJwt(GRANT_PASSWORD, login, password, CLIENT_ID, CLIENT_SECRET) }) {
            is HttpResult.Error -> {
                if (token.code == HttpURLConnection.HTTP_FORBIDDEN) {
                    val lookup = BaseRepository.safeApiCall { Rest.headCustomerForLoggedUser(login) }
                    if (lookup is HttpResult.Success) {
                        blockedUserChannel.send(HttpResult.Success(null, lookup.code, lookup.headers))
                        return null
                    }
                }
                callErrorChannel.send(token.parkeonApiError)
                return null
            }
            is HttpResult.Success -> storeTokens(login, token.data?.accessToken, token.data?.refreshToken)
        }
        return when (val customer = BaseRepository.safeApiCall { Rest.getCustomerAfterLogin(login) }) {
            is HttpResult.Success -> customer.data?.also {
                credentialsKeeper.savePassword(password)
                if (it.person.passwordStatus == PASSWORD_EXPIRED) (it.person.maskedEmail ?: it.email)?.let(onPasswordUpdate)
            }
            is HttpResult.Error -> {
                callErrorChannel.send(customer.parkeonApiError)
                null
            }
        }
    }

    private fun storeTokens(login: String, accessToken: String?, refreshToken: String?) {
        credentialsKeeper.saveLogin(login)
        credentialsKeeper.saveJwtAccessToken(accessToken)
        credentialsKeeper.saveJwtRefreshToken(refreshToken)
    }

    // ------------------------------------------------------------------ Facebook and Google

    /** Listens for the Facebook login result, whose profile e-mail the callback reads and hands back here. */
    fun initFacebookSignIn() {
        val manager = CallbackManager.Factory.create()
        callbackManager = manager
        LoginManager.getInstance().registerCallback(manager, UserFacebookLoginCallback(this))
    }

    /** Keeps the Facebook profile up to date while the login screen lives. */
    fun initFacebookProfileTracker() {
        profileTracker?.stopTracking()
        profileTracker = object : ProfileTracker() {
            override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?) {
                fbProfile = FBProfile(currentProfile, fbProfile?.email, fbProfile?.accessProfile)
            }
        }
    }

    override fun onFacebookDataObtain(accessToken: String, facebookData: Map<String, String>) {
        fbProfile = FBProfile(Profile.getCurrentProfile(), facebookData[UserFacebookLoginCallback.MAIL_KEY], accessToken)
        viewModelScope.launch {
            val known = BaseRepository.safeApiCall { Rest.headFacebookCustomer(accessToken) }
            headFacebookChannel.send(known)
            if (known.code == HttpURLConnection.HTTP_OK) {
                credentialsKeeper.setSocialAuthData(accessToken, CredentialsKeeper.SocialAuthType.FACEBOOK)
                when (val result = BaseRepository.safeApiCall { Rest.facebookLogin(accessToken) }) {
                    is HttpResult.Success -> result.data?.let { facebookLoginChannel.send(it) }
                    is HttpResult.Error -> callErrorChannel.send(result.parkeonApiError)
                }
            }
        }
    }

    override fun onFacebookDataObtainFail() {
        facebookFailChannel.trySend(true)
    }

    /** Reads the Google account the sign-in screen returned; a failed sign-in changes nothing. */
    fun getGoogleSignedInAccountFromIntent(data: Intent?) {
        GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener { task ->
            val account = task.takeIf { it.isSuccessful }?.result ?: return@addOnCompleteListener
            googleAccount = account
            val idToken = account.idToken ?: return@addOnCompleteListener
            viewModelScope.launch {
                val known = BaseRepository.safeApiCall { Rest.headGoogleCustomer(idToken) }
                headGoogleChannel.send(known)
                if (known.code == HttpURLConnection.HTTP_OK) {
                    credentialsKeeper.setSocialAuthData(idToken, CredentialsKeeper.SocialAuthType.GOOGLE)
                    when (val result = BaseRepository.safeApiCall { Rest.googleLogin(idToken) }) {
                        is HttpResult.Success -> result.data?.let { googleLoginChannel.send(it) }
                        is HttpResult.Error -> callErrorChannel.send(result.parkeonApiError)
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------ registration

    /** Starts a new customer of [category] in the brand's favourite country. */
    fun initEmptyCustomer(uiParams: UiParams, category: CustomerCategory) {
        newCustomer = CustomerModel.create(category).also {
            it.person.favouriteCountry = ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
        }
    }

    /** Allows a new creation request after the previous one ended. */
    fun resetCreatingAccount() {
        creatingAccount = false
    }

    fun createEmailCustomer() {
        val customer = newCustomer ?: return
        createCustomer(customer) { Rest.createEmailCustomer(customer, customer.password) }
    }

    fun createTravelCardCustomer(parentId: String) {
        val customer = newCustomer ?: return
        createCustomer(customer) { Rest.createTravelCardCustomer(parentId, customer, customer.password) }
    }

    /** Creates the customer with the Facebook or Google token of the social profile. */
    fun performCreateSocialCustomerRequest() {
        val customer = newCustomer ?: return
        val social = socialModel ?: return
        val token = social.token ?: return
        createCustomer(customer) {
            if (social.isFaceBookRegistration) Rest.createFacebookCustomer(customer, token)
            else Rest.createGoogleCustomer(customer, token)
        }
    }

    /**
     * A second request while one runs is ignored. A refusal because the login is taken (409) is
     * reported on the duplicate flow of the login's kind.
     */
    private fun createCustomer(customer: CustomerModel, request: suspend () -> retrofit2.Response<CustomerModel>) {
        if (creatingAccount) return
        creatingAccount = true
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { request() }) {
                is HttpResult.Success -> result.data?.let { created ->
                    created.password = customer.password
                    flowbirdRepository.accountRepository.currentCustomer = created
                    customerChannel.send(created)
                }
                is HttpResult.Error -> {
                    creatingAccount = false
                    when {
                        result.code != HttpURLConnection.HTTP_CONFLICT -> callErrorChannel.send(result.parkeonApiError)
                        customer.email.isNullOrEmpty() -> duplicatePhoneChannel.send(true)
                        else -> duplicateEmailChannel.send(true)
                    }
                }
            }
        }
    }

    /** Obtains and stores the tokens of the customer just registered with a password. */
    fun getJwt() {
        val customer = newCustomer ?: return
        val login = customer.email?.takeIf { it.isNotEmpty() } ?: customer.phone ?: return
        val password = customer.password ?: return
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.getJwt(GRANT_PASSWORD, login, password, CLIENT_ID, CLIENT_SECRET) }) {
                is HttpResult.Success -> {
                    storeTokens(login, result.data?.accessToken, result.data?.refreshToken)
                    jwtChannel.send(Unit)
                }
                is HttpResult.Error -> callErrorChannel.send(result.parkeonApiError)
            }
        }
    }

    fun setUnsavedRegistrationVehicle(vehicle: Vehicle?) {
        unsavedRegistrationVehicle = vehicle
    }

    fun resetVehicleOnRegistration() {
        unsavedRegistrationVehicle = null
        flowbirdRepository.accountRepository.vehicleOnRegistration = null
    }

    /** Adds the vehicle entered during registration to the new account; without one it just goes on. */
    fun createVehicle() {
        val vehicle = unsavedRegistrationVehicle
        val login = flowbirdRepository.accountRepository.currentCustomer?.login
        if (vehicle == null || login == null) {
            createdVehicleChannel.trySend(Unit)
            return
        }
        viewModelScope.launch {
            when (val result = vehicleRepository.createVehicle(login, vehicle)) {
                is HttpResult.Success -> {
                    unsavedRegistrationVehicle = null
                    createdVehicleChannel.send(Unit)
                }
                is HttpResult.Error -> callErrorChannel.send(result.parkeonApiError)
            }
        }
    }

    override fun onCleared() {
        profileTracker?.stopTracking()
        super.onCleared()
    }

    companion object {
        private const val KEY_KEEP_LOGGED_IN = "group.flowbird.mpp.keep_me_logged_in"
        private const val GRANT_PASSWORD = "password"
        private const val CLIENT_ID = "android"
        private const val CLIENT_SECRET = "YOUR_CLIENT_ID"
        private const val PASSWORD_EXPIRED = "expired"
        private const val STATUS_HEADER = "X-MPP-Customer-Status"

        /** The customer status the back end reports in the headers of a customer lookup. */
        @JvmStatic
        fun getStatusHeaderValue(result: HttpResult<*>): String? = result.headers?.get(STATUS_HEADER)
    }
}
