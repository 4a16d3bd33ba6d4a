/*
 * Supplies web view callbacks whose only active behavior is URL handling: each URL is first
 * offered to the shared UrlMapRouter, and custom-scheme URLs it declines are recorded as analytics
 * events before being left to the web view. The string given to setSource tags the doctor page
 * view event, so it must be set before navigation for that event to fire. Every other callback
 * does nothing and returns false or null, leaving the web view's default handling in place.
 */
package app.doctor.jsbridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.doctor.R;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import app.analytics.AnalyticsEvents;
import app.context.ContextManager;
import app.notify.UrlMapRouter;
import app.webview.bridge.WebViewListener;

/**
 * description：处理与shouldOverrideUrlLoading相关
 */
public class WebBridgeClient implements WebViewListener {

  /**
   * Origin label for the doctor page view event; while null or empty that event is skipped.
   */
  private String source;
  /**
   * Prefix that marks the app's own links, the only URLs this client tracks.
   */
  private static final String SCHEME = "jiankedoctor://";

  @Override
  public boolean shouldOverrideUrl(WebView webView, String urlstr) {
    // A router match consumes the URL and skips the analytics below.
    if (UrlMapRouter.getInstance().handleUrl(urlstr)) {
      return true;
    }
    // Example: a URL with this scheme and query doctorId=42 records a page view tagged with
    // source, then a detail event carrying 42.
    if (!TextUtils.isEmpty(urlstr) && urlstr.startsWith(SCHEME)) {
      //自定义协议的埋点
      try {
        LogUtils.e("-------------------" + source);
        if (!TextUtils.isEmpty(source)) {
          AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.doctor_detail_from, source);
        }
        Uri uri = Uri.parse(urlstr);
        // A missing or empty doctorId only skips the detail event; the page view event above is
        // already sent.
        String doctorId = uri.getQueryParameter("doctorId");
        if (!TextUtils.isEmpty(doctorId)) {
          AnalyticsEvents.trackDoctorInfoDetailPage(ContextManager.getContext(), R.string.doctor_name, doctorId);
        }
      } catch (Exception e) {
      }
    }
    // Tracking errors are swallowed above, and even tracked URLs return false, so the web view
    // still gets to load them.
    return false;
  }

  @Override
  public boolean shouldOverrideKey(WebView webView, KeyEvent keyEvent) {
    return false;
  }

  @Override
  public void onPageFinish(WebView webView, String url) {

  }

  @Override
  public boolean onPageStart(WebView webView, String s, Bitmap bitmap) {
    return false;
  }

  @Override
  public void onResourceLoad(WebView webView, String s) {

  }

  @Override
  public void onScaleChange(WebView webView, float v, float v1) {

  }

  @Override
  public void onReceivedError(WebView webView, int i, String s, String s1) {

  }

  @Override
  public boolean onSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    return false;
  }

  @Override
  public void onTooManyRedirects(WebView webView, Message message, Message message1) {

  }

  @Override
  public void onBlankScreen(String s, int i) {

  }

  @Override
  public void onUnhandledKey(WebView webView, KeyEvent keyEvent) {

  }

  @Override
  public boolean onFormResubmit(WebView webView, Message message, Message message1) {
    return false;
  }

  @Override
  public boolean onHttpAuth(WebView webView, HttpAuthHandler handler, String host, String realm) {
    return false;
  }

  @Override
  public void onVisitedHistoryUpdate(WebView webView, String s, boolean b) {

  }

  @Override
  public void onLoginRequest(WebView webView, String s, String s1, String s2) {

  }

  @Override
  public void onHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {

  }

  @Override
  public boolean onClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
    return false;
  }

  @Override
  public WebResourceResponse interceptRequestWithBundle(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle) {
    // Returning null here and in the other intercept methods lets the web view fetch the resource
    // itself.
    return null;
  }

  @Override
  public WebResourceResponse interceptResource(WebView webView, WebResourceRequest webResourceRequest) {
    return null;
  }

  @Override
  public WebResourceResponse interceptRequest(WebView webView, String s) {
    return null;
  }

  /**
   * Read only by shouldOverrideUrl, so a later change affects only subsequent navigations.
   */
  public void setSource(String source) {
    this.source = source;
  }
}
