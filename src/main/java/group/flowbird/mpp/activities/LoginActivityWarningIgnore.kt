package group.flowbird.mpp.activities

/**
 * No-op warning callback of the stored user's login.
 */
val LoginActivityWarningIgnore: () -> Unit = {}
