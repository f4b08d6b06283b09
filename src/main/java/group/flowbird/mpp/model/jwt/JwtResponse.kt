package group.flowbird.mpp.model.jwt

import com.google.gson.annotations.SerializedName

/**
 * The token endpoint's answer (OAuth2): the bearer access token, the refresh token that renews
 * it, and how long the access token lasts.
 */
data class JwtResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("expires_in") val expiresIn: Long?
)
