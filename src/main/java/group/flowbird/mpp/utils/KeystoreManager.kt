/*
 * Encrypts and decrypts strings with RSA key pairs held in the Android keystore, one pair per
 * alias. encryptString creates the pair on first use, encrypts with the certificate's public key
 * and returns Base64 text. decryptString decodes that text and decrypts it with the private key
 * under the same alias. Both use the keystore loaded in init, so they need that load to have
 * succeeded. Failures are logged and returned as null, and some of them delete the alias, after
 * which values encrypted under it can't be decrypted.
 */
package group.flowbird.mpp.utils

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class KeystoreManager {
    /**
     * Set and loaded once in init, then read by every other method.
     */
    private lateinit var keystore: KeyStore

    init {
        try {
            // The AndroidKeyStore provider must be loaded with load(null) before any alias lookup,
            // since it takes no stream or password.
            keystore = KeyStore.getInstance("AndroidKeyStore")
            keystore.load(null)
        } catch (e: NoSuchAlgorithmException) {
            logError("Keystore setup exception: $e")
        } catch (e: KeyStoreException) {
            logError("Keystore setup exception: $e")
        } catch (e: NoSuchProviderException) {
            logError("Keystore setup exception: $e")
        }
    }

    /**
     * With the AndroidKeyStore provider, generating the pair also stores it under the alias. The
     * spec allows only encryption and decryption with PKCS#1 padding, which matches the cipher
     * that encryptString and decryptString use. Returns false when RSA or the provider is
     * unavailable.
     */
    private fun createKey(keyAlias: String): Boolean {
        try {
            val keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            val builder = KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1).build()

            keyPairGenerator.initialize(builder)
            keyPairGenerator.generateKeyPair()
        } catch (e: NoSuchAlgorithmException) {
            logError("Creating new key exception: $e")
            return false
        } catch (e: NoSuchProviderException) {
            logError("Creating new key exception: $e")
            return false
        }
        return true
    }

    /**
     * A KeyStoreException counts as a missing key, so encryptString then generates a new pair
     * under the alias.
     */
    private fun hasKey(keyAlias: String): Boolean {
        return try {
            keystore.containsAlias(keyAlias)
        } catch (e: KeyStoreException) {
            false
        }
    }

    /**
     * Returns null for a null argument, or when the alias has no private key entry. The entry is
     * fetched without a protection parameter.
     */
    fun decryptString(keyAlias: String?, encryptedString: String?): String? {
        if (keyAlias != null && encryptedString != null) {
            val privateKeyEntry = keystore.getEntry(keyAlias, null) as KeyStore.PrivateKeyEntry?
                ?: return null
            val privateKey = privateKeyEntry.privateKey

            try {
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.DECRYPT_MODE, privateKey)

                // Decodes with Base64.DEFAULT, the same flag encryptString uses to encode.
                val value = cipher.doFinal(Base64.decode(encryptedString, Base64.DEFAULT))
                return String(value, Charsets.UTF_8)
            } catch (e: NoSuchPaddingException) {
                return handleDecryptionFailure(this, keyAlias, e)
            } catch (e: NoSuchAlgorithmException) {
                return handleDecryptionFailure(this, keyAlias, e)
            } catch (e: IllegalBlockSizeException) {
                return handleDecryptionFailure(this, keyAlias, e)
            } catch (e: BadPaddingException) {
                return handleDecryptionFailure(this, keyAlias, e)
            }

        } else {
            return null
        }
    }

    /**
     * Returns false only on a KeyStoreException, which is logged.
     */
    fun deleteKey(keyAlias: String): Boolean {
        return try {
            keystore.deleteEntry(keyAlias)
            true
        } catch (e: KeyStoreException) {
            logError("delete key exception is: $e")
            false
        }
    }

    fun encryptString(keyAlias: String?, plainString: String?): String? {
        var cipher: Cipher?
        if (keyAlias == null || plainString == null) {
            return null
        }
        // A pair is generated only when the alias has none, so repeated calls with one alias reuse
        // the same pair.
        if (!this.hasKey(keyAlias)) {
            this.createKey(keyAlias)
        }
        try {
            val privateKeyEntry = keystore.getEntry(keyAlias, null) as KeyStore.PrivateKeyEntry
            val editableKey = privateKeyEntry.certificate.publicKey
            val charset = Charset.forName("UTF-8")
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            // Mode 1 is Cipher.ENCRYPT_MODE. Encryption needs only the public key from the entry's
            // certificate.
            cipher.init(1, editableKey)
            // PKCS#1 v1.5 limits the input to the modulus length minus 11 bytes. Longer UTF-8
            // input fails here and returns null, keeping the key.
            val value = cipher.doFinal(plainString.toByteArray(charset))
            // Base64.DEFAULT output can contain line breaks; decryptString decodes it with the
            // same flag.
            return Base64.encodeToString(value, Base64.DEFAULT)
        } catch (e: BadPaddingException) {
            return handleEncryptionFailure(this, keyAlias, e)
        } catch (e: IllegalBlockSizeException) {
            logError("encryption exception: $e")
            return null
        } catch (e: UnsupportedEncodingException) {
            return handleEncryptionFailure(this, keyAlias, e)
        } catch (e: NoSuchAlgorithmException) {
            return handleEncryptionFailure(this, keyAlias, e)
        } catch (e: NoSuchPaddingException) {
            return handleEncryptionFailure(this, keyAlias, e)
        }

    }

    /**
     * Always returns null. BadPaddingException and IllegalBlockSizeException come from the value
     * itself, so they are only logged.
     */
    private fun handleDecryptionFailure(
        keystoreManager: KeystoreManager,
        keyAlias: String,
        e: Exception,
    ): String? {
        if (e is BadPaddingException || e is IllegalBlockSizeException) {
            keystoreManager.logError("decryption exception: $e")
        } else {
            keystoreManager.logError("Can't create cipher: $e")
            // Only a failure to create the cipher deletes the key, and the next encryptString
            // creates a new one. A bad value leaves the key, and the other values under it, in place.
            keystoreManager.deleteKey(keyAlias)
        }
        return null
    }

    /**
     * Reached for every encryptString exception except IllegalBlockSizeException; it always logs
     * and returns null.
     */
    private fun handleEncryptionFailure(
        keystoreManager: KeystoreManager,
        keyAlias: String,
        e: Exception,
    ): String? {
        keystoreManager.logError("encryption exception: $e")
        // Like a decryption failure to create the cipher, this removes the alias, so values
        // previously stored under it can no longer be decrypted.
        keystoreManager.deleteKey(keyAlias)
        return null
    }

    /**
     * Logs under the literal tag "javaClass".
     */
    private fun logError(msg: String) {
        Log.e("javaClass", msg)
    }

    companion object
}
