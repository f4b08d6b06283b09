/*
 * Returns fixed fallback answers whatever adapter and factory are passed: TLS sockets are reported
 * unsupported and no trust manager is loaded.
 */
package app.net

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import okhttp3.internal.platform.android.SocketAdapter

/**
 * Fallback implementations for optional [SocketAdapter] operations.
 */
object TlsSocketHelpers {

    @JvmStatic
    fun isTlsSocketSupported(
        adapter: SocketAdapter,
        sslSocketFactory: SSLSocketFactory,
    ): Boolean {
        return false
    }

    @JvmStatic
    fun loadTrustManager(
        adapter: SocketAdapter,
        sslSocketFactory: SSLSocketFactory,
    ): X509TrustManager? {
        return null
    }
}
