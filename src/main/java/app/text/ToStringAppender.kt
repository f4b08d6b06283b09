package app.text

object ToStringAppender {

    /**
     * Drops [start] characters from the front and [end] from the back of a value wrapped in double
     * quotes, as strings.xml allows ("\"Hello \"" gives "Hello "); any other value is returned as it is.
     */
    @JvmStatic
    fun unwrap(value: String?, start: Int, end: Int): String? {
        if (value == null || value.length < start + end || !value.startsWith("\"") || !value.endsWith("\"")) {
            return value
        }
        return value.substring(start, value.length - end)
    }
}
