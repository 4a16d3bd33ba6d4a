package app.medical.net;

import app.net.header.Session;

import java.io.IOException;
import java.util.Map;

import p.c0;
import p.e0;
import p.w_2;

public class HeaderInterceptor implements w_2
{
    @Override
    public e0 intercept(w_2.a_2 chain) throws IOException
    {
        c0     request      = chain.request();
        c0.a_2 newRequestBuilder = request.h();

        //add dynamic header
        Map<String, String> headers = Session.getInstance().getHeaders();
        // Headers are read from Session on every request, so changes apply from the next call on.
        // A null or empty map adds nothing.
        if (headers != null && !headers.isEmpty())
        {
            for (String key : headers.keySet())
            {
                newRequestBuilder.addHeader(key, headers.get(key));
            }
        }

        //build new request
        newRequestBuilder.method(request.g(), request.a());

        //continue to run
        return chain.c(newRequestBuilder.build());
    }
}
