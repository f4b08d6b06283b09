package group.flowbird.mpp.rest.token

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Sends the token request with its own OkHttpClient, outside any interceptor chain.
 */
class RefreshTokenWithOkHttpClient(private val client: OkHttpClient) : RefreshTokenRequestExecutor {
    override fun execute(request: Request): Response = client.newCall(request).execute()
}
