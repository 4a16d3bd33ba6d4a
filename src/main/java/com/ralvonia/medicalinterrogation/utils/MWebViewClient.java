/*
 * A WebViewClient that shows a loading dialog while a page loads and keeps link navigation inside
 * the same WebView. onPageStarted shows the dialog and onPageFinished hides it, so the two are
 * expected to come in pairs. Resource errors are only logged.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.ui.window.ShowProgressDialog;

public class MWebViewClient extends WebViewClient {
  private WebView webView;
  private Activity activity;

  public MWebViewClient(WebView webView){
    this.webView = webView;
  }

  public MWebViewClient(WebView webView, Activity activity) {
    this.webView = webView;
    this.activity = activity;
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    super.onLoadResource(view, url);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // The dialog is hidden through a static call, so whichever dialog ShowProgressDialog is
    // currently tracking is dismissed.
    ShowProgressDialog.hideDialog();
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    // The dialog takes its context from the WebView given to the constructor, not from the view
    // argument.
    ShowProgressDialog.showLoadingDefault(webView.getContext(),"加载中",null);
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    // Logs the failing URL, then the error code and its description.
    LogUtils.d("onReceivedError==="+request.getUrl().toString()+"error==="+error.getErrorCode()+error.getDescription());
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    super.onReceivedSslError(view, handler, error);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return super.shouldOverrideUrlLoading(view, url);
  }
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // Above API 21 the requested URL is loaded into the same WebView, and true is returned so the
    // view does not load it again.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      view.loadUrl(request.getUrl().toString());
      return true;
    }
    // On API 21 itself and below, the request goes to the default handling, because the check is
    // strictly greater than LOLLIPOP.
    return super.shouldOverrideUrlLoading(view, request);
  }
}
