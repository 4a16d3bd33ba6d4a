package app.net.interceptor;

import app.net.progress.ProgressListener;
import app.net.progress.ProgressResponseBody;

import java.io.IOException;

import p.c0;
import p.e0;
import p.w_2;

/**
 * 进度拦截器
 *
 */
public class ProgressInterceptor implements w_2 {
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public e0 intercept(a_2 chain) throws IOException {
        c0 request = chain.request();
        e0 response = chain.c(request);

        // Every body is wrapped whatever its status, so progress is reported only while the caller
        // reads the body.
        return response.Q()
                .body(new ProgressResponseBody(response.a(), listener))
                .build();
    }
}
