// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// The room: entering loads the room's details from the service (room/get), messages are posted through the SDK's message
// API (VHAPI). The room's message connection is not made here, so no messages or connection states are delivered to the
// listeners; they are only kept.
package pelvador.com.vss.module.room;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.framework.VHAPI;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import pelvador.com.vss.CallBack;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.module.room.callback.IVssCallBackLister;
import pelvador.com.vss.module.room.callback.IVssMessageLister;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

public class VssRoomManger extends BasePresenter {
    private static final String TAG = "VssRoomManger";
    private static volatile VssRoomManger instance;
    private final Map<String, IVssMessageLister> messageListers = new HashMap<>();
    private IVssCallBackLister callBackLister;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static VssRoomManger getInstance() {
        if (instance == null) {
            synchronized (VssRoomManger.class) {
                if (instance == null) {
                    instance = new VssRoomManger();
                }
            }
        }
        return instance;
    }

    /** Enters the room: its details (ids, access token, channel, the user's status, the room's attributes) are loaded. */
    public void enterRoom(String token, String room, final CallBack<ResponseRoomInfo> callBack) {
        vssToken = token;
        roomId = room;
        HashMap<String, String> params = getDefaultParam(token, room, 2);
        addSubscribe(ApiFactory.getApiSingleton().roomGet(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(info -> {
                    roomInfo = info;
                    if (callBack != null) {
                        callBack.onSuccess(info);
                    }
                }, throwable -> dealError(throwable, callBack, TAG)));
    }

    /** Leaves the room entered last. */
    public static void leaveRoom() {
        if (instance != null) {
            instance.unSubscribe();
        }
        roomInfo = null;
        roomId = null;
        vssToken = null;
    }

    /** Posts a message to the room; an empty type is a chat message ("service_im"). */
    public void sendMsg(String text, String type, final CallBack<ResponseRoomInfo> callBack) {
        final ResponseRoomInfo room = roomInfo;
        if (room == null) {
            if (callBack != null) {
                callBack.onError(-1, "room data error");
            }
            return;
        }
        VHAPI.sendMsg(text, room.getPaas_access_token(), TextUtils.isEmpty(type) ? "service_im" : type,
                room.getChannel_id(), room.getRoom_id(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        main.post(() -> {
                            if (callBack != null) {
                                callBack.onError(-1, String.valueOf(e.getMessage()));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body() == null ? "" : response.body().string();
                        int code;
                        String msg;
                        try {
                            JSONObject json = new JSONObject(body);
                            code = json.optInt("code", response.code());
                            msg = json.optString("msg");
                        } catch (Exception e) {
                            code = response.code();
                            msg = body;
                        }
                        final int result = code;
                        final String message = msg;
                        main.post(() -> {
                            if (callBack == null) {
                                return;
                            }
                            if (result == ResponseTransformer.SUCCESS) {
                                callBack.onSuccess(room);
                            } else {
                                callBack.onError(result, message);
                            }
                        });
                    }
                });
    }

    /** Keeps the message listener under key; null removes it. */
    public void setVssMessageLister(IVssMessageLister lister, String key) {
        if (lister == null) {
            messageListers.remove(key);
        } else {
            messageListers.put(key, lister);
        }
    }

    public void setVssCallBackLister(IVssCallBackLister lister) {
        callBackLister = lister;
    }
}
