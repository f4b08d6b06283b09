package app.text;

/**
 * Text helpers of the translations.
 */
public final class QuoteUnwrapper {

    private QuoteUnwrapper() {
    }

    /**
     * Drops the quotes that wrap a resource string: {@code "\"Hello\""} with 1 and 1 gives
     * {@code Hello}. A value that is not wrapped in double quotes comes back unchanged.
     */
    public static String unwrap(String value, int prefixLength, int suffixLength) {
        if (value == null || value.length() < prefixLength + suffixLength
                || !value.startsWith("\"") || !value.endsWith("\"")) {
            return value;
        }
        return value.substring(prefixLength, value.length() - suffixLength);
    }
}
