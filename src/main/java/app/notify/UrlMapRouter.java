/*
 * Routes a url string to a screen. App-scheme links go to an activity named in the url, to
 * PatientRouter, or to an installed activity resolved from the url; tel links open a call dialog;
 * http(s) links open in WebviewActivity. Most public entry points first need a live current
 * activity from ActivityTracker, try handleUrl, and fall back to the web view. jumpToUrl tries
 * PatientRouter, jumpToActivity, jumpEducation and jumpDoctor in that order and stops at the first
 * success, sending logged-out users through login first when the url carries login=1. The private
 * jump helpers take a launch flag, so the same code can probe whether a url is handled without
 * starting anything.
 */
package app.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.app.util.ContractServiceDialogUtils;
import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.api.UrlMapJumpService;
import com.ralvonia.recevier.getui.PatientRouter;
import com.ralvonia.recevier.getui.PushRouter;

import app.account.AccountService;
import app.activity.ActivityTracker;
import app.analytics.AnalyticsEvents;
import app.context.ContextManager;
import app.image.BannerUtils;
import app.loginflow.LoginHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Route(path = "/doctor/UrlMapUtil")
public class UrlMapRouter implements UrlMapJumpService {
    /**
     * Volatile, so a thread that sees the instance non-null also sees it fully built.
     */
    private static volatile UrlMapRouter instance;
    /**
     * handleUrl still accepts this prefix as an app link, but jumpToActivity only starts
     * activities for doctorScheme urls.
     */
    @Deprecated
    private static final String legacyScheme = "ralvonia://";
    private static final String telScheme = "tel:";
    public static final String doctorScheme = "jiankedoctor";
    public static final String educationScheme = "jiankeeducation";
    /**
     * Query parameter names read by jumpToActivity: version picks the argument format (1 plain
     * JSON, 2 typed JSON) and arguments holds the payload.
     */
    private static final String versionKey = "version";
    private static final String argumentsKey = "arguments";

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each creating an instance.
     */
    public static UrlMapRouter getInstance() {
        if (instance == null) {
            synchronized (UrlMapRouter.class) {
                if (instance == null) {
                    instance = new UrlMapRouter();
                }
            }
        }

        return instance;
    }

    private boolean jumpWithDefaults(Context context, String url) {
        return jumpToUrl(context, url, null);
    }

    /**
     * Starts the activity whose class name is the url host, e.g.
     * <doctorScheme>://a.b.MainActivity?version=1&arguments={...}. Returns false for another
     * scheme, a missing host or an unknown class. With launch false it only builds the intent, so
     * true then just means the class exists.
     */
    private static boolean jumpToActivity(Context context, String url, boolean launch) {
        Uri uri = Uri.parse(url);
        if (uri == null || uri.getHost() == null) {
            return false;
        }

        if (!TextUtils.equals(doctorScheme, uri.getScheme())) {
            return false;
        }

        try {
            Intent intent = new Intent(context, Class.forName(uri.getHost()));
            String versionStr = uri.getQueryParameter(versionKey);
            // Any other or missing version starts the activity with no extras.
            if (TextUtils.equals(versionStr, "1")) {
                putJsonArgs(uri.getQueryParameter(argumentsKey), intent);
            } else if (TextUtils.equals(versionStr, "2")) {
                putTypedArgs(uri.getQueryParameter(argumentsKey), intent);
            }

            // NEW_TASK lets startActivity work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (launch) {
                context.startActivity(intent);
                return true;
            }
        } catch (ClassNotFoundException e) {
            LogUtils.e(e);
            return false;
        }
        return true;
    }

    /**
     * Returns true for every url with one of the three app prefixes, even when its jump fails, so
     * callers do not fall back to the web view; fallback only decides whether the update dialog
     * appears then. tel links give true whether or not a dialog appears. An empty url, no live
     * current activity or any other url gives false.
     */
    private boolean handleUrl(String url, boolean fallback) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        if (url.startsWith(doctorScheme) || url.startsWith(legacyScheme) || url.startsWith(educationScheme)) {
            if (!jumpWithDefaults(activity, url)) {
                if (fallback) {
                    PushRouter.showUpdateDialog(activity);
                }
            }
        } else if (url.startsWith(telScheme)) {
            // For "tel:12345" the first colon is at index 3, so phone is "12345"; a bare "tel:"
            // yields an empty phone and no dialog.
            int index = url.indexOf(":");
            if (index > 0) {
                String phone = url.substring(index + 1);
                if (!TextUtils.isEmpty(phone)) {
                    ContractServiceDialogUtils.callDialog(activity, phone);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Resolves an implicit intent carrying the url with DEFAULT and BROWSABLE categories and
     * returns false if nothing matches. With launch false it only reports whether something would;
     * with launch true it records a page-view event, starts the activity and turns a thrown start
     * into false.
     */
    private static boolean jumpEducation(final String url, boolean launch) {
        if (TextUtils.isEmpty(url) || !url.startsWith(educationScheme)) {
            return false;
        }
        final Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        intent.putExtra("is_need_share", true);
        intent.putExtra("EXTRA_IS_HIDE_TITLE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = ContextManager.getContext().getPackageManager();
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            if (launch) {
                try {
                    AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.education_detail_from, "首页banner");
                    ContextManager.getContext().startActivity(intent);
                } catch (Exception e) {
                    LogUtils.e("activity not found with " + url, e);
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same resolve-then-start path as jumpEducation for doctorScheme urls, but with no extras, no
     * analytics event and no catch around startActivity.
     */
    private static boolean jumpDoctor(final String url, boolean launch) {
        if (TextUtils.isEmpty(url) || !url.startsWith(doctorScheme)) {
            return false;
        }
        final Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = ContextManager.getContext().getPackageManager();
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            if (launch) {
                ContextManager.getContext().startActivity(intent);
            }
            return true;
        }
        return false;
    }

    /**
     * Only absolute http or https urls open. The url first passes through BannerUtils.appendUserId
     * and then goes to WebviewActivity with the given title, which may be null.
     */
    private boolean openWebUrl(Activity activity, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean isValidLink = url.startsWith("https://") || url.startsWith("http://");
        if (!isValidLink) {
            return false;
        }

        WebviewActivity.launchWithWebTitle(activity, title, BannerUtils.appendUserId(url), true);
        return true;
    }

    /**
     * Version-1 arguments are a flat JSON object whose values become extras by runtime type:
     * {"id":5,"name":"a","price":1.5} gives int id, String name and double price, because fastjson
     * reads decimals as BigDecimal. Nulls, nested objects and arrays match no branch and are
     * dropped. A parse error is not caught here.
     */
    private static void putJsonArgs(String data, Intent intent) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        Map<String, Object> map = JSON.parseObject(data);
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            if (entry.getValue() instanceof Integer) {
                intent.putExtra(entry.getKey(), (int) entry.getValue());
            } else if (entry.getValue() instanceof String) {
                intent.putExtra(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof BigDecimal) {
                intent.putExtra(entry.getKey(), ((BigDecimal) entry.getValue()).doubleValue());
            } else if (entry.getValue() instanceof Long) {
                intent.putExtra(entry.getKey(), (long) entry.getValue());
            } else if (entry.getValue() instanceof Byte) {
                intent.putExtra(entry.getKey(), (byte) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                intent.putExtra(entry.getKey(), (boolean) entry.getValue());
            } else if (entry.getValue() instanceof Short) {
                intent.putExtra(entry.getKey(), (short) entry.getValue());
            }
        }
    }

    /**
     * Version-2 arguments map each key to {typeName, value}. Without a typeName the value text is
     * tried as an int, then as true/false in any case, and is otherwise kept as a String: "42"
     * gives int 42, "TRUE" gives boolean true, "4.2" stays a String. With a typeName the class is
     * loaded, fastjson parses the value into it, and the result is put by type.
     */
    private static void putTypedArgs(String data, Intent intent) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            Map<String, TypedArg> map = JSON.parseObject(data, new TypeReference<HashMap<String, TypedArg>>() {
            }.getType());
            Iterator<Map.Entry<String, TypedArg>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, TypedArg> entry = iterator.next();
                TypedArg arg = entry.getValue();
                // Null entries, e.g. "k":null, are skipped.
                if (arg == null) {
                    continue;
                }
                if (TextUtils.isEmpty(TypedArg.typeNameOf(arg))) {
                    // Object doesn't have a type arg: try int, then boolean, else keep the string
                    try {
                        // Integer.valueOf throws on null or non-integer text; the empty catch lets
                        // the boolean test run next.
                        int val = Integer.valueOf(TypedArg.valueOf(arg));
                        intent.putExtra(entry.getKey(), val);
                        continue;
                    } catch (Exception e) {
                    }
                    try {
                        String raw = TypedArg.valueOf(arg);
                        if ("true".equalsIgnoreCase(raw) || "false".equalsIgnoreCase(raw)) {
                            boolean val = Boolean.valueOf(raw);
                            intent.putExtra(entry.getKey(), val);
                            continue;
                        }
                    } catch (Exception e) {
                    }
                    // A null value also lands here, since equalsIgnoreCase(null) is false, and is
                    // put as a null String extra.
                    intent.putExtra(entry.getKey(), TypedArg.valueOf(arg));
                } else {
                    // With value and type name
                    Class<?> clazz = Class.forName(TypedArg.typeNameOf(arg));
                    // e.g. typeName java.lang.Long with value "7" parses to a Long and is put as a
                    // long extra; Parcelable is tested before Serializable, so an object that is
                    // both goes in as Parcelable.
                    Object object = JSON.parseObject(TypedArg.valueOf(arg), clazz);
                    if (object instanceof Integer) {
                        intent.putExtra(entry.getKey(), (int) object);
                    } else if (object instanceof String) {
                        intent.putExtra(entry.getKey(), (String) object);
                    } else if (object instanceof BigDecimal) {
                        intent.putExtra(entry.getKey(), ((BigDecimal) object).doubleValue());
                    } else if (object instanceof Long) {
                        intent.putExtra(entry.getKey(), (long) object);
                    } else if (object instanceof Byte) {
                        intent.putExtra(entry.getKey(), (byte) object);
                    } else if (object instanceof Boolean) {
                        intent.putExtra(entry.getKey(), (boolean) object);
                    } else if (object instanceof Short) {
                        intent.putExtra(entry.getKey(), (short) object);
                    } else if (object instanceof Parcelable) {
                        intent.putExtra(entry.getKey(), (Parcelable) object);
                    } else if (object instanceof Serializable) {
                        intent.putExtra(entry.getKey(), (Serializable) object);
                    } else {
                        LogUtils.e("no type matched with :" + JSON.toJSONString(object));
                    }
                }
            }
        } catch (Exception e) {
            // One failure, such as an unknown class name or bad value text, ends the whole loop;
            // extras already put stay on the intent.
            LogUtils.e(e);
        }
    }

    @Override
    public void openUrl(String url) {
        openUrl(url, null);
    }

    /**
     * Like openUrl(url); a web page gets the title.
     */
    public void openUrl(String url, String title) {
        // Fallback off: a failed app-scheme jump shows no update dialog and, because handleUrl
        // still returns true, no web page either.
        if (handleUrl(url, false)) {
            return;
        }

        // Only urls that handleUrl rejected reach here; the activity check is repeated because
        // that false may come from a missing activity.
        Activity activity = ActivityTracker.getCurrentActivity();

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        openWebUrl(activity, url, title);
    }

    /**
     * Same path as jumpToPage, so a failed app-scheme jump shows the update dialog.
     */
    public void open(String url) {
        jumpToPage(url, null);
    }

    public void open(String url, String title) {
        jumpToPage(url, title);
    }

    /**
     * Opens an app link (app pages, activity scheme, education app, phone numbers); false for
     * other urls.
     */
    public boolean handleUrl(String url) {
        return handleUrl(url, true);
    }

    /**
     * Like openUrl(url, title), but with fallback on, so a failed app-scheme jump shows the update
     * dialog.
     */
    @Override
    public void jumpToPage(String url, String title) {
        if (handleUrl(url, true)) {
            return;
        }

        Activity activity = ActivityTracker.getCurrentActivity();

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        openWebUrl(activity, url, title);
    }

    /**
     * Works by calling handleUrl with fallback on, so a supported url is also opened, or the
     * update dialog shown, during the check.
     */
    @Override
    public boolean isUrlSupported(String url) {
        return handleUrl(url, true);
    }

    /**
     * Nothing to set up; the class keeps no per-instance state.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Value shape for version-2 arguments, filled by fastjson from {"typeName":..., "value":...}
     * through the bean setters; the static accessors read the fields directly.
     */
    public static class TypedArg {
        private String typeName;
        private String value;

        private TypedArg() {
        }

        public static String typeNameOf(TypedArg arg) {
            return arg.typeName;
        }

        public static String valueOf(TypedArg arg) {
            return arg.value;
        }

        public String getValue() {
            return value;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * Returns true once a handler takes the url or a login has been started for it. For a
     * logged-out user with login=1, each handler is first probed without launching; if one
     * accepts, LoginHelper.loginOrRun gets a callback that repeats the same ordered tries, and
     * true returns before login completes. Otherwise the handlers run for real in order and the
     * first success wins.
     */
    public boolean jumpToUrl(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            // getQueryParameter throws on a non-hierarchical url such as "mailto:x"; the catch
            // below turns that into false.
            String loginStr = Uri.parse(url).getQueryParameter("login");
            if (!AccountService.getInstance2().isLoggedIn()
                    && TextUtils.equals(loginStr, "1")
                    && (PatientRouter.getInstance().detectSupportUrl(url)
                    || jumpToActivity(context, url, false)
                    || jumpEducation(url, false)
                    || jumpDoctor(url, false))) {
                LoginHelper.loginOrRun(userInfo -> {
                    if (PatientRouter.getInstance().jump(url)) {
                        return;
                    } else if (jumpToActivity(context, url, true)) {
                        return;
                    } else if (jumpEducation(url, true)) {
                        return;
                    } else if (jumpDoctor(url, true)) {
                        return;
                    }
                });
                return true;
            } else if (PatientRouter.getInstance().jump(url)) {
                return true;
            } else if (jumpToActivity(context, url, true)) {
                return true;
            } else if (jumpEducation(url, true)) {
                return true;
            } else if (jumpDoctor(url, true)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtils.e("url = " + url, e);
            return false;
        }
    }

    /**
     * 跳转有以下几种情况：
     * Web 用WebView显示，
     * 其他 交给 jumpToUrl 处理，失败时根据 alertIfNot 提示。
     */
    public void jumpWithPushMessage(Activity activity, String url, String title, boolean alertIfNot) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean result = openWebUrl(activity, url, title);
        if (result) {
            return;
        }
        try {
            boolean jumpSuccess = getInstance().jumpToUrl(activity, url, title);
            if (!jumpSuccess) {
                if (alertIfNot) {
                    PushRouter.showUpdateDialog(activity);
                } else {
                    PushRouter.openNotificationCenter(activity);
                }
            }
        } catch (Exception e) {
            LogUtils.i("jumpWithPushMessage fail ->url:" + url);
            LogUtils.i(e.getLocalizedMessage());
        }
    }
}
