package app.net.interceptor;

import java.io.IOException;
import java.util.Map;

import p.c0;
import p.e0;
import p.w_2;

/**
 * 自定义header处理
 *
 */
public class HeaderInterceptor implements w_2 {
    private HeadersProvider headersProvider;

    public HeaderInterceptor(HeadersProvider provider) {
        headersProvider = provider;
    }

    @Override
    public e0 intercept(a_2 chain) throws IOException {
        c0 originalRequest = chain.request();

        c0.a_2 builder = originalRequest.h();

        // A null provider, or a null or empty map, leaves the headers unchanged.
        if (headersProvider != null) {
            Map<String, String> maps = headersProvider.getHeaders();
            if (maps != null && !maps.isEmpty()) {
                for (String key : maps.keySet()) {
                    builder.addHeader(key, maps.get(key));
                }
            }
        }
        // The method and body come from the original request, so only the headers differ.
        c0 request = builder.method(originalRequest.g(), originalRequest.a()).build();
        return chain.c(request);
    }

    public interface HeadersProvider {
        Map<String, String> getHeaders();
    }
}
