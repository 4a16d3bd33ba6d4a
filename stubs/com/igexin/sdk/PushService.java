// Stand-in for the Getui push SDK (com.igexin.sdk), which cannot be had here: the push service the app subclasses; it connects to nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
