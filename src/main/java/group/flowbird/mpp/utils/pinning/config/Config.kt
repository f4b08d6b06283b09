/*
 * Builds OkHttp clients: a plain default client, and a secure one that logs basic request info and
 * pins certificates from Pinning.certificates. The pinner is rebuilt from that list on every
 * createSecureOkHttpClient call, so entries added to the list before the call are included.
 */
package group.flowbird.mpp.utils.pinning.config

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object Config {

    private fun buildCertificatePinner(): okhttp3.CertificatePinner {
        val certificatePinnerBuilder = okhttp3.CertificatePinner.Builder()
        Pinning.certificates.forEach { certificate ->
            certificate.certs.forEach { cert ->
                if (cert.isNotEmpty())
                    certificatePinnerBuilder.add(certificate.url, cert)
            }
        }
        return certificatePinnerBuilder.build()
    }

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        // BASIC logs only the request line and the response code, size and timing, with no headers
        // or bodies.
        return HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
    }

    fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    fun createSecureOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .addInterceptor(createLoggingInterceptor())
                .certificatePinner(buildCertificatePinner())
                .build()
    }
}
