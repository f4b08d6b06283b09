package group.flowbird.mpp.utils;

import java.io.IOException;

/**
 * Standard Base64 (RFC 4648) for the PND details, card forms and password digests.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    /**
     * Line breaks and other whitespace in the input are ignored.
     *
     * @throws IOException when the text is not valid Base64
     */
    public static byte[] decode(String source) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(source);
        } catch (IllegalArgumentException e) {
            throw new IOException("Invalid Base64 input", e);
        }
    }
}
