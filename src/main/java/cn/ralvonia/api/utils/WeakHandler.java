package cn.ralvonia.api.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the current thread's looper (the main one on threads without a looper), optionally
 * dispatching to a Handler.Callback.
 */
public class WeakHandler extends Handler {

    public WeakHandler() {
        this(null);
    }

    public WeakHandler(Handler.Callback callback) {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
