package com.ralvonia.analytics;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.context.ContextManager;

/**
 * The app's one Volley request queue, used by the legacy screens and CommonUtility. It is made
 * once, in init (the legacy main screen) or on first use.
 */
public class AnalyticsInitializer {

    private static volatile RequestQueue requestQueue;

    public static synchronized void init(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            init(ContextManager.getContext());
        }
        return requestQueue;
    }

    /** Queues the request; tag (usually the screen) lets cancelAll drop it later. */
    public static void add(Request<?> request, Object tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public static void cancelAll(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
