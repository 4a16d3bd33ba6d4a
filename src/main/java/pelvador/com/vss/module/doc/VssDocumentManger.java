/*
 * Checks, uploads, lists and deletes a room's documents on the server. An upload validates the
 * local file, builds a multipart form from it plus the inherited token, room id and app id, and
 * reads the new document id from the reply. All three requests run through the same chain: the API
 * call, a transformer that unwraps the server result, a scheduler transformer, and a subscriber
 * that reports to the caller's CallBack or hands the throwable to the inherited dealError. Each
 * subscription is registered with addSubscribe. One shared instance comes from getInstance, and
 * that instance reads the inherited room state when it sends a request.
 */
package pelvador.com.vss.module.doc;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvador.framework.PelvadorSDK;

import java.io.File;
import java.util.HashMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.VssSdk;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.data.ResponseDocListInfo;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

public class VssDocumentManger extends BasePresenter {

    /**
     * Declared volatile so that the double-checked initialization in getInstance shows other
     * threads a fully constructed object.
     */
    private static volatile VssDocumentManger instance = null;
    /**
     * Log tag, also passed to dealError so failures are reported under this class's name.
     */
    private static String TAG = VssDocumentManger.class.getSimpleName();

    /**
     * Missing room data is only logged; the instance is still created and returned, and later
     * requests use whatever token and room id are set at that time.
     */
    public static VssDocumentManger getInstance() {
        if (roomInfo == null) {
            Log.e(TAG,"room data error");
        }
        if (instance == null) {
            synchronized (VssDocumentManger.class) {
                // The second null test, inside the lock, stops two threads that both passed the
                // first test from each creating an instance.
                if (instance == null) {
                    instance = new VssDocumentManger();
                }
            }
        }
        return instance;
    }

    /**
     * 上传文档
     */
    public void docUpload(final File documentFile, final CallBack<String> callBack) {
        // The checks run in a fixed order: null file, empty token, disallowed extension, then
        // oversized file. Each one stops at its first failure with code -1 and makes no network
        // request, and a null callBack makes the failure silent.
        if (documentFile == null) {
            if (callBack != null) {
                callBack.onError(-1, "file is  null");
            }
            return;
        }
        if(TextUtils.isEmpty(vssToken)){
            if (callBack != null) {
                callBack.onError(-1,"vssToken 不能为空");
            }
            return;
        }
        // Only the text after the last dot is tested against the SDK's allowed list, so
        // "report.final.pdf" is checked as "pdf".
        if (!PelvadorSDK.getInstance().documentExt.contains(getExtensionName(documentFile.getName()))) {
            if (callBack != null) {
                callBack.onError(-1,"document type error");
            }
            return;
        }
        // File.length() in bytes is compared with documentMaxSize, and the message divides the
        // limit by 1024 twice to state it in megabytes.
        if (documentFile.length() > PelvadorSDK.getInstance().documentMaxSize) {
            if (callBack != null) {
                callBack.onError(-1,"The maximum file size is  " + PelvadorSDK.getInstance().documentMaxSize / 1024 / 1024 + "M");
            }
            return;
        }
        // The whole file is sent under a generic binary media type, and the file name travels in
        // the "document" part of the form.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), documentFile);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)                               // 设置类型
                .addFormDataPart("document", documentFile.getName(), fileBody) // 添加文档数据
                .addFormDataPart("vss_token", vssToken)
                .addFormDataPart("room_id", roomId)
                .addFormDataPart("app_id", VssSdk.getInstance().getAppId())
                .addFormDataPart("from", "android_app") // 添加用户参数
                .build();
        // handleResult yields the result as a String, which the success consumer below parses as
        // JSON.
        Disposable disposable = ApiFactory.getApiSingleton().documentUpload(requestBody)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if (callBack != null) {
                            // The result must parse to a JSON object; if the document_id key is
                            // absent, the caller gets onError -1 instead of a success.
                            JSONObject jsonObject = (JSONObject) JSON.parse(s);
                            if (jsonObject.containsKey("document_id")) {
                                callBack.onSuccess(jsonObject.getString("document_id"));
                            } else {
                                callBack.onError(-1,"请求结果解析错误");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                });
        // subscribe returns before the reply arrives, so the caller only learns the outcome
        // through callBack.
        addSubscribe(disposable);
    }

    /**
     * 获取文档列表
     */
    public void documentLists(String paasAccountId, String documentName, final CallBack callBack) {
        // account_id is always added, even when null. file_name is added only for a non-empty
        // name, so a null or empty name leaves the filter key out of the request.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        params.put("account_id", paasAccountId);
        if (!TextUtils.isEmpty(documentName)) {
            params.put("file_name", documentName);
        }
        Disposable disposable = ApiFactory.getApiSingleton()
                .documentLists(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<ResponseDocListInfo>() {
                    @Override
                    public void accept(ResponseDocListInfo responseDocListInfo) {
                        // The parsed list object is passed unchanged. CallBack is used as a raw
                        // type here, so callers cast the result themselves.
                        if (callBack != null) {
                            callBack.onSuccess(responseDocListInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 删除文档
     */
    public void documentDelete(String paasDocumentId,final CallBack callBack){
        // Only the document id is added to the default parameters. Success reports null and
        // ignores the server's reply text.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 3);
        params.put("paas_document_id",paasDocumentId);
        Disposable  disposable = ApiFactory.getApiSingleton()
                .documentDelete(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if (callBack != null) {
                            callBack.onSuccess(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Returns the text after the last dot. It returns an empty string for a null or empty name,
     * for a name with no dot, or for one ending in a dot. For example, "a.tar.gz" gives "gz",
     * "notes." gives "", and ".pdf" gives "pdf" because a dot at index 0 still passes the check.
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }

}
