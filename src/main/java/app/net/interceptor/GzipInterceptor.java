package app.net.interceptor;

import java.io.IOException;

import p.c0;
import p.e0;
import p.k0.i.h_2;
import p.w_2;

import r.l_2;
import r.p_2;

public class GzipInterceptor implements w_2 {
    @Override
    public e0 intercept(a_2 chain) throws IOException {
        c0 request = chain.request();
        e0 response = chain.c(request);
        // Only a 200 reply marked gzip is rebuilt; every other reply passes through unchanged.
        if (response.t() == 200
                && "gzip".equalsIgnoreCase(response.v("Content-Encoding"))) {
            // If has GZIP header
            e0.a_2 rspBuilder = response.Q();
            rspBuilder.request(request);
            l_2 responseBody = new l_2(response.a().source());
            // Both headers are dropped because the new body is unpacked, so its length no longer
            // matches.
            rspBuilder.headers(response.F().i().j("Content-Encoding").j("Content-Length").h());
            // 重新build响应体
            String contentType = response.v("Content-Type");
            rspBuilder.body(new h_2(contentType, -1L, p_2.d(responseBody)));
            response = rspBuilder.build();
        }
        return response;
    }
}
