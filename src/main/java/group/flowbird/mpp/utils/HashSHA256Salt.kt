package group.flowbird.mpp.utils

import java.io.IOException
import java.security.MessageDigest

/**
 * Salted SHA-256 in the `{SSHA256}` layout: Base64 of the digest of password and salt, followed
 * by the salt itself.
 */
class HashSHA256Salt {

    /**
     * Base64 of SHA-256(value + salt) + salt.
     */
    fun getEncodeBase64(value: String, salt: ByteArray): String? {
        val digest = MessageDigest.getInstance(ALGORITHM).run {
            update(value.toByteArray(Charsets.UTF_8))
            update(salt)
            digest()
        }
        return Base64.encodeBytes(digest + salt)
    }

    /**
     * The salt that follows the digest in a stored Base64 value; null when the value is not
     * Base64 or holds no salt.
     */
    fun getSaltOfBase(base64Value: String): ByteArray? {
        val bytes = try {
            Base64.decode(base64Value)
        } catch (e: IOException) {
            return null
        }
        return if (bytes.size > DIGEST_LENGTH) bytes.copyOfRange(DIGEST_LENGTH, bytes.size) else null
    }

    private companion object {
        const val ALGORITHM = "SHA-256"
        const val DIGEST_LENGTH = 32
    }
}
