/*
 * Adds every header from the shared Session to each outgoing OkHttp request before passing it down
 * the chain.
 */
package app.medical.net;

import app.net.header.Session;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public class HeaderInterceptor implements Interceptor
{
    @Override
    public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException
    {
        Request     request      = chain.request();
        okhttp3.Request.Builder newRequestBuilder = request.newBuilder();

        //add dynamic header
        Map<String, String> headers = Session.getInstance().getHeaders();
        // Headers are read from Session on every request, so changes there apply to the next call
        // without rebuilding the client.
        if (headers != null && !headers.isEmpty())
        {
            for (String key : headers.keySet())
            {
                // addHeader appends rather than replaces, so a name already on the request is sent
                // twice, once with each value.
                newRequestBuilder.addHeader(key, headers.get(key));
            }
        }

        //build new request
        newRequestBuilder.method(request.method(), request.body());

        //continue to run
        return chain.proceed(newRequestBuilder.build());
    }
}
