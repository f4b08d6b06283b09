package group.flowbird.mpp.utils;

/**
 * String checks shared by the Java and Kotlin code.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    /**
     * Keeps the digits only: "+33 (6) 12-34" gives "3361234".
     */
    public static String getOnlyNumString(CharSequence value) {
        if (value == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
