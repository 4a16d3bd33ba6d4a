/*
 * Intercepts link navigation in a hybrid WebView and redirects it. shouldOverrideUrlLoading tries
 * these steps in order: it reroutes .html links listed in the inherited route table to a native
 * page at routePath, then lets UrlMapUtil's jump mapping claim the URL, then starts a data-only
 * intent for the ralvonia or doctor scheme, or a dial intent for tel:. The first match consumes
 * the URL by returning true; anything unmatched returns false so the WebView loads it.
 * onPageFinished runs the superclass handling and then notifies an optional callback.
 */
package com.ralvonia.coupon.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.hybrid.HybridBridgeWebViewClientListener;
import com.ralvonia.recevier.getui.UrlMapUtil;
import com.tencent.smtt.sdk.WebView;

/**
 * Web client that reroutes matched .html links through ARouter, then handles the ralvonia, doctor
 * and tel schemes before letting the WebView load.
 */
public class HybridBridgeWebViewClientListenerImpl extends HybridBridgeWebViewClientListener {

    /**
     * May be null; onPageFinished then does only the superclass handling.
     */
    private OnPageFinished pageFinishedListener;

    private static final String RALVONIA_SCHEME = "ralvonia://";
    private static final String DOCTOR_SCHEME = "jiankedoctor://";
    private static final String TEL_SCHEME = "tel:";

    /**
     * ARouter path that receives rerouted .html links; the link itself travels as the "url" string
     * extra.
     */
    private String routePath;

    public HybridBridgeWebViewClientListenerImpl(OnPageFinished pageFinishedListener, String routePath) {
        this.pageFinishedListener = pageFinishedListener;
        this.routePath = routePath;
    }

    public interface OnPageFinished {
        void onPageFinish();
    }


    /**
     * The superclass runs before the listener, so the callback fires after the base page-finished
     * work.
     */
    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (pageFinishedListener != null) {
            pageFinishedListener.onPageFinish();
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // shouldOverrideUrlLoading 只拦截页面里跳转
        if (!TextUtils.isEmpty(url) && url.contains(".html") && !TextUtils.equals(webView.getOriginalUrl(), url)) {//判断是不是在同一页面
            if (route != null && route.getItems() != null && !route.getItems().isEmpty()) {
                Uri uri = Uri.parse(url);
                String path = uri.getPath();//获取到接下来要跳转的页面的相对路径
                // Only a non-empty mapped value triggers the reroute; returning true keeps the
                // WebView from also loading the link.
                if (!TextUtils.isEmpty(route.getItems().get(path))) {
                    //重新构建页面跳转
                    ARouter.getInstance()
                            .build(routePath)
                            .withString("url", url)
                            .navigation();//跳转
                    return true;
                }
            }
        }

        //替换穿透逻辑
        if (UrlMapUtil.getInstance().jump(ContextManager.getContext(), url)) {
            // UrlMapUtil handled the URL, so none of the scheme checks run.
            return true;
        }

        if (!TextUtils.isEmpty(url) && url.startsWith(RALVONIA_SCHEME)) {
            Intent intent = new Intent();
            // The whole URL, query included, is lowercased before parsing, so intent filters and
            // any parameters see lowercase text.
            intent.setData(Uri.parse(url.toLowerCase()));
            // NEW_TASK is required when starting an activity from a context that is not an
            // Activity, and ContextManager's context is not checked.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolving first means a link that no activity handles is dropped without starting
            // anything; the catch still logs any ActivityNotFoundException.
            if (ContextManager.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    ContextManager.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtils.e("activity not found with " + url, e);
                }
            }
            // True even when nothing resolved, so the WebView never tries to load the custom
            // scheme itself.
            return true;
        }

        if (!TextUtils.isEmpty(url) && url.startsWith(DOCTOR_SCHEME)) {
            Intent intent = new Intent();
            // Unlike the ralvonia scheme, doctor URLs keep their case.
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ContextManager.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    ContextManager.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtils.e("activity not found with " + url, e);
                }
            }
            return true;
        }

        if (!TextUtils.isEmpty(url) && url.startsWith(TEL_SCHEME)) {
            // ACTION_DIAL only opens the dialer with the number filled in; there is no resolve
            // check here, so a missing dialer ends in the catch.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ContextManager.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtils.e("activity not found with " + url, e);
            }
            return true;
        }

        // Web links that were not rerouted, and any other unmatched URL, load in the WebView.
        return false;
    }
}
