/*
 * Shows a handbook page whose HTML comes from the presenter. initViews reads the title and
 * category code from the launching Intent and sets the title. It then configures the WebView and
 * only after that makes the request, so HTML delivered to showHandBook renders with those
 * settings. Empty results and visibility changes are ignored, and the left icon closes the screen.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiHandBook;
import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.ralvonia.ui.widget.IconTextView;

import app.interrogation.callback.HandBookCallbacks;
import app.doctor.presenter.HandBookPresenter;
import app.analytics.CustomWebChromeClient;
import app.analytics.CustomWebViewClient;

public class MiHandBookContentActivity extends JkApiBaseActivity<HandBookPresenter>
    implements HandBookCallbacks.HandBookListView {
  @BindView(R.id.webView) public WebView mWebView;
  @BindView(R.id.tv_title) public TextView mTvTitle;
  @BindView(R.id.ic_left) public IconTextView mIcLeft;

  /**
   * Read from the intent extra "categroyCode" and sent with the presenter request; null when that
   * extra is absent.
   */
  private String categoryCode;

  @Override public void showHandBookEmpty() {

  }

  @Override public void onVisibilityChanged(boolean isLaunch) {

  }

  @Override public int getLayout() {
    return R.layout.mi_activity_handle_content;
  }

  @Override public void initViews() {
    String title = getIntent().getStringExtra("title");
    categoryCode = getIntent().getStringExtra("categroyCode");
    mTvTitle.setText(title);
    initWebView();
    // Issued after initWebView so the WebView is fully configured before any reply loads into it.
    presenter.showHandBookError(categoryCode);
  }

  private void initWebView() {
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(false);
    // Both settings are set again further down, and the later calls win: the layout algorithm ends
    // as NARROW_COLUMNS and the wide viewport ends enabled.
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.supportMultipleWindows();
    webSettings.setAllowFileAccess(true);
    // 设置自动加载图片
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setBlockNetworkImage(false);
    //关闭webview中缓存
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setDatabaseEnabled(true);
    //开启 DOM storage
    webSettings.setDomStorageEnabled(true);

    webSettings.setSupportZoom(false);
    webSettings.setBuiltInZoomControls(false);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setLoadWithOverviewMode(true);
    mWebView.setWebChromeClient(new CustomWebChromeClient(this));
    mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    mWebView.getSettings().setUseWideViewPort(true);
    // Color value 0 is fully transparent, so the activity background shows through the page.
    mWebView.setBackgroundColor(0);
    mWebView.setWebViewClient(new CustomWebViewClient(mWebView, this));
  }

  @OnClick(R.id.ic_left) public void onClick(View view) {
    this.finish();
  }

  @Override public void showHandBook(MiHandBook handBook) {
    // A null reply, or one with null or empty content, leaves whatever the WebView already shows.
    if (handBook == null) {
      return;
    }
    if (!TextUtils.isEmpty(handBook.getContent())) {
      final String data = handBook.getContent();
      // With a null base URL the HTML has no origin, so relative links and image paths in it do
      // not resolve.
      mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }
  }


  @Override public HandBookPresenter getPresenter() {
    return new HandBookPresenter(this);
  }
}
