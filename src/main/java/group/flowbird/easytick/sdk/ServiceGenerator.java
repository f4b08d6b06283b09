package group.flowbird.easytick.sdk;

import java.io.IOException;

import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * The checks of the ticketing API's HTTP client: the host's certificate, and every request sent as JSON.
 */
public final class ServiceGenerator {

    private ServiceGenerator() {
    }

    static boolean verifyHostname(String hostname, SSLSession session) {
        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }

    static Response interceptChain(Interceptor.Chain chain) {
        try {
            return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
        } catch (IOException e) {
            // Handed on unchanged, so that OkHttp reports it as the call's failure.
            throw ServiceGenerator.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
