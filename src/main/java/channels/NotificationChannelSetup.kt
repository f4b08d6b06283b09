package channels

/**
 * Called before the active-session channel is built. The channel and its manager are created
 * by the caller itself, on Android 8.0 (API 26) and later only, so there is nothing to set up
 * beforehand.
 */
object NotificationChannelSetup {
    fun prepare() = Unit
}
