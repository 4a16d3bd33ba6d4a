/*
 * Hosts one WebView page for the SDK and exposes a JavaScript bridge named "Native" that the page
 * calls for device details, environment checks, scanning, face checks, phone calls, maps, PDF
 * downloads, brightness and screenshot control. Most bridge methods parse a JSON argument, read a
 * "callBack" function name, gather a result and post a javascript: URL built by hybridCall to the
 * main-thread handler, which delivers the JSON back to the page. Scan results (onActivityResult),
 * face results (onResult) and pay results (onpulldesk) arrive later through the interfaces this
 * activity implements, and reuse callback names stored in fields. The caller's ESSCCallBack sits
 * in a static field set by start and cleared when the activity finishes. The first onStart loads
 * the start URL, and the back key or back icon either walks web history or closes the SDK,
 * depending on a flag the page sets.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import essclib.esscpermission.Action;
import essclib.esscpermission.AndPermission;
import essclib.esscpermission.runtime.Permission;
import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.bean.CheckPhotoReultBean;
import essclib.pingan.ai.request.biap.bean.H5CallBackBean;
import essclib.pingan.ai.request.biap.bean.ScanCodeReultBean;
import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.configuration.EsscWebChromeClient;
import hc.mhis.paic.com.essclibrary.configuration.EsscWebViewClient;
import hc.mhis.paic.com.essclibrary.dialog.MapSelectDialog;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import hc.mhis.paic.com.essclibrary.listener.PayCallBack;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;
import hc.mhis.paic.com.essclibrary.utils.CheckhasCameraUtils;
import hc.mhis.paic.com.essclibrary.utils.DevicMsgUtil;
import hc.mhis.paic.com.essclibrary.utils.DownLoadAndShareUtil;
import hc.mhis.paic.com.essclibrary.utils.MapUtil;
import hc.mhis.paic.com.essclibrary.utils.PayEnvironmentCheckUtil;
import hc.mhis.paic.com.essclibrary.utils.ScreenShotUtil;
import hc.mhis.paic.com.essclibrary.utils.ScreenUtil;
import hc.mhis.paic.com.essclibrary.utils.TellPhoneUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PingAnFaceLitener so face checks report to onResult, and PayCallBack so the SDK can
 * push a URL into this page through onpulldesk.
 */
public class ESSCMainActivity extends ESSCBaseActivity implements PingAnFaceLitener, PayCallBack {
    //页面布局文件  布局id
    private WebView webView;
    private RelativeLayout title;
    private TextView mtvTitle;
    private ImageView mIvBack;
    private ProgressBar progressBar;

    private EsscWebViewClient mEsscWebViewClient;
    private EsscWebChromeClient mEsscWebChromeClient;

    /**
     * JS function names the page supplied for device ID, scan and face results. They are kept in
     * fields because the scan and face results arrive after the bridge call has returned.
     */
    private String phoneIDDef, scanDef, faceDef;
    private MapSelectDialog mMapSelectDialog;
    private String url;

    /**
     * Only "1" makes back navigate web history. "2" and any other value close the SDK, because
     * canGoBack sends every value except "1" to its default branch.
     */
    private String mBackFlag = "2";//判断回退标识  1  系统回退  2  关闭sdk
    /**
     * Static, so start can hand it over before the activity exists. initWebView, closeSDKBack and
     * esscJSCallNativeActionType all read it, and onPause sets it to null when the activity
     * finishes.
     */
    private static ESSCCallBack esscCallBackL;//给外部callback 用的
    /**
     * Cleared on the first onStart, so later starts (for example, returning from the background)
     * do not reload the start URL.
     */
    private boolean isFirst = true;//判断是否是第一出现处理
    /**
     * Created during construction on the main thread, so its posted Runnables run on the UI
     * thread. Bridge methods need this because they are called off the UI thread.
     */
    private MsgHandler handler = new MsgHandler(this);//消息处理

    /**
     * Has no handleMessage and is only used to post Runnables. The activity is held through a weak
     * reference, so pending posts do not keep a strong reference to it.
     */
    public static class MsgHandler extends Handler{
        public WeakReference<ESSCMainActivity> actReference;
        public MsgHandler(ESSCMainActivity activity){
            actReference = new WeakReference<ESSCMainActivity>(activity);
        }
    }




    /**
     * The callback must be stored before the activity starts, because initWebView passes it to the
     * WebViewClient during creation. The URL travels as the "url" extra, which baseInit and
     * onNewIntent read.
     */
    public static void start(Context context, String url, ESSCCallBack esscCallBack) {
        esscCallBackL = esscCallBack;
        Intent intent = new Intent(context, ESSCMainActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.essc_activity_main;
    }

    @Override
    public void baseInit(Bundle savedInstanceState) {
        // Registers this screen under the "ess" tag so the SDK can finish it when closeSDK runs.
        EsscSDK.addDestoryActivity(this, "ess");//加入管理 需要关闭的界面
        url = getIntent().getStringExtra("url");//获取传过来的 url
        // Permissions are requested before the views are set up; see initPermission for how the
        // result is handled.
        initPermission();//初始化权限相关
        initView();//初始化布局相关
        LogUtils.e("-------------onCreate--------------");
    }


    //绑定id
    private void bindID() {
        webView = findViewById(R.id.essc_web_content);
        title = findViewById(R.id.rl_toolbar);
        mtvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_back);
        progressBar = findViewById(R.id.progress);
    }

    //初始化页面
    private void initView() {
        // Runs before the views are bound.
        Biap.getInstance().postPublicKey();//上传公钥
        bindID();//绑定id
        // Forces hardware acceleration on this window for WebView rendering.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Each colour override applies only when the base activity holds a non-empty value;
        // otherwise the layout's own styling stays.
        if (!TextUtils.isEmpty(mTitleColor)) {
            setTitleandStateColor(title);
        }
        if (!TextUtils.isEmpty(mTextColor)) {
            setTextsColor(mtvTitle);
        }
        if (!TextUtils.isEmpty(mBackIconColor)) {
            setBackIconColor(mIvBack, R.mipmap.essc_iv_close);
        }
        // Must follow bindID and the colouring, because it uses progressBar and mtvTitle and
        // builds the clients around them.
        initWebView();//布局改变  初始化信息
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View v) {
                // The toolbar icon uses the same routing as the hardware back key, so both obey
                // mBackFlag.
                canGoBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        // Registers for pay results delivered to onpulldesk. onPause undoes this when the activity
        // finishes.
        EsscSDK.getInstance().setmPayCallBack(this);
        LogUtils.e("绑定收银台");
    }

    //初始化权限
    private void initPermission() {
        // Requests the location group only to log the outcome. The page loads either way, and a
        // denial just leaves geolocation requests from the page unanswered by the system.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LogUtils.e("同意权限");
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        LogUtils.e("拒绝权限");
                    }
                })
                .start();
    }

    //初始化webview
    private void initWebView() {
        // Every setting below must be applied before the first loadUrl in onStart.
        webView.setBackgroundResource(R.color.white);
        WebSettings webSettings = webView.getSettings();
        // Turns off remote debugging of WebView contents on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webSettings.setDomStorageEnabled(true);//开启缓存
        }
        // DOM storage and the database stay enabled, but LOAD_NO_CACHE below makes each load go to
        // the network instead of the HTTP cache.
        webSettings.setDatabaseEnabled(true);
        //设置加载进来的页面自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        // With wide viewport on, this fits the page width to the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        // File and content access stay on, while file-URL pages are blocked below from reading
        // other files or other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setGeolocationEnabled(true);
        // Stops the WebView from offering to save form passwords.
        webSettings.setSavePassword(false);
        // 加载本地文件contet url
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Pins text scale to 100% so the system font-size setting does not enlarge the page's
            // text.
            webSettings.setTextZoom(100);//预置的文字尺寸
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP sub-resources, using the platform's compatibility
            // mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 改变webview的userAgent标志
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "JinbaoxinClient");
        // Exposes every @JavascriptInterface method of this activity to page script as
        // window.Native.<method>. Each receives a single string argument.
        webView.addJavascriptInterface(this, "Native");
        // The static callback is captured here, so any later change to esscCallBackL is not seen
        // by this client.
        mEsscWebViewClient = new EsscWebViewClient(this, esscCallBackL);
        webView.setWebViewClient(mEsscWebViewClient);
        // 配置权限设置打开文件
        //打开文件选择windows
        mEsscWebChromeClient = new EsscWebChromeClient(progressBar, mtvTitle, this);
        // The chrome client drives the progress bar and title, and handles file chooser results
        // passed on from onActivityResult.
        webView.setWebChromeClient(mEsscWebChromeClient);
        LogUtils.e("绑定webchromeclient");
        // A download listener is attached only when the SDK has one. Without it, download links in
        // the page do nothing here.
        if (EsscSDK.getInstance().getWebViewDownLoadListener() != null) {
            LogUtils.e("download","传入");
            webView.setDownloadListener(EsscSDK.getInstance().getWebViewDownLoadListener());
        }
    }

    /**
     * Routes the back key and back icon according to the page-set mBackFlag, for example "1" →
     * canBack, "2" or "x" → closeSDKBack.
     */
    private void canGoBack() {
        switch (mBackFlag) {
            case "1"://系统回退  回退栈 那个enddo界面处理
                canBack();
                break;

            case "2"://sdk回退  关闭页面
            default:
                closeSDKBack();
                break;


        }
    }

    /**
     * In history mode, the SDK closes only once the WebView has no earlier entry to return to.
     */
    private void canBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            closeSDKBack();
        }
    }

    /**
     * Reports the close to the host app with actionType "111" before closeSDK, so the host hears
     * about it even though the SDK then finishes its screens.
     */
    private void closeSDKBack() {
        if (esscCallBackL != null) {
            esscCallBackL.onESSCResult("{\"actionType\":\"111\"}");
        }
        EsscSDK.getInstance().closeSDK();
    }




    /**
     * The back key is fully handled by canGoBack and returns false without calling super, so the
     * default back handling in super.onKeyDown does not run for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //keyCode是按下的键，其中KEYCODE_BACK是回退键，使用switch-case可根据需要加入其它按键处理
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //返回键的处理逻辑
                canGoBack();
                return false;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new start URL for an existing instance replaces url and loads it directly, since isFirst
     * is already false and onStart would not load it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("-------------onNewIntent--------------");
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // Loads only when EsscSDK reports isMainThread, and only if the WebView has not been
            // destroyed.
            if (EsscSDK.getInstance().isMainThread()) {
                if (webView != null) {
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView,url);
                }
            }
        }


    }

    /**
     * Page entry point for the environment check; the work happens in h5CheckNetEnvil.
     */
    @JavascriptInterface
    public void esscJSCallNativeEnviIsSafe(String data) {
        h5CheckNetEnvil(data);
    }

    //检测网络环境
    private void h5CheckNetEnvil(String data) {
        // Any parse or check failure is only logged, so the page's callback never fires in that
        // case.
        try {
            LogUtils.e("EnviIsSafe", data);
            Map resulCallBackt = JSON.parseObject(data, Map.class);
            final String EnviIsSafeDef = (String) resulCallBackt.get("callBack");
            // Checks network state, root, Wi-Fi proxy and Xposed presence, in that order. Each
            // comes from PayEnvironmentCheckUtil.
            int netWorkState = PayEnvironmentCheckUtil.getNetWorkState(this);
            boolean appRoot = PayEnvironmentCheckUtil.isAppRoot();
            boolean wifiProxy = PayEnvironmentCheckUtil.isWifiProxy(this);
            boolean xposedExists = PayEnvironmentCheckUtil.isXposedExists();
            LogUtils.e("check", netWorkState + "----" + appRoot + "----" + wifiProxy + "----" + xposedExists);
            Map<String, Object> map = new HashMap<>();
            map.put("root", appRoot);
            // The network state is sent as a string, while the three checks stay booleans, for
            // example {"root":false,"netReach":"1","delegate":false,"capturePackage":false}.
            map.put("netReach", netWorkState + "");
            map.put("delegate", wifiProxy);
            map.put("capturePackage", xposedExists);
            final String json = JSON.toJSONString(map, SerializerFeature.WriteMapNullValue);
            LogUtils.e("EnviIsSafe", json);
            // With no "callBack" name the checks still run but nothing is sent back.
            if (!TextUtils.isEmpty(EnviIsSafeDef)) {
                // loadUrl must run on the UI thread, and this method is called on the bridge
                // thread, so the reply is posted to the handler.
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        String methodcall = hybridCall(EnviIsSafeDef, json);
                        webView.loadUrl(methodcall);
                        SensorsDataAutoTrackHelper.loadUrl2(webView,methodcall);
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e("EnviIsSafe", e.toString() + "EnviIsSafe");
        }
    }

    //拼接回调h5的javascript语句
    private static String hybridCall(String callBack, String json) {
        // Both the callback name and the JSON are encoded as JS string literals, so the page
        // function receives a string, for example "cb1" with {"a":1} →
        // javascript:Hybrid["cb1"]("{\"a\":1}"). The callback is looked up by name on the page's
        // Hybrid object.
        return "javascript:Hybrid[" + JSON.toJSONString(callBack) + "](" + JSON.toJSONString(json) + ")";
    }

    /**
     * Returns the field handler, creating a new MsgHandler only if the field is null.
     */
    private MsgHandler getMsgHandler(){
        if (handler == null){
            LogUtils.e("mainhandler","新建msghandler");
            handler = new MsgHandler(this);
            return handler;
        }
        LogUtils.e("mainhandler","返回默认");
        return handler;
    }


    //获取系统信息
    private void getSystemInfo(String data) {
        // Reply fields: equipmentNumber, operatingSystemVersion, versionSDK and versionPASDK, all
        // sent to the page's "callBack" function.
        LogUtils.e("PhoneInfo", data);
        try {
            Map resulCallBackt = JSON.parseObject(data, Map.class);
            String PhoneInfoDef = (String) resulCallBackt.get("callBack");
            LogUtils.e("PhoneInfo", PhoneInfoDef);
            String deviceBrand = DevicMsgUtil.getDeviceBrand();//获取商标
            String systemModel = DevicMsgUtil.getSystemModel();//获取型号
            String deviceName = deviceBrand + systemModel;//获取设备名称
            LogUtils.e("PhoneInfo", deviceName);
            String devicSystemVersion = DevicMsgUtil.getSystemVersion();//获取当前系统版本
            LogUtils.e("PhoneInfo", devicSystemVersion);
            String sdkVersion = DevicMsgUtil.getSDKVersion();//获取当前sdk版本
            LogUtils.e("PhoneInfo", sdkVersion);
            String faceSDKVersion = DevicMsgUtil.getFaceSDKVersion();//获取当前人脸识别 sdk 版本
            LogUtils.e("PhoneInfo", faceSDKVersion);
            final Map<String, Object> map = new HashMap<>();//创建map 准备拼json字段的
            try {
                // An emulator is reported as "Simulator" instead of a device name. If the check
                // throws, the name is used instead, so this field is always filled.
                boolean b = DevicMsgUtil.checkIsNotRealPhone(this);
                LogUtils.e("模拟器", b+"");
                // deviceName is brand and model joined with no separator.
                if (b){
                    map.put("equipmentNumber", "Simulator");
                }else{
                    map.put("equipmentNumber", deviceName);
                }
            } catch (Exception e) {
                LogUtils.e("模拟器", e.toString());
                map.put("equipmentNumber", deviceName);
            }
            map.put("operatingSystemVersion", devicSystemVersion);
            map.put("versionSDK", sdkVersion);
            map.put("versionPASDK", faceSDKVersion);
            final String json = JSON.toJSONString(map, SerializerFeature.WriteMapNullValue);
            LogUtils.e("PhoneInfo", json);
            // Without a callback name the info is gathered and logged but not returned.
            if (!TextUtils.isEmpty(PhoneInfoDef)) {
                final String finalPhoneInfoDef = PhoneInfoDef;
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        String methodcall = hybridCall(finalPhoneInfoDef, json);
                        webView.loadUrl(methodcall);
                        SensorsDataAutoTrackHelper.loadUrl2(webView,methodcall);
                    }
                });
            }
        } catch (Exception e) {
            // An outer failure, such as unparsable input, sends nothing to the page.
            LogUtils.e("PhoneInfo", "获取设备信息失败");
        }
    }

    /**
     * Replies with {"result":<device ID>} to the page's callback. Both the name and the reply are
     * captured before posting.
     */
    @JavascriptInterface
    public void esscJSCallNativeDevicID(String data) {
        LogUtils.e("ID", data);
        try {
            Map resulCallBackt = JSON.parseObject(data, Map.class);
            // Stored in a field, so the posted Runnable reads whatever value the field holds when
            // it runs.
            phoneIDDef = (String) resulCallBackt.get("callBack");
            LogUtils.e("ID", phoneIDDef);
            String devicID = DevicMsgUtil.getDevicID(ESSCMainActivity.this);
            final Map<String, Object> map = new HashMap<>();
            map.put("result", devicID);
            final String json = JSON.toJSONString(map, SerializerFeature.WriteMapNullValue);
            LogUtils.e("idjson", json);
            if (!TextUtils.isEmpty(phoneIDDef)) {
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        String methodcall = hybridCall(phoneIDDef, json);
                        webView.loadUrl(methodcall);
                        SensorsDataAutoTrackHelper.loadUrl2(webView,methodcall);
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e("ID", "获取设备唯一ID失败");
        }
    }

    /**
     * Page entry point for device information; the work happens in getSystemInfo.
     */
    @JavascriptInterface
    public void esscJSCallNativePhoneInfo(String data) {
        getSystemInfo(data);
    }

    /**
     * Reads "phoneNo" from the JSON and hands it to TellPhoneUtil. Failures are only logged and
     * the page gets no reply.
     */
    @JavascriptInterface
    public void esscJSCallNativeCallPhone(String data) {
        //调用方法   拨打电话  拼接数据 json  字段  拨打电话
        try {
            LogUtils.e("phone", data);
            Map map = JSON.parseObject(data, HashMap.class);
            String Phone = (String) map.get("phoneNo");
            // The "2" argument is passed through to TellPhoneUtil unchanged.
            TellPhoneUtil.toTell(this, Phone, "2");
        } catch (Exception e) {
            LogUtils.e("phoneError", e.toString() + "phoneError");
        }
    }

    /**
     * Sets how back behaves and which icon the toolbar shows. Empty input or unparsable JSON
     * resets both to close mode ("2").
     */
    @JavascriptInterface
    public void esscJSCallNativeCloseIcon(String data) {
        LogUtils.e("bridge", data);
        // Checked before parsing, so empty input never reaches the JSON parser.
        if (TextUtils.isEmpty(data)) {
            mBackFlag = "2";
            showBackIcon("2");
            return;
        }
        try {
            H5CallBackBean h5CallBackBean = JSON.parseObject(data, H5CallBackBean.class);
            String flag = h5CallBackBean.getFlag();
            // An empty flag leaves the current mode as it is. Any other value is stored as given,
            // so "3" acts like "2" in canGoBack and shows the close icon.
            if (!TextUtils.isEmpty(flag)) {
                mBackFlag = flag;
                showBackIcon(flag);
            }
        } catch (Exception e) {
            mBackFlag = "2";
            showBackIcon("2");
        }
    }

    /**
     * Lets the page close the SDK, with the same "111" report to the host as the close icon.
     */
    @JavascriptInterface
    public void esscJSCallNativeCloseSDK(String data) {
        closeSDKBack();
    }

    /**
     * Only stores the callback name and starts scanning. The result comes back in onActivityResult
     * under request code 1.
     */
    @JavascriptInterface
    public void esscJSCallNativeScan(String data) {
        //调用方法   scan  相关   二维码扫描唤起  添加 json   callback
        LogUtils.e("code", data);
        try {
            Map map = JSON.parseObject(data, Map.class);
            // Read in onActivityResult; if empty there, the scan result is dropped.
            scanDef = (String) map.get("callBack");//返回结果   调用这个  方法   失败 暂无  所以不用
            LogUtils.e("code", scanDef);
            // Any exception from parsing or starting the scanner shows a toast instead.
            EsscSDK.getInstance().startScanCode(ESSCMainActivity.this);
        } catch (Exception e) {
            showShortToast("扫一扫暂时无法使用");
        }
    }

    /**
     * Runs on the UI thread because the image view is changed. Colouring is applied again so the
     * new icon keeps any custom tint.
     */
    private void showBackIcon(final String flag) {
        getMsgHandler().post(new Runnable() {
            @Override
            public void run() {
                // Only "1" shows the back arrow; every other flag shows the close icon, matching
                // how canGoBack treats the flag.
                if (flag.equals("1")) {
                    if (!TextUtils.isEmpty(mBackIconColor)) {
                        setBackIconColor(mIvBack, R.mipmap.essc_iv_back);
                    } else {
                        mIvBack.setImageResource(R.mipmap.essc_iv_back);
                    }
                } else {
                    if (!TextUtils.isEmpty(mBackIconColor)) {
                        setBackIconColor(mIvBack, R.mipmap.essc_iv_close);
                    } else {
                        mIvBack.setImageResource(R.mipmap.essc_iv_close);
                    }
                }
            }
        });
    }

    /**
     * Reads "action" from the JSON and applies it to this window through ScreenShotUtil. The page
     * gets no reply.
     */
    @JavascriptInterface
    public void esscJSCallNativeBanScreenShots(String data) {
        //截图  非常关心的截图  录制限制  录屏限制
        try {
            LogUtils.e("ScreenShot", data);
            Map map = JSON.parseObject(data, HashMap.class);
            final String isScreenShot = (String) map.get("action");

            // Posted to the main-thread handler because bridge methods run off the UI thread and
            // this changes the activity window.
            getMsgHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("ScreenShot", isScreenShot);
                    ScreenShotUtil.NotorAllowSceenShot(ESSCMainActivity.this, isScreenShot);
                }
            });
        } catch (Exception e) {
            LogUtils.e("ScreenShot", e.toString() + "ScreenShot");
        }
    }

    /**
     * Page entry point for opening a map. Exceptions thrown inside h5PushMap, including bad JSON,
     * are caught and logged here.
     */
    @JavascriptInterface
    public void esscJSCallNativeOpenLocalMap(String data) {
        try {
            h5PushMap(data);
        } catch (Exception e) {
            LogUtils.e("mapError", e.toString() + "mapError");
        }
    }

    /**
     * Page entry point for a face check; the input is handled in H5CallFace.
     */
    @JavascriptInterface
    public void esscJSCallNativePAFace(String data) {
        LogUtils.e("--------------jscallface--------");
        H5CallFace(data);
    }

    /**
     * Reads "action" into H5CallBackBean and passes it to ScreenUtil on the UI thread.
     */
    @JavascriptInterface
    public void esscJSCallNativeScreenBright(String data) {
        LogUtils.e("light", data);
        // Empty input is ignored, and parse failures are swallowed silently.
        if(TextUtils.isEmpty(data)){
            return;
        }
        try{
            H5CallBackBean h5CallBackBean = JSON.parseObject(data, H5CallBackBean.class);
            final String action = h5CallBackBean.getAction();
            getMsgHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("light", action);
                    ScreenUtil.setActivityBrightness(action, ESSCMainActivity.this);
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Page entry point for a PDF download; the work happens in h5DSFile.
     */
    @JavascriptInterface
    public void esscJSCallNativeDownloadPdf(String data) {
        h5DSFile(data);
    }

    /**
     * Asks for storage permission each time. Only on grant does it pass the raw data, WebView and
     * handler to DownLoadAndShareUtil; a denial just shows a toast.
     */
    private void h5DSFile(final String data) {
        AndPermission.with(ESSCMainActivity.this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        DownLoadAndShareUtil.downLoadAndShareFile(data, webView, getMsgHandler(), ESSCMainActivity.this);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        showShortToast("请先赋予权限");

                    }
                })
                .start();

    }


    private void h5PushMap(String data) {
        LogUtils.e("map", data);
        // Throws on bad input; the exception is caught by esscJSCallNativeOpenLocalMap.
        HashMap map = JSON.parseObject(data, HashMap.class);
        String addressName = (String) map.get("addressName");
        ArrayList<String> mapApp = MapUtil.mapAppList(this);
        // The dialog lists the installed map apps from MapUtil for the given "addressName". With
        // none installed, the user is told to install one.
        if (mapApp != null && mapApp.size() > 0) {
            mMapSelectDialog = new MapSelectDialog(mapApp, addressName);
            mMapSelectDialog.show(getFragmentManager(), null);
        } else {
            showLongToast("未检测到可用的地图，建议您安装百度地图、高德地图后再次尝试");
        }
    }

    /**
     * Handles scan results under request code 1, then passes every result, including code 1, to
     * the chrome client for file uploads.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                ScanCodeReultBean reultBean = (ScanCodeReultBean) data.getSerializableExtra("scanresult");
                // Needs both a ScanCodeReultBean in the "scanresult" extra and a stored scan
                // callback name. Otherwise the result is dropped silently.
                if (reultBean != null && !TextUtils.isEmpty(scanDef)) {
                    // Runs directly on the UI thread, since activity results are delivered there,
                    // so no handler post is needed.
                    String json = String.valueOf(JSON.toJSON(reultBean));
                    LogUtils.e("coderesult", json);
                    String methodcall = hybridCall(scanDef, json);
                    webView.loadUrl(methodcall);
                    SensorsDataAutoTrackHelper.loadUrl2(webView,methodcall);
                }
            }
        }
        // Null once destoryWebView has run.
        if (mEsscWebChromeClient != null) {
            try {
                mEsscWebChromeClient.onActivityResult(requestCode, resultCode, data);//上传资料
            } catch (Exception e) {
                LogUtils.e("uploadError1", e.toString());
                // A failed upload hand-off is cancelled so the page's file chooser is not left
                // waiting.
                mEsscWebChromeClient.ErrorCancle();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads the start URL once, after the WebView has been set up in baseInit.
        if (isFirst) {
            isFirst = false;
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView,url);
        }
    }

    /*
     * 人脸 方法 1  h5 传过来的参数
     * 2  获取参数
     * 3 传给lib
     * 4 接受结果 返回给h5
     * */
    private void H5CallFace(String data) {
        // Empty input shows a toast and does not start a face check.
        if (TextUtils.isEmpty(data)) {
            showShortToast("人脸识别暂时不可用");
            return;
        }
        LogUtils.e("faceparam", data);
        try {
            Map resultCallBack = JSON.parseObject(data, HashMap.class);
            String FaceDef = (String) resultCallBack.get("callBack");//人脸返回方法
            LogUtils.e("facecall", FaceDef);
            String faceType = (String) resultCallBack.get("faceType");
            LogUtils.e("facetype", faceType);
            // faceType "5" needs the back camera; every other value, including a missing one,
            // needs the front camera. The check stops early with a toast if the needed camera is
            // absent.
            if (!TextUtils.isEmpty(faceType) && faceType.equals("5")) {
                //后置
                if (!CheckhasCameraUtils.hasBackFacingCamera()) {
                    showLongToast("该设备无后置摄像头，人脸识别暂不可用");
                    return;
                }
            } else {
                //前置
                if (!CheckhasCameraUtils.hasFrontFacingCamera()) {
                    showLongToast("该设备无前置摄像头，人脸识别暂不可用");
                    return;
                }
            }
            // An empty callBack keeps the previously stored name, so the result may go to an
            // earlier request's function.
            if (!TextUtils.isEmpty(FaceDef)) {
                faceDef = FaceDef;
            }

            // The raw JSON goes to the face SDK unchanged. This activity is the listener, so the
            // outcome arrives in onResult.
            EsscSDK.getInstance().startPaFace(ESSCMainActivity.this, data, this);

        } catch (Exception e) {
            showShortToast("人脸识别暂时不可用");
            LogUtils.e("faceError", e.toString());
        }
    }


    /**
     * Serializes the face result with null fields kept and posts it to the stored faceDef
     * function. A null result or an empty name sends nothing.
     */
    @Override
    public void onResult(CheckPhotoReultBean askFaceCheck) {
        LogUtils.e("type", "result");
        if (askFaceCheck != null) {
            final String json = JSON.toJSONString(askFaceCheck, SerializerFeature.WriteMapNullValue);
            if (!TextUtils.isEmpty(faceDef)) {
                LogUtils.e("方法", faceDef + "");
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        String methodcall = hybridCall(faceDef, json);
                        webView.loadUrl(methodcall);
                        SensorsDataAutoTrackHelper.loadUrl2(webView,methodcall);
                    }
                });
            }
        }
    }


    /**
     * Forwards the page's result to the host app, with "callBack" removed, for example
     * {"actionType":"1","callBack":"cb"} → {"actionType":"1"}.
     */
    @JavascriptInterface
    public void esscJSCallNativeActionType(String data) {
        LogUtils.e("resultfromH5", data);
        // With no host callback registered, the result is dropped.
        if (esscCallBackL != null) {
            try {
                Map jsResult = JSON.parseObject(data, Map.class);
                jsResult.remove("callBack");
                String resultH5 = JSON.toJSONString(jsResult);
                LogUtils.e("callback", resultH5);
                esscCallBackL.onESSCResult(resultH5);
            } catch (Exception e) {
                LogUtils.e("callbackError", e.toString());
                // If the JSON cannot be processed, the raw string is forwarded instead, so the
                // host still gets something.
                esscCallBackL.onESSCResult(data);
            }
        }
    }

    /**
     * Undoes the pauseTimers call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    /**
     * pauseTimers runs on every pause. Full teardown happens only when finishing, so a
     * backgrounded page keeps its state.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
        }
        if (isFinishing()) {
            LogUtils.e("退出退出退出");
            // Destroys the WebView first, then removes queued posts, so no pending loadUrl runs
            // against it afterwards.
            destoryWebView();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            // Unregisters from pay results so onpulldesk is no longer called on this finished
            // activity.
            EsscSDK.getInstance().setmPayCallBack(null);
            LogUtils.e("解绑收银台");
            if (esscCallBackL != null) {
                // Clearing the static callback means a later start must supply a new one.
                esscCallBackL = null;
            }
            // Dismisses a still-open map dialog before the activity goes away.
            if (mMapSelectDialog != null) {
                mMapSelectDialog.dismiss();
                mMapSelectDialog = null;
            }
        } else {
            LogUtils.e("不是退出不是退出");
        }
    }

    /**
     * Tears the WebView down in a fixed order: resume timers, detach, stop, disable script, clear,
     * destroy.
     */
    private void destoryWebView() {
        if (webView != null) {
            // WebView timers are paused process-wide by pauseTimers, so they are resumed first to
            // avoid leaving other WebViews with paused timers.
            webView.resumeTimers();
            // The WebView is removed from its parent before destroy, since a WebView should not be
            // destroyed while still attached to the view hierarchy.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            // Script is disabled so the bridge receives no more calls during teardown.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        if (mEsscWebViewClient != null) {
            mEsscWebViewClient = null;
        }
        if (mEsscWebChromeClient != null) {
            mEsscWebChromeClient = null;
            LogUtils.e("解绑webchromeclient");
        }
    }

    /**
     * Only logs; the WebView and callbacks are already released in onPause when finishing.
     */
    @Override
    public void onDestroy() {
        LogUtils.e("-------------onDestory--------------");
        super.onDestroy();
    }

    /**
     * Receives a URL (or javascript: string) from the pay flow and loads it into the page.
     */
    @Override
    public void onpulldesk(String data) {
        // Ignored unless EsscSDK reports the main thread, or once the WebView is gone.
        if (EsscSDK.getInstance().isMainThread()) {
            if (webView != null) {
                webView.loadUrl(data);
                SensorsDataAutoTrackHelper.loadUrl2(webView,data);
            }
        }
    }
}
