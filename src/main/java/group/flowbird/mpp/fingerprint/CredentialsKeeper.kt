/*
 * Stores the app's login credentials and auth tokens in the app's shared preferences, encrypting
 * the login and passwords through KeystoreManager and leaving tokens as plain strings. The
 * encrypted login is the anchor: the remembered-password and fingerprint-password keys are built
 * from the current getLogin() value, so a login must be saved before passwords are saved or read.
 * JWT and social-login writes share one derived value, the "Bearer " authorization header, which
 * is rewritten whenever either the access token or the social session changes. Social sessions are
 * checked against the live Facebook or Google SDK state, and only when the matching UI flag from
 * the injected UiParams is on.
 */
package group.flowbird.mpp.fingerprint

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.utils.KeystoreManager
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.normalizePhoneNumber
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import java.lang.ref.WeakReference
import javax.inject.Inject

class CredentialsKeeper {

    // Private values
    private val contextRef: WeakReference<Context?>
    private val preferences: SharedPreferences
    private val packageName: String
    /**
     * Filled on first use by getUiParams and then reused for the object's lifetime.
     */
    private lateinit var uiParams: UiParams

    private val keystoreManager: KeystoreManager by lazy {
        KeystoreManager()
    }

    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    /**
     * UI params are read once through the lazily injected manager; later changes on the manager
     * side are not seen by this instance.
     */
    private fun getUiParams(): UiParams {
        if (!::uiParams.isInitialized) {
            uiParams = resolveDynamicUiParamsManager().retrieveUiParams()
        }
        return uiParams
    }

    private fun resolveDynamicUiParamsManager(): DynamicUiParamsManager {
        // Injection happens only on first need; if rootComponent is null the field stays
        // uninitialized and the return below throws UninitializedPropertyAccessException.
        if (!::dynamicUiParamsManager.isInitialized) {
            ApplicationParkeon.rootComponent?.inject(this)
        }
        return dynamicUiParamsManager
    }

    constructor(context: Context) {
        contextRef = WeakReference(context)
        preferences = context.getParkeonSharedPreference()
        packageName = context.packageName
    }

    fun saveLogin(login: String) {
        // Saving the same login again is a no-op, which avoids re-encrypting and rewriting an
        // unchanged value.
        if (login == this.getLogin()) {
            return
        }
        val isEmail = ParkeonUtils.isCorrectEmail(login)
        val isPhoneNumber = ParkeonUtils.isAlphaNum(login)

        // Input that is neither an email nor alphanumeric is kept only when normalizePhoneNumber
        // returns a non-null result; the raw login is stored, not the normalized one, and nothing
        // is saved if the context has already been collected.
        if (!isEmail && !isPhoneNumber) {
            val normalizedPhoneNumber = contextRef.get()?.let { context ->
                normalizePhoneNumber(context, login)
            }
            if (normalizedPhoneNumber == null) {
                return
            }
        }

        preferences.edit {
            // The login is encrypted with USERNAME_KEY_PREFIX as the first argument, and getLogin
            // decrypts with the same argument, so the two must stay in step.
            putString(USERNAME_KEY_PREFIX, keystoreManager.encryptString(USERNAME_KEY_PREFIX, login))
        }
    }

    fun getLogin(): String? {
        var login = preferences.getString(USERNAME_KEY_PREFIX, null)
        login = keystoreManager.decryptString(USERNAME_KEY_PREFIX, login)
        return login
    }

    fun savePassword(password: String) {
        preferences.edit {
            // The key is built from the current login, so for login "bob" the entry is
            // "remember_passwordbob"; changing the login afterwards leaves this entry under the
            // old name.
            putString(ITEMS_KEY_PREFIX + getLogin(), keystoreManager.encryptString(packageName, password))
        }
    }

    fun getPassword(): String? {
        var password = preferences.getString(ITEMS_KEY_PREFIX + getLogin(), null)
        password = keystoreManager.decryptString(packageName, password)
        return password
    }

    /**
     * Only the remembered password for the current login is removed; the login itself, the
     * fingerprint password and the tokens stay.
     */
    fun removeUserData() {
        preferences.edit {
            remove(ITEMS_KEY_PREFIX + getLogin())
        }
    }

    fun removeUserAccount() {
        preferences.edit {
            remove(USERNAME_KEY_PREFIX)
        }
    }

    fun saveFingerprintPassword(password: String?) {
        preferences.edit {
            // Passing null disables fingerprint login for the current login by removing its entry
            // instead of storing an empty value.
            val keyName = FINGERPRINT_KEY_PREFIX + getLogin()
            if (password == null) {
                remove(keyName)
            } else {
                putString(
                    keyName,
                    keystoreManager.encryptString(packageName, password)
                )
            }
        }
    }

    /**
     * Reads by the given login rather than the stored one, so it can check an account other than
     * the current one.
     */
    fun getFingerprintPassword(login: String): String? {
        val encryptedPassword: String? = preferences.getString(FINGERPRINT_KEY_PREFIX + login, null)
        return keystoreManager.decryptString(packageName, encryptedPassword)
    }

    fun isFingerprintEnabled(login: String): Boolean {
        return getFingerprintPassword(login) != null
    }

    fun isNeedSuggestFingerprintUsage(user: String): Boolean {
        // The stored value is only a marker: the user still needs the suggestion while no entry
        // exists under the prefix plus their name.
        return preferences
            .getString(SUGGEST_FINGERPRINT_USERS_KEY_PREFIX + user, null) == null
    }

    fun addSuggestFingerprintUser(user: String) {
        preferences.edit {
            putString(SUGGEST_FINGERPRINT_USERS_KEY_PREFIX + user, user)
        }
    }

    fun removeSuggestFingerprintUser(user: String) {
        preferences.edit {
            remove(SUGGEST_FINGERPRINT_USERS_KEY_PREFIX + user)
        }
    }

    // JWT Section
    val jwtAuthStr: String? get() {
        return preferences.getString(JWT_AUTH_STR, null)
    }

    fun saveJwtAccessToken(accessToken: String?) {
        preferences.edit {
            putString(JWT_ACCESS_TOKEN, accessToken)
            // This writes the header in its own edit, nested inside the access-token edit; a null
            // or blank token removes the header.
            saveAuthorizationHeader(accessToken)
        }
    }

    fun saveJwtRefreshToken(refreshToken: String?) {
        preferences.edit { putString(JWT_REFRESH_TOKEN, refreshToken) }
    }

    fun getJwtRefreshToken(): String? {
        return preferences.getString(JWT_REFRESH_TOKEN, null)
    }

    fun saveJwtAppToken(refreshToken: String?) {
        preferences.edit { putString(JWT_APP_TOKEN, refreshToken) }
    }

    val jwtAppToken: String? get() {
        return preferences.getString(JWT_APP_TOKEN, null)
    }

    private fun saveAuthorizationHeader(accessToken: String?) {
        if (accessToken.isNotNullOrBlank()) {
            preferences.edit {
                putString(JWT_AUTH_STR, createBearerHeader(accessToken))
            }
        } else {
            preferences.edit { remove(JWT_AUTH_STR) }
        }
    }

    // Social Section
    fun getSocialAuthData(socialAuthType: SocialAuthType): String? {
        // Stored data is returned only when the saved type equals the requested one, so a Google
        // session is never handed out as a Facebook one.
        return when (this.getSocialAuthType()) {
            socialAuthType ->
                preferences.getString(SOCIAL_AUTHORIZATION_DATA, null)
            else -> null
        }
    }

    fun setSocialAuthData(sessionToken: String?, socialAuthType: SocialAuthType = SocialAuthType.NONE) {
        // A non-blank token stores both the session data and its type, then rebuilds the Bearer
        // header from the stored access token; a null or blank token clears the data and resets
        // the type to NONE.
        if (sessionToken.isNotNullOrBlank()) {
            preferences.edit {
                putString(SOCIAL_AUTHORIZATION_DATA, sessionToken)
                putInt(SOCIAL_AUTHORIZATION_TYPE, socialAuthType.id)
            }
            saveAuthorizationHeader(preferences.getString(JWT_ACCESS_TOKEN, null))
        } else {
            preferences.edit {
                remove(SOCIAL_AUTHORIZATION_DATA)
                putInt(SOCIAL_AUTHORIZATION_TYPE, SocialAuthType.NONE.id)
            }
        }
    }

    fun getSocialAuthType(): SocialAuthType {
        val idx: Int = preferences.getInt(SOCIAL_AUTHORIZATION_TYPE, SocialAuthType.NONE.id)
        return SocialAuthType.getById(idx)
    }

    fun isSSOAuthValid(authType: SocialAuthType): Boolean {
        // There is no stored session of this type, so the check fails without asking either SDK.
        val authSessionToken = getSocialAuthData(authType) ?: return false
        return when (authType) {
            SocialAuthType.FACEBOOK -> getUiParams().isFacebookLoginEnabled && isFacebookTokenValid(
                authSessionToken
            )
            SocialAuthType.GOOGLE -> getUiParams().isGoogleSignInEnabled && isGoogleAccountValid(
                authSessionToken
            )
            else -> false
        }
    }

    /**
     * Valid only when the SDK's current access token exists, has not expired and equals the stored
     * token string.
     */
    private fun isFacebookTokenValid(token: String?): Boolean {
        if (token.isNotNullOrBlank()) {
            val facebookAccessToken = AccessToken.getCurrentAccessToken()
            return facebookAccessToken != null &&
                    !facebookAccessToken.isExpired &&
                    facebookAccessToken.token == token
        }
        return false
    }

    /**
     * The stored email is checked only for being non-blank; validity comes from the last signed-in
     * Google account existing and not being expired, and the result is false once the context has
     * been collected.
     */
    private fun isGoogleAccountValid(googleAccountEmail: String?): Boolean {
        if (googleAccountEmail.isNotNullOrBlank()) {
            contextRef.get()?.applicationContext?.let {
                val googleAccount: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(it)
                return googleAccount != null && !googleAccount.isExpired
            }
        }
        return false
    }

    // Yellow Brick Token Section
    fun getYBUserToken(): String? {
        return preferences.getString(YELLOW_BRICK_USER_TOKEN_KEY, null)
    }

    fun saveYBUserToken(yellowBrickToken: String?) {
        preferences.edit { putString(YELLOW_BRICK_USER_TOKEN_KEY, yellowBrickToken) }
    }

    fun removeYBUserToken() {
        preferences.edit { remove(YELLOW_BRICK_USER_TOKEN_KEY) }
    }

    enum class SocialAuthType(val id: Int) {
        NONE(0),
        FACEBOOK(1),
        GOOGLE(2);

        companion object {
            /**
             * Unknown ids fall back to NONE, so a stored id of 5 reads as NONE instead of
             * throwing.
             */
            fun getById(id: Int): SocialAuthType {
                values().forEach {
                    if (it.id == id) return it
                }
                return NONE
            }
        }
    }

    companion object {
        private const val USERNAME_KEY_PREFIX = "com.parkeon-mpp.androidapp.preferences_username"
        private const val ITEMS_KEY_PREFIX = "remember_password"
        private const val FINGERPRINT_KEY_PREFIX = "fingerprint_password"
        private const val SUGGEST_FINGERPRINT_USERS_KEY_PREFIX =
            "com.parkeon-mpp.androidapp.preferences_suggest_fingerprint_users"
        private const val JWT_ACCESS_TOKEN = "access_token"
        private const val JWT_REFRESH_TOKEN = "refresh_token"
        private const val JWT_APP_TOKEN = "app_token"
        private const val JWT_AUTH_STR = "m_authorization_data"
        private const val SOCIAL_AUTHORIZATION_DATA = "s_authorization_data"
        private const val SOCIAL_AUTHORIZATION_TYPE = "s_authorization_type"
        private const val YELLOW_BRICK_USER_TOKEN_KEY = "yellow_brick_user_token"

        /**
         * A null token yields "Bearer null", but saveAuthorizationHeader calls this only for
         * non-blank tokens.
         */
        private fun createBearerHeader(token: String?): String {
            return "Bearer " + token
        }
    }
}
