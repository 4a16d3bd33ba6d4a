package com.ralvonia.doctor.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvonia.analytics.AnalyticsInitializer;
import com.ralvonia.manager.AppManager;

/**
 * Base of the legacy (v1) screens that host support-library fragments: the old main screen, chat,
 * collections and the subject pager. Keeps the screen on the AppManager stack and sends its Volley
 * requests, tagged with the screen so that leaving it cancels what is still pending.
 */
public abstract class BaseActivity2 extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        AnalyticsInitializer.cancelAll(this);
        super.onDestroy();
    }

    protected void addRequest(Request<?> request) {
        AnalyticsInitializer.add(request, this);
    }

    /** Tells the user a request failed. */
    protected Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(BaseActivity2.this, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
