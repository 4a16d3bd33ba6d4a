/*
 * Holds device and token values in five static strings and an in-memory token map, all reached
 * through static methods. The b_2 overload copies three values and the c_2 overload copies five.
 * g() packs all five into a new c_2, and h() resets everything to empty strings. Map entries are
 * stored under the caller's key with "apdidTokenCache" prepended, so callers pass the bare key to
 * both the reader and the writer. A separate check compares the current time with a timestamp from
 * h_2 to decide whether a token is still within its validity window.
 */
package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;

import modules.devicesec.sdk.module.base.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

public final class i_2 {
    private static String a = "";
	private static String b = "";
	private static String c = "";
	private static String d = "";
    private static String e = "";
    // cached tokens, keyed by "apdidTokenCache" + key
    private static Map<String, String> f = new HashMap<String, String>();

    public static synchronized void a() {
    }

    public static synchronized String a(String tokenKey) {
        // Returns "" both when the key was never stored and when the stored token is null or
        // blank, so callers cannot tell those cases apart.
        tokenKey = "apdidTokenCache" + tokenKey;
        if(f.containsKey(tokenKey)){
            String token = f.get(tokenKey);
            return TextUtil.isNotBlank(token) ? token : "";
        }

        return "";
    }

    public static synchronized void a(b_2 tokens){
        if(tokens != null){
            a = tokens.a();
            b = tokens.b();
            c = tokens.c();
        }
    }

    public static synchronized void a(c_2 tokens){
        if(tokens != null){
            a = tokens.a();
            b = tokens.b();
            d = tokens.d();
            e = tokens.e();
            c = tokens.c();
        }
    }

    /**
     * A second write under the same key replaces the earlier token. A null token is accepted and
     * is later read back as "".
     */
    public static synchronized void a(String tokenKey, String token) {
        tokenKey = "apdidTokenCache" + tokenKey;
        if(f.containsKey(tokenKey)){
            f.remove(tokenKey);
        }

        f.put(tokenKey, token);
    }

    public static synchronized boolean a(Context context, String tokenKey) {
        // The default window is 86400000 ms, which is 24 hours. A non-negative result from h_2.a
        // replaces it, while a negative result or an exception keeps the default.
        long effectTime = 86400000L;

        try {
            long time = h_2.a(context);
            if(time >= 0L){
                effectTime = time;
            }
        } catch (Throwable ignored) {
        }

        try {
            long deviceTs = System.currentTimeMillis();
            long tokenTs = h_2.h(context, tokenKey);
            // The absolute difference counts a timestamp in the future as fresh too. For example,
            // a token 3600000 ms old checked against the default window returns true. Any
            // exception returns false.
            long span = Math.abs(deviceTs - tokenTs);
            if(span < effectTime) {
                return true;
            }
        } catch (Throwable t) {
            com.alipay.apmobilesecuritysdk.c.a_2.a(t);
        }

        return false;
    }

    public static synchronized String b(){
        return a;
    }

    public static void b(String mApdid) {
        a = mApdid;
    }

    public static synchronized String c(){
        return b;
    }

    public static void c(String mApdidToken) {
        b = mApdidToken;
    }

    public static synchronized String d(){
        return d;
    }

    public static void d(String mUmidToken) {
        // Writes field c, which is the value f() returns and the third value g() passes.
        c = mUmidToken;
    }

    public static synchronized String e(){
        return e;
    }

    public static void e(String mUtdid) {
        d = mUtdid;
    }

    public static synchronized String f(){
        return c;
    }

    public static void f(String mTs) {
        e = mTs;
    }

    public static synchronized c_2 g() {
        return new c_2(a, b, c, d, e);
    }

    public static synchronized void h() {
        f.clear();
        a = "";
        b = "";
        d = "";
        e = "";
        c = "";
    }
}
