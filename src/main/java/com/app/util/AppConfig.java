package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Process-wide state of the legacy (v1) screens: the current access token, the chat flags, the
 * collection counts and the flags the favourite lists set when opened.
 */
public class AppConfig {

    public static String accessToken;
    public static String userId;
    public static Context appContext;
    public static Context context;
    public static Activity currentActivity;
    /** The address the hospital pages are given (none is known here). */
    public static String ADDRESS = "";

    /** True while a chat screen is in front. */
    public static boolean chatActive;
    /** True once the current chat has been closed by the doctor. */
    public static boolean chatEnded;
    /** True when a reply arrived that the "my questions" list has not shown yet. */
    public static boolean showNewReplyMark;

    private static int state;
    private static int askFlag;
    private static int articleFlag;
    private static int productFlag;
    private static int askCollectCount;
    private static int newsCollectCount;
    private static int diseaseCollectCount;
    private static int productCollectCount;

    /**
     * For Html.fromHtml: an img src is a drawable resource id written as a number; the drawable
     * is drawn at its own size.
     */
    public static final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Context ctx = appContext != null ? appContext : app.context.ContextManager.getContext();
            Drawable drawable = ctx.getResources().getDrawable(Integer.parseInt(source.trim()));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };
    public static final Html.ImageGetter IMAGE_GETTER = imageGetter;

    public static void setState(int value) {
        state = value;
    }

    public static int getState() {
        return state;
    }

    public static void setAskFlag(int value) {
        askFlag = value;
    }

    public static void setArticleFlag(int value) {
        articleFlag = value;
    }

    public static void setProductFlag(int value) {
        productFlag = value;
    }

    public static int getAskFlag() {
        return askFlag;
    }

    public static int getArticleFlag() {
        return articleFlag;
    }

    public static int getProductFlag() {
        return productFlag;
    }

    public static void setCollectCounts(int ask, int news, int disease, int product) {
        askCollectCount = ask;
        newsCollectCount = news;
        diseaseCollectCount = disease;
        productCollectCount = product;
    }

    public static int getAskCollectCount() {
        return askCollectCount;
    }

    public static int getNewsCollectCount() {
        return newsCollectCount;
    }

    public static int getDiseaseCollectCount() {
        return diseaseCollectCount;
    }

    public static int getProductCollectCount() {
        return productCollectCount;
    }
}
