package group.flowbird.easytick.sdk;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

// Delegates hostname verification to ServiceGenerator.
public final class GeneratorHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // A false result makes OkHttp reject the TLS connection to hostname.
        return ServiceGenerator.verifyHostname(hostname, session);
    }
}
