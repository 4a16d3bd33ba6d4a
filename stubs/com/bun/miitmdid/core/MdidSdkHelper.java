// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which cannot be had here: answers that the device is not supported,
// so callers go on without an OAID.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** 1008612: device not supported; the listener is not called. */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return 1008612;
    }
}
