/*
 * Launches a WeChat payment from a server order and turns the result broadcast into
 * PayResultListener calls. pay stores the listener, then initWxApi registers a local broadcast
 * receiver for ACTION_PAY_RESULT, records the app id in PayConfig and registers the app with the
 * WeChat API before the PayReq is sent. The result must come back as a local broadcast carrying an
 * int "code" extra and a string "errStr" extra. The receiver dispatches once and then unregisters
 * itself.
 */
package app.pay.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.jkpay.model.OrderPayBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.callback.PayResultListener;

import pay.config.PayConfig;

/**
 * 调用微信的支付私有流程
 *
 */
public class WxPayHelper {
    public static final String LOG_TAG = "WxPayEx";
    public static final String ACTION_PAY_RESULT = "com.ralvonia.jkpay.pay.WxPayEx.PayBroadcastReceiver";
    private Context context;

    private PayResultListener callback;
    private BroadcastReceiver receiver;
    private androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager;
    private IWXAPI wxApi;

    public WxPayHelper(Context context) {
        this.context = context;
    }

    private void initWxApi(String wxAppId) {
        LogUtils.i(LOG_TAG, "initPay wxAppid: " + wxAppId);
        // Registering before sendReq puts the receiver in place before any result broadcast can be
        // delivered.
        registerReceiver();
        // 将该 app 注册到微信
        PayConfig.wxAppId = wxAppId;
        wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
        wxApi.registerApp(wxAppId);
    }

    private void registerReceiver() {
        if (broadcastManager == null) {
            broadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null != intent && callback != null) {
                    // A missing code extra defaults to -1, which matches neither ERR_OK nor
                    // ERR_USER_CANCEL, so it is reported through onFailure.
                    int code = intent.getIntExtra("code", -1);
                    String errStr = intent.getStringExtra("errStr");
                    LogUtils.i(LOG_TAG, "支付结果: code = " + code + " errStr = " + errStr);
                    if (code == BaseResp.ErrCode.ERR_OK) {
                        callback.onSuccess();
                    } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        callback.onCancel(String.valueOf(code), errStr);
                    } else {
                        callback.onFailure(String.valueOf(code), errStr);
                    }
                }
                // Runs even when the intent or the callback is null, so any matching broadcast
                // ends this receiver's registration.
                unregisterReceiver();
            }
        };
        broadcastManager.registerReceiver(receiver, new IntentFilter(ACTION_PAY_RESULT));
    }

    private void unregisterReceiver() {
        if (broadcastManager != null && receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * <p>微信支付<p/>
     *
     * @param order    后台下单
     * @param callback 结果回调
     */
    public void pay(OrderPayBean order, PayResultListener callback) {
        if (order != null) {
            LogUtils.i(LOG_TAG, "后台返回的支付信息: " + order.toString());
        } else {
            LogUtils.i(LOG_TAG, "后台返回的支付信息: null");
        }
        String appId = order.getAppid();
        this.callback = callback;
        initWxApi(appId);
        // Each request field is copied unchanged from the server order, because the server's
        // signature covers these values; packageValue comes from getPackageX.
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = order.getPartnerid();
        req.nonceStr = order.getNoncestr();
        req.sign = order.getSign();
        req.timeStamp = order.getTimestamp();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageX();
        wxApi.registerApp(appId);
        wxApi.sendReq(req);
    }
}
