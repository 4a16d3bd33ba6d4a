/*
 * Routes a deep-link URL to a screen by trying four handlers in a fixed order: PatientRouter, a
 * direct launch of an Activity class named by the URI host, an intent for the education scheme,
 * and an intent for the doctor scheme. Each private handler takes an enforce flag, so jump can
 * first probe with false to learn whether any handler matches, and only then launch with true.
 * When the URL asks for login and the user is logged out, the launch waits until the login
 * callback runs. Extras for internal activities come from a JSON arguments query parameter, and
 * the version parameter decides how that JSON is decoded.
 */
package com.ralvonia.recevier.getui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.api.UrlMapJumpService;
import com.ralvonia.medicalinterrogation.utils.SensorsDataUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class UrlMapUtil implements UrlMapJumpService {

    /**
     * Query parameter names read by openInternalActivity: arguments holds the JSON extras, and
     * version picks how they are decoded.
     */
    private static final String ARGUMENTS_KEY   = "arguments";
    private static final String VERSION_KEY     = "version";

    /**
     * openInternalActivity needs an exact scheme match with SCHEME_APP_NAME, while the two scheme
     * jumps only test a string prefix of the whole URL.
     */
    public static final  String SCHEME_APP_NAME = "jiankedoctor";
    public static final  String EDUCATION_APP_SCHEME = "jiankeeducation";

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile UrlMapUtil instance;

    public static UrlMapUtil getInstance() {
        // The outer check avoids locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (UrlMapUtil.class) {
                if (instance == null) {
                    instance = new UrlMapUtil();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean jump(Context context, String url) {
        return jump(context, url, null);
    }

    /**
     * Returns true once some handler has accepted the URL, even when the launch itself waits for
     * login. Returns false for an empty URL, for a URL no handler matches, or for any exception,
     * which is logged.
     */
    @Override
    public boolean jump(Context context, String url, String classFrom){
        if (TextUtils.isEmpty(url)){
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            // login=1 marks a URL that needs a signed-in user; any other value, or no value, skips
            // the login gate.
            String login = uri.getQueryParameter("login");
            if (!AccountService.getInstance().isLogin() && TextUtils.equals(login, "1")) {
                // Dry run with enforce false: nothing is started, it only checks that some handler
                // would take the URL, so login is requested only for links that can be opened.
                // Example: a logged-out user opening a SCHEME_APP_NAME URL with login=1 that
                // resolves gets the login screen, and the same URL is launched after login.
                if (PatientRouter.getInstance().canRoute(url) || openInternalActivity(context, url, false) || jumpToEducationScheme(url, false) || jumpToDoctorScheme(url, false)) {
                    KernelLoginUtils.startLoginForResult(userInfo -> {
                        // After login the real launch repeats the same order and stops at the
                        // first handler that succeeds; that result never reaches the caller, which
                        // has already received true.
                        if (!PatientRouter.getInstance().route(url) && !openInternalActivity(context, url, true) && !jumpToEducationScheme(url, true)) {
                            jumpToDoctorScheme(url, true);
                        }
                    });
                    return true;
                }

            }
            // Normal path, also taken when the login gate found no handler. The first success
            // wins, so a URL matched by PatientRouter never reaches the scheme handlers.
            if (PatientRouter.getInstance().route(url)){
                return true;
            } else if (openInternalActivity(context, url, true)) {
                return true;
            } else if (jumpToEducationScheme(url, true)) {
                return true;
            } else if (jumpToDoctorScheme(url, true)){
                return true;
            } else {
                return false;
            }
        }catch (Exception e){
            // Catches URI parse failures, JSON errors from version 1 arguments, and launch
            // failures from openInternalActivity and jumpToDoctorScheme, none of which are caught
            // lower down.
            LogUtils.e("url = " + url, e);
            return false;
        }
    }

    /**
     * Handles URLs starting with EDUCATION_APP_SCHEME by building a browsable intent with share
     * and hidden-title extras and asking the PackageManager whether some activity resolves it.
     * Returns true when one does, launching only if enforce is set, and false if nothing resolves
     * or the launch throws.
     */
    private static boolean jumpToEducationScheme(String url, boolean enforce) {
        if (TextUtils.isEmpty(url)
                || !url.startsWith(EDUCATION_APP_SCHEME)) {
            return false;
        }
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setData(Uri.parse(url));
        intent.putExtra("is_need_share", true);            //显示分享按钮
        intent.putExtra("EXTRA_IS_HIDE_TITLE", true);
        // Launches go through ContextManager's context, which may not be an Activity, and starting
        // an activity from a non-Activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager localPackageManager = ContextManager.getContext().getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category, which are
        // the ones startActivity considers for an implicit intent.
        if (localPackageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            if (enforce) {
                try {
                    // Recorded before the launch, so it is logged even when startActivity then
                    // throws.
                    SensorsDataUtils.sensorsAppSkip(ContextManager.getContext(), R.string.education_detail_from, "首页banner");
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
     * Same resolve-then-launch check as jumpToEducationScheme, for URLs starting with
     * SCHEME_APP_NAME, but without extras or the SensorsDataUtils call. A launch failure is not
     * caught here and ends in jump's catch.
     */
    private static boolean jumpToDoctorScheme(String url, boolean enforce) {
        if (TextUtils.isEmpty(url)
                || !url.startsWith(SCHEME_APP_NAME)) {
            return false;
        }

        Intent intent = new Intent();
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager localPackageManager = ContextManager.getContext().getPackageManager();
        if (localPackageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            if (enforce) {
                ContextManager.getContext().startActivity(intent);
            }
            return true;
        }
        return false;
    }

    /**
     * Treats the URI host as a fully qualified class name and, if that class loads and is an
     * Activity subclass, builds an explicit intent for it with extras decoded from the query.
     * Returns true when the intent could be built, starting it only when enforce is set. Returns
     * false for a missing host, another scheme, a non-Activity class or an unknown class.
     */
    private static boolean openInternalActivity(Context context, String url, boolean enforce) {
        Uri uri = Uri.parse(url);
        if (uri == null || uri.getHost() == null) {
            return false;
        }
        if(!TextUtils.equals(UrlMapUtil.SCHEME_APP_NAME, uri.getScheme())){
            return false;
        }
        Class<?> clazz;
        try {
            // With initialize set to false the class is loaded without running its static
            // initializers during this check.
            clazz = Class.forName(uri.getHost(), false, UrlMapUtil.class.getClassLoader());
            if (!Activity.class.isAssignableFrom(clazz)) {
                return false;
            }
            Intent intent = new Intent(context, clazz);
            String version = uri.getQueryParameter(VERSION_KEY);
            // Example: version=1&arguments={"id":5} gives an int extra id of 5. Any version other
            // than 1 or 2, or none, launches with no extras.
            if(TextUtils.equals(version, "1")){
                putSimpleExtras(uri.getQueryParameter(ARGUMENTS_KEY), intent);
            }else if(TextUtils.equals(version, "2")){
                putTypedExtras(uri.getQueryParameter(ARGUMENTS_KEY), intent);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (enforce) {
                context.startActivity(intent);
            }
            return true;
        } catch (ClassNotFoundException e) {
            LogUtils.e(e);
        }
        return false;
    }

    /**
     * Copies each top-level JSON value into the intent using the type fastjson parsed it as.
     * Decimals arrive as BigDecimal and are stored as double, so {"rate":1.5} becomes a double
     * extra of 1.5. Nested objects, arrays, nulls and other types are skipped. A malformed string
     * makes parseObject throw, and that is not caught here.
     */
    private static void putSimpleExtras(String arguments, Intent intent){
        if(!TextUtils.isEmpty(arguments)){
            JSONObject dataJSON = JSON.parseObject(arguments);
            for(Map.Entry<String, Object> entry: dataJSON.entrySet()){
                if(entry.getValue() instanceof Integer){
                    intent.putExtra(entry.getKey(), (Integer)entry.getValue());
                }else if(entry.getValue() instanceof String){
                    intent.putExtra(entry.getKey(), (String)entry.getValue());
                }else if(entry.getValue() instanceof BigDecimal){
                    intent.putExtra(entry.getKey(), (double)(((BigDecimal) entry.getValue()).doubleValue()));
                }else if(entry.getValue() instanceof Long){
                    intent.putExtra(entry.getKey(), (Long) entry.getValue());
                }else if(entry.getValue() instanceof Byte){
                    intent.putExtra(entry.getKey(), (Byte) entry.getValue());
                }else if(entry.getValue() instanceof Boolean){
                    intent.putExtra(entry.getKey(), (Boolean) entry.getValue());
                }else if(entry.getValue() instanceof Short){
                    intent.putExtra(entry.getKey(), (Short) entry.getValue());
                }
            }
        }
    }

    /**
     * Decodes a JSON map from extra name to Argument. Without modelClass, data becomes an int if
     * it parses as one, else a boolean if it reads true or false in any case, else a String: "7"
     * gives 7, "TRUE" gives true, and "7a" stays a String. With modelClass, data is parsed as JSON
     * into that class and stored according to its runtime type.
     */
    private static void putTypedExtras(String data, Intent intent) {
        if(!TextUtils.isEmpty(data)){
            Map<String, Argument> argumentMap = null;
            try {
                argumentMap = (Map<String, Argument>)JSON.parseObject(data, new TypeReference<HashMap<String, Argument>>(){}.getType());
                for(Map.Entry<String, Argument> entry : argumentMap.entrySet()){
                    Argument argument = entry.getValue();
                    // A JSON null for a key yields a null Argument, which is skipped.
                    if(null == argument){
                        continue;
                    }
                    if(TextUtils.isEmpty(argument.getModelClass())){
                        // 简单类型
                        try {
                            // Integer.valueOf throws on null or non-numeric data, and the failure
                            // just moves on to the boolean test. Leading zeros are lost, so "007"
                            // becomes 7.
                            int value = Integer.valueOf(argument.getData()).intValue();
                            intent.putExtra(entry.getKey(), value);
                            continue;
                        } catch (Exception e){
                            // do nothing
                        }
                        try {
                            // Checked explicitly because Boolean.valueOf returns false for any
                            // other text, which would turn every remaining string into false.
                            if ("true".equalsIgnoreCase(argument.getData()) || "false".equalsIgnoreCase(argument.getData())) {
                                boolean value = Boolean.valueOf(argument.getData()).booleanValue();
                                intent.putExtra(entry.getKey(), value);
                                continue;
                            }
                        } catch (Exception e){
                            // do nothing
                        }
                        // Fallback for everything else; a missing data field gives a null String
                        // extra.
                        intent.putExtra(entry.getKey(), (String)argument.getData());
                    }else{
                        // 复合类型
                        Class<?> modelClass = Class.forName(argument.getModelClass(), false, UrlMapUtil.class.getClassLoader());
                        // Only Parcelable or Serializable classes, which an intent extra can
                        // carry, are accepted; any other class is logged and skipped.
                        if (!Parcelable.class.isAssignableFrom(modelClass) && !Serializable.class.isAssignableFrom(modelClass)) {
                            LogUtils.e("no type matched with :" + argument.getModelClass());
                            continue;
                        }
                        // data must itself be JSON text for modelClass.
                        Object obj = JSON.parseObject((String)argument.getData(), modelClass);
                        if(obj instanceof Integer){
                            intent.putExtra(entry.getKey(), (Integer)obj);
                        }else if(obj instanceof String){
                            intent.putExtra(entry.getKey(), (String)obj);
                        }else if(obj instanceof BigDecimal){
                            intent.putExtra(entry.getKey(), (double)(((BigDecimal) obj).doubleValue()));
                        }else if(obj instanceof Long){
                            intent.putExtra(entry.getKey(), (Long) obj);
                        }else if(obj instanceof Byte){
                            intent.putExtra(entry.getKey(), (Byte) obj);
                        }else if(obj instanceof Boolean){
                            intent.putExtra(entry.getKey(), (Boolean) obj);
                        }else if(obj instanceof Short){
                            intent.putExtra(entry.getKey(), (Short) obj);
                        }else if(obj instanceof Parcelable){
                            intent.putExtra(entry.getKey(), (Parcelable) obj);
                        }else if(obj instanceof Serializable){
                            intent.putExtra(entry.getKey(), (Serializable) obj);
                        }else{
                            LogUtils.e("no type matched with :" + JSON.toJSONString(obj));
                        }
                    }
                }
            } catch (Exception e) {
                // One catch covers the whole loop, so an unknown modelClass or bad data stops all
                // later entries. Extras already put stay on the intent, and the activity is still
                // launched.
                LogUtils.e(e);
            }
        }
    }


    /**
     * Shape of each value in the version 2 arguments map, filled by fastjson: modelClass is an
     * optional class name and data is the raw value as text.
     */
    private static class Argument{
        private String modelClass;
        private String data;
        public String getData() {
            return data;
        }
        public String getModelClass() {
            return modelClass;
        }
        public void setData(String data) {
            this.data = data;
        }
        public void setModelClass(String modelClass) {
            this.modelClass = modelClass;
        }

    }


}
