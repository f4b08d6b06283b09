/*
 * Tags every request with a fixed Android channel header, replacing any earlier value through
 * header().
 */
package group.flowbird.mpp.rest.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class ChannelInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(CHANNEL_HEADER, "android").build())

    companion object {
        const val CHANNEL_HEADER = "X-MPP-Channel"
    }
}
