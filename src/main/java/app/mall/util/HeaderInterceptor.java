package app.mall.util;

import java.io.IOException;
import java.util.Map;

import p.c0;
import p.e0;
import p.w_2;

/**
 * Adds the headers from HeaderManager to every request passing through.
 */
public class HeaderInterceptor implements w_2 {

    @Override
    public e0 intercept(w_2.a_2 chain) throws IOException {
        c0 origin = chain.request();
        c0.a_2 builder = origin.h();
        // This throws NullPointerException if no HeaderProvider has been set. A null or empty map
        // adds nothing.
        Map<String, String> headers = HeaderManager.getInstance().getHeaders();
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        builder.method(origin.g(), origin.a());
        return chain.c(builder.build());
    }
}
