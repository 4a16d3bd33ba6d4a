/*
 * OkHttp interceptor that wraps every response body in a ProgressResponseBody. The listener
 * therefore hears download progress as the caller reads the body, not when this interceptor
 * returns.
 */
package app.net.interceptor;

import app.net.progress.ProgressListener;
import app.net.progress.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * 进度拦截器
 *
 */
public class ProgressInterceptor implements Interceptor {
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }
}
