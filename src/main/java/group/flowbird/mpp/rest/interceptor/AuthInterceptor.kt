/*
 * Sets the credentials on each outgoing request before OkHttp sends it. When a request's
 * Authorization header equals the app marker, it gets an app bearer token, fetched with a
 * client-credentials POST when the stored one is missing or expired. Other requests get the
 * constructor's alternative authorization, or else the stored user token (refreshed when expired),
 * plus any social sign-in header. Tokens live in the injected CredentialsKeeper, and two static
 * locks serialize app-token fetches and user-token refreshes across all instances. A 403 response
 * is returned closed instead of being thrown.
 */
package group.flowbird.mpp.rest.interceptor

import android.content.Context
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.rest.UserBlockedException
import group.flowbird.mpp.rest.token.RefreshTokenComponent
import group.flowbird.mpp.rest.token.RefreshTokenWithInterceptor
import java.io.IOException
import java.net.HttpURLConnection
import java.net.UnknownHostException
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import kotlin.concurrent.withLock
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.closeQuietly
import org.json.JSONObject

class AuthInterceptor(private val baseUrl: String, private val context: Context, private val alternativeAuthorization: String?) : Interceptor {
    /**
     * Set by the init block; if the root component is null it stays unset, and the first access in
     * intercept throws, which the catch block wraps into an IOException.
     */
    @Inject
    lateinit var credentialsKeeper: CredentialsKeeper

    private fun addSocialAuthHeader(requestBuilder: Request.Builder) {
        // The value found first (Facebook, else Google) is sent under the header chosen by
        // getSocialAuthType; with no data or another type the builder is left untouched.
        val socialAuthData: String? = credentialsKeeper.getSocialAuthData(CredentialsKeeper.SocialAuthType.FACEBOOK) ?:
        credentialsKeeper.getSocialAuthData(CredentialsKeeper.SocialAuthType.GOOGLE)
        socialAuthData?.let {
            when (credentialsKeeper.getSocialAuthType()) {
                CredentialsKeeper.SocialAuthType.FACEBOOK -> {
                    // Without an alternative authorization, the social token replaces the bearer
                    // header instead of joining it.
                    if (alternativeAuthorization.isNullOrEmpty()) requestBuilder.removeHeader(AUTHORIZATION_HEADER)
                    requestBuilder.header(FACEBOOK_ACCESS_TOKEN_HEADER, it)
                }
                CredentialsKeeper.SocialAuthType.GOOGLE -> {
                    if (alternativeAuthorization.isNullOrEmpty()) requestBuilder.removeHeader(AUTHORIZATION_HEADER)
                    requestBuilder.header(GOOGLE_ACCESS_TOKEN_HEADER, it)
                }
                else -> {}
            }
        }
    }

    /**
     * Returns "Bearer <token>" when the stored token is still valid; otherwise fetches, then
     * returns whatever is stored afterwards, which is null if nothing was ever saved.
     */
    private fun obtainAppAuthorization(chain: Interceptor.Chain): String? {
        credentialsKeeper.jwtAppToken?.let {
            if (!isTokenExpired(it)) return toBearer(credentialsKeeper.jwtAppToken)
        }
        fetchAppToken(chain)

        return toBearer(credentialsKeeper.jwtAppToken)
    }

    private fun parseTokenPair(response: Response): Pair<String?, String?> = try {
        response.body?.string()?.let { string ->
            JSONObject(string).run {
                // optString gives an empty string for a missing key, so only a null body yields
                // (null, null).
                optString(ACCESS_TOKEN_LABEL) to optString(REFRESH_TOKEN_LABEL)
            }
        } ?: (null to null)
    } finally {
        // Closing in finally releases the body even when JSON parsing throws.
        response.closeQuietly()
    }

    @Suppress("SwallowedException")
    private fun isTokenExpired(userAuthorization: String) = try {
        // substringAfter drops everything up to the first space, so "Bearer abc" checks "abc" and
        // a token without a space is checked whole; the 100-second leeway is applied by the JWT
        // library.
        JWT(userAuthorization.substringAfter(" ")).isExpired(100L)
    } catch (e: DecodeException) {
        // An undecodable token counts as not expired, so it is sent as is rather than refreshed or
        // fetched again.
        false
    }

    private fun refreshUserToken(chain: Interceptor.Chain) = RefreshTokenComponent(baseUrl, context,
        credentialsKeeper, RefreshTokenWithInterceptor(chain)).refreshAccessToken()

    @Suppress("NestedBlockDepth")
    private fun fetchAppToken(chain: Interceptor.Chain) {
        appTokenLock.withLock {
            // Rechecked under the lock, so threads that waited while another fetched find the new
            // token and return without a second request.
            credentialsKeeper.jwtAppToken?.let {
                if (!isTokenExpired(it)) return
            }
            val requestBody: RequestBody = FormBody.Builder()
                .add(GRANT_TYPE, CLIENT_CREDENTIALS)
                .add(CLIENT_ID, CLIENT_ANDROID)
                .add(CLIENT_SECRET, CLIENT_SECRET_VALUE)
                .build()

            // newBuilder keeps the current request's headers; baseUrl is joined by plain
            // concatenation, so it needs a trailing slash.
            val response = chain.request().newBuilder()
                .url(baseUrl.plus(TOKEN_ENDPOINT))
                .post(requestBody)
                .let { chain.proceed(it.build()) }

            // Only 201 Created is a success; any other status leaves the stored token unchanged.
            if (response.code == HttpURLConnection.HTTP_CREATED) {
                parseTokenPair(response).first?.let { token ->
                    credentialsKeeper.saveJwtAppToken(token)
                }
                return
            }
            response.closeQuietly()
        }
    }

    /**
     * Rejects a response with code 403.
     * Closes the response and throws an exception to catch it.
     */
    private fun rejectIfBlocked(response: Response, errorMessage: String): Response {
        if (response.code == HttpURLConnection.HTTP_FORBIDDEN) {
            response.closeQuietly()
            // The response travels inside the exception so intercept's catch block can return it
            // to the caller.
            throw UserBlockedException(errorMessage, response)
        }
        return response
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            var authorization = credentialsKeeper.jwtAuthStr
            // An exact match on the marker marks a request that wants the app token instead of a
            // user token.
            val appAuthHeader = chain.request().header(AUTHORIZATION_HEADER) == APP_AUTHORIZATION_HEADER
            if (appAuthHeader) {
                authorization = obtainAppAuthorization(chain)
            } else {
                when (alternativeAuthorization) {
                    null -> {
                        authorization?.let {
                            if (isTokenExpired(it)) {
                                // The static lock makes concurrent requests with expired tokens
                                // refresh one at a time.
                                refreshLock.withLock { authorization = refreshUserToken(chain) }
                            }
                        }
                    }
                    else -> {
                        authorization = alternativeAuthorization
                    }
                }
            }

            val headerBuilder: Request.Builder = chain.request().newBuilder()
            // Removing the header first drops the app marker before sending; a null authorization
            // leaves no Authorization header at all.
            headerBuilder.removeHeader(AUTHORIZATION_HEADER)
            authorization?.let { headerBuilder.addHeader(AUTHORIZATION_HEADER, it) }
            if (!appAuthHeader) addSocialAuthHeader(headerBuilder)

            val request = headerBuilder.build()
            val response = chain.proceed(request)

            rejectIfBlocked(response, "can't proceed request")
        } catch (e: Exception) {
            // A 403 returns its already closed response; UnknownHostException is rethrown without
            // its message; anything else is reported and rethrown as an IOException.
            when (e) {
                is UserBlockedException -> e.response
                is UnknownHostException -> throw UnknownHostException()
                else -> {
                    CrashlyticsManager.report("AuthInterceptor ${e::class.java}  Message ${e.message}")
                    throw if (e is IOException) e else IOException(e)
                }
            }
        }
    }

    init {
        // The safe call skips injection when no root component exists yet.
        ApplicationParkeon.rootComponent?.inject(this)
    }

    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"
        private const val APP_AUTHORIZATION_HEADER = "m_authorization_data"
        private const val FACEBOOK_ACCESS_TOKEN_HEADER = "X-MPP-Facebook-AccessToken"
        private const val GOOGLE_ACCESS_TOKEN_HEADER = "X-MPP-Google-AccessToken"
        private const val ACCESS_TOKEN_LABEL = "access_token"
        private const val REFRESH_TOKEN_LABEL = "refresh_token"
        private const val GRANT_TYPE = "grant_type"
        private const val CLIENT_CREDENTIALS = "client_credentials"
        private const val CLIENT_ID = "client_id"
        private const val CLIENT_ANDROID = "android"
        private const val CLIENT_SECRET = "client_secret"
        private const val CLIENT_SECRET_VALUE = "<client-secret>"
        private const val TOKEN_ENDPOINT = "tm/${BuildConfig.TRADEMARK_ID}/auth/token/"
        private const val AUTHORIZATION_BEARER = "Bearer"

        /**
         * Static and fair: shared by all instances, and waiting threads get the lock in arrival
         * order.
         */
        private val refreshLock: Lock = ReentrantLock(true)
        private val appTokenLock: Lock = ReentrantLock(true)

        /**
         * Turns "abc" into "Bearer abc"; null stays null, so no header is added.
         */
        private fun toBearer(bearerValue: String?): String?  = bearerValue?.let {
            "$AUTHORIZATION_BEARER $it"
        }
    }
}
