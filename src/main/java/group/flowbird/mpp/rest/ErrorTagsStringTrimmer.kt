package group.flowbird.mpp.rest

/**
 * Takes the `<error>` tags off an API error text: "<error>Card refused</error>" gives
 * "Card refused".
 */
class ErrorTagsStringTrimmer(private val errorMessage: String) {
    fun trim(): String = errorMessage.replace(ERROR_TAG, "").trim()

    private companion object {
        val ERROR_TAG = Regex("</?error>")
    }
}
