/*
 * Obtains the device's OAID through the SDK and hands it to one AppIdsUpdater. getDeviceIds
 * initialises the SDK with this object as its listener. Error codes that end the attempt deliver
 * an empty string at once, on the calling thread. The asynchronous code leaves delivery to
 * OnSupport, which posts the id to the main thread.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过 MSA SDK 获取 OAID，结果在主线程回调给 {@link AppIdsUpdater}.
 */
public class DeviceIdHelper implements IIdentifierListener {

    /**
     * Receiver of the result; it may be null, and dispatchIds then drops every result.
     */
    private AppIdsUpdater idsUpdater;

    public DeviceIdHelper(AppIdsUpdater idsUpdater) {
        this.idsUpdater = idsUpdater;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // The id is read on the thread the SDK calls back on; only the string is handed to the
        // main thread. With no supplier an empty string is delivered, as on the other failure paths.
        String oaid = idSupplier == null ? "" : idSupplier.getOAID();

        // A handler bound to the main looper is created on each callback, so the updater runs on
        // the main thread whatever thread the SDK used.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dispatchIds(oaid);
            }
        });

        long timec = System.currentTimeMillis();
        Log.d(getClass().getSimpleName(), "return value timec : " + timec);
    }

    public void getDeviceIds(Context cxt) {
        //例如：需要获取OAID，代码如下
        long timea = System.currentTimeMillis();
        int errCode = initSdk(cxt);
        long timeb = System.currentTimeMillis();
        Log.d(getClass().getSimpleName(), "return value offset: " + (timeb - timea));
        Log.d(getClass().getSimpleName(), "return value timee: " + timeb);

        // 错误码由 MSA SDK 定义；除异步返回外，其余情况均回调空 id
        if (errCode == 1008612) {
            Log.d(getClass().getSimpleName(), "不支持的设备->" + errCode);
            dispatchIds("");
        } else if (errCode == 1008613) {
            Log.d(getClass().getSimpleName(), "加载配置文件出错->" + errCode);
            dispatchIds("");
        } else if (errCode == 1008611) {
            Log.d(getClass().getSimpleName(), "不支持的设备厂商->" + errCode);
            dispatchIds("");
        } else if (errCode == 1008614) {
            // For this code nothing is dispatched here and the id arrives only through OnSupport;
            // codes matched by no branch also dispatch nothing.
            Log.d(getClass().getSimpleName(), "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程->" + errCode);
        } else if (errCode == 1008615) {
            Log.d(getClass().getSimpleName(), "反射调用出错->" + errCode);
            dispatchIds("");
        }
        Log.d(getClass().getSimpleName(),"return value: " + String.valueOf(errCode));
    }

    // 初始化 SDK，返回错误码
    private int initSdk(Context cxt){
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /**
     * The id is passed through unchanged, so the updater gets an empty string rather than null on
     * failure.
     */
    private void dispatchIds(String oaid) {
        if (idsUpdater != null) {
            idsUpdater.OnIdsAvalid(oaid);
        }
    }

    /**
     * ids获取回调接口.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }
}
