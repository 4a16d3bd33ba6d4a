/*
 * Shows a product web page whose address comes in the intent's "url" extra, and lets the user add
 * that product to favourites or share the page. The product id is read from the "product/<digits>"
 * part of the URL, and the favourite button sends it with the access token as a GET request.
 * ProductWebViewClient drives the loading indicator through the handler: message 0 shows it,
 * message 1 hides it, and a runnable sends 1 after 15 seconds if the page has not finished. When a
 * page finishes, its title and URL become what gets shared, and the cached share popup is dropped
 * so that the next share builds a new one.
 */
package com.ralvonia.doctor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.app.util.AppConfig;
import com.app.util.NetworkAvailability;
import com.ralvonia.bridge.JsBridge;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.view.SharePopupWindow;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ProductdetailsActivity extends BaseActivity implements View.OnClickListener{
	static final String TAG="ProductdetailsActivity";
	/**
	 * ProductWebViewClient compares each link's host against the host of this URL, so it must hold
	 * the loaded page's address before any link is followed.
	 */
	private String url="";
	ImageView progressBar;
	JSONObject detailJson;
	/**
	 * This stays 0 when the URL has no match or the digits fail to parse; the favourite button
	 * does nothing while it is 0.
	 */
	int productId;
	private SharePopupWindow sharePopup;
	UMSocialService shareService= UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	String title="示例网";
	String content="欢迎光临示例大药房！";
	/**
	 * Starts as the intent's URL and is replaced by the URL of each page that finishes loading.
	 */
	String shareUrl="";
	@SuppressLint("HandlerLeak")
	Handler handler=new ProductdetailsHandler(this);
	Runnable updateRunnable=new ProductdetailsRunnable(this);
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_details);
		Intent intent=getIntent();
		url=intent.getStringExtra("url");		
		// getStringExtra returns null for a missing extra, so title and content can be null here
		// and are passed to the share popup as they are.
		shareUrl=url;
		title=intent.getStringExtra("title");
		content=intent.getStringExtra("content");
		if(url!=null&&url.length()>0)
		{
			// For a URL ending in "/product/123.html", group 1 is "123" and productId becomes 123.
			// For "product/abc", the group matches zero digits, parseInt throws on the empty text,
			// and productId stays 0.
			Pattern pattern=Pattern.compile("product/([0-9]{0,100})");
			Matcher matcher=pattern.matcher(url);
			if(matcher.find())
			{
				System.out.println("procuct:"+matcher.group(1));
				try {
					productId = Integer.parseInt(matcher.group(1));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		ImageView btnBack=(ImageView)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		progressBar=(ImageView)findViewById(R.id.ivProgressBar);
		// This local shadows the title field, so the field keeps the intent's share title.
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("产品详情");
		ImageView btnFav=(ImageView)findViewById(R.id.btnAddFav);
		btnFav.setOnClickListener(this);
		
		ImageView btnShare=(ImageView)findViewById(R.id.btnShare);
		btnShare.setOnClickListener(this);
		if(url!=null&&url.length()>0)
		{
			WebView webView=(WebView)findViewById(R.id.webView);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			NetworkAvailability.setupWebView(this,webView); 
			webView.setWebChromeClient(new WebChromeClient());  
	        // Page scripts can reach a JsBridge bound to this activity under the name "MCB".
	        webView.addJavascriptInterface(new JsBridge(this), "MCB");
			webView.setWebViewClient(new ProductWebViewClient(this));
			webView.loadUrl(url);
		}
	}
	
	private void showProgress(String msg){
		// The indicator's background must be an AnimationDrawable, otherwise this cast throws.
		AnimationDrawable frameAnim=(AnimationDrawable)progressBar.getBackground();
		frameAnim.start();
		progressBar.setVisibility(View.VISIBLE);
	}
	private void hideProgress(){
		AnimationDrawable frameAnim=(AnimationDrawable)progressBar.getBackground();
		frameAnim.stop();
		progressBar.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnAddFav:
			if(productId>0){
				// The token is read from preferences only when AppConfig has none, and then stays
				// cached there for later requests.
				if(AppConfig.accessToken==null){
					AppConfig.accessToken=cn.trinea.android.common.util.PreferencesUtils.getString(getApplicationContext(), "access_token");
				}
				String strUrl=getResources().getString(R.string.host)+"/favoriteproduct/add?accesstoken="+AppConfig.accessToken+"&productcode="+productId;
				// The logged URL has the token masked.
				Log.e(TAG, "strUrl:"+strUrl.replace("accesstoken="+AppConfig.accessToken, "accesstoken=***"));
				// FavoriteAddListener dismisses this dialog when the reply arrives.
				progressDialog.show();
				JsonObjectRequest bundle=new JsonObjectRequest(Request.Method.GET, strUrl, null, favoriteListener(), errorListener());
				addRequest(bundle);
			}
			break;
		case R.id.btnShare:			
			// The popup is built once and reused until onPageFinished clears it, so it always
			// carries the newest title and URL.
			if(sharePopup==null)
			{
				sharePopup=new SharePopupWindow(this, shareService, title, content, shareUrl);
			}
			sharePopup.showAtLocation((View) findViewById(R.id.btnBack),
					0,0, 0);
			break;
		}
	}
	private Response.Listener<JSONObject> favoriteListener() {
		return new FavoriteAddListener(this);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void onRefreshState() {

	}

	@Override
	protected void onLoadState() {

	}

	@Override
	protected void onErrorState() {

	}

	/** 0: a page starts loading (the progress shows); 1: it finished or took too long (the progress goes). */
	static class ProductdetailsHandler extends Handler {
		private final ProductdetailsActivity activity;

		ProductdetailsHandler(ProductdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Any value other than 0 hides the indicator.
			if (msg.what == 0) {
				activity.showProgress("");
			} else {
				activity.hideProgress();
			}
		}
	}

	/** Posted when a page starts: stops the progress if the page is still loading by then. */
	static class ProductdetailsRunnable implements Runnable {
		private final ProductdetailsActivity activity;

		ProductdetailsRunnable(ProductdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.handler.sendEmptyMessage(1);
		}
	}

	/** Keeps links on the product's site in this view and shows the progress while a page loads; the page's title is what gets shared. */
	static class ProductWebViewClient extends WebViewClient {
		private final ProductdetailsActivity activity;

		ProductWebViewClient(ProductdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String host = Uri.parse(url).getHost();
			// A link whose host matches the product page's host returns false and loads in this
			// view. An http or https link to another host opens in an outside viewer. Links with
			// other schemes, or without a host, also load in this view.
			if (url.startsWith("http") && host != null && !host.equalsIgnoreCase(Uri.parse(activity.url).getHost())) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			activity.handler.sendEmptyMessage(0);
			// Removing the earlier timeout first keeps only one 15-second timer pending when pages
			// start one after another.
			activity.handler.removeCallbacks(activity.updateRunnable);
			activity.handler.postDelayed(activity.updateRunnable, 15000);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The page finished, so its pending timeout is cancelled before the indicator is
			// hidden.
			activity.handler.removeCallbacks(activity.updateRunnable);
			activity.handler.sendEmptyMessage(1);
			if (view.getTitle() != null && view.getTitle().length() > 0) {
				activity.title = view.getTitle();
			}
			activity.shareUrl = url;
			// Dropping the popup makes the next share rebuild it with this page's title and URL.
			activity.sharePopup = null;
		}
	}

	/** The favourite answered ({"s":1}). */
	static class FavoriteAddListener implements Response.Listener<JSONObject> {
		private final ProductdetailsActivity activity;

		FavoriteAddListener(ProductdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			activity.progressDialog.dismiss();
			// {"s":1} shows the success text; any other reply shows its "msg", or a default
			// failure text when there is none.
			activity.showToast(response.optInt("s") == 1 ? "收藏成功" : response.optString("msg", "收藏失败"));
		}
	}
}
