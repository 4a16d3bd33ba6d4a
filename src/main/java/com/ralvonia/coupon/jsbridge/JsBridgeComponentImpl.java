/*
 * Wires a hybrid web page to the native app through a JS bridge on an X5 web view. setJsConfig is
 * the single entry point: it extends the user agent, pushes the current login data to the page
 * through the page's "onLogin" handler, then registers every native handler the page may call by
 * name. Page-to-native handlers read a JSON string, mostly to open native screens, finish or
 * return a result from the hosting activity, share content, pick images or refresh the session.
 * Native-to-page calls, such as onLogin, onRefresh and setVipInfo, go out through callHandler.
 * Handlers and pushes capture the same web view and activity passed to setJsConfig.
 */
package com.ralvonia.coupon.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.ralvonia.api.thirdplatform.Platform;
import com.ralvonia.api.thirdplatform.ThirdPlatformApi;
import com.ralvonia.api.thirdplatform.model.ShareImage;
import com.ralvonia.api.thirdplatform.model.ShareUrl;
import com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory;
import com.ralvonia.bj.user.utils.UserEventBusUtils;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.account.entity.VipInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.coupon.model.PreviewImageBean;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.activity.PolicemanHybridWebViewActivity;
import com.ralvonia.doctor.svc.Session;
import com.ralvonia.doctor.ui.window.PerviewPopupWindow;
import com.ralvonia.medicalinterrogation.api.HybridConstantApi;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.PoliceConstant;
import com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.utils.MiSession;
import com.ralvonia.prescription.utils.StringUtils;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.recevier.getui.PushRouter;
import com.ralvonia.recevier.getui.UrlMapUtil;
import com.ralvonia.x5.jsbridge.BridgeHandler;
import com.ralvonia.x5.jsbridge.CallBackFunction;
import com.ralvonia.x5.jsbridge.JsBridgeComponent;
import com.ralvonia.x5.jsbridge.JsInstanceImp;
import com.ralvonia.x5.jsbridge.TbsBridgeWebView;
import com.jk.mall.ui.activity.MallOrderDetailsActivity;
import com.jk.mall.utils.PdfRouterManager;
import com.tencent.smtt.sdk.WebSettings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own, so one instance can configure several web views; all per-page state
 * lives in the web view, the activity and the JsInstanceImp handed in.
 */
public class JsBridgeComponentImpl implements JsBridgeComponent {
    /**
     * Log tag shared by every handler below, so bridge traffic for all page calls can be filtered
     * under one tag.
     */
    public static final String TAG = "JsBridgeComponentImpl";

    public JsBridgeComponentImpl() {
    }

    /**
     * Sets the user agent first so later requests from the page carry the app token. It then
     * pushes login data to the page before registering the page-to-native handlers, so the page
     * already has login data before it can call back.
     */
    @Override
    public void setJsConfig(final TbsBridgeWebView tbsBridgeWebView, final Activity activity, final JsInstanceImp jsInstanceImp) {
        setUserAgent(tbsBridgeWebView, activity);

        tbsBridgeWebView.setCustom("");
        initNativetoJs(tbsBridgeWebView, activity, jsInstanceImp);
        initJstoNative(tbsBridgeWebView, activity, jsInstanceImp);
    }

    /**
     * Reads the versionName of the running package from PackageManager. Any lookup failure is
     * logged and turns into "", so callers always get a non-null string and can append it
     * directly.
     */
    public String getVersionName(Activity mContext) {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    mContext.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
            return "";
        }
    }

    /**
     * Appends a tab-separated app token to whatever user agent string the settings already hold.
     * Calling this twice on one web view appends the token twice, because the existing string is
     * read back each time.
     */
    public void setUserAgent(final TbsBridgeWebView tbsBridgeWebView, Activity activity) {
        WebSettings webSettings = tbsBridgeWebView.getSettings();
        String client_type;
        // client type reported at the end of the user agent
        switch (3) {
            case 1:
                client_type = "2";
                break;
            case 2:
                client_type = "3";
                break;
            default:
                client_type = "4";
                break;
        }
        // Example: with a version name of V the suffix is a tab, the app token, "/V/4". If the
        // version lookup fails the suffix ends in "//4".
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "\tRalvoniaDoctor/" + getVersionName(activity) + "/"
                + client_type);
    }

    /**
     * Sends the session to the page's "onLogin" handler as a fastjson object. When no user is
     * logged in, the id, token and name fields are still sent as empty strings, while patientAge,
     * patientSex and headUrl are left out entirely. Also used by reLogin to resend data after a
     * login completes.
     */
    @Override
    public void onLoginNativetoJs(final TbsBridgeWebView tbsBridgeWebView, final Activity activity) {
        Map params = new HashMap();
        String patientId = "";
        String accessToken = "";
        String refreshToken = "";
        String patientName = "";
        if (AccountService.getInstance().isLogin()) {
            UserInfo userInfo = AccountService.getInstance().getUserInfo();
            patientId = userInfo.getUserid();
            accessToken = userInfo.getAccessToken();
            refreshToken = userInfo.getRefreshToken();
            // Fetches the user info a second time from AccountService rather than reusing
            // userInfo; both refer to the logged-in account.
            UserInfo userInfo1 = AccountService.getInstance().getUserInfo();
            // patientName is still "" at this point, so this branch always runs and the username
            // is always taken when logged in.
            if (TextUtils.isEmpty(patientName)) {
                patientName = userInfo1.getUsername();
            }
            if (!TextUtils.isEmpty(userInfo1.getAge())) {
                params.put("patientAge", userInfo1.getAge());
            }
            if (userInfo1.getSex() != null) {
                // Sex is sent as the string form of getBjSex, not as the enum or object itself.
                params.put("patientSex", StringUtils.formatNullStr(String.valueOf(userInfo1.getSex().getBjSex())));
            }
            if (!TextUtils.isEmpty(userInfo1.getFace())) {
                params.put("headUrl", userInfo1.getFace());
            }
        }
        // Name is normalised by formatNullStr both for the logged-out case and when the username
        // came back null.
        patientName = StringUtils.formatNullStr(patientName);
        params.put("customerName", patientName);
        params.put("patientId", patientId);
        // The same user id goes out under both patientId and userId, so page scripts reading
        // either key get the same value.
        params.put("userId", patientId);
        params.put("access_token", accessToken);
        params.put("refresh_token", refreshToken);
        // City code and version name are sent whether or not a user is logged in.
        params.put("cityCode", Session.getSession().getCityCode());
        params.put("versionName", getVersionName(activity));
        params.put("applicationCode", "jkDoctor");
        // The page's reply is only logged; nothing native depends on it.
        tbsBridgeWebView.callHandler("onLogin", JSON.toJSONString(params), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.i(TAG, "onLogin = " + data);
            }
        });
    }

    /**
     * Asks the page to reload its own data; no payload is sent and the reply is only logged.
     */
    @Override
    public void onRefresh(TbsBridgeWebView tbsBridgeWebView, Activity activity) {
        tbsBridgeWebView.callHandler("onRefresh", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.i(TAG, "onRefresh = " + data);
            }
        });
    }

    /**
     * The only native-to-page push made at setup is the login data; jsInstanceImp is accepted but
     * not used here.
     */
    public void initNativetoJs(final TbsBridgeWebView tbsBridgeWebView, final Activity activity, final JsInstanceImp jsInstanceImp) {
        onLoginNativetoJs(tbsBridgeWebView, activity);
    }

    /**
     * Registers "callNativeWeb", which opens a URL taken from the "url" key of the request in the
     * app's browser screen via PushRouter. An empty request, empty url or unparseable JSON does
     * nothing beyond logging, and no reply is ever sent to the page.
     */
    public void callNativeWeb(final TbsBridgeWebView tbsBridgeWebView, final Activity activity) {
        tbsBridgeWebView.registerHandler("callNativeWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "callNativeWeb = " + data);
                try {
                    String url = "";
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        url = jsonObject.optString("url");
                    }
                    if (!TextUtils.isEmpty(url)) {
                        PushRouter.openBrowserActivity(activity, url);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * Registers "callNative", the generic router: the request's "url" is resolved by UrlMapUtil
     * into a native screen. The reply is code "0" only when that jump reports success. Code "1" is
     * returned for a null request, empty url, failed jump or parse error, always echoing the raw
     * request as the message. Example: {"url":"u","isFinish":"1"} with a failed jump replies
     * {"code":"1","message":<request>} and then finishes the activity.
     */
    public void callNative(final TbsBridgeWebView tbsBridgeWebView, final Activity activity, final JsInstanceImp jsInstanceImp) {
        tbsBridgeWebView.registerHandler("callNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "callNative = " + data);
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String url = jsonObject.optString("url");
                        String isRefresh = jsonObject.optString("isRefresh");
                        String isFinish = jsonObject.optString("isFinish");
                        // isRefresh is written on every valid request, so any value other than
                        // "1", including a missing key, clears a refresh flag set by an earlier
                        // call.
                        if (jsInstanceImp != null) {
                            if ("1".equals(isRefresh)) {
                                jsInstanceImp.setIsRefresh(true);
                            } else {
                                jsInstanceImp.setIsRefresh(false);
                            }
                        }
                        if (TextUtils.isEmpty(url)) {
                            function.onCallBack(getCallBackString("1", data));
                        } else {
                            // Navigation uses the application context from ContextManager rather
                            // than the hosting activity.
                            boolean jump = UrlMapUtil.getInstance().jump(ContextManager.getContext(), url);
                            if (jump) {
                                function.onCallBack(getCallBackString("0", data));
                                LogUtils.i(TAG, "onCallBack = " + getCallBackString("0", data));
                            } else {
                                function.onCallBack(getCallBackString("1", data));
                            }
                        }
                        // The activity is finished only after the reply has been sent, so the page
                        // receives its answer before the web view goes away.
                        if ("1".equals(isFinish)) {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                        function.onCallBack(getCallBackString("1", data));
                    }
                } else {
                    function.onCallBack(getCallBackString("1", ""));
                }
            }
        });
    }

    /**
     * Wraps a status code and message into a JSON string for bridge replies. Example: code "0"
     * with message "{"url":"u"}" becomes {"code":"0","message":"{\"url\":\"u\"}"}, because the
     * message is the raw request text and is serialised as a string, not as nested JSON.
     */
    public String getCallBackString(String code, String data) {
        Map callBackMap = new HashMap();
        callBackMap.put("code", code);
        callBackMap.put("message", data);
        return JSON.toJSONString(callBackMap);
    }

    /**
     * Binds each page-callable name to its handler. Each helper registers one name on the same web
     * view, and the handlers capture the activity passed in here, so finishing or starting screens
     * always acts on that activity.
     */
    public void initJstoNative(final TbsBridgeWebView tbsBridgeWebView, final Activity activity, final JsInstanceImp jsInstanceImp) {
        gotoUpdate(tbsBridgeWebView, activity);
        callNativeWeb(tbsBridgeWebView, activity);
        callNative(tbsBridgeWebView, activity, jsInstanceImp);
        reLogin(tbsBridgeWebView, activity);
        onInvalidTokenJstoNative(tbsBridgeWebView, activity);
        registerSureInvoice(tbsBridgeWebView, activity);
        registerAddInvoice(tbsBridgeWebView, activity);
        jumpFindDrugNeed(tbsBridgeWebView, activity);
        jumpHealthRecord(tbsBridgeWebView, activity);
        getVipInfo(tbsBridgeWebView, activity);
        previewImages(tbsBridgeWebView, activity);
        jumpDoctorDetail(tbsBridgeWebView, activity);
        jumpPdfReader(tbsBridgeWebView, activity);
        registerNativeClosed(tbsBridgeWebView, activity);
        registerContactService(tbsBridgeWebView, activity);
        registerOrderDetail(tbsBridgeWebView, activity);
        registerUploadImage(tbsBridgeWebView, activity);
        registerShare(tbsBridgeWebView,activity);
    }

    /**
     * Registers "toShare", which builds a URL share from title, subtitle, imgUrl and url and sends
     * it to the WE_CHAT share platform. It does nothing unless the hosting activity is a
     * WebviewActivity.
     */
    private void registerShare(TbsBridgeWebView tbsBridgeWebView, Activity activity) {
        tbsBridgeWebView.registerHandler("toShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "toShare=" + data);
                if (!(activity instanceof WebviewActivity)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String title = jsonObject.optString("title");
                    String content = jsonObject.optString("subtitle");
                    String imgUrl = jsonObject.optString("imgUrl");
                    String webUrl = jsonObject.optString("url");
                    // With no imgUrl, the bundled R.drawable.icon resource is used as the share
                    // thumbnail instead.
                    ShareImage shareImage = TextUtils.isEmpty(imgUrl) ? new ShareImage(R.drawable.icon) : new ShareImage(imgUrl);
                    ShareUrl shareUrl = new ShareUrl(title, content, webUrl, shareImage);
                    ThirdPlatformApi.share(Platform.SharePlatform.WE_CHAT, shareUrl);
                } catch (JSONException e) {
                    // Only a malformed JSON request is caught here; the page receives no reply in
                    // either case.
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * Registers "uploadImg" for WebviewActivity hosts only; "code" and "num" are passed to
     * WebviewActivity.pickImage, and a missing key reaches it as 0 because optInt defaults to 0.
     */
    private void registerUploadImage(TbsBridgeWebView tbsBridgeWebView, Activity activity) {
        tbsBridgeWebView.registerHandler("uploadImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!(activity instanceof WebviewActivity)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int resultCode = jsonObject.optInt("code");
                    int maxCount = jsonObject.optInt("num");
                    WebviewActivity.pickImage(resultCode, maxCount, (WebviewActivity) activity);
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * Registers "gotoUpdate", which hands the request's "url" to the system as an ACTION_VIEW
     * intent. If no app can handle it, the resulting exception is caught by the broad catch and
     * only logged.
     */
    public void gotoUpdate(final TbsBridgeWebView tbsBridgeWebView, final Activity activity) {
        tbsBridgeWebView.registerHandler("gotoUpdate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "gotoUpdate = " + data);
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String url = jsonObject.optString("url");
                        if (!TextUtils.isEmpty(url)) {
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

    /**
     * Registers "onInvalidToken": the request body is ignored. A toast tells the user the session
     * expired, and an expiry event carrying "401" is posted so the rest of the app can react.
     */
    public void onInvalidTokenJstoNative(final TbsBridgeWebView tbsBridgeWebView, final Activity activity) {
        tbsBridgeWebView.registerHandler("onInvalidToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "onInvalidToken = " + data);
                ToastUtil.showShort(ContextManager.getContext(), "登录信息已过期，请重新登录！");
                UserEventBusUtils.INSTANCE.postExpireEvent("登录信息已过期，请重新登录！", "401");
            }
        });
    }

    /**
     * Registers "reLogin". If a user is already logged in, the login data is pushed to the page at
     * once. Otherwise the login screen is started and onLoginNativetoJs runs from its result
     * callback, so the page only hears back after a login completes.
     */
    public void reLogin(final TbsBridgeWebView tbsBridgeWebView, final Activity activity) {
        tbsBridgeWebView.registerHandler("reLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "reLogin = " + data);
                if (AccountService.getInstance().isLogin()) {
                    onLoginNativetoJs(tbsBridgeWebView, activity);
                } else {
                    KernelLoginUtils.startLoginForResult(info -> onLoginNativetoJs(tbsBridgeWebView, activity));
                }
            }
        });
    }

    /**
     * Registers "getVipInfo". The VIP record of type "2" is merged with the patient record from
     * MiSession and pushed to the page through its separate "setVipInfo" handler, not through the
     * reply function. The reply is "" only when there is no VIP record; when logged out nothing is
     * sent at all.
     */
    public void getVipInfo(final TbsBridgeWebView tbsBridgeWebView, final Activity activity) {
        tbsBridgeWebView.registerHandler("getVipInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "getVipInfo = " + data);
                if (AccountService.getInstance().isLogin()) {
                    VipInfo vipInfo = AccountService.getInstance().getUserInfo().getVipInfo("2");
                    if (vipInfo != null) {
                        PatientRecord patientRecord = MiSession.getSession().getVipPatientRecord();
                        // The VIP object is serialised and reparsed to get a mutable fastjson
                        // JSONObject, so extra keys can be added. Any VIP field already named age,
                        // sex, archiveId or vipName is overwritten by the patient record's value.
                        com.alibaba.fastjson.JSONObject rObject = JSON.parseObject(JSON.toJSONString(vipInfo));
                        rObject.put("age", patientRecord.getAgeView());
                        rObject.put("sex", patientRecord.getSex());
                        rObject.put("archiveId", patientRecord.getId());
                        rObject.put("vipName", patientRecord.getName());
                        tbsBridgeWebView.callHandler("setVipInfo", JSON.toJSONString(rObject), null);
                    } else {
                        function.onCallBack("");
                    }
                }

            }
        });
    }

    /**
     * Registers "jumpHealthRecord", opening the health record screen for the request's
     * "archiveId"; an empty id or bad JSON only gets logged.
     */
    public void jumpHealthRecord(TbsBridgeWebView tbsBridgeWebView, Activity activity) {
        tbsBridgeWebView.registerHandler("jumpHealthRecord", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "jumpHealthRecord = " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String archiveId = jsonObject.optString("archiveId");
                    if (!TextUtils.isEmpty(archiveId)) {
                        HealthRecordActivity.startHealthRecordWithArchiveIdActivity(activity, archiveId);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * Registers "jumpFindDrugNeed", which ignores the request body and navigates by ARouter path
     * from the hosting activity.
     */
    public void jumpFindDrugNeed(TbsBridgeWebView tbsBridgeWebView, Activity activity) {
        tbsBridgeWebView.registerHandler("jumpFindDrugNeed", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "jumpFindDrugNeed = " + data);
                ARouter.getInstance()
                        .build("/medicalinterrogation/FindDrugNeedActivity")
                        .navigation(activity);
            }
        });
    }

    /**
     * Adds the logged-in user's id as a query parameter unless the URL already contains "userId="
     * anywhere. Example: "page?x=1" with user 42 becomes "page?x=1&userId=42", and "page" becomes
     * "page?userId=42". An empty URL returns "", and when logged out or on any error the URL comes
     * back unchanged.
     */
    @Override
    public String appendUserId(String url) {
        try {
            String userId = "";
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            if (AccountService.getInstance().isLogin()) {
                UserInfo userInfo = AccountService.getInstance().getUserInfo();
                userId = userInfo.getUserid();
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
     * Registers "previewImages", parsing the request into a PreviewImageBean with fastjson and
     * opening a preview popup anchored on the web view. Nothing happens when the list is missing
     * or empty.
     */
    public void previewImages(final TbsBridgeWebView tbsBridgeWebView, final Activity activity) {
        tbsBridgeWebView.registerHandler("previewImages", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "previewImages = " + data);
                PreviewImageBean bean = JSON.parseObject(data, PreviewImageBean.class);
                if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                    // An index past the end falls back to the first image, e.g. a list of 3 with
                    // index 5 opens at index 0.
                    if (bean.getIndex() > bean.getList().size() - 1) {
                        bean.setIndex(0);
                    }
                    // The popup gets a callback that calls the page's "onRefresh" handler with no
                    // payload and no reply handling.
                    PerviewPopupWindow perviewPopupWindow = new PerviewPopupWindow(activity, bean, () -> tbsBridgeWebView.callHandler("onRefresh", null, null));
                    perviewPopupWindow.show(tbsBridgeWebView);
                }
            }
        });
    }

    /**
     * Registers "jumpDoctorDetail", opening DoctorDetailActivity for the request's "doctorId". The
     * id is wrapped in a DoctorDelivery parcelable under the "DOCTOR_DELIVERY" extra key, which
     * the detail screen must read back under the same key.
     */
    public void jumpDoctorDetail(final TbsBridgeWebView tbsBridgeWebView, final Activity activity) {
        tbsBridgeWebView.registerHandler("jumpDoctorDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "jumpDoctorDetail = " + data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String doctorId = jsonObject.optString("doctorId");
                        if (!TextUtils.isEmpty(doctorId)) {
                            // The intent is built with the application context but started from
                            // the activity, so it joins the activity's task.
                            Intent intent = new Intent(ContextManager.getContext(), DoctorDetailActivity.class);
                            Bundle mBundle = new Bundle();
                            DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder().doctorId(doctorId).build();
                            mBundle.putParcelable("DOCTOR_DELIVERY", doctorDelivery);
                            intent.putExtras(mBundle);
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
     * Registers "jumpPdfReader", opening the PDF page for the request's "url" with its optional
     * "title", which becomes "" when absent. The fixed fourth argument is passed through
     * unchanged.
     */
    public void jumpPdfReader(TbsBridgeWebView tbsBridgeWebView, Activity activity) {
        tbsBridgeWebView.registerHandler("jumpPdfReader", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "jumpPdfReader = " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String url = jsonObject.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        String title = jsonObject.optString("title");
                        PdfRouterManager.getInstance().jumpPdfPage(activity, url, title, "000-00000000");
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * Registers "nativeClosed", which finishes the hosting activity whatever the request contains.
     */
    private void registerNativeClosed(TbsBridgeWebView tbsBridgeWebView, Activity activity) {
        tbsBridgeWebView.registerHandler("nativeClosed", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                activity.finish();
            }
        });
    }

    /**
     * Registers "jkDaJianContactService", reading the service address from remote constants at
     * call time. The value is prefixed with "https:", so a configured value of the form
     * //host/path opens as an https page; an empty value does nothing.
     */
    private void registerContactService(TbsBridgeWebView tbsBridgeWebView, Activity activity) {
        tbsBridgeWebView.registerHandler("jkDaJianContactService", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PoliceConstant policeConstant = RemoteConstantFactory.getInstance().obtain(HybridConstantApi.class).getPoliceConfig();
                if (!TextUtils.isEmpty(policeConstant.getService())) {
                    PolicemanHybridWebViewActivity.start(activity, "https:" + policeConstant.getService());
                }
            }
        });
    }

    /**
     * Registers "jkDaJianOrderDetail", opening the mall order detail screen for the request's
     * "orderId"; an empty id is ignored.
     */
    private void registerOrderDetail(TbsBridgeWebView tbsBridgeWebView, Activity activity) {
        tbsBridgeWebView.registerHandler("jkDaJianOrderDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String orderId = jsonObject.optString("orderId");
                    if (!TextUtils.isEmpty(orderId)) {
                        MallOrderDetailsActivity.startOrderDetailActivity(activity, orderId);
                    }
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * Registers "sureInvoice", which returns the raw request string to the caller of this activity
     * under the extra "SURE_INVOICE_BEAN" with result code 122, then finishes. An empty request
     * still returns 122, with "" as the extra, so the caller always gets a result.
     */
    private void registerSureInvoice(TbsBridgeWebView tbsBridgeWebView, Activity activity) {
        tbsBridgeWebView.registerHandler("sureInvoice", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "sureInvoice = " + data);
                if (!TextUtils.isEmpty(data)) {
                    Intent intent = new Intent();
                    intent.putExtra("SURE_INVOICE_BEAN", data);
                    activity.setResult(122, intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("SURE_INVOICE_BEAN", "");
                    activity.setResult(122, intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Registers "addInvoice" with the same result code and extra key as sureInvoice, so the
     * calling activity receives identical results from both and cannot tell them apart by the
     * result alone.
     */
    private void registerAddInvoice(TbsBridgeWebView tbsBridgeWebView, Activity activity) {
        tbsBridgeWebView.registerHandler("addInvoice", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "addInvoice = " + data);
                if (!TextUtils.isEmpty(data)) {
                    Intent intent = new Intent();
                    intent.putExtra("SURE_INVOICE_BEAN", data);
                    activity.setResult(122, intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("SURE_INVOICE_BEAN", "");
                    activity.setResult(122, intent);
                    activity.finish();
                }
            }
        });
    }
}
