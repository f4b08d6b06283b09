package group.flowbird.mpp.psd2.models

/**
 * The device's browser data that a 3-D Secure 2 (PSD2) card payment sends along, so the card
 * issuer can authenticate the customer without a challenge when it may.
 */
class SecureV2Params(
    languageIso2: String,
    screenHeight: Int,
    screenWidth: Int,
    timeZoneMinutes: Int,
    userAgent: String
) {
    val browserAcceptHeader: String = ACCEPT_HEADER
    val browserColorDepth: ColorDepth = ColorDepth.BITS_24
    val browserJavaEnabled: Boolean = false
    val browserJavascriptEnabled: Boolean = true
    var browserLanguage: String = languageIso2
    val browserScreenHeight: Int = screenHeight
    val browserScreenWidth: Int = screenWidth

    /** Minutes from local time to UTC, as a browser's getTimezoneOffset: UTC+1 gives -60. */
    val browserTimeZoneOffset: Int = -timeZoneMinutes
    val browserUserAgent: String = userAgent

    /** A challenge, when the issuer asks for one, fills the screen. */
    val browserAuthenticationWindow: AuthenticationWindow = AuthenticationWindow.FULL_SCREEN

    /** Screen colour depths, in bits, that 3-D Secure 2 knows. */
    enum class ColorDepth(val id: Int) {
        BITS_1(1), BITS_4(4), BITS_8(8), BITS_15(15), BITS_16(16), BITS_24(24), BITS_32(32), BITS_48(48)
    }

    /** Sizes of the challenge window that 3-D Secure 2 knows. */
    enum class AuthenticationWindow(val id: String) {
        SIZE_250_400("01"), SIZE_390_400("02"), SIZE_500_600("03"), SIZE_600_400("04"), FULL_SCREEN("05")
    }

    companion object {
        private const val ACCEPT_HEADER = "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"
    }
}
