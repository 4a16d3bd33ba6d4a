/*
 * OkHttp interceptor that unzips gzip response bodies itself. For a 200 reply marked
 * Content-Encoding gzip, it wraps the body source in a GzipSource and rebuilds the response
 * without Content-Encoding and Content-Length.
 */
package app.net.interceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;
import okhttp3.Interceptor;

import okio.GzipSource;
import okio.Okio;

public class GzipInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // A gzip reply with any other status is passed on still compressed.
        if (response.code() == 200
                && "gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
            // If has GZIP header
            okhttp3.Response.Builder rspBuilder = response.newBuilder();
            rspBuilder.request(request);
            GzipSource responseBody = new GzipSource(response.body().source());
            rspBuilder.headers(response.headers().newBuilder().removeAll("Content-Encoding").removeAll("Content-Length").build());
            // 重新build响应体
            String contentType = response.header("Content-Type");
            // The length is -1 because the unzipped size is not known until the body is read.
            rspBuilder.body(new RealResponseBody(contentType, -1L, Okio.buffer(responseBody)));
            response = rspBuilder.build();
        }
        return response;
    }
}
