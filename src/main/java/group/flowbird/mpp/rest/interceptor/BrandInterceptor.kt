package group.flowbird.mpp.rest.interceptor

import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer
import okhttp3.Interceptor
import okhttp3.Response

class BrandInterceptor : Interceptor {
    /**
     * The brand comes from the application id on every call. header() replaces any earlier
     * brand value.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request().newBuilder()
        .header(
            BRAND_HEADER, UiParamsInitializer.AppTargetType
                .initWithApplicationId(BuildConfig.APPLICATION_ID)
                .toString()
        ).build()
    )

    companion object {
        private const val BRAND_HEADER = "X-MPP-Brand"
    }
}
