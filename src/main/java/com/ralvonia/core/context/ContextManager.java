/*
 * Holds one application Context for the whole process behind a lazily created singleton. init must
 * run before getContext, which throws until then; later init calls return the existing instance
 * and leave its Context unchanged.
 */
package com.ralvonia.core.context;

import android.content.Context;

/**
 * 描述：全局Context管理类
 */
public class ContextManager {
    /**
     * volatile so the double-checked reads in init and getContext see a fully built instance even
     * when another thread created it.
     */
    private static volatile ContextManager instance;
    private Context appContext;

    private ContextManager(Context context) {
        if (instance != null) {
            throw new IllegalStateException("ContextManager can not be init more than once!");
        }
        appContext = context;
    }

    public static Context getContext() {
        if (instance == null) {
            synchronized (ContextManager.class) {
                if (instance == null) {
                    throw new IllegalStateException(
                            "Method init() must invoke before Method getInstance()!");
                }
            }
        }
        return instance.appContext;
    }

    public static ContextManager init(Context context) {
        if (instance == null) {
            synchronized (ContextManager.class) {
                if (instance == null) {
                    instance = new ContextManager(context);
                }
            }
        }
        return instance;
    }
}
