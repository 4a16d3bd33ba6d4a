/*
 * Shows a web page named by the launching intent in a WebView, with a title bar, a share button, a
 * reload button and a related-reading list below the page. onCreate reads the URL and flags from
 * the extras and configures the WebView. It then installs a WebViewClient that routes link clicks,
 * records the current page in shareUrl and newsId, and requests related reading when each page
 * finishes. The nested chrome client moves fullscreen video into videoFullView and updates the
 * title bar from page titles. Back handling leaves fullscreen video first, then walks WebView
 * history or finishes through AppManager. share() fetches share text for the last path segment of
 * shareUrl and opens a popup once that request completes.
 */
package com.ralvonia.doctor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.ralvonia.api.utils.LogUtils;

import com.app.util.NetworkDetectUtil;
import com.app.util.SharedPreferencesUtil;
import com.app.util.StringUtil;
import com.app.util.StringUtils;
import com.app.util.Utils;
import com.draralix.ApiCallback;
import com.draralix.api.ApiRelatedRead;
import com.draralix.httpresponse.RelatedReadResponse;
import com.ralvonia.bj.network.Hosts;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.domain.NewShareInfo;
import com.ralvonia.fragment.AccountFragmentNew;
import com.ralvonia.manager.AppManager;
import com.ralvonia.medicalinterrogation.ui.activity.AskSubmitQuestionActivity;
import com.ralvonia.rx.RxProgress;
import com.ralvonia.view.SharePopupWindow;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 资讯详情页面
 */
public class NewsDetailsActivity extends BaseActivity implements OnClickListener {
    /**
     * Taken from the "type" extra: "mall" and "news" (case-insensitive) change the default title,
     * and "news" also keeps the share and favourite icons hidden on every page.
     */
    private String type;
    private String fromFlag; //该webview是否从"我的界面"中而来，保证在返回时的功能完整性
    final String TAG = getClass().getSimpleName();
    private boolean unusedFlag;
    ImageView backButton;
    TextView titleView;
    ImageView favButton;
    ImageView shareButton;
    private NestedScrollView scrollView;
    private RelativeLayout topTitleLayout;
    private Button reloadButton;
    private String newsId;
    private SharePopupWindow sharePopup;
    private FrameLayout videoFullView;// 全屏时视频加载view
    WebView webView;

    /**
     * Receives one inflated row per related-reading item; relatedReadParent is the container
     * around it.
     */
    private LinearLayout relatedReadLayout;
    private LinearLayout relatedReadParent;
    private LinearLayout bottomLayout;

    /**
     * Non-null exactly while a fullscreen video view is attached to videoFullView; inCustomView
     * and onHideCustomView both depend on this.
     */
    private View customView;
    /**
     * Kept from onShowCustomView so onHideCustomView can tell the WebView that the fullscreen view
     * has gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private myWebChromeClient webChromeClient;

    private boolean isLoaded = false;

    /**
     * Default share title; onReceivedTitle overwrites it when the intent carries ifIsFromFocus,
     * and the share-info response in share() replaces it before the popup opens.
     */
    String shareTitle = "康源资讯，学习健康生活！";
    String shareContent = "帮你了解保健、诊疗、健康、疾病的最新资讯";

    String intentContent = "";
    String url = "";
    /**
     * Starting share link, replaced by the page URL in onPageStarted and onPageFinished, so
     * share() always works from the page currently shown.
     */
    String shareUrl = Hosts.appendPath(Hosts.get(3).WWW, "/ask/");

    /**
     * Shown in the title bar while the WebView has no history; onCreate may replace it based on
     * type.
     */
    String pageTitle = "资讯详情";
    /**
     * Counts whether pageTitle has already taken a received page title, so only the first title is
     * kept as the page's base title.
     */
    int titleSetCount = 0;
    /**
     * Page title with a trailing site suffix removed; used as the search text when requesting
     * related reading.
     */
    private String webTitle = "";
    private int unusedCount = 0;
    /**
     * True only when the ifIsFromFocus extra equals "yes"; it suppresses the from=app parameter on
     * the first load and the related-reading request.
     */
    private boolean fromFocus = false;

    /**
     * Reads versionName from the PackageManager for this package; any failure is logged and a
     * fixed fallback text is returned instead, so the user-agent suffix always gets a value.
     */
    private String getAppVersion() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);

            return pi.versionName;//版本号
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "版本号有问题";
    }

    /**
     * dialog is inherited from BaseActivity and is set to null in onDestroy, hence the null check
     * before dismissing.
     */
    @Override
    public void dialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void dialogShow() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Only reached when customView is set, which happens only through webChromeClient, so
     * webChromeClient is non-null here; portrait is forced again after the chrome client tears the
     * video view down.
     */
    public void hideCustomView() {
        webChromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean inCustomView() {
        return (customView != null);
    }

    /**
     * Order matters: an open fullscreen video is closed first, and the press goes no further, so
     * one press never both leaves video and leaves the page.
     */
    @Override
    public void onBackPressed() {
        if (inCustomView()) {
            hideCustomView();
            return;
        }

        // Without a fromFlag (or without a start URL), back finishes when the page is still the
        // start page, otherwise steps through history, and falls back to the default behaviour
        // when there is no history.
        if (StringUtils.isEmpty(fromFlag) || TextUtils.isEmpty(url)) {
            // contains rather than equals, because the start page is usually loaded with a suffix:
            // a start URL ending "news/12.html" loads as "news/12.html?from=app", which still
            // contains it, so back finishes the activity.
            if (webView.getUrl() != null && url != null && webView.getUrl().contains(url)) {
                AppManager.getInstance().finishActivity();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            //如果是AccountFragmentNew跳转过来的
            if (AccountFragmentNew.class.getSimpleName().equals(fromFlag)) {
                if (url != null && webView.getUrl() != null && webView.getUrl().contains(url)) {
                    AppManager.getInstance().finishActivity();
                } else {
                    if (webView.canGoBack()) {
                        // When opened from the account screen and the current page is the fixed
                        // order-list page, back finishes the activity instead of stepping back
                        // through history.
                        if (AccountFragmentNew.class.getSimpleName().equals(fromFlag) && webView.getUrl().contains("http://203.0.113.10:9090/yjkt/external/jk/orderList.html")) {
                            AppManager.getInstance().finishActivity();
                        } else {
                            webView.goBack();
                        }
                    } else {
                        AppManager.getInstance().finishActivity();
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionbar_back:
                if (url != null && webView.getUrl() != null && webView.getUrl().contains(url)) {
                    AppManager.getInstance().finishActivity();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        AppManager.getInstance().finishActivity();
                    }
                }
                break;
            case R.id.btnReloading:
                // Reload requests the bare start URL, without the from=app parameter the first
                // load may have added, and warns when no network is available.
                webView.loadUrl(url);
                if (!Utils.isNetworkAvailable(this)) {
                    dialogDismiss();
                    showToast("当前没有网络，请设置您的网络！");
                }
                break;
            case R.id.iv_actionbar_share:

                share();

                break;
            default:
                break;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details);
        // A "from" extra of "Notification" marks the notification's tableName as read in shared
        // preferences and takes the page address from jumpUrl; every other launch reads the "url"
        // extra.
        Bundle bulder = getIntent().getExtras();
        Intent intent = getIntent();
        if (bulder != null) {
            type = bulder.getString("type");
        }
        if (bulder != null && "Notification".equals(bulder.getString("from"))) {
            SharedPreferencesUtil.saveStatusToLocal(this, bulder.getString("tableName"), false);
            Bundle bundle = getIntent().getExtras();
            url = bundle.getString("jumpUrl");
        } else {
            url = intent.getStringExtra("url");
        }

        intentContent = intent.getStringExtra("content");
        // Defaults to true, so the title bar is hidden only when a caller explicitly passes false.
        boolean showHead = intent.getBooleanExtra("is_show_head", true);
        fromFlag = intent.getStringExtra("fromFlag");

        if (StringUtil.isNotEmpty(intent.getStringExtra("ifIsFromFocus")) && intent.getStringExtra("ifIsFromFocus").equals("yes")) {
            fromFocus = true;
        } else {
            fromFocus = false;
        }

        scrollView = (NestedScrollView) findViewById(R.id.contentSV);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setSupportZoom(true);
        wSet.setDomStorageEnabled(true);
        webView.requestFocus();
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setSupportZoom(true);
        wSet.setBuiltInZoomControls(true);
        videoFullView = (FrameLayout) findViewById(R.id.video_fullView);

        String userAgent = webView.getSettings().getUserAgentString();
        // Appends a tab, an app identifier and the version name to the WebView's default user
        // agent, so pages can tell they are running inside the app.
        webView.getSettings().setUserAgentString(userAgent + "\t" + "RalvoniaDoctor/" + getAppVersion());

        backButton = (ImageView) findViewById(R.id.iv_actionbar_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_actionbar_title);
        titleView.setText("资讯详情");

        if (!StringUtils.isEmpty(type)) {
            if ("mall".equalsIgnoreCase(type)) {
                pageTitle = "活动详情";
                titleView.setText("活动详情");
            } else if ("news".equalsIgnoreCase(type)) {
                pageTitle = "系统消息";
                titleView.setText("系统消息");
            }
        }

        // A missing network only produces a toast; setup and loading still continue.
        if (!Utils.isNetworkAvailable(this)) {
            dialogDismiss();
            showToast("当前没有网络，请设置您的网络！");
        }

        reloadButton = (Button) findViewById(R.id.btnReloading);
        reloadButton.setOnClickListener(this);

        favButton = (ImageView) findViewById(R.id.iv_actionbar_add_fav);
        if (fromFocus) {
            favButton.setVisibility(View.GONE);
        } else {
            favButton.setVisibility(View.GONE);
            favButton.setOnClickListener(this);
        }

        shareButton = (ImageView) findViewById(R.id.iv_actionbar_share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);
        if ("news".equalsIgnoreCase(type)) {
            shareButton.setVisibility(View.GONE);
            favButton.setVisibility(View.GONE);
        }

        relatedReadLayout = (LinearLayout) findViewById(R.id.ll_related_read);
        relatedReadParent = (LinearLayout) findViewById(R.id.ll_related_read_parent);

        topTitleLayout = (RelativeLayout) findViewById(R.id.rlTopTitle);
        topTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));

        if (!showHead) {
            topTitleLayout.setVisibility(View.GONE);
        }
        webView.onKeyDown(KeyEvent.KEYCODE_UNKNOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN));

        // With no start URL, no clients are installed and nothing is loaded, so webChromeClient
        // stays null and the page stays blank.
        if (url != null && url.length() > 0) {
            wSet.setJavaScriptEnabled(true);
            NetworkDetectUtil.fixWebViewCache(this, webView);
            webChromeClient = new myWebChromeClient();
            webView.setWebChromeClient(webChromeClient);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("jkhl://action.jkhl?action=")) {
                        view.loadUrl(url);
                    } else if (url.startsWith("jiankedoctor://")) {
                        //以下固定写法
                        try {
                            // Links with the app's custom scheme are handed to startActivity with
                            // DEFAULT and BROWSABLE categories; any exception, such as no matching
                            // activity, is swallowed and the page stays put.
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent();
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (url.contains("http://203.0.113.10:9090/yjkt")) {
                        view.loadUrl(url);
                    } else if (url.matches("http://app.healthnews.example/news/{1}.*")) {
                        if (url.matches("http://app.healthnews.example/news/{1}[0-9]{1,}.html")) {
                            favButton.setVisibility(View.GONE);
                            shareButton.setVisibility(View.VISIBLE);
                        } else {
                            favButton.setVisibility(View.GONE);
                            shareButton.setVisibility(View.GONE);
                        }

                        if ("news".equalsIgnoreCase(type)) {
                            shareButton.setVisibility(View.GONE);
                            favButton.setVisibility(View.GONE);
                        }
                        // Adds from=app with the correct separator: "a.html" becomes
                        // "a.html?from=app", and "a.html?x=1" becomes "a.html?x=1&from=app".
                        view.loadUrl(url + (url.contains("?") ? "&" : "?") + "from=app");

                    } else {
                        view.loadUrl(url);
                    }
                    LogUtils.i(NewsDetailsActivity.class, "shouldOverrideUrlLoading:" + url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (dialog != null && !dialog.isShowing()) {
                        dialogShow();
                    }
                    // The started URL becomes the share link immediately, even before the page
                    // finishes loading.
                    shareUrl = url;
                    if (url != null && url.length() > 0) {
                        // Extracts a numeric page id: for ".../news/2048.html" the pattern finds
                        // "news/2048.", and the text between the last "/" and the last "." gives
                        // "2048". On the news host, any lowercase letter before the slash is
                        // accepted instead of "news".
                        Pattern patterndoc = Pattern.compile("news/[0-9]+[.]");
                        if (url.contains("http://app.healthnews.example/")) {
                            patterndoc = Pattern.compile("[a-z]/[0-9]+[.]");
                        }
                        Matcher matcherdoc = patterndoc.matcher(url);
                        if (matcherdoc.find()) {
                            String docNumber = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                            newsId = docNumber;
                        }
                    }
                    super.onPageStarted(view, url, favicon);

                    // Posted so the scroll to the top runs after the new content has been laid
                    // out, rather than against the old layout.
                    scrollView.post(new Runnable() {

                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_UP);
                        }
                    });
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    shareUrl = url;

                    // Runs a script that passes the body's innerHTML to a show method on a window
                    // object, after which the loading dialog is closed.
                    view.loadUrl("javascript:window.RHJS.show(document.querySelector('body').innerHTML)");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Related reading is requested after every finished page, not only the first,
                    // using whatever webTitle onReceivedTitle has set by then.
                    if (!fromFocus) {
                        loadRelatedRead();
                    }

                    super.onPageFinished(view, url);
                }
            });
            // First load: pages on the fixed external host, and pages opened with fromFocus, load
            // unchanged; all others get the from=app parameter, using the same rule as link
            // clicks.
            if (url.contains("http://203.0.113.10:9090/yjkt")) {
                webView.loadUrl(url);
            } else {
                if (fromFocus) {
                    webView.loadUrl(url);
                } else {
                    webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "from=app");
                }
            }

            LogUtils.i(NewsDetailsActivity.class, "url:" + url);
        }

        /** 记录点击 */
        Utils.setReaded(url);
    }

    @Override
    protected void onDestroy() {
        // Setting dialog to null stops late WebView callbacks, which check it for null, from
        // showing or dismissing a dialog after teardown; the WebView is stopped and destroyed
        // before super.onDestroy.
        dialog = null;
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Chrome client that swaps the WebView for a fullscreen video view and back, supplies a video
     * loading view, logs console messages and keeps the title bar in step with page titles.
     */
    public class myWebChromeClient extends WebChromeClient {
        private View loadingView;

        @Override
        public View getVideoLoadingProgressView() {// 视频加载时loadingView
            // Inflated lazily on the first request and reused for every later video load.
            if (loadingView == null) {
                loadingView = LayoutInflater.from(NewsDetailsActivity.this).inflate(R.layout.video_loading_progress, null);
            }
            return loadingView;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg) {
            Log.d("testonConsoleMessage", cmsg.message() + "line:" + cmsg.lineNumber());
            return super.onConsoleMessage(cmsg);
        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView step by step: removes and forgets the video view, notifies
            // the saved callback, and restores the WebView, the title bar, the non-fullscreen
            // window and zoom controls; it does nothing when no video view is shown.
            if (customView == null)
                return;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            videoFullView.removeView(customView);// 移除全屏视图
            customView = null;
            videoFullView.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);

            /** 取消全屏时显示标题 */
            topTitleLayout = (RelativeLayout) findViewById(R.id.rlTopTitle);
            topTitleLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            webView.getSettings().setBuiltInZoomControls(true); // 取消全屏时启用缩放功能

        }

        @Override
        public void onReceivedTitle(WebView view, String tempTitle) {
            super.onReceivedTitle(view, tempTitle);

            LogUtils.i(NewsDetailsActivity.class, "title:" + tempTitle);

            if (StringUtil.isNotEmpty(tempTitle)) {
                // When the title contains the site suffix, the last four characters (the suffix's
                // length) are dropped, which assumes the suffix ends the title; other non-empty
                // titles are used as they are.
                if (tempTitle.contains("_康源网")) {
                    webTitle = tempTitle.substring(0, tempTitle.length() - 4);
                } else {
                    webTitle = tempTitle;
                }
            }

            // Once the user has navigated inside the WebView, the page's own title is shown; on
            // the first page, the type-based pageTitle is kept.
            if (webView.canGoBack()) {
                titleView.setText(tempTitle);
            } else {
                titleView.setText(pageTitle);
            }

            // This tests only that the extra is present, whatever its value: the first title
            // received becomes pageTitle, every title becomes shareTitle, and the title bar always
            // shows the latest page title.
            if (getIntent().getStringExtra("ifIsFromFocus") != null) {
                if (titleSetCount == 0) {
                    titleSetCount++;
                    pageTitle = tempTitle;
                }
                shareTitle = tempTitle;
                titleView.setText(tempTitle);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            /** 全屏时隐藏标题 */
            topTitleLayout = (RelativeLayout) findViewById(R.id.rlTopTitle);
            topTitleLayout.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            webView.setVisibility(View.INVISIBLE);// 主界面不显示

            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            videoFullView.addView(view);
            customView = view;
            customViewCallback = callback;

            videoFullView.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    AppManager.getInstance().finishActivity();
                    break;
                case 200:
                    Intent it = new Intent(getApplication(), AskSubmitQuestionActivity.class);
                    startActivity(it);
                    break;
                case 500:
                    // Measured widths are only known after layout, which is why this runs from a
                    // window-focus change. For example, a 1080 px screen with 120 px back and
                    // share icons and a 0 px favourite icon leaves 840 px for the title.
                    int rightSideWidth = getWindowManager().getDefaultDisplay().getWidth() - backButton.getMeasuredWidth() - shareButton.getMeasuredWidth() - favButton.getMeasuredWidth();
                    titleView.setMaxWidth(rightSideWidth);
                    break;
                case 300:
                    // 从页面正文中提取分享摘要
                    Object shareObject;
                    if (msg.obj != null) {

                        shareObject = msg.obj;
                        String[] sourceStrArray;

                        // shareTitle is split on "_", so for a title such as "Topic_Site" the
                        // first segment is removed from the page text below, and the second is
                        // removed only when "theSize()" also appears.
                        if (shareTitle.contains("_")) {
                            sourceStrArray = shareTitle.split("_");
                        } else {
                            sourceStrArray = null;
                        }

                        String shareStr = shareObject.toString();

                        if (shareStr != null) {
                            Log.e("devlog6", "shareContent:" + shareStr);
                            // Html.fromHtml turns the received markup into plain text before any
                            // matching is done.
                            shareStr = Html.fromHtml(shareStr).toString().trim();
                            // shareContent changes only when the title has an underscore and the
                            // page text contains the title's first segment; otherwise the earlier
                            // summary is kept.
                            if (!isEmptyArray(sourceStrArray) && shareStr.contains(sourceStrArray[0])) {
                                shareContent = shareStr.replace(sourceStrArray[0], "").trim();
                                if (shareContent.contains("theSize()")) {
                                    shareContent = shareContent.replace("theSize()", "").trim();

                                    if (shareContent.contains(sourceStrArray[1])) {
                                        shareContent = shareContent.replace(sourceStrArray[1], "").trim();
                                    }

                                }
                                // Removes date-time stamps of the form yyyy-mm-dd hh:mm followed
                                // by whitespace, and then caps the summary at its first 140
                                // characters.
                                shareContent = shareContent.replaceAll("\\d{4}\\-[0-1]\\d{1,2}\\-[0-3]\\d{1,2}\\s+([0-2][0-9]):[0-5][0-9]\\s+", "").trim();
                                if (shareContent.length() > 140) {
                                    shareContent = shareContent.substring(0, 140);
                                }

                                // tempContent is used only for logging.
                                String tempContent = shareContent;
                                LogUtils.i(NewsDetailsActivity.class, "shareContent:" + tempContent);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sent on both gaining and losing focus, so the title width is recalculated each time.
        Message m = new Message();
        m.what = 500;
        messageHandler.sendMessage(m);
    }

    /**
     * 加载相关阅读数据
     */
    private void loadRelatedRead() {
        // Queries related reading using webTitle plus fixed numeric arguments; failures and errors
        // are only logged. A null response or info shows an empty list, which clears the rows,
        // while a null list leaves the rows unchanged.
        new ApiRelatedRead().getRelatedReadData(webTitle, 4, 1, 2, this, new ApiCallback<RelatedReadResponse>() {

            @Override
            public void onFailure() {
                LogUtils.i("获取相关阅读失败");
            }

            @Override
            public void onSuccess(RelatedReadResponse response) {
                ArrayList<RelatedReadResponse.RelatedReadBean> result = new ArrayList<RelatedReadResponse.RelatedReadBean>();
                if (response != null && response.info != null) {
                    result = response.info.list;
                }

                if (result != null) {
                    showRelatedRead(result);
                }
            }

            @Override
            public void onError(String errorMsg) {
                LogUtils.i(errorMsg);
            }
        });
    }

    /**
     * Share text comes from the server, so nothing opens when shareUrl is empty or has no last
     * path segment; the popup appears only after the request completes.
     */
    protected void share() {

        String tempShareTitle = shareTitle;
        String tempShareContent = shareContent;
        String tempShareUrl = shareUrl;

        LogUtils.i(NewsDetailsActivity.class, "shareTitle:" + tempShareTitle + ",shareContent:" + tempShareContent + ",shareUrl:" + tempShareUrl);

        // A non-empty content extra replaces the summary, and the value "treat" uses the title
        // instead; onNext applies the same rule again after resetting the text.
        if (intentContent != null) {
            if (!intentContent.equals("")) {
                shareContent = intentContent;
            }

            if (intentContent.equals("treat")) {
                shareContent = shareTitle;
            }
        }

        if (TextUtils.isEmpty(shareUrl)) {

        } else {
            Uri uri = Uri.parse(shareUrl);
            String lastPath = uri.getLastPathSegment();
            if (TextUtils.isEmpty(lastPath)) {

            } else {
                // ".html" must be stripped before ".htm": reversing the order would turn
                // "2048.html" into "2048l". In this order it gives "2048".
                String docId = uri.getLastPathSegment().replace(".html", "").replace(".htm", "");
                if (TextUtils.isEmpty(docId)) {

                } else {

                    ApiClient.getNewsApi().queryShareInfo(docId).compose(RxProgress.<NewShareInfo>bindToCurrentActivity()).subscribe(new CallBack<NewShareInfo>() {
                        @Override
                        public void onNext(NewShareInfo info) {
                            // Starts from fixed default texts, so a failed result code (anything
                            // but 200) or empty fields still produce a usable share title and
                            // summary.
                            shareTitle = "健康咨询，学习健康生活！";
                            shareContent = "帮你了解保健、诊疗、健康、疾病的最新资讯";
                            if (info.getResultCode() == 200) {
                                if (!TextUtils.isEmpty(info.getResultData().getTitle())) {
                                    shareTitle = info.getResultData().getTitle();
                                }
                                if (!TextUtils.isEmpty(info.getResultData().getDescription())) {
                                    shareContent = info.getResultData().getDescription();
                                }
                            }
                            if (!TextUtils.isEmpty(intentContent)) {
                                shareContent = "treat".equals(intentContent) ? shareTitle : intentContent;
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // The popup is built in onCompleted, so it uses the title and summary
                            // onNext has just set, and it is anchored at the back icon.
                            sharePopup = new SharePopupWindow(NewsDetailsActivity.this, shareTitle, shareContent, shareUrl, null);
                            sharePopup.showAtLocation((View) findViewById(R.id.iv_actionbar_back), Gravity.NO_GRAVITY, 0, 0);
                        }

                    });
                }
            }
        }

    }

    @Override
    protected void prepareData() {

    }

    /**
     * True for a null array or one of length zero; generic so it fits any object array, such as
     * the split title segments.
     */
    private <V> boolean isEmptyArray(V[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 相关阅读
     *
     * @param result
     */
    private void showRelatedRead(ArrayList<RelatedReadResponse.RelatedReadBean> result) {
        // Clears the previous rows before adding new ones, so repeated page loads do not pile up
        // duplicate items; after filling, the parent container is set to GONE.
        if (relatedReadLayout == null) {
            return;
        }
        if (result == null) {
            return;
        }
        relatedReadLayout.removeAllViews();
        for (int i = 0; i < result.size(); i++) {

            final RelatedReadResponse.RelatedReadBean bean = result.get(i);

            View view = LayoutInflater.from(this).inflate(R.layout.item_related_read, null);
            TextView newsTitleTV = (TextView) view.findViewById(R.id.newsTitleTV);
            newsTitleTV.setText(bean.title);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each item opens a new instance of this activity with the item's URL and type
                    // "4", which matches neither "mall" nor "news", so the default title and the
                    // share icon apply.
                    Intent intent = new Intent(getApplication(), NewsDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.url);
                    bundle.putString("type", "4");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            relatedReadLayout.addView(view);

        }
        relatedReadParent.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void readIntentParams() {

    }

    @Override
    protected void showNetworkError() {

    }

    @Override
    protected void initData() {

    }

    private void placeholder() {
    }
}
