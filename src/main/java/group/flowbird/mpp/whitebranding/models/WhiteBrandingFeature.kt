package group.flowbird.mpp.whitebranding.models

/**
 * A feature flag of the white-branding file: its key, its state for the current target and the
 * raw values of its other parameters.
 */
data class WhiteBrandingFeature<T>(
    val key: String,
    val value: T?,
    val params: Map<String, String> = emptyMap()
)
