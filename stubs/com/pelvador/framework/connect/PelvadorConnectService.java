// Stand-in for the live-streaming SDK (com.pelvador), whose source is not in the tree beyond framework.PelvadorSDK and VHAPI and
// business.common.LiveParam: a plain stand-in (streaming is a device, renderer and service job that cannot be had here) that
// lets the live screens run; rooms load their data from the service (the backend stand-in answers), players show nothing.
// The SDK's message service (declared in the manifest, bound by framework.PelvadorSDK): on binding it starts the SDK with
// the service (VHAPI.initSDK) and reports the result to the init callback; it keeps the user, the joined parts and hands
// each dispatched message to them. No message connection is made.
package com.pelvador.framework.connect;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.pelvador.framework.PelvadorSDK;
import com.pelvador.framework.VHAPI;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PelvadorConnectService extends Service {
    private final ConnectBinder binder = new ConnectBinder();
    private final List<IVHService> services = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean inited;
    private volatile String initError;
    private PelvadorSDK.InitCallback initCallback;
    private String userId;
    private String userInfo;
    private boolean hide;

    public class ConnectBinder extends Binder {
        public PelvadorConnectService getService() {
            return PelvadorConnectService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            userId = intent.getStringExtra("third_party_user_id");
            userInfo = intent.getStringExtra("userInfo");
            hide = intent.getBooleanExtra("hint", false);
        }
        new Thread(this::start, "pelvador-init").start();
        return binder;
    }

    private void start() {
        String answer = VHAPI.initSDK();
        String error = "init failed";
        try {
            if (answer != null) {
                JSONObject json = new JSONObject(answer);
                if (json.optInt("code") == 200) {
                    error = null;
                } else {
                    error = json.optString("msg", error);
                }
            }
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
        }
        initError = error;
        inited = error == null;
        main.post(this::report);
    }

    private void report() {
        PelvadorSDK.InitCallback callback = initCallback;
        if (callback == null || (!inited && initError == null)) {
            return;
        }
        if (inited) {
            callback.onSuccess();
        } else {
            callback.onFailure(initError);
        }
    }

    public boolean isInited() {
        return inited;
    }

    public void setInitCallback(PelvadorSDK.InitCallback callback) {
        initCallback = callback;
        report();
    }

    public void join(IVHService service) {
        if (service != null && !services.contains(service)) {
            services.add(service);
        }
    }

    public void leave(IVHService service) {
        services.remove(service);
    }

    public void disPatchMsg(String msg) {
        for (IVHService service : services) {
            service.onMessage(msg);
        }
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void updateUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
