package app.net.retrofit;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;

import app.net.header.Session;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Pieces shared by the app's Retrofit clients.
 */
public class ServiceFactory {

    /**
     * Adds the process-wide headers (Session, set up by AppInitializer from the app's
     * HeaderProvider) to every request. They are read per request, so a changed token applies at
     * once.
     */
    public static class GlobalHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            Map<String, String> headers = Session.getInstance().getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        builder.header(header.getKey(), header.getValue());
                    }
                }
            }
            return chain.proceed(builder.build());
        }
    }
}
