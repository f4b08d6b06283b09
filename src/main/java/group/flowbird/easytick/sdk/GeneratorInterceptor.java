/*
 * Adds to an OkHttp client and hands every request chain to ServiceGenerator's shared interception
 * logic.
 */
package group.flowbird.easytick.sdk;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class GeneratorInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) {
        return ServiceGenerator.interceptChain(chain);
    }
}
