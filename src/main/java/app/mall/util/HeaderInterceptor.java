/*
 * OkHttp interceptor that rebuilds each outgoing request with every header currently supplied by
 * HeaderManager's provider, then sends it down the chain.
 */
package app.mall.util;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        Request origin = chain.request();
        okhttp3.Request.Builder builder = origin.newBuilder();
        Map<String, String> headers = HeaderManager.getInstance().getHeaders();
        // A null or empty map leaves the request's headers unchanged.
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                // addHeader appends rather than replaces, so a name already present on the request
                // is sent twice.
                builder.addHeader(key, headers.get(key));
            }
        }
        builder.method(origin.method(), origin.body());
        return chain.proceed(builder.build());
    }
}
