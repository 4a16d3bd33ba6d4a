// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// The SDK entry: keeps the context and the live user id; the app id is the one the business SDK was started with.
package pelvador.com.vss;

import android.content.Context;

import com.pelvador.business.PelvadorSDK;

public class VssSdk {
    private static volatile VssSdk instance;
    private Context context;
    private String userId;

    public static VssSdk getInstance() {
        if (instance == null) {
            synchronized (VssSdk.class) {
                if (instance == null) {
                    instance = new VssSdk();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public Context getContext() {
        return context;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppId() {
        return PelvadorSDK.getAppId();
    }
}
