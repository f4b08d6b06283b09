/*
 * Reads the session id from shared preferences on each call, so a changed value takes effect on
 * the next request without rebuilding the client.
 */
package group.flowbird.mpp.rest.interceptor

import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.utils.isNotNullOrEmpty
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the stored ThreatMetrix session id to each request when one is present.
 */
class ThreatMetrixInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val tmid = SharedPreferencesManager.getInstance().threatMetrixSessionId
        val request: Request = when {
            // isNotNullOrEmpty guards the !!; with no id the request passes through as an
            // unchanged copy.
            tmid.isNotNullOrEmpty() ->
                chain.request().newBuilder().header(TM_SESSION_ID_HEADER, tmid!!).build()
            else -> chain.request().newBuilder().build()
        }

        return chain.proceed(request)
    }

    companion object {
        private const val TM_SESSION_ID_HEADER = "X-MPP-ThreatMetrix-Id"
    }
}
