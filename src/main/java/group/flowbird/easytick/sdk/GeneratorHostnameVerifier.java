package group.flowbird.easytick.sdk;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

// Delegates hostname verification to ServiceGenerator.
public final class GeneratorHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        // A false result makes OkHttp reject the TLS connection to host str.
        return ServiceGenerator.verifyHostname(str, sSLSession);
    }
}
