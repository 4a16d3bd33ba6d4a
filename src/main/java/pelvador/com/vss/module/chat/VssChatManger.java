/*
 * Performs the chat and member-list operations of a live room: sending a custom message, uploading
 * a chat image, paging chat history, and listing banned, kicked, online and invited or hand-raised
 * users. Each method starts from getDefaultParam(vssToken, roomId, n), adds its own fields,
 * encodes them with HttpManager.getRequestBody, or builds a multipart body for the image, then
 * calls VssApiRx through ApiFactory, unwraps the payload with ResponseTransformer.handleResult,
 * applies schedulers and registers the subscription with addSubscribe. Results reach
 * CallBack.onSuccess and failures go through dealError, while local checks call onError directly.
 * The four list methods first consult VssRoleManger and fail with code 1001, sending no request,
 * when the permission is missing.
 */
package pelvador.com.vss.module.chat;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.VssSdk;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.data.ResponseChatInfo;
import pelvador.com.vss.data.ResponseGetUserStateList;
import pelvador.com.vss.module.role.VssRoleManger;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

public class VssChatManger extends BasePresenter {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile VssChatManger instance;
    private static String TAG = "VssChatManger";

    /**
     * A null roomInfo is only logged here; methods that later read roomInfo, such as
     * chatCustomSend, depend on it having been set.
     */
    public static VssChatManger getInstance() {
        if (roomInfo == null) {
            Log.e(TAG, "room data error");
        }
        if (instance == null) {
            // The lock object is HttpManager.class, so creating this instance serializes with any
            // other code that synchronizes on that class.
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new VssChatManger();
                }
            }
        }
        return instance;
    }

    /**
     * Sends text as the body field to chat/custom-send on the room's channel; the callback
     * receives the raw String payload.
     */
    public void chatCustomSend(String text, final CallBack<String> callback) {
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        params.put("client", "android");
        params.put("body", text);
        // Reads the channel from roomInfo at call time, so roomInfo must be loaded before this is
        // called.
        params.put("channel_id", roomInfo.getChannel_id());
        addSubscribe(ApiFactory.getApiSingleton().chatCustomSend(HttpManager.getRequestBody(params)).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callback, TAG);
                    }
                }));
    }


    /**
     * @param file     文件
     * @param callback 回调
     */
    public void chatImageUpload(File file, final CallBack<String> callback) {
        // Both checks report code -1 and return before the file is touched or any request is
        // built.
        if (file == null) {
            if (callback != null) {
                callback.onError(-1, "file is  null");
            }
            return;
        }
        if (TextUtils.isEmpty(vssToken)) {
            if (callback != null) {
                callback.onError(-1, "vssToken 不能为空");
            }
            return;
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("image/*"), file);

        // Unlike the advertisement upload, this multipart carries no room_id, only the file,
        // token, app id and source tag.
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM).
                addFormDataPart("file", file.getName(), requestBody).
                addFormDataPart("vss_token", vssToken).
                addFormDataPart("app_id", VssSdk.getInstance().getAppId()).
                addFormDataPart("from", "android_app").
                build();

        addSubscribe(ApiFactory.getApiSingleton().chatImageUpload(multipartBody).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String data) {
                        if (callback != null) {
                            // The String payload is treated as JSON text; the callback is checked
                            // first, so nothing is parsed when no one listens.
                            JSONObject jsonObject = (JSONObject) JSON.parse(data);
                            // Both keys must be present to build the URL, for example host "H" and
                            // name "N" give "H/N"; if either is missing the caller gets code -1
                            // instead.
                            if (jsonObject.containsKey("name") && jsonObject.containsKey("host")) {
                                callback.onSuccess(jsonObject.getString("host") + "/" + jsonObject.getString("name"));
                            } else {
                                callback.onError(-1, "请求结果解析错误");
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callback, TAG);
                    }
                }));
    }


    /**
     * @param currPage  第几页
     * @param pageSize  页大小
     * @param startTime 开始时间戳
     * @param callback  回调
     */
    public void chatList(String currPage, String pageSize, String startTime, final CallBack<List<ResponseChatInfo>> callback) {
        // Paging arguments are optional: any null or empty value is left out of the request rather
        // than sent as an empty field.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 5);
        if (!TextUtils.isEmpty(currPage)) {
            params.put("curr_page", currPage);
        }
        if (!TextUtils.isEmpty(startTime)) {
            params.put("start_time", startTime);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            params.put("page_size", pageSize);
        }

        addSubscribe(ApiFactory.getApiSingleton().chatList(HttpManager.getRequestBody(params)).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Consumer<List<ResponseChatInfo>>() {

                    @Override
                    public void accept(List<ResponseChatInfo> data) {
                        if (callback != null) {
                            // The list items are modified in place before being handed on, so the
                            // callback sees the rewritten text in the same objects.
                            for (ResponseChatInfo item : data) {
                                String str = item.getData().getText_content();
                                // Only items whose context carries a non-empty at-list are
                                // rewritten and written back; other items keep their text as
                                // received.
                                if (item.getContext().getAtList() != null && item.getContext().getAtList().size() > 0) {
                                    for (ResponseChatInfo.ContextBean.AtListBean atListBean : item.getContext().getAtList()) {
                                        // Each mention is stored in the text as three asterisks
                                        // before the nickname, and replace converts every
                                        // occurrence, for example "hi ***Tom" becomes "hi @Tom"; a
                                        // repeated nickname finds nothing left on the second pass.
                                        str = str.replace("***" + atListBean.getNickName(), "@" + atListBean.getNickName());
                                    }
                                    item.getData().setText_content(str);
                                }
                            }
                            callback.onSuccess(data);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callback, TAG);
                    }
                }));
    }

    /**
     * Same optional paging fields as chatList, but it calls chat/lists and passes the items
     * through without the mention rewrite.
     */
    public void chatLists(String currPage, String pageSize, String startTime, final CallBack<List<ResponseChatInfo>> callback) {
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 5);
        if (!TextUtils.isEmpty(currPage)) {
            params.put("curr_page", currPage);
        }
        if (!TextUtils.isEmpty(startTime)) {
            params.put("start_time", startTime);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            params.put("page_size", pageSize);
        }

        addSubscribe(ApiFactory.getApiSingleton().chatLists(HttpManager.getRequestBody(params)).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Consumer<List<ResponseChatInfo>>() {

                    @Override
                    public void accept(List<ResponseChatInfo> data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callback, TAG);
                    }
                }));
    }


    /**
     * 获取禁言列表
     */
    public void getBannedList(String pageSize, String page, final CallBack<ResponseGetUserStateList> callBack) {
        // The permission check comes before any parameter work, so a missing right costs no
        // network call; banned and kicked lists use canChatOperateList.
        if (!VssRoleManger.getInstance().canChatOperateList()) {
            if (callBack != null) {
                callBack.onError(1001, "没有获取成员列表权限");
            }
            Log.e(TAG, "没有获取成员列表权限");
            return;
        }
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        // Unlike chatList, these paging values are put without an empty check and use the keys
        // pagesize and page.
        params.put("pagesize", pageSize);
        params.put("page", page);
        addSubscribe(ApiFactory.getApiSingleton().getBannedList(HttpManager.getRequestBody(params)).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Consumer<ResponseGetUserStateList>() {

                    @Override
                    public void accept(ResponseGetUserStateList data) {
                        // The callback is checked only when the response arrives, so a request is
                        // still sent and registered even without one.
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(data);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

    /**
     * 获取踢人列表 流程同获取禁言列表
     */
    public void getKickedList(String pageSize, String page, final CallBack<ResponseGetUserStateList> callBack) {
        // Same flow and permission as getBannedList; only the endpoint differs.
        if (!VssRoleManger.getInstance().canChatOperateList()) {
            if (callBack != null) {
                callBack.onError(1001, "没有获取成员列表权限");
            }
            Log.e(TAG, "没有获取成员列表权限");
            return;
        }
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        params.put("pagesize", pageSize);
        params.put("page", page);
        addSubscribe(ApiFactory.getApiSingleton().getKickedList(HttpManager.getRequestBody(params)).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Consumer<ResponseGetUserStateList>() {

                    @Override
                    public void accept(ResponseGetUserStateList data) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(data);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

    /**
     * 获取在线用户列表
     */
    public void getOnlineList(String nickname, String pageSize, String page, final CallBack<ResponseGetUserStateList> callBack) {
        // Online and special lists use canChatMemberList, a different permission from the banned
        // and kicked lists.
        if (!VssRoleManger.getInstance().canChatMemberList()) {
            if (callBack != null) {
                callBack.onError(1001, "没有获取成员列表权限");
            }
            Log.e(TAG, "没有获取成员列表权限");
            return;
        }
        // This call uses 5 as the third getDefaultParam argument, as the chat history calls do,
        // while the other list calls use 4.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 5);
        params.put("pagesize", pageSize);
        params.put("page", page);
        // The nickname is always added, even when null or empty, so filtering by name is left to
        // the server.
        params.put("nickname", nickname);//昵称
        addSubscribe(ApiFactory.getApiSingleton().getOnlineList(HttpManager.getRequestBody(params)).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Consumer<ResponseGetUserStateList>() {

                    @Override
                    public void accept(ResponseGetUserStateList data) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(data);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }

    /**
     * 获取已经被邀请和举手的列表
     */
    public void getSpecialList(String pageSize, String page, final CallBack<ResponseGetUserStateList> callBack) {
        // Lists users already invited or with a raised hand, guarded by the same member-list
        // permission as getOnlineList.
        if (!VssRoleManger.getInstance().canChatMemberList()) {
            if (callBack != null) {
                callBack.onError(1001, "没有获取成员列表权限");
            }
            Log.e(TAG, "没有获取成员列表权限");
            return;
        }
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        params.put("pagesize", pageSize);
        params.put("page", page);
        addSubscribe(ApiFactory.getApiSingleton().getSpecialList(HttpManager.getRequestBody(params)).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Consumer<ResponseGetUserStateList>() {

                    @Override
                    public void accept(ResponseGetUserStateList data) {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess(data);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }
}
