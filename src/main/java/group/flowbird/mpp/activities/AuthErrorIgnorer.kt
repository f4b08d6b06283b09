package group.flowbird.mpp.activities

/**
 * No-op auth error callback.
 */
val AuthErrorIgnorer: (Int, CharSequence) -> Unit = { _, _ -> }
