/*
 * Asks MdidSdkHelper for the device OAID and hands it to an OaidCallback. requestOaid calls
 * InitSdk with this object as the listener. For the result codes it treats as failures, it
 * delivers an empty string at once on the calling thread. For the asynchronous code, delivery is
 * left to OnSupport, which posts the OAID, or an empty string, to the main thread. Callers should
 * read an empty string as no OAID.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import androidx.annotation.NonNull;

public class OaidHelper implements IIdentifierListener {
    private OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    public void requestOaid(Context context) {
        // The two timestamps measure how long InitSdk blocks the caller, and the result is logged
        // as the offset.
        long timeb=System.currentTimeMillis();
        int result =
         initSdk(context);
        long timee=System.currentTimeMillis();
        Log.d(getClass().getSimpleName(), "return value offset: " +(timee-timeb));
        Log.d(getClass().getSimpleName(), "return value timee: " + (timee));
        // A result code not listed in this chain gets no dispatch, so the callback is not called
        // from requestOaid for it.
        if (result == 1008612) {
            Log.d(getClass().getSimpleName(), "不支持的设备->" + result);
            dispatchOaid("");
        } else if (result == 1008613) {
            Log.d(getClass().getSimpleName(), "加载配置文件出错->" + result);
            dispatchOaid("");
        } else if (result == 1008611) {
            Log.d(getClass().getSimpleName(), "不支持的设备厂商->" + result);
            dispatchOaid("");
        } else if (result == 1008614) {
            // The asynchronous case dispatches nothing here, because the value arrives later
            // through OnSupport.
            Log.d(getClass().getSimpleName(), "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程->" + result);
        } else if (result == 1008615) {
            Log.d(getClass().getSimpleName(), "反射调用出错->" + result);
            dispatchOaid("");
        }
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(result));
    }

    private int initSdk(Context context) {
        // Passing this registers the object as the IIdentifierListener, so the SDK can call
        // OnSupport.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With no supplier an empty string is delivered, as on the other failure paths.
        final String oaid = _supplier == null ? "" : _supplier.getOAID();
        // Posting to the main looper makes onOaidReceived run on the main thread even when the SDK
        // calls back from a worker thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatchOaid(oaid);
            }
        });
        Log.d(getClass().getSimpleName(), "return value timec : " +(System.currentTimeMillis()));
    }

    private void dispatchOaid(String oaid) {
        // A null callback is tolerated, and the OAID is then dropped.
        if (callback != null) {
            callback.onOaidReceived(oaid);
        }
    }

    public interface OaidCallback {
        void onOaidReceived(@NonNull String oaid);
    }
}
