package group.flowbird.mpp.activities

/**
 * No-op callback.
 */
val NoOpCallback: () -> Unit = {}
