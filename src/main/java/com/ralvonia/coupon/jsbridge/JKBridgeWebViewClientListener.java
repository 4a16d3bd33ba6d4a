/*
 * Supplies the BridgeWebViewClientListener callbacks for a Tencent smtt WebView. Only URL
 * overriding does work; the other callbacks are empty or return false or null.
 * shouldOverrideUrlLoading first lets UrlMapUtil claim the URL. Then it starts a lowercased intent
 * for the ralvonia scheme, records analytics and starts an intent for the doctor scheme, or opens
 * the dialer for tel:, and each match returns true. shareTitle, set through setShareTitle, labels
 * the doctor-source analytics event. Unlike HybridBridgeWebViewClientListenerImpl, there is no
 * .html rerouting and no page-finished callback.
 */
package com.ralvonia.coupon.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.utils.SensorsDataUtils;
import com.ralvonia.recevier.getui.UrlMapUtil;
import com.ralvonia.x5.jsbridge.BridgeWebViewClientListener;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * JK公共BridgeWebViewClient
 */

public class JKBridgeWebViewClientListener implements BridgeWebViewClientListener {

    private static final String RALVONIA_SCHEME = "ralvonia://";
    private static final String DOCTOR_SCHEME = "jiankedoctor://";
    private static final String TEL_SCHEME = "tel:";
    /**
     * Null until setShareTitle is called; while it is empty, the doctor-source analytics event is
     * skipped.
     */
    private String shareTitle;//神策埋点使用

    /**
     * The value is read when a doctor link is clicked, so it must be set before the user
     * navigates.
     */
    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }


    @Override
    public boolean onPageStarted(WebView view, String url, Bitmap favicon) {
        return false;
    }


    @Override
    public void onPageFinished(WebView webView, String url) {

    }


    @Override
    public void onLoadResource(WebView view, String url) {

    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {

    }


    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {

    }


    @Override
    public void onDetectedBlankScreen(String url, int blankScreenType) {

    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // UrlMapUtil gets first pick; any URL it maps never reaches the scheme checks below.
        if(UrlMapUtil.getInstance().jump(ContextManager.getContext(), url)) {
            return true;
        }

        if (!TextUtils.isEmpty(url) && url.startsWith(RALVONIA_SCHEME)) {
            Intent intent = new Intent();
            // Lowercasing covers the full URL, so query values arrive lowercase in the target
            // activity.
            intent.setData(Uri.parse(url.toLowerCase()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A ralvonia link that no activity handles is still consumed by the return below, so
            // it fails quietly instead of reaching the WebView.
            if (ContextManager.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    ContextManager.getContext().startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    LogUtils.e("activity not found with " + url, e);
                }
            }
            return true;
        }

        if (!TextUtils.isEmpty(url) && url.startsWith(DOCTOR_SCHEME)) {
            // The analytics run inside a catch-all so that a parse or tracking error cannot stop
            // the doctor page from opening.
            try {
                //医生详情埋点
                LogUtils.e("-------------------" + shareTitle);
                if (!TextUtils.isEmpty(shareTitle)) {
                    SensorsDataUtils.sensorsAppSkip(ContextManager.getContext(),R.string.doctor_detail_from,shareTitle);
                }

                Uri uri = Uri.parse(url);
                // Example: a doctor-scheme URL ending in ?doctorId=42 yields 42 and fires the
                // doctor-detail event; without the parameter only navigation happens.
                String doctorId = uri.getQueryParameter("doctorId");
                if(!TextUtils.isEmpty(doctorId)){
                    SensorsDataUtils.sensorsDoctordetail(ContextManager.getContext(), R.string.doctor_name, doctorId);
                }
            }catch (Exception e){

            }

            Intent intent = new Intent();
            // Case is kept here, so doctorId and other parameters reach the target activity
            // unchanged.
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
            // Only the dialer opens, with the number filled in; there is no resolve check, so a
            // missing dialer is caught and logged.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ContextManager.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtils.e("activity not found with " + url, e);
            }
            return true;
        }
        // Every other URL, web links included, is left for the WebView to load.
        return false;
    }

    @Override
    public void doUpdateVisitedHistory(WebView arg0, String arg1, boolean arg2) {

    }

    @Override
    public boolean onFormResubmission(WebView arg0, Message arg1, Message arg2) {
        return false;
    }

    /**
     * The request-based overloads also return null, so no request is intercepted whichever variant
     * the WebView calls.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle) {
        return null;
    }


    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {

    }


    @Override
    public boolean onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        return false;
    }


    @Override
    public boolean onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {
        return false;
    }


    @Override
    public boolean onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        return false;
    }


    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {

    }


    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {

    }


    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        return false;
    }


    /**
     * Empty like most callbacks here; only shouldOverrideUrlLoading and setShareTitle change
     * behaviour or state.
     */
    @Override
    public void onScaleChanged(WebView webView, float v, float v1) {

    }

}
