/*
 * Volley-backed ChatApi. It fetches the doctor count and the user's asking state as plain-text
 * numbers and reports each result or failure to the registered ChatApiListener. Instances built
 * with a context share one static RequestQueue, and each request is tagged with its instance so
 * that cancel stops only that instance's requests.
 */
package com.ralvonia.doctor.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralvonia.doctor.chat.constant.Constants;

import java.util.Locale;

public class ChatApiImpl implements ChatApi {
    public static final String TAG = "ChatApiImpl";
    private RequestQueue requestQueue;
    private String userId;

    public ChatApiImpl() {
    }

    /**
     * Only this constructor sets the queue and userId, which the request and cancel methods need.
     */
    public ChatApiImpl(Context context, String userId) {
        this.userId = userId;
        this.requestQueue = getSharedQueue(context);
    }

    private static RequestQueue sharedQueue;

    /**
     * Built once from the application context and shared by all instances; synchronized so
     * concurrent first calls create only one queue.
     */
    private static synchronized RequestQueue getSharedQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }
    
    private Response.Listener<String> doctorNumListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            // An empty body produces no callback at all. A non-numeric body is reported
            // through the error callback.
            if (!TextUtils.isEmpty(response)) {
                int docs;
                try {
                    // Surrounding whitespace is trimmed, so a body of " 12\n" gives 12, while
                    // "12a" throws and becomes a VolleyError.
                    docs = Integer.parseInt(response.trim());
                } catch (NumberFormatException e) {
                    listener.onGetDoctorNumberError(new VolleyError(e));
                    return;
                }
                listener.onReponseGetDoctorNum(docs);
            }
        }
    };
    
    private Response.ErrorListener doctorNumErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            listener.onGetDoctorNumberError(error);
        }
    };
    
    private Response.Listener<String> askingListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            // An empty body is silently ignored. A non-numeric one is reported through
            // the error callback.
            if (!TextUtils.isEmpty(response)) {
                int askingNumber;
                try {
                    askingNumber = Integer.parseInt(response.trim());
                } catch (NumberFormatException e) {
                    listener.onCheckUserAskingNowError(new VolleyError(e));
                    return;
                }
                listener.onCheckUserAskingNow(askingNumber);
            }
        }
    };
    
    private Response.ErrorListener askingErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            listener.onCheckUserAskingNowError(error);
        }
    };
    
    /**
     * The callbacks call this without a null check, so setListener must run before any response
     * arrives.
     */
    private ChatApiListener listener;

    @Override
    public void cancel() {
        requestQueue.cancelAll(this);
    }
    
    @Override
    public void requestGetDoctorNum() {
        StringRequest request = new StringRequest(Constants.GET_DOCTOR_NUM_URL, doctorNumListener, doctorNumErrorListener);
        // Tagging with this instance lets cancel remove these requests without touching other
        // instances' requests in the shared queue.
        request.setTag(this);
        requestQueue.add(request);
    }
    

    @Override
    public void checkUserAskingNow() {
        // userId fills the URL template's format specifier; a null userId is formatted as "null".
        String url = String.format(Locale.getDefault(), Constants.CHECK_ASKING_NOW_URL, userId);
        
        StringRequest askingRequest = new StringRequest(url, askingListener, askingErrorListener);
        askingRequest.setTag(this);
        requestQueue.add(askingRequest);
        
        Log.i(TAG, url);
    }
    
    @Override
    public void setListener(ChatApiListener listener) {
        this.listener = listener;
    }
}
