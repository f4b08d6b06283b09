/*
 * Stamps two fixed version headers on every request, replacing any values set earlier in the
 * chain.
 */
package group.flowbird.mpp.rest.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the REST API version and the core version with each request.
 */
class VersionInterceptor : Interceptor {
    /**
     * Both values are compile-time constants, so changing a version means editing the companion
     * object.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header(VERSION_HEADER, CURRENT_MPP_VERSION)
            .header(MPP_CORE_VERSION_HEADER, MPP_CORE_VERSION)
            .build()
    )

    companion object {
        private const val VERSION_HEADER = "X-MPP-Version"
        private const val CURRENT_MPP_VERSION = "1.2"
        private const val MPP_CORE_VERSION_HEADER = "X-Mpp-Core-Version"
        private const val MPP_CORE_VERSION = "2.21"
    }
}
