/*
 * Connects a bridge-enabled web view to native app features. initPlugin appends an app and version
 * marker to the user agent, clears the custom value and pushes the current account data to the
 * page's onLogin handler. Only then does it register every named handler the page may call. Each
 * handler parses the page's JSON string and then opens a native screen, shares, returns a result
 * to the hosting activity, or answers through the response callback. onResume sends the login data
 * again, onDestroy asks the page to refresh, and resolveUrl adds the user id to page links. All of
 * these read the account singleton from AccountService.getInstance2().
 */
package app.doctor.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.api.thirdplatform.model.ShareImage;
import com.ralvonia.api.thirdplatform.model.ShareUrl;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.account.entity.VipInfo;
import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.coupon.model.PreviewImageBean;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.activity.PolicemanHybridWebViewActivity;
import com.ralvonia.doctor.ui.window.PerviewPopupWindow;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.PoliceConstant;
import com.ralvonia.medicalinterrogation.entity.ShareInfo;
import com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiStrictPatientRecordListActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.OrderSubmitCheckListActivity;
import com.ralvonia.medicalinterrogationshell.ui.dialog.SharePopWindow;
import com.ralvonia.recevier.getui.PushRouter;
import com.ralvonia.x5.jsbridge.TbsBridgeWebView;
import com.jk.mall.ui.activity.MallCheckOrderDetailActivity;
import com.jk.mall.ui.activity.MallOrderDetailsActivity;
import com.tencent.smtt.sdk.WebSettings;

import app.util.ToastUtils;

import com.ralvonia.api.thirdplatform.Platform;
import app.network.remote.RemoteConstantFactory;
import app.login.EventBusHelper;
import app.account.AccountService;
import app.loginflow.LoginHelper;
import app.notify.UrlMapRouter;
import app.webview.bridge.BridgeHandler;
import app.webview.bridge.ResponseCallback;
import app.webview.bridge.JsBridgePlugin;
import app.webview.bridge.BooleanCallback;
import app.analytics.FormatUtils;
import app.analytics.ClinicPrefs;
import com.ralvonia.doctor.ui.activity.PdfReaderActivity;
import app.context.ContextManager;
import app.session.AppConfig;
import app.config.callback.ConstantApi;
import com.ralvonia.api.thirdplatform.ThirdPlatformApi;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsBridge 组件的具体实现
 */
public class DoctorJsBridgeComponentImpl implements JsBridgePlugin {

    /**
     * Log tag for the info logs written by the handlers; the catch blocks log exceptions without
     * it.
     */
    public static final String TAG = "JsBridgeComponentImpl";

    /**
     * 确认发票，回传发票数据并关闭页面
     *
     * @param webView WebView
     * @param activity Activity
     */
    private void registerSureInvoiceHandler(TbsBridgeWebView webView, Activity activity) {
        // Sends the invoice JSON back to the activity that opened this page, with result code 122
        // under the SURE_INVOICE_BEAN extra. Null or empty data becomes "", so that extra is never
        // null. setResult runs before finish because a result set after finishing is not
        // delivered.
        webView.registerHandler("sureInvoice", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                LogUtils.i(TAG, "sureInvoice = " + data);
                Intent intent = new Intent();
                intent.putExtra("SURE_INVOICE_BEAN", TextUtils.isEmpty(data) ? "" : data);
                activity.setResult(122, intent);
                activity.finish();
            }
        });
    }

    private void registerToOrderDetailHandler(TbsBridgeWebView webView, Activity activity){
        // Expects {"ordersCode": ...}. getString throws JSONException when the key is missing, and
        // that is caught here, so a missing or empty code opens nothing. For example,
        // {"ordersCode":"A1"} opens MallCheckOrderDetailActivity for "A1".
        webView.registerHandler("toOrderDetail", (data, callback) -> {
            if(TextUtils.isEmpty(data)){
                return;
            }
            try{
                JSONObject jsonObject = new JSONObject(data);
                String ordersCode = jsonObject.getString("ordersCode");
                if(TextUtils.isEmpty(ordersCode)){
                    return;
                }
                MallCheckOrderDetailActivity.Companion.startOrderDetailActivity(activity,ordersCode);
            }catch (JSONException e){
                e.printStackTrace();
            }
        });
    }

    private void registerToShareArticleHandler(TbsBridgeWebView webView, Activity activity){
        webView.registerHandler("toShareArticle", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                // Only a WebviewActivity host shows the share sheet; calls from any other host are
                // dropped silently.
                if (!(activity instanceof WebviewActivity)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString yields "" for missing keys, so absent fields are shared as empty
                    // text instead of aborting. Note the mapping: subtitle becomes the content and
                    // imgUrl becomes the head image.
                    String title = jsonObject.optString("title");
                    String subTitle = jsonObject.optString("subtitle");
                    String imgUrl = jsonObject.optString("imgUrl");
                    String realUrl = jsonObject.optString("url");
                    String doctorId = jsonObject.optString("doctorId");
                    String articleId = jsonObject.optString("articleId");
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(title);
                    shareInfo.setContent(subTitle);
                    shareInfo.setShareUrl(realUrl);
                    shareInfo.setHeadImg(imgUrl);
                    shareInfo.setArticleId(articleId);
                    shareInfo.setDoctorId(doctorId);
                    // The popup is anchored to the web view, and the share itself happens inside
                    // SharePopWindow.
                    SharePopWindow popWindow = new SharePopWindow(activity, shareInfo);
                    popWindow.showAtView(webView);
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        });
    }
    /**
     * 分享的回调
     *
     * @param webView WebView
     */
    private void registerToShareHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("toShare", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                LogUtils.i(TAG, "toShare=" + data);
                // Same host restriction as toShareArticle. This handler shares straight to the
                // WE_CHAT platform without a picker.
                if (!(activity instanceof WebviewActivity)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String title = jsonObject.optString("title");
                    String subTitle = jsonObject.optString("subtitle");
                    String imgUrl = jsonObject.optString("imgUrl");
                    String realUrl = jsonObject.optString("url");
                    // An empty imgUrl falls back to the app's bundled icon drawable, so the share
                    // always carries an image.
                    ShareImage shareImage = TextUtils.isEmpty(imgUrl) ? new ShareImage(R.drawable.icon)
                            : new ShareImage(imgUrl);
                    ShareUrl shareUrl = new ShareUrl(title, subTitle, realUrl, shareImage);
                    ThirdPlatformApi.share(Platform.SharePlatform.WE_CHAT, shareUrl);
                } catch (JSONException e) {
                    LogUtils.e(e);
                }

            }
        });
    }

    /**
     * 选择照片
     *
     * @param webView WebView
     * @param activity Activity
     */
    private void registerUploadImgHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("uploadImg", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                // The picker is opened through a static WebviewActivity method that needs that
                // host type, so other hosts are ignored.
                if (!(activity instanceof WebviewActivity)) {
                    return;
                }
                try {
                    WebviewActivity webviewActivity = (WebviewActivity) activity;
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt gives 0 for a missing or non-numeric key, so {} opens the picker with
                    // code 0 and num 0.
                    int code = jsonObject.optInt("code");
                    int num = jsonObject.optInt("num");
                    WebviewActivity.openImagePicker(code, num, webviewActivity);
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        });
    }


    /**
     * 增加发票
     *
     * @param webView WebView
     * @param activity Activity
     */
    private void registerAddInvoiceHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("addInvoice", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                // Same effect as sureInvoice: result code 122 and the same extra key. The caller
                // therefore cannot tell the two actions apart from the result alone.
                LogUtils.i(TAG, "addInvoice = " + data);
                Intent intent = new Intent();
                intent.putExtra("SURE_INVOICE_BEAN", TextUtils.isEmpty(data) ? "" : data);
                activity.setResult(122, intent);
                activity.finish();
            }
        });
    }

    /**
     * 通知原生界面关闭
     *
     * @param webView WebView
     * @param activity Activity
     */
    private void registerNativeClosedHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("nativeClosed", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                // The payload is ignored; any call closes the hosting screen.
                activity.finish();
            }
        });
    }

    private void registerContactServiceHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("jkDaJianContactService", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                // Reads the service value from the remote constant proxy. It is prefixed with
                // "https:", so it is expected to start with "//" and carry no scheme. An empty
                // value opens nothing.
                PoliceConstant policeConstant = RemoteConstantFactory.getInstance()
                        .createServiceProxy(ConstantApi.class).getPolice();
                if (!TextUtils.isEmpty(policeConstant.getService())) {
                    PolicemanHybridWebViewActivity
                            .start(activity, "https:" + policeConstant.getService());
                }
            }
        });
    }

    private void registerCommitCheckListOrderHandler(TbsBridgeWebView webView, Activity activity) {
        // Missing or empty data is ignored before parsing.
        webView.registerHandler("toCommitCheckListOrder", (data, callback) -> {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try{
                JSONObject jsonObject = new JSONObject(data);
                // Both keys are read with getString, so if either is missing a JSONException is
                // caught and no screen opens. The patientName value is passed in the patient
                // argument, with request code 1000.
                String checkCode = jsonObject.getString("checkCode");
                String patientId = jsonObject.getString("patientName");
                OrderSubmitCheckListActivity.Companion.start(activity,checkCode,patientId,1000);
            }catch (JSONException e){
                e.printStackTrace();
            }
        });
    }

    private void registerOrderDetailHandler(TbsBridgeWebView webView, Activity activity){
        webView.registerHandler("jkDaJianOrderDetail", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                // Chooses the detail screen by ordersType. Only the exact string "102" goes to
                // MallCheckOrderDetailActivity; any other value, including a missing one, goes to
                // MallOrderDetailsActivity. For example, {"ordersType":"102","orderId":"9"} opens
                // the check order detail for "9". An empty orderId opens nothing on either path.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String ordersType = jsonObject.optString("ordersType");
                    String orderId = jsonObject.optString("orderId");
                    if (String.valueOf(102).equals(ordersType)) {
                        if (!TextUtils.isEmpty(orderId)) {
                            MallCheckOrderDetailActivity.startOrderDetailActivity(activity,orderId);
                        }
                    } else {
                        if (!TextUtils.isEmpty(orderId)) {
                            MallOrderDetailsActivity.startOrderDetailActivity(activity, orderId);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        });
    }
    /**
     * 预览图片列表
     *
     * @param webView WebView
     * @param activity Activity
     */
    public void registerPreviewImagesHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("previewImages", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                LogUtils.i(TAG, "previewImages = " + data);
                // Parsed with fastjson into PreviewImageBean. A null result or a null or empty
                // list stops the preview before any window is built.
                PreviewImageBean bean = JSON.parseObject(data, PreviewImageBean.class);
                if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                    return;
                }
                // An index past the last item is reset to the first image; for example, a list of
                // 3 with index 5 starts at index 0.
                if (bean.getIndex() > bean.getList().size() - 1) {
                    bean.setIndex(0);
                }
                PerviewPopupWindow perviewPopupWindow = new PerviewPopupWindow(activity, bean,
                        () -> {
                            // When the popup reports a change, the page's onRefresh handler is
                            // called with no data and no response callback.
                            webView.callHandler("onRefresh", null, null);
                        });
                perviewPopupWindow.showAtView(webView);
            }
        });
    }

    /**
     * 重新登录
     *
     * @param webView WebView
     * @param activity Activity
     */
    public void registerReLoginHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("reLogin", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                LogUtils.i(TAG, "reLogin = " + data);
                // When already logged in, the handler just sends the login data again. Otherwise
                // it lets LoginHelper log in and resends the data afterwards.
                if (AccountService.getInstance2().isLoggedIn()) {
                    onResume(webView, activity);
                } else {
                    LoginHelper.loginOrRun(userInfo -> {
                        handleLoginInfo(webView, activity, userInfo);
                    });
                }
            }

            // userInfo is not used, because onResume reads the account again from AccountService.
            private void handleLoginInfo(TbsBridgeWebView webView, Activity activity,
                    UserInfo userInfo) {
                onResume(webView, activity);
            }
        });
    }

    /**
     * Builds the UA as: existing string, a tab, a fixed app marker, "/", versionName, "/4". If the
     * version lookup fails, versionName is "" and the tail becomes "//4".
     */
    public void appendUserAgent(TbsBridgeWebView webView, Activity activity) {
        WebSettings webSettings = webView.getSettings();
        String versionName = getAppVersionName(activity);
        String latestUA = webSettings.getUserAgentString() + "\tExampleHealthApp"
                + "/" + versionName + "/" + 4;
        webSettings.setUserAgentString(latestUA);
    }

    @Override
    public void initPlugin(TbsBridgeWebView webView, Activity activity, BooleanCallback callback) {
        // Steps run in this order: user agent, custom value, the onLogin push, then handler
        // registration. So the page receives account data before any of its calls to native
        // handlers can be served.
        appendUserAgent(webView, activity);
        webView.setCustom("");
        sendInitialLogin(webView, activity, callback);
        registerAllHandlers(webView, activity, callback);
    }

    @Override
    public void onResume(TbsBridgeWebView webView, Activity activity) {
        // Collects account data for the page's onLogin handler. When logged out, userId and both
        // tokens stay "" and the age, sex and head image keys are left out entirely.
        Map<String, String> map = new HashMap<>();
        String userId = "";
        String customerName = "";
        String accessToken = "";
        String refreshToken = "";
        if (AccountService.getInstance2().isLoggedIn()) {
            userId = AccountService.getInstance2().getUserInfo().getUserid();
            accessToken = AccountService.getInstance2().getUserInfo().getAccessToken();
            refreshToken = AccountService.getInstance2().getUserInfo().getRefreshToken();
            UserInfo userInfo = AccountService.getInstance2().getUserInfo();
            // customerName starts as "", so this check always passes and the username is always
            // used when logged in.
            if (TextUtils.isEmpty(customerName)) {
                customerName = userInfo.getUsername();
            }
            if (!TextUtils.isEmpty(userInfo.getAge())) {
                map.put("patientAge", userInfo.getAge());
            }
            if (userInfo.getSex() != null) {
                // Sex is sent as the string form of getBjSex(), passed through emptyIfNull.
                map.put("patientSex", FormatUtils.emptyIfNull(String.valueOf(userInfo.getSex().getBjSex())));
            }
            if (!TextUtils.isEmpty(userInfo.getFace())) {
                map.put("headUrl", userInfo.getFace());
            }
        }
        map.put("customerName", FormatUtils.emptyIfNull(customerName));
        // The same user id is sent under both patientId and userId.
        map.put("patientId", userId);
        map.put("userId", userId);
        map.put("access_token", accessToken);
        map.put("refresh_token", refreshToken);
        map.put("cityCode", AppConfig.getInstance().getCityCode());
        map.put("versionName", getAppVersionName(activity));
        map.put("applicationCode", "jkDoctor");
        // The page's reply is only logged; nothing here depends on it.
        webView.callHandler("onLogin", JSON.toJSONString(map), new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                LogUtils.i(TAG, "onLogin = " + data);
            }
        });
    }

    @Override
    public void onDestroy(TbsBridgeWebView webView, Activity activity) {
        // On destroy the page is only asked to refresh through onRefresh with no data; its reply
        // is logged.
        webView.callHandler("onRefresh", null, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                LogUtils.i(TAG, "onRefresh = " + data);
            }
        });
    }

    /**
     * 已登录且链接中没有 userId 时，给链接追加 userId 参数
     */
    @Override
    public String resolveUrl(String url) {
        // Returns "" for null or empty input. Otherwise it appends userId only when the user is
        // logged in, the id is non-empty and the URL does not already contain "userId=". For
        // example, with id 42, "page?a=1" becomes "page?a=1&userId=42" and "page" becomes
        // "page?userId=42". An exception is logged and the URL built so far is returned.
        try {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            String userId = "";
            if (AccountService.getInstance2().isLoggedIn()) {
                userId = AccountService.getInstance2().getUserInfo().getUserid();
            }
            if (!TextUtils.isEmpty(userId) && !url.contains("userId=")) {
                if (url.contains("?")) {
                    url = url + "&userId=" + userId;
                } else {
                    url = url + "?userId=" + userId;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return url;
    }

    /**
     * 交给原生路由处理 url，回传 code 为 "0" 表示已处理，"1" 表示未处理
     */
    public void registerCallNativeHandler(TbsBridgeWebView webView, Activity activity,
            BooleanCallback callback) {
        webView.registerHandler("callNative", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback responseCallback) {
                LogUtils.i(TAG, "callNative = " + data);
                // Null data is answered with code "1" and an empty message.
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String url = jsonObject.optString("url");
                        String isRefresh = jsonObject.optString("isRefresh");
                        String isFinish = jsonObject.optString("isFinish");
                        // The plugin callback gets true only when isRefresh is exactly "1"; any
                        // other value, or a missing one, gives false. This is reported before the
                        // URL is checked.
                        if (callback != null) {
                            if ("1".equals(isRefresh)) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        }
                        // The page is answered with code "0" when UrlMapRouter supports the URL,
                        // and "1" when it does not or the URL is empty. The message echoes the raw
                        // request.
                        if (!TextUtils.isEmpty(url)) {
                            if (!UrlMapRouter.getInstance().isUrlSupported(url)) {
                                responseCallback
                                        .onResponse(buildResultJson("1", data));
                            } else {
                                responseCallback
                                        .onResponse(buildResultJson("0", data));
                                LogUtils.i(TAG, "onCallBack = " + buildResultJson("0", data));
                            }
                        } else {
                            responseCallback
                                    .onResponse(buildResultJson("1", data));
                        }
                        // isFinish of "1" closes the screen after the page has been answered.
                        if ("1".equals(isFinish)) {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                        responseCallback
                                .onResponse(buildResultJson("1", data));
                    }
                } else {
                    responseCallback.onResponse(buildResultJson("1", ""));
                }
            }
        });
    }

    public void registerCallNativeWebHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("callNativeWeb", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                LogUtils.i(TAG, "callNativeWeb = " + data);
                // Empty data or a missing url does nothing, and no response is sent to the page in
                // either case.
                try {
                    String url = "";
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        url = jsonObject.optString("url");
                    }
                    if (!TextUtils.isEmpty(url)) {
                        PushRouter.openUrl(activity, url);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * Produces a JSON object with exactly two string keys. The message is kept as a raw string, so
     * a JSON payload passed in arrives escaped inside "message" rather than nested.
     */
    public String buildResultJson(String code, String message) {
        Map<String, String> result = new HashMap<>();
        result.put("code", code);
        result.put("message", message);
        return JSON.toJSONString(result);
    }

    /**
     * Looks up this app's own package with flag 0. It returns "" on failure, so the user agent and
     * onLogin data never carry null for the version.
     */
    public String getAppVersionName(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
        return "";
    }

    public void registerVipInfoHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("getVipInfo", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                LogUtils.i(TAG, "getVipInfo = " + data);
                // Does nothing when logged out. When logged in, it looks up the VIP entry for key
                // "2".
                if (AccountService.getInstance2().isLoggedIn()) {
                    VipInfo vipInfo = AccountService.getInstance2().getUserInfo()
                            .getVipInfo("2");
                    if (vipInfo != null) {
                        PatientRecord currentPatientRecord = ClinicPrefs.getInstance().getPatientRecord();
                        // The VIP object is turned into a fastjson object so the current patient
                        // record's age, sex, id and name can be added to it. The merged object is
                        // sent through the page's setVipInfo handler, not through this call's
                        // response callback.
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(
                                JSON.toJSONString(vipInfo));
                        jsonObject.put("age", currentPatientRecord.getAgeView());
                        jsonObject.put("sex", currentPatientRecord.getSex());
                        jsonObject.put("archiveId", currentPatientRecord.getId());
                        jsonObject.put("vipName", currentPatientRecord.getName());
                        webView.callHandler("setVipInfo", JSON.toJSONString(jsonObject),
                                null);
                    } else {
                        // With no VIP entry, the page's call is answered with an empty string
                        // instead.
                        callback.onResponse("");
                    }
                }
            }
        });
    }

    public void registerGotoUpdateHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("gotoUpdate", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                LogUtils.i(TAG, "gotoUpdate = " + data);
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String url = jsonObject.optString("url");
                        if (!TextUtils.isEmpty(url)) {
                            // Opens the URL with ACTION_VIEW so the system picks the handling app.
                            // If no app can handle it, startActivity throws, and the exception is
                            // caught and logged below.
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
            }
        });
    }

    public void registerAllHandlers(TbsBridgeWebView webView, Activity activity,
            BooleanCallback callback) {
        // Registers 22 named handlers on the web view. Only callNative receives the plugin's
        // BooleanCallback; the others work only through the activity and the page.
        registerGotoUpdateHandler(webView, activity);
        registerCallNativeWebHandler(webView, activity);
        registerCallNativeHandler(webView, activity, callback);
        registerReLoginHandler(webView, activity);
        registerInvalidTokenHandler(webView, activity);
        registerSureInvoiceHandler(webView, activity);
        registerAddInvoiceHandler(webView, activity);
        registerJumpFindDrugNeedHandler(webView, activity);
        registerJumpHealthRecordHandler(webView, activity);
        registerVipInfoHandler(webView, activity);
        registerPreviewImagesHandler(webView, activity);
        registerJumpDoctorDetailHandler(webView, activity);
        registerJumpPdfReaderHandler(webView, activity);
        registerNativeClosedHandler(webView, activity);
        registerContactServiceHandler(webView, activity);
        registerOrderDetailHandler(webView, activity);
        registerUploadImgHandler(webView, activity);
        registerToShareHandler(webView, activity);
        registerSelectStrictPatientRecordHandler(webView, activity);
        registerCommitCheckListOrderHandler(webView,activity);
        registerToOrderDetailHandler(webView,activity);
        registerToShareArticleHandler(webView,activity);
    }

    public void sendInitialLogin(TbsBridgeWebView webView, Activity activity,
            BooleanCallback callback) {
        // Only sends the current login data; the callback is not used here.
        onResume(webView, activity);
    }

    /**
     * 跳转到医生详情
     *
     * @param webView WebView
     * @param activity Activity
     */
    public void registerJumpDoctorDetailHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("jumpDoctorDetail", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                LogUtils.i(TAG, "jumpDoctorDetail = " + data);
                // Requires a non-empty doctorId. The intent is built with the application context
                // from ContextManager but started from the activity, and the detail screen
                // receives a DoctorDelivery carrying only that id under DOCTOR_DELIVERY.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String doctorId = jsonObject.optString("doctorId");
                        if (!TextUtils.isEmpty(doctorId)) {
                            Intent intent = new Intent(ContextManager.getContext(),
                                    DoctorDetailActivity.class);
                            Bundle bundle = new Bundle();
                            DoctorDelivery delivery = DoctorDelivery.newBuilder()
                                    .doctorId(doctorId)
                                    .build();
                            bundle.putParcelable("DOCTOR_DELIVERY", delivery);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }

                }
            }
        });
    }

    /**
     * 跳转到找药需求界面
     *
     * @param webView WebView
     * @param activity Activity
     */
    public void registerJumpFindDrugNeedHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("jumpFindDrugNeed", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                LogUtils.i(TAG, "jumpFindDrugNeed = " + data);
                // Ignores the payload and opens the screen by its ARouter path from the activity.
                ARouter.getInstance().build("/medicalinterrogation/FindDrugNeedActivity")
                        .navigation(activity);
            }
        });
    }

    /**
     * 跳转到健康档案页面
     *
     * @param webView WebView
     * @param activity Activity
     */
    public void registerJumpHealthRecordHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("jumpHealthRecord", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                LogUtils.i(TAG, "jumpHealthRecord = " + data);
                try {
                    // Opens the health record screen only for a non-empty archiveId; missing or
                    // invalid JSON is logged and dropped.
                    JSONObject jsonObject = new JSONObject(data);
                    String archiveId = jsonObject.optString("archiveId");
                    if (!TextUtils.isEmpty(archiveId)) {
                        HealthRecordActivity.startWithArchiveId(activity, archiveId);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    public void registerJumpPdfReaderHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("jumpPdfReader", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                LogUtils.i(TAG, "jumpPdfReader = " + data);
                try {
                    // Requires a url; a missing title becomes "". The reader is started without a
                    // context argument, with a fixed third value.
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("url");
                    String title = jsonObject.optString("title");
                    if (!TextUtils.isEmpty(url)) {
                        PdfReaderActivity.start(url, title, "000-00000000");
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    public void registerSelectStrictPatientRecordHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("selectStrictPatientRecord", (data, callback) -> {
            // Ignores the payload and starts the patient record list for a result with request
            // code 101 and a null second argument.
            MiStrictPatientRecordListActivity.startForResult(activity, null, 101);
        });
    }

    /**
     * 失效Token时登出
     *
     * @param webView WebView
     * @param activity Activity
     */
    public void registerInvalidTokenHandler(TbsBridgeWebView webView, Activity activity) {
        webView.registerHandler("onInvalidToken", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                LogUtils.i(TAG, "onInvalidToken = " + data);

                // The payload is only logged. The user sees a toast and a user-expired event is
                // posted on the event bus, with the same message and the code "401".
                ToastUtils.show(ContextManager.getContext(), "登录信息已过期，请重新登录！");
                EventBusHelper.INSTANCE.postUserExpired("登录信息已过期，请重新登录！", "401");
            }
        });
    }
}
