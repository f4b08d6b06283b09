package group.flowbird.mpp.rest.interceptor

import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds a device session token to each request, built from the app brand,
 * the API version and a random id created once per interceptor.
 */
class SessionTokenInterceptor : Interceptor {
    /**
     * Created once per instance, so all requests through one interceptor share this id; a new
     * instance gets a new one.
     */
    private var sessionId: String? = UUID.randomUUID().toString()

    override fun intercept(chain: Interceptor.Chain): Response {
        val brand = UiParamsInitializer.AppTargetType
            .initWithApplicationId(BuildConfig.APPLICATION_ID)
            .toString()
            .lowercase()
        // Shape is android-<lowercased brand>-1.2-<uuid>; this 1.2 is written separately from the
        // version in VersionInterceptor.
        val value = "android-$brand-1.2-$sessionId"
        return chain.proceed(chain.request().newBuilder().header(
            DEVICE_SESSION_TOKEN_HEADER,
            value
        ).build()
        )
    }

    companion object {
        private const val DEVICE_SESSION_TOKEN_HEADER = "X-MPP-Device-Session-Token"
    }
}
