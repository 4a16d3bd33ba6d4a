// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// The base of the room managers: the room entered (token, id, details), the common parameters and the subscriptions.
package pelvador.com.vss.utils.rxutils;

import android.util.Log;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import pelvador.com.vss.CallBack;
import pelvador.com.vss.VssSdk;
import pelvador.com.vss.data.ResponseRoomInfo;

public class BasePresenter {
    protected static String vssToken;
    protected static String roomId;
    protected static ResponseRoomInfo roomInfo;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** vss_token, room_id (when given), app_id and the client; size is the expected parameter count. */
    protected HashMap<String, String> getDefaultParam(String token, String room, int size) {
        HashMap<String, String> params = new HashMap<>(size + 4);
        params.put("vss_token", token);
        if (room != null) {
            params.put("room_id", room);
        }
        params.put("app_id", VssSdk.getInstance().getAppId());
        params.put("client", "android");
        return params;
    }

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    public void unSubscribe() {
        disposables.clear();
    }

    /** Hands a failed call to the callback: the service's code and message, or -1 and the cause. */
    protected void dealError(Throwable throwable, CallBack callBack, String tag) {
        Log.e(tag, String.valueOf(throwable));
        if (callBack == null) {
            return;
        }
        if (throwable instanceof ResponseTransformer.ApiException) {
            ResponseTransformer.ApiException e = (ResponseTransformer.ApiException) throwable;
            callBack.onError(e.code, e.getMessage());
        } else {
            callBack.onError(-1, String.valueOf(throwable.getMessage()));
        }
    }
}
