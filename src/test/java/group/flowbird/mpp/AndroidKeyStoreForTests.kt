/*
 * install registers a provider that maps the key store and RSA generator names to the Store and
 * Generator classes. Both classes share one in-memory map of key pairs. Generator takes the alias
 * from the spec passed to initialize, generates a pair and files it under that alias. Store then
 * serves entries, keys and certificates from the same map. Calling install again wipes every pair,
 * so it must run before anything is generated.
 */
package group.flowbird.mpp

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

/**
 * Test helper, not the device's service: Robolectric has no "AndroidKeyStore" provider, so the
 * tests whose jobs store credentials install this one. RSA key pairs are made by the JDK and kept
 * in memory under the alias that the KeyGenParameterSpec names.
 */
object AndroidKeyStoreForTests {
    private const val NAME = "AndroidKeyStore"
    private val pairs = HashMap<String, KeyPair>()

    fun install() {
        // Clearing the pairs first stops keys made in an earlier test from showing up in the next
        // one.
        pairs.clear()
        // Removing the provider first lets install run repeatedly, because addProvider skips a
        // provider whose name is already registered.
        Security.removeProvider(NAME)
        Security.addProvider(Provider())
    }

    class Provider : java.security.Provider(NAME, "1.0", "key store for tests") {
        init {
            // The JCA creates these classes by name through reflection, so each needs a public
            // no-argument constructor.
            put("KeyStore.$NAME", Store::class.java.name)
            put("KeyPairGenerator.RSA", Generator::class.java.name)
        }
    }

    /**
     * Wraps the public key as a certificate; both verify overloads return without checking
     * anything.
     */
    class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey) {}
        override fun verify(key: PublicKey, sigProvider: String) {}
        override fun toString() = "certificate of $key"
        override fun getPublicKey() = key
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias: String? = null

        /**
         * The requested key size is ignored: generateKeyPair always makes 2048-bit keys.
         */
        override fun initialize(keysize: Int, random: SecureRandom?) {}

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // The spec's class is not imported here, so its alias is read through a reflective
            // getKeystoreAlias call. A spec without that method throws NoSuchMethodException.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }

        /**
         * Delegates to the JDK's SunRsaSign provider. The pair is kept only when
         * initialize(params) set an alias; otherwise it is returned but not stored.
         */
        override fun generateKeyPair(): KeyPair = KeyPairGenerator.getInstance("RSA", "SunRsaSign")
            .apply { initialize(2048) }.generateKeyPair().also { pair -> alias?.let { pairs[it] = pair } }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = pairs[alias]?.private
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            pairs[alias]?.let { arrayOf(PublicKeyCertificate(it.public)) }
        /**
         * The chain always holds exactly one certificate, so its first entry is that certificate.
         */
        override fun engineGetCertificate(alias: String): Certificate? = engineGetCertificateChain(alias)?.first()
        override fun engineGetEntry(alias: String, protection: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            pairs[alias]?.let { KeyStore.PrivateKeyEntry(it.private, arrayOf(PublicKeyCertificate(it.public))) }
        /**
         * Reports the time of the call, not the time the pair was generated.
         */
        override fun engineGetCreationDate(alias: String) = Date()
        /**
         * Entries come only from Generator; every write through the store throws.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            pairs.remove(alias)
        }
        /**
         * Copies the keys first, so later changes to pairs do not affect the enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(pairs.keys.toList())
        override fun engineContainsAlias(alias: String) = pairs.containsKey(alias)
        override fun engineSize() = pairs.size
        /**
         * Every stored alias counts as a key entry, never as a certificate entry.
         */
        override fun engineIsKeyEntry(alias: String) = pairs.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Loading and storing do nothing: the entries exist only in memory for the life of the
         * JVM.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}
