package group.flowbird.mpp.rest.token

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sends the token request through the interceptor chain that needs the new token.
 */
class RefreshTokenWithInterceptor(private val chain: Interceptor.Chain) : RefreshTokenRequestExecutor {
    override fun execute(request: Request): Response = chain.proceed(request)
}
