/*
 * Shows a patient-education article in a bridge WebView built on WebviewActivity, with an optional
 * share button in the title bar. readExtras builds the final page URL and the share title. The url
 * value may be a JSON object carrying the real url, ids and title, and missing values fall back to
 * intent extras or to query parameters of the intent's data URI. initViews reads isShareEnabled
 * and shareTitle, so it needs readExtras to have run first. It adds the share button and a divider
 * to the parent's title bar and installs a listener that handles SSL errors, load failures, links
 * and progress states, and the button only appears once onProgressFinished runs.
 */
package com.ralvonia.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.ralvonia.api.utils.LogUtils;

import com.google.gson.Gson;
import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.medicalinterrogation.entity.ShareInfo;
import com.ralvonia.medicalinterrogationshell.ui.dialog.SharePopWindow;
import com.ralvonia.ui.window.ProgressBarView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import app.util.NetworkUtils;
import app.util.ScreenUtils;

import app.webview.bridge.NoOpWebViewListener;
import app.analytics.AnalyticsEvents;
import app.context.ContextManager;
import app.doctor.jsbridge.WebBridgeClient;

import java.util.Map;

/**
 * 患者教文
 */
public class PatientArticleActivity extends WebviewActivity {

    /**
     * Intent extra key exposed for callers; nothing in this class reads it.
     */
    public static final String EXTRA_TEACHING_MATERIALS = "teachingmaterials";
    /**
     * Key looked up both as an intent extra and as a field inside the JSON form of the url value.
     */
    public static final String EXTRA_URL2 = "url";

    /**
     * Links with this prefix are handed to an activity resolved from their lowercased URI rather
     * than loaded in the WebView.
     */
    private static final String SCHEME_RALVONIA = "ralvonia://";
    private static final String SCHEME_TEL = "tel:";

    /**
     * Fixed body text placed in every share card, whatever the article.
     */
    private final String       shareDescription = "医生原创患教文章，专业、透彻、易懂、实用，讲您所关心的健康，消除患者内心的困惑！";
    /**
     * Serves three roles: JSON field name, intent extra or data-URI query key, and the query
     * parameter name appended to the page URL.
     */
    private final String       articleIdKey     = "articleId";
    private final String       doctorIdKey      = "doctorId";
    private final String       titleKey         = "title";
    private final String       idKey            = "id";

    /**
     * Title of the article. It comes from the JSON title, else from the intent, and is used for
     * the share card, analytics and the bridge client's source.
     */
    private       String       shareTitle;
    private       ImageView    shareButton;
    /**
     * Set from the is_need_share extra. initViews clears it if the title bar cannot lay the button
     * out, which keeps onProgressFinished from showing a button with no size or click handler.
     */
    private       boolean      isShareEnabled;
    private       boolean      isTitleHidden;

    /**
     * Created on the first share and reused, so the title and URL captured then stay fixed for
     * later shares.
     */
    private       SharePopWindow sharePopWindow;

    @Override
    public void onProgressFinished() {
        // Reveals the share button once loading finishes. The button was added with GONE
        // visibility in initViews and is null when sharing was off.
        super.onProgressFinished();
        if (isShareEnabled && shareButton != null) {
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void readExtras() {
        String currentUrl = resolveStringParam(url, EXTRA_URL2);
        // Normalises a missing url to an empty string so the JSON parse and the later string
        // appends never see null.
        url = currentUrl == null ? "" : currentUrl;

        String extraArticleId = "";
        String extraDoctorId = "";
        String extraId = "";

        try {
            // A plain URL is not a JSON object, so parsing fails and is logged by the catch below.
            // The url is then kept as is and the three ids stay empty, which makes the intent
            // fallbacks below supply them.
            Map<String, String> entity = new Gson().fromJson(url, Map.class);
            String entityUrl = entity.get(EXTRA_URL2);
            if (!TextUtils.isEmpty(entityUrl)) {
                url = entityUrl;
            }
            // entity.get may return null here; resolveStringParam treats null like empty and falls
            // back to the intent.
            extraArticleId = entity.get(articleIdKey);
            extraDoctorId = entity.get(doctorIdKey);
            extraId = entity.get(idKey);

            String entityTitle = entity.get(titleKey);
            if (!TextUtils.isEmpty(entityTitle)) {
                shareTitle = entityTitle;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

        String articleId = resolveStringParam(extraArticleId, articleIdKey);
        String doctorId = resolveStringParam(extraDoctorId, doctorIdKey);
        url = appendQueryParam(url, articleIdKey, articleId);
        url = appendQueryParam(url, doctorIdKey, doctorId);

        String id = resolveStringParam(extraId, idKey);
        if (!TextUtils.isEmpty(id)) {
            // Uses id as the articleId parameter, but appendQueryParam skips it when the URL
            // already contains "articleId" anywhere.
            url = appendQueryParam(url, articleIdKey, id);
        }

        shareTitle = resolveStringParam(shareTitle, titleKey);
        // The page title is fixed here rather than taken from the loaded document.
        showWebTitle = false;
        isShareEnabled = getIntent().getBooleanExtra("is_need_share", false);
        pageTitle = isShareEnabled ? "患教文章" : "文章详情";

        // When this extra is true, the blank page title overrides whichever title was picked just
        // above.
        isTitleHidden = getIntent().getBooleanExtra("EXTRA_IS_HIDE_TITLE", false);
        if (isTitleHidden) {
            pageTitle = "";
        }

        // A page view is recorded only when a title is known, with the title as the tracked value.
        if (!TextUtils.isEmpty(shareTitle)) {
            AnalyticsEvents.trackHealthDoctorPageView(this, R.string.education_detail_skip, shareTitle);
        }
    }

    /**
     * Returns "" for a null URL and returns the URL unchanged when the key or value is empty. The
     * presence test is a plain substring match on the whole URL, so "articleId" appearing in any
     * part of it blocks the append. The separator is "&" if a "?" already exists, else "?".
     */
    private String appendQueryParam(String finalUrl, String key, String value) {
        if (finalUrl == null) {
            return "";
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            StringBuilder sb = new StringBuilder(finalUrl);
            if (!sb.toString().contains(key)) {
                sb.append(sb.toString().contains("?") ? "&" : "?");
                sb.append(key);
                // A key that already ends in "=" would otherwise produce "key==value".
                if (!key.contains("=")) { //防止key中已有=符号
                    sb.append("=");
                }
                sb.append(value);
            }
            finalUrl = sb.toString();
        }
        return finalUrl;
    }

    /**
     * Requests for the site icon are ignored by both error callbacks, so a missing favicon never
     * marks the article as failed.
     */
    private boolean isFaviconUrl(String url) {
        return !TextUtils.isEmpty(url) && url.endsWith("/favicon.ico");
    }

    /**
     * Lookup order: the current value if non-empty, then the string intent extra, then the
     * same-named query parameter of the intent's data URI. The result can still be null or empty
     * when none of these has it.
     */
    private String resolveStringParam(String currentValue, String key) {
        if (!TextUtils.isEmpty(currentValue)) {
            return currentValue;
        }

        String value = getIntent().getStringExtra(key);
        if (getIntent().getData() != null && TextUtils.isEmpty(value)) {
            value = getIntent().getData().getQueryParameter(key);
        }
        return value;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Every addition below attaches to the parent-created title bar, so nothing is added
        // without it.
        if (titleBar == null) {
            return; //titlebar 是父类产生，以父类输出为准
        }
        // 子类添加功能
        if (isShareEnabled) {
            shareButton = new ImageView(this);
            shareButton.setImageResource(R.drawable.share_blue);
            int padding = ScreenUtils.dpToPx(this, 15.0F);
            shareButton.setPadding(padding, padding, padding, padding);
            // The layout params are read only after addView, because the title bar supplies them
            // on adding. The FrameLayout check below decides whether the button can be placed at
            // the end.
            titleBar.addView(shareButton);
            ViewGroup.LayoutParams lp = shareButton.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
                flp.height = ScreenUtils.dpToPx(this, 48.0F);
                flp.width = ScreenUtils.dpToPx(this, 48.0F);
                flp.gravity = Gravity.END;
                shareButton.setLayoutParams(flp);
                shareButton.setOnClickListener(this::onShareClick);
            } else {
                // With unexpected params the button has no size, gravity or click handler, so
                // sharing is switched off and the button stays hidden.
                isShareEnabled = false;
            }
            shareButton.setVisibility(View.GONE);
        }

        // A one-pixel-tall divider (1 dp) along the bottom of the title bar. It is hidden when the
        // bar does not give FrameLayout params.
        View deviderLine = new View(this);
        titleBar.addView(deviderLine);
        ViewGroup.LayoutParams params = deviderLine.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) params;
            flp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flp.height = ScreenUtils.dpToPx(this, 1.0F);
            flp.gravity = Gravity.BOTTOM;
            deviderLine.setLayoutParams(flp);
            deviderLine.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color_alpha));
        } else {
            deviderLine.setVisibility(View.GONE);
        }

        // Passes the article title to the bridge client as its source. This applies only when the
        // installed custom listener is a WebBridgeClient.
        if (!TextUtils.isEmpty(shareTitle) && webView != null && webView.bridgeWebViewClient != null &&
                webView.bridgeWebViewClient.getCustomListener() != null && webView.bridgeWebViewClient.getCustomListener() instanceof WebBridgeClient) {
            ((WebBridgeClient) webView.bridgeWebViewClient.getCustomListener()).setSource(shareTitle);
        }

        if (webView != null) {
            webView.setBridgeWebViewClientListener(new NoOpWebViewListener() {
                @Override
                public boolean onSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    String message = "";
                    switch (sslError.getPrimaryError()) {
                        case android.net.http.SslError.SSL_DATE_INVALID:
                            message = "证书日期无效";
                            break;
                        case android.net.http.SslError.SSL_NOTYETVALID:
                            message = "证书无效";
                            break;
                        case android.net.http.SslError.SSL_EXPIRED:
                            message = "证书过期";
                            break;
                        case android.net.http.SslError.SSL_UNTRUSTED:
                            message = "证书颁发机构不受信任";
                            break;
                        case android.net.http.SslError.SSL_IDMISMATCH:
                            message = "网站名称与证书不一致";
                            break;
                        default:
                            message = "证书错误";
                            break;
                    }
                    // The dialog is built only when the activity reference is non-null; otherwise
                    // no prompt is shown and the handler is left untouched.
                    if (getActivityForDialog(PatientArticleActivity.this) != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PatientArticleActivity.this);
                        builder.setTitle("提示").setMessage(message + "，是否继续").setCancelable(true).
                                setPositiveButton("确认", (dialog, which) -> {
                                    sslErrorHandler.cancel();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }). //设置对话框的按钮
                                setNegativeButton("取消", (dialog, which) -> {
                                    sslErrorHandler.cancel();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                });  //对话框消失
                        AlertDialog dialog = builder.create();
                        dialog.setOnCancelListener(d -> sslErrorHandler.cancel());
                        dialog.show();
                    }
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (isFaviconUrl(failingUrl)) {
                        return;
                    }
                    // Only a failure of the main page URL, with or without a trailing slash,
                    // changes the progress view; sub-resource errors are ignored. Here url is the
                    // activity field, not a parameter.
                    if (TextUtils.equals(failingUrl, url) || TextUtils.equals(failingUrl, url + "/")) {
                        ProgressBarView loadFailView = getProgressViewForError(PatientArticleActivity.this);
                        if (loadFailView != null) {
                            // No connectivity shows the no-network state; otherwise the generic
                            // load-failure state is shown.
                            if (!NetworkUtils.isNetworkConnected(getActivityForNetCheck(PatientArticleActivity.this))) {
                                getProgressViewForNoNet(PatientArticleActivity.this).noNet();
                            } else {
                                getProgressViewForLoadFail(PatientArticleActivity.this).loadFail();
                            }
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrl(WebView view, String url) {
                    if (!TextUtils.isEmpty(url) && url.startsWith(SCHEME_RALVONIA)) {
                        Intent intent = new Intent();
                        // The whole link is lowercased before parsing, so mixed-case paths and
                        // query values reach the target activity in lowercase. It is started only
                        // if resolveActivity finds a match.
                        intent.setData(Uri.parse(url.toLowerCase()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (ContextManager.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            try {
                                ContextManager.getContext().startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                LogUtils.e("activity not found with " + url, e);
                            }
                        }
                        // Returns true even when no activity matched, so the WebView never tries
                        // to load the custom scheme itself.
                        return true;
                    } else if (!TextUtils.isEmpty(url) && url.startsWith(SCHEME_TEL)) {
                        // tel: links open the dialer with the number filled in, and no call is
                        // placed. A missing dialer is only logged.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            ContextManager.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogUtils.e("activity not found with " + url, e);
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                    if (isFaviconUrl(request.getUrl().toString())) {
                        return;
                    }
                    // Same main-URL filter as onReceivedError, applied to HTTP error responses.
                    if (TextUtils.equals(request.getUrl().toString(), url) || TextUtils.equals(request.getUrl().toString(), url + "/")) {
                        ProgressBarView loadFailView = getProgressViewForResource(PatientArticleActivity.this);
                        if (loadFailView != null) {
                            if (!NetworkUtils.isNetworkConnected(getActivityForResource(PatientArticleActivity.this))) {
                                getProgressViewForResourceNoNet(PatientArticleActivity.this).noNet();
                            } else {
                                getProgressViewForResourceLoadFail(PatientArticleActivity.this).loadFail();
                            }
                        }
                    }
                }

                @Override
                public boolean onPageStart(WebView view, String url, Bitmap favicon) {
                    // Returning false leaves page-start handling to the default behaviour.
                    return false;
                }

                @Override
                public void onPageFinish(WebView webView, String finishUrl) {
                    // On every page finish the progress view is set to a final state: no network,
                    // failure for about:blank, or success.
                    ProgressBarView loadSuccessView = getProgressViewForSuccess(PatientArticleActivity.this);
                    if (loadSuccessView != null) {
                        if (!NetworkUtils.isNetworkConnected(getActivityForSsl(PatientArticleActivity.this))) {
                            getProgressViewForNoNetPage(PatientArticleActivity.this).noNet();
                        } else {
                            if ("about:blank".equals(finishUrl)) {
                                getProgressViewForLoadFailPage(PatientArticleActivity.this).loadFail();
                            } else {
                                getProgressViewForLoadSuccessPage(PatientArticleActivity.this).loadSuccess();
                            }
                        }
                    }
                }
            });
        }
    }

    @SensorsDataInstrumented
    private void onShareClick(View v) {
        shareArticle();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareArticle() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String shareUrl = new StringBuilder()
                .append(url)
                .append(url.contains("?") ? "&source=android" : "?source=android")
                .append("&type=4")
                .toString();
        if (sharePopWindow == null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(shareTitle);
            shareInfo.setShareUrl(shareUrl);
            shareInfo.setHeadImg("");
            shareInfo.setContent(shareDescription);
            sharePopWindow = new SharePopWindow(this, shareInfo);
        }
        // The popup is anchored to the title bar.
        sharePopWindow.show(titleBar);
        AnalyticsEvents.trackDoctorInfoDetailPage(this, R.string.share_articles, "分享");
    }

    /**
     * Each getter below simply returns the given activity's progressBarView or mActivity field.
     * None of them adds logic, so the listener callbacks read the same shared views and activity.
     */
    private ProgressBarView getProgressViewForSuccess(PatientArticleActivity activity) {
        return activity.progressBarView;
    }

    private Activity getActivityForSsl(PatientArticleActivity activity) {
        return activity.mActivity;
    }

    private ProgressBarView getProgressViewForError(PatientArticleActivity activity) {
        return activity.progressBarView;
    }

    private Activity getActivityForNetCheck(PatientArticleActivity activity) {
        return activity.mActivity;
    }

    private ProgressBarView getProgressViewForNoNet(PatientArticleActivity activity) {
        return activity.progressBarView;
    }

    private ProgressBarView getProgressViewForLoadFail(PatientArticleActivity activity) {
        return activity.progressBarView;
    }

    private Activity getActivityForDialog(PatientArticleActivity activity) {
        return activity.mActivity;
    }

    private ProgressBarView getProgressViewForNoNetPage(PatientArticleActivity activity) {
        return activity.progressBarView;
    }

    private ProgressBarView getProgressViewForLoadFailPage(PatientArticleActivity activity) {
        return activity.progressBarView;
    }

    private ProgressBarView getProgressViewForLoadSuccessPage(PatientArticleActivity activity) {
        return activity.progressBarView;
    }

    private ProgressBarView getProgressViewForResource(PatientArticleActivity activity) {
        return activity.progressBarView;
    }

    private Activity getActivityForResource(PatientArticleActivity activity) {
        return activity.mActivity;
    }

    private ProgressBarView getProgressViewForResourceNoNet(PatientArticleActivity activity) {
        return activity.progressBarView;
    }

    private ProgressBarView getProgressViewForResourceLoadFail(PatientArticleActivity activity) {
        return activity.progressBarView;
    }
}
