/*
 * Opens mall web pages, including single sign-on and the shop, in a WebView with JavaScript on and
 * a bridge object named "MCB", starting from the "url" extra. Each finished page updates the title
 * and shows the favourite button on product pages, and following a logout link signs the app user
 * out. Login broadcasts load the sign-in URL with the current token and reload a second later,
 * going through webView.postDelayed and then the handler. A favourite request for the current
 * product returns as message 1 on the handler. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.ActivityUtils;
import com.app.util.AccountUtility;
import com.app.util.AppLogger;
import com.app.util.NetworkAvailability;
import com.app.util.UserUtil;
import com.ralvonia.broadcast.BroadcastActions;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.bridge.JsBridge;
import com.ralvonia.fragment.MallLogTag;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/*
 * 打开单点登录和商城URL
 */
@SuppressLint("SetJavaScriptEnabled")
public class MallActivity extends BaseActivity {

    static final String TAG = "MallActivity";

    private ImageView backButton;
    private ImageView favButton;

    private TextView titleView;

    WebView webView;

    private String url;

    /**
     * Parsed from a product page URL by updateFavButton and reset to 0 when parsing fails;
     * FavClickListener sends nothing while it is 0 or below.
     */
    int productId;

    /**
     * The handler receives favourite answers as message 1 and also runs refreshTask when
     * DelayedReloadRunnable posts it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new MallHandler(this);
    Runnable refreshTask = new RefreshTaskRunnable(this);

    private MallBroadcastReceiver receiver;

    JSONObject jsonData;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // The intent must carry extras; a missing "url" key falls back to the mall index page.
        Bundle bundle = getIntent().getExtras();

        url = bundle.getString("url", "http://app.mall.example/index.html");

        // The token is masked before logging, matching up to the next ampersand:
        // "…?accesstoken=abc&x=1" becomes "…?accesstoken=***&x=1".
        AppLogger.log(MallActivity.class, "mallUrl::"+url.replaceAll("accesstoken=[^&]*", "accesstoken=***"));

        registerActions();

        // initWebView uses webView, so it must run after initViews has assigned it.
        initWebView();

        ActivityUtils.trackPage(url);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.mall);
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new BackClickListener(this));

        favButton = (ImageView) findViewById(R.id.btnAddFav);
        favButton.setOnClickListener(new FavClickListener(this));

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("示例商城");
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData() {

    }

    @SuppressWarnings("deprecation")
    private void initWebView() {

        NetworkAvailability.configureWebView(this, webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setWebChromeClient(new WebChromeClient());

        // Page scripts reach the JsBridge under the name "MCB", and the bridge receives this
        // activity.
        webView.addJavascriptInterface(new JsBridge(this), "MCB");

        webView.setWebViewClient(new MallWebViewClient(this));

        webView.loadUrl(url);

    }

    /**
     * Finds the digits after "product/", so ".../product/123" sets productId to 123 and shows the
     * button. The {0,100} group also matches "product/" with no digits, and parseInt("") then
     * throws. A number too large for an int throws as well. Both cases reset productId to 0 and
     * hide the button, and pages without "product/" just hide it.
     */
    private void updateFavButton(String url) {
        if (url != null && url.length() > 0) {
            Pattern pattern = Pattern.compile("product/([0-9]{0,100})");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                try {
                    productId = Integer.parseInt(matcher.group(1));
                    favButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    productId = 0;
                    favButton.setVisibility(View.INVISIBLE);
                }
            } else {
                favButton.setVisibility(View.INVISIBLE);
            }
        } else {
            favButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history and closes the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called for link navigations from MallWebViewClient. A URL containing the mall logout path
     * clears the stored token and logs out the app user, while the page itself still loads.
     */
    final void checkLogout(String url) {
        if (url.contains("//muser.mall.example/account/logout")) {

            AccountUtility.setAccessToken(this, null);

            UserUtil.logout(this);
        }
    }

    final void loadLoginUrl() {
        StringBuilder mallUrl = new StringBuilder("https://muser.mall.example/user/applogin?accesstoken=");
        String token = AccountUtility.getAccessToken(this);
        // A null token leaves the parameter empty, so the URL ends in "accesstoken=".
        if (token != null) {
           mallUrl.append(token);
        }
        AppLogger.log(MallLogTag.class, "url:" + mallUrl.toString().replaceAll("accesstoken=[^&]*", "accesstoken=***"));
        webView.loadUrl(mallUrl.toString());
    }

    /**
     * Two hops: after 1000 ms on the WebView's queue, DelayedReloadRunnable posts refreshTask to
     * the handler, which calls webView.reload().
     */
    final void reloadWebViewDelayed() {
        webView.postDelayed(new DelayedReloadRunnable(this), 1000);
    }

    /**
     * Paired with onDestroy, which unregisters the receiver and clears the field so it is released
     * only once.
     */
    private void registerActions() {
        this.receiver = new MallBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(BroadcastActions.ACTION_LOGIN);
        intentFilter.addAction(BroadcastActions.ACTION_LOAD_PAGE);
        intentFilter.addAction(BroadcastActions.ACTION_REFRESH_LOGIN);
        registerReceiver(this.receiver, intentFilter);
    }

    public class MallBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Login and refresh-login are handled the same way, while a page-load broadcast opens
            // BroadcastActions.PAGE_URL instead. Each path reloads a second later.
            if (BroadcastActions.ACTION_LOGIN.equals(action)) {
                MallActivity.this.loadLoginUrl();
                MallActivity.this.reloadWebViewDelayed();
            }
            if (BroadcastActions.ACTION_LOAD_PAGE.equals(action)) {
                MallActivity.this.webView.loadUrl(BroadcastActions.PAGE_URL);
                MallActivity.this.reloadWebViewDelayed();
            }
            if (BroadcastActions.ACTION_REFRESH_LOGIN.equals(action)) {
                MallActivity.this.loadLoginUrl();
                MallActivity.this.reloadWebViewDelayed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    /** 1: the favourite answer (obj, {"s":1}) is told to the user. */
    static class MallHandler extends Handler {
        private final MallActivity activity;

        MallHandler(MallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                activity.jsonData = (JSONObject) msg.obj;
                // msg.obj must be a JSONObject. "s" equal to 1 gives the success text; otherwise
                // the server's "msg" or a fixed failure text is shown.
                activity.showToast(activity.jsonData.optInt("s") == 1 ? "收藏成功" : activity.jsonData.optString("msg", "收藏失败"));
            }
        }
    }

    /** Reloads the page shown. */
    static class RefreshTaskRunnable implements Runnable {
        private final MallActivity activity;

        RefreshTaskRunnable(MallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.webView.reload();
        }
    }

    /** Back goes back in the mall's pages, and leaves when there are none. */
    static class BackClickListener implements View.OnClickListener {
        private final MallActivity activity;

        BackClickListener(MallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }

    /** Adds the product shown to the user's favourites. */
    static class FavClickListener implements View.OnClickListener {
        private final MallActivity activity;

        FavClickListener(MallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Nothing is sent until a product page has set a positive productId.
            if (activity.productId <= 0) {
                return;
            }
            // Uses the R.string.host server rather than host_new, with AccountUtility's token and
            // the product code as parameters.
            String url = activity.getResources().getString(R.string.host) + "/favoriteproduct/add?accesstoken="
                    + AccountUtility.getAccessToken(activity) + "&productcode=" + activity.productId;
            activity.addRequest(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Volley delivers the answer here, and it is passed on as message 1 for
                    // MallHandler.
                    activity.handler.obtainMessage(1, response).sendToTarget();
                }
            }, activity.errorListener()));
        }
    }

    /**
     * Keeps the mall's links in this view; on each page: the favourite button follows whether it
     * is a product, a logout page signs the app's user out too, and the title follows the page.
     */
    static class MallWebViewClient extends WebViewClient {
        private final MallActivity activity;

        MallWebViewClient(MallActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            activity.checkLogout(url);
            // Returning false lets the WebView load the link itself, so mall navigation stays in
            // this screen.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            activity.updateFavButton(url);
            ActivityUtils.trackPage(url);
            // An empty or missing page title leaves the previous title in place.
            if (view.getTitle() != null && view.getTitle().length() > 0) {
                activity.titleView.setText(view.getTitle());
            }
        }
    }

    /** Reloads the page a second after the login page, so the mall shows signed in. */
    static class DelayedReloadRunnable implements Runnable {
        private final MallActivity activity;

        DelayedReloadRunnable(MallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.handler.post(activity.refreshTask);
        }
    }
}
