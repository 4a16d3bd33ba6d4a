/*
 * Uploads an image file together with a status and an alert type to the advert/wechat-show
 * endpoint and reports the server's String payload through a CallBack. A lazily created singleton
 * reads vssToken, roomId and roomInfo inherited from BasePresenter, so those must already be set
 * when wechatShow runs. The request runs as an Rx subscription registered through addSubscribe,
 * with errors routed to the shared dealError.
 */
package pelvador.com.vss.module.advertisement;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.VssSdk;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

public class VssAdvertisementManger extends BasePresenter {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile VssAdvertisementManger instance;
    private static String TAG = "VssAdvertisementManger";

    /**
     * A null roomInfo is only logged; the instance is still created and returned, so callers get
     * no error signal from this method.
     */
    public static VssAdvertisementManger getInstance() {
        if (roomInfo == null) {
            Log.e(TAG, "room data error");
        }
        if (instance == null) {
            synchronized (VssAdvertisementManger.class) {
                if (instance == null) {
                    instance = new VssAdvertisementManger();
                }
            }
        }
        return instance;
    }

    /**
     * @param file      文件
     * @param status    status
     * @param alertType alert_type
     * @param callback  回调监控
     */
    public void wechatShow(File file, String status, String alertType, final CallBack callback) {
        // Local validation fails with code -1 and returns before any request is built; with a null
        // callback the failure is silent.
        if (file == null) {
            if (callback != null) {
                callback.onError(-1, "file is  null");
            }
            return;
        }
        // Only vssToken is checked; roomId is sent as it is, without a check.
        if (TextUtils.isEmpty(vssToken)) {
            if (callback != null) {
                callback.onError(-1, "vssToken 不能为空");
            }
            return;
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("image/*"), file);

        // The form field names are the server's parameter names; status and alertType are passed
        // through unchanged, and from is fixed to android_app.
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM).
                addFormDataPart("file", file.getName(), requestBody).
                addFormDataPart("vss_token", vssToken).
                addFormDataPart("room_id", roomId).
                addFormDataPart("app_id", VssSdk.getInstance().getAppId()).
                addFormDataPart("from", "android_app").
                addFormDataPart("status", status).
                addFormDataPart("alert_type", alertType).
                build();

        // handleResult unwraps the ResponseJe to its String payload, applySchedulers sets the
        // threads, and the resulting Disposable goes to addSubscribe.
        addSubscribe(ApiFactory.getApiSingleton().advWechatShow(multipartBody).compose(ResponseTransformer.handleResult())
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
                        // Both network failures and failures raised by handleResult arrive here
                        // and are reported by the shared dealError under this class's TAG.
                        dealError(throwable, callback, TAG);
                    }
                }));
    }

}
