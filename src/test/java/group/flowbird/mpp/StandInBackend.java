package group.flowbird.mpp;

import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Starts the stand-in backend of stubs/server (compiled with the tests) on 127.0.0.1:18080, and its
 * web host over TLS on 18081, where the app's resources point, with a fresh copy of its data set; the jobs' tests run the app against
 * it. While another run holds a port, it waits for it (up to two minutes). Stop it with
 * {@code server.stop(0)}.
 */
public final class StandInBackend {

    private StandInBackend() {
    }

    /** The last verification code that the stand-in sent to {@code identifier} (a phone number or e-mail), as its message reaches the user. */
    @SuppressWarnings("unchecked")
    public static String codeSentTo(String identifier) throws Exception {
        java.lang.reflect.Field codes = Class.forName("Accounts").getDeclaredField("codes");
        codes.setAccessible(true);
        synchronized (Class.forName("Accounts")) {
            return ((java.util.Map<String, String>) codes.get(null)).get(identifier.toLowerCase(java.util.Locale.ROOT));
        }
    }

    public static HttpServer start() throws Exception {
        Method start = Class.forName("StubServer").getDeclaredMethod("start", int.class, Path.class);
        start.setAccessible(true);
        long limit = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                return (HttpServer) start.invoke(null, 18080, Paths.get("stubs/server/data"));
            } catch (java.lang.reflect.InvocationTargetException e) {
                if (!(e.getCause() instanceof java.net.BindException) || System.currentTimeMillis() > limit) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }
}
