/*
 * OkHttp interceptor that adds every entry of the provider's header map to each request before
 * passing it on. A null provider, or a null or empty map, leaves the headers unchanged.
 */
package app.net.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * 自定义header处理
 *
 */
public class HeaderInterceptor implements Interceptor {
    private HeadersProvider headersProvider;

    public HeaderInterceptor(HeadersProvider provider) {
        headersProvider = provider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        okhttp3.Request.Builder builder = originalRequest.newBuilder();

        if (headersProvider != null) {
            // Called once per request, so the provider can return different headers each time.
            Map<String, String> maps = headersProvider.getHeaders();
            if (maps != null && !maps.isEmpty()) {
                for (String key : maps.keySet()) {
                    // addHeader appends, so a name already on the request gets a second value
                    // rather than being replaced.
                    builder.addHeader(key, maps.get(key));
                }
            }
        }
        Request request = builder.method(originalRequest.method(), originalRequest.body()).build();
        return chain.proceed(request);
    }

    public interface HeadersProvider {
        Map<String, String> getHeaders();
    }
}
