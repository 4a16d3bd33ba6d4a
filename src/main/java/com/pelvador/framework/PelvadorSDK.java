/*
 * Holds process-wide SDK state in a lazily created singleton. init records the app ID and user ID,
 * derives the package check and the Base64 atom header value, starts log reporting and, when
 * enabled, binds PelvadorConnectService. Only after BaseConnection receives the binder does
 * isEnable turn true; until then join, leave, sendMsg, setHide and the user setters log an error
 * and stop early. VHAPI reads the public fields APP_ID, packageCheck, mUserId, mAtom and mAPIHost
 * directly when building requests, so init must run before any request.
 */
package com.pelvador.framework;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvador.framework.connect.IVHService;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.framework.utils.Md5Encode;
import com.pelvador.framework.utils.SignatureUtil;
import com.pelvador.logmanager.L;
import com.pelvador.logmanager.LogInfo;
import com.pelvador.logmanager.LogReporter;

import org.json.JSONException;
import org.json.JSONObject;

public final class PelvadorSDK {
    private static final String TAG = "PelvadorSDK";
    /**
     * getAtom fills these slots in order with the SDK version, the brand and manufacturer string,
     * the constant 5, the user ID, an empty string and the IMEI.
     */
    private static final String atomFormat = "cv=%s&dt=%s&pf=%s&uid=%s&cn=%s&imei=%s";
    public String APP_ID = ""; //开发者ID
    public String packageCheck = "";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PelvadorSDK mInstance;
    private Context mContext;
    private String mVersion = "v2.0.0";
    public String mUserId = ""; //用户ID
    private String mUserInfo = "";
    public String mAtom = "";
    public String mIMEI = "";
    public String mAPIHost = "https://api.acme.example/sdk/";//API域名
    public String mDocHost = "";//文档系统的基础域名
    public String mLogHost = "";//log信息上传的域名
    private PelvadorConnectService mService = null;
    private BaseConnection mConnection = null;
    /**
     * Read only inside init, so setStartService must be called before init to change whether the
     * service is bound.
     */
    private boolean startService = true;//确认服务是否启动
    private InitCallback initCallback;//全局初始化回调
    private String packageName;//开发者包名
    private String signature;//开发者包名签名SHA1值
    /**
     * Kept even while the service is not ready, because startService passes it to the service as
     * the "hint" extra.
     */
    private boolean hide = false;//是否屏蔽本人
    /**
     * A JSON array literal of lowercase file extensions, kept as a string.
     */
    public String documentExt = "[\"txt\",\"doc\",\"docx\",\"xls\",\"xlsx\",\"ppt\",\"pptx\",\"pdf\",\"gif\",\"jpeg\",\"jpg\",\"png\",\"bmp\"]";//支持上传的文档类型
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    public int documentMaxSize = 50 * 1024 * 1024;//支持上传的文档大小
    private PelvadorSDK() {

    }

    /**
     * Called from init after mUserId and mContext are set. For example, brand A and manufacturer B
     * give dt "A  B" with two spaces. The filled query string is Base64-encoded with NO_WRAP so it
     * stays on one line for the HTTP header. It also refreshes mIMEI. The result is computed only
     * in init, so later user ID changes do not alter mAtom.
     */
    private String getAtom() {
        String imei;
        StringBuilder builder = new StringBuilder();
        builder.append(Build.BRAND)
                .append("  ")
                .append(Build.MANUFACTURER);
        String dt = builder.toString();
        mIMEI = getIMEI(mContext);
        imei = mIMEI;
        String format = String.format(atomFormat, mVersion, dt, 5, mUserId, "", imei);
        L.i(TAG, "atom:" + format);
        return Base64.encodeToString(format.getBytes(), Base64.NO_WRAP);
    }

    @SuppressLint("MissingPermission")
    private String getIMEI(Context context) {
        // Any exception here, such as a missing permission or a null manager, is caught, and the
        // method then returns an empty string.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            return imei;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static PelvadorSDK getInstance() {
        // Creates the instance without synchronization on first use.
        if (mInstance == null) {
            mInstance = new PelvadorSDK();
        }
        return mInstance;
    }
    //获取设置的SHA1包名签名字段
    private String getPackageCheck() {
        // Values given to setPackageCheck take precedence, and only null fields are filled from
        // the installed package. The app ID, SHA1 signature and package name are joined with "|",
        // and the first 16 characters of the MD5 hex digest are kept. If hashing throws, the
        // unhashed joined string is returned instead.
        if (packageName == null) {
            packageName = SignatureUtil.getPackageName(mContext);
        }
        if (signature == null) {
            signature = SignatureUtil.getSignatureSHA1(mContext);
        }
        String data = APP_ID + "|" + signature + "|" + packageName;
        try {
            return Md5Encode.getMD5(data).subSequence(0, 16).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Looks up this pid among the running processes and compares its process name with the package
     * name, ignoring case. A secondary process, whose name has a suffix after the package name,
     * returns false. The loop ends with false if the pid is not listed.
     */
    private boolean isAppProcess() {
        int pid = android.os.Process.myPid();
        String processName;
        ActivityManager mActivityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                if (processName.equalsIgnoreCase(mContext.getPackageName())) {
                    return true;
                }
            }
        }

        return false;
    }


    private void startService() {
        // Binding happens only in the main app process. The bind is asynchronous, so mService is
        // set later, in BaseConnection.onServiceConnected. BIND_AUTO_CREATE creates the service if
        // it is not already running.
        if (isAppProcess()) {
            Intent intent = new Intent(mContext, PelvadorConnectService.class);
            intent.putExtra("third_party_user_id", mUserId);
            intent.putExtra("userInfo", mUserInfo);
            intent.putExtra("hint", hide);
            // Kept so destory can unbind the same connection object.
            mConnection = new BaseConnection();
            mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void destory() {
        // Unbinds only when a connection exists, and clearing it afterwards makes a second call a
        // no-op.
        if (mConnection != null) {
            mContext.unbindService(mConnection);
            mConnection = null;
        }
        L.i(TAG, "SDK destory！");
    }



    /**
     * 获取注册的APP_ID
     */
    public String getAPP_ID() {
        return APP_ID;
    }

    /**
     * 获取当前SDK的版本
     */
    public String getVersion() {
        return mVersion;
    }

    public String getmUserId() {
        return mUserId;
    }

    public String getmUserInfo() {
        return mUserInfo;
    }
    /**
     * 初始化SDK
     *
     * @param context
     * @param APP_ID        用户开发者的ID
     * @param third_user_id 自定义的用户ID（为空时使用当前时间戳）
     * @param callback      初始化回调
     */
    public void init(Context context, String APP_ID, String third_user_id, InitCallback callback) {
        // The callback is stored after the three-argument init has started binding. When init runs
        // on the main thread, onServiceConnected is delivered later on that thread, so it sees
        // this callback.
        init(context, APP_ID, third_user_id);
        initCallback = callback;
    }

    /**
     * 验证SDK是否可用
     */
    public boolean isEnable() {
        // True only when the service is bound and also reports itself initialized.
        return mService != null && mService.isInited() ? true : false;
    }

    /**
     * 加入消息系统
     */
    public boolean join(IVHService service) {
        // Delegates to the bound service once it is enabled.
        if (!isEnable()) {
            L.e(TAG, "SDK初始化失败，消息服务将不可用！");
            return false;
        }
        mService.join(service);
        return true;
    }

    /**
     * 离开消息系统
     */
    public boolean leave(IVHService service) {
        if (!isEnable()) {
            L.e(TAG, "SDK初始化失败，消息服务将不可用！");
            return false;
        }
        mService.leave(service);
        return true;
    }

    /**
     * 发送消息
     *
     * @param msg 消息
     */
    public boolean sendMsg(String msg) {
        if (!isEnable()) {
            L.e(TAG, "SDK初始化失败，消息服务将不可用！");
            return false;
        }
        // Hands the raw message to the service's dispatch and returns true without waiting for any
        // result.
        mService.disPatchMsg(msg);
        return true;
    }

    /**
     * 设置埋点数据中biz信息
     * @param project 项目ID或其他编号
     * @param userInfo 用户自定义信息
     * @param resInfo 资源自定义信息
     * @param extInfo 扩展字段值
     */
    public void setBiz(String project,String userInfo,String resInfo,String extInfo){
        LogInfo.getInstance().setBiz(project, userInfo, resInfo, extInfo);
    }

    /**
     * 设置是否屏蔽自己
     * @param value 是否屏蔽
     */
    public void setHide(boolean value) {
        // The flag is saved before the enabled check, so a later startService still passes it even
        // if the service was not ready here.
        hide = value;
        if (!isEnable()) {
            L.e(TAG, "SDK初始化失败，消息服务将不可用！");
            return;
        }
        mService.setHide(value);
    }

    /**
     * 设置全局初始化的回调
     * @param callback
     */
    public void setInitCallback(InitCallback callback) {
        // A null callback also overwrites the stored one. The setters that take no callback pass
        // null, which clears any callback given to init.
        initCallback = callback;
        if (mService != null) {
            mService.setInitCallback(callback);
        }
    }

    /**
     * 设置SDK日志的输出级别
     * @param level
     */
    public void setLogLevel(L.LogLevel level) {
        L.setLogLevel(level);
    }

    /**
     * 将包名和其校验值传入，方便进行校验
     *
     * @param packageName
     * @param signature
     */
    public void setPackageCheck(String packageName, String signature) {
        // Must be called before init, because packageCheck is computed only during init.
        this.packageName = packageName;
        this.signature = signature;
    }
    /**
     * 设置SDK初始化时是否启动监听服务（默认开启）
     *
     * @param start
     */
    public void setStartService(boolean start) {
        startService = start;
    }

    public boolean setUserId(String user_id) {
        return setUserId(user_id, null);
    }

    /**
     * 设置添加注册的用户信息，用户的key是third_party_user_id
     *
     * @param userInfo
     */
    public boolean setUserInfo(String userInfo) {
        return setUserInfo(userInfo, null);
    }

    /**
     * 更新已启动的用户信息，用户的key是third_party_user_id，如果传入的ID不同于当前的ID，则不会生效！
     *
     * @param userInfo
     */
    public boolean updateUserInfo(String userInfo) {
        return updateUserInfo(userInfo, null);
    }


    /**
     * 设置用户身份ID
     *
     * @param user_id
     * @param callback 初始化设置回调
     */
    public boolean setUserId(String user_id, InitCallback callback) {
        // The reporter is updated and event "2008" is collected before validation, so this also
        // happens for an empty ID or a disabled service. mUserId itself changes only when the
        // service is enabled.
        LogReporter.getInstance().setUserid(user_id);
        LogReporter.getInstance().onCollection("2008", null);
        setInitCallback(callback);
        if (TextUtils.isEmpty(user_id))
            return false;
        if (!isEnable()) {
            L.e(TAG, "SDK初始化失败，消息服务将不可用！");
            return false;
        }

        mUserId = user_id;
        mService.setUserId(user_id);
        return true;
    }

    /**
     * 设置添加注册的用户信息，用户的key是third_party_user_id，如果传入的ID等同于当前的ID，则只更新用户信息
     *
     * @param userInfo
     * @param callback 初始化设置回调
     */
    public boolean setUserInfo(String userInfo, InitCallback callback) {
        // The string is stored before parsing, so even invalid JSON or a refused ID stays in
        // mUserInfo. VHAPI.sendMsg sends it as "context".
        mUserInfo = userInfo;
        setInitCallback(callback);
        try {
            JSONObject json = new JSONObject(mUserInfo);
            // optString returns "" when the key is missing, and an empty id is refused.
            String userId = json.optString("third_party_user_id");
            if (TextUtils.isEmpty(userId))
                return false;
            if (!isEnable()) {
                L.e(TAG, "SDK初始化失败，消息服务将不可用！");
                return false;
            }
            // If the current ID is "u1" and the JSON carries "u1", only the info is updated. If it
            // carries "u2", "u2" becomes the user ID, is reported, and the service receives
            // setUserInfo.
            if (mUserId.equals(userId)) {
                mService.updateUserInfo(userInfo);
            } else {//更新启动ID
                mUserId = userId;
                LogReporter.getInstance().setUserid(mUserId);
                LogReporter.getInstance().onCollection("2008", null);
                mService.setUserInfo(userInfo);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新已启动的用户信息，用户的key是third_party_user_id，如果传入的ID不同于当前的ID，则不会生效！
     *
     * @param userInfo
     * @param callback
     */
    public boolean updateUserInfo(String userInfo, InitCallback callback) {
        setInitCallback(callback);
        try {
            JSONObject json = new JSONObject(userInfo);
            String userId = json.optString("third_party_user_id");
            // Takes effect only when the JSON's ID equals the current one. mUserInfo is replaced
            // even if the service is not enabled yet.
            if (mUserId.equals(userId)) {
                this.mUserInfo = userInfo;
                if (!isEnable()) {
                    L.e(TAG, "SDK初始化失败，消息服务将不可用！");
                    return false;
                }
                mService.updateUserInfo(userInfo);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void init(Context context, String APP_ID, String third_user_id, String apihost) {
        if (!TextUtils.isEmpty(apihost)) {
            mAPIHost = "https://" + apihost + "/sdk/";
        }
        init(context, APP_ID, third_user_id);
    }

    public void init(Context context, final String APP_ID, String third_user_id) {
        // Order matters here: the context and user ID must be set before getPackageCheck and
        // getAtom, which read them.
        this.APP_ID = APP_ID;
        mContext = context;
        //userId
        if (TextUtils.isEmpty(third_user_id))
            third_user_id = String.valueOf(System.currentTimeMillis());
        mUserId = third_user_id;
        //包名信息Md5
        packageCheck = getPackageCheck();
        //设置atom信息
        mAtom = getAtom();
        LogReporter.getInstance().init(mContext, null, mVersion, 1, APP_ID, mUserId);
        // Default biz values, which setBiz can overwrite later.
        LogInfo.getInstance().setBiz("01", "11", "des01", "des02");
        if (startService) {
            startService();
        }
    }

    /**
     * Handed to the bound service through setInitCallback; this class never calls these methods
     * itself.
     */
    public interface InitCallback {
        void onSuccess();

        void onFailure(String errMsg);
    }

    /**
     * 服务连接类
     */
    public class BaseConnection implements ServiceConnection {


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only for the local ConnectBinder. Any other binder type makes it
            // throw ClassCastException.
            PelvadorConnectService.ConnectBinder connectBinder = (PelvadorConnectService.ConnectBinder) service;
            mService = connectBinder.getService();
            // Pushes whichever callback was stored by the time the bind completes.
            mService.setInitCallback(initCallback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
    /**
     * A plain data holder with no behaviour. As a non-static inner class, it needs an enclosing
     * PelvadorSDK instance.
     */
    public class PushConfig{
        public int width;//宽
        public int height;//高
        public String stand;
        public int bitrate;//码率
        public int fps;//帧率
    }
}
