package group.flowbird.mpp.rest.token

import android.content.Context
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.Constants
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Sends a token request and returns the server's response; the caller closes it.
 */
fun interface RefreshTokenRequestExecutor {
    fun execute(request: Request): Response
}

/**
 * Trades the stored refresh token for a new user token pair at the auth endpoint and stores both.
 */
class RefreshTokenComponent(
    private val baseUrl: String,
    context: Context,
    private val credentialsKeeper: CredentialsKeeper,
    private val executor: RefreshTokenRequestExecutor
) {
    /**
     * Returns the new Authorization header value ("Bearer ..."), or null when there is no refresh
     * token or the server refuses it.
     */
    fun refreshAccessToken(): String? {
        val refreshToken = credentialsKeeper.getJwtRefreshToken() ?: return null
        val body = FormBody.Builder()
            .add("grant_type", "refresh_token")
            .add("token", refreshToken)
            .add("client_id", Constants.CLIENT_ID)
            .add("client_secret", Constants.CLIENT_SECRET)
            .build()
        val request = Request.Builder().url(baseUrl + TOKEN_ENDPOINT).post(body).build()
        executor.execute(request).use { response ->
            if (!response.isSuccessful) return null
            val json = JSONObject(response.body?.string() ?: return null)
            val accessToken = json.optString("access_token").takeIf { it.isNotEmpty() } ?: return null
            credentialsKeeper.saveJwtAccessToken(accessToken)
            json.optString("refresh_token").takeIf { it.isNotEmpty() }?.let { credentialsKeeper.saveJwtRefreshToken(it) }
            return credentialsKeeper.jwtAuthStr
        }
    }

    companion object {
        private const val TOKEN_ENDPOINT = "tm/${BuildConfig.TRADEMARK_ID}/auth/token/"
    }
}
