/*
 * Shows the user's favourite products as a paged list with name, packing, effect, price and
 * picture. A tap opens the product's page, and a delete needs confirmation. onCreate sets up all
 * views and listeners and starts the first load; loadPage then fetches on a worker thread, stores
 * productList, currentPage and totalPages, and posts a code that ProductHandler acts on in the
 * main thread. Unlike the article and question lists, no heading row is added. A button in this
 * layout leads to the question-asking screen.
 */
package com.ralvonia.doctor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.AppConfig;
import com.app.util.CommonUtility;
import com.app.util.HttpUtility;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralvonia.doctor.activity.AskSubmitQuestionActivity;
import com.ralvonia.doctor.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 药品收藏列表
 */
public class FavProductActivity extends BaseActivity {
	static final String TAG = "AskdetailsActivity";
	ImageView backButton, progressBar;
	FrameLayout listContainer;
	LinearLayout listLayout, emptyView,selectedItem;
	RelativeLayout noNetworkView;
	PullToRefreshScrollView refreshView;

	/**
	 * currentPage is the last page the server reported, 0 before any load, and each request asks
	 * for currentPage + 1. totalPages starts high so the first load passes the check before the
	 * real count arrives.
	 */
	int pageSize = 10, totalPages = 1000, currentPage = 0;
	/**
	 * Replaced on each reply with that page's products; rows for earlier pages persist only in
	 * listLayout.
	 */
	JSONArray productList = null;
	/**
	 * Makes overlapping calls to loadPage return at once while a fetch is running.
	 */
	boolean isLoading;
	/**
	 * Set with selectedItem by confirmDelete and read by ProductDeleteConfirmListener; both must
	 * be in place before the dialog appears.
	 */
	long favoriteId;

	/**
	 * Built on the main thread with the activity, so ProductHandler runs there and can change
	 * views for the worker threads that call loadPage.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ProductHandler(this);
	Runnable loadRunnable = new ProductLoadRunnable(this);
	Runnable refreshRunnable = new ProductRefreshRunnable(this);

	/**
	 * Fetches the next page with a blocking GET, so callers must be off the main thread. It posts
	 * 1 after a parsed reply, 6 when a request fails while currentPage is still 0, and 50 once
	 * currentPage has reached totalPages. For example, replies of curpage 1 and then curpage 2
	 * with totalpage 2 mean the third call sends 50 without a request.
	 */
	final void loadPage() {
		if (isLoading)
			return;
		if (currentPage < totalPages) {
			try {
				isLoading = true;
				int pageNo = currentPage + 1;
				// Preferences are read for the token only while AppConfig holds none, and the
				// value then stays in AppConfig for the delete request too.
				if (AppConfig.accessToken == null)
					AppConfig.accessToken = PreferencesUtils.getString(getApplicationContext(),
							"access_token");

				String strUrl = getResources().getString(R.string.host)
						+ "/favoriteproduct/mylist?" + "accesstoken="
						+ AppConfig.accessToken + "&" + "curpage=" + pageNo;
				String strResult = HttpUtility.httpGet(strUrl);

				// 日志中不输出访问令牌
				Log.e(TAG, "strUrl:" + strUrl.replace("accesstoken=" + AppConfig.accessToken, "accesstoken=***"));
				Log.e(TAG, "HttpUtil " + TAG + ":" + strResult); // 返回参数

				// Cleared before parsing, so a bad reply still allows the next load; the catch
				// block clears it for a request that throws.
				isLoading = false;
				JSONObject jsonRootObj = new JSONObject(strResult);
				if (jsonRootObj != null) {
					productList = jsonRootObj.optJSONArray("product_list");
					// The counters come from the reply and default to 1, so a reply without
					// totalpage makes the next call post 50.
					currentPage = jsonRootObj.optInt("curpage", 1);
					totalPages = jsonRootObj.optInt("totalpage", 1);
				}
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				isLoading = false;
				// After the first page has loaded, a failure posts nothing and the current rows
				// stay; only a failure with nothing loaded shows the no-network panel.
				if (currentPage == 0) {
					Message msg = new Message();
					msg.what = 6;
					handler.sendMessage(msg);
				}
			}
		} else { // 没有更多数据
			Message msg = new Message();
			msg.what = 50;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Starts the AnimationDrawable set as progressBar's background; the cast fails for any other
	 * drawable. Being a view change, it is posted to the UI thread by ProductLoadRunnable.
	 */
	private void showProgress(String text) {
		((AnimationDrawable) progressBar.getBackground()).start();
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * ProductHandler calls this for every code, so any outcome stops the spinner.
	 */
	final void hideProgress() {
		((AnimationDrawable) progressBar.getBackground()).stop();
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses its own fav_product layout, which must hold the same list, empty, no-network and
		// progress ids as the other favourite lists, plus btn_gotoAsk.
		setContentView(R.layout.fav_product);
        AppConfig.setProductFlag(0);

		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new ProductBackClickListener(this));
		listContainer = (FrameLayout) findViewById(R.id.flList);
		// Created in code and added to the frame inside the pull-to-refresh scroll view; all
		// product rows go here, so clearing it empties the list.
		listLayout = new LinearLayout(this);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		listContainer.addView(listLayout);
		refreshView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		refreshView.setOnRefreshListener(new ProductRefreshListener(this));
		emptyView = (LinearLayout) findViewById(R.id.llNoAsk);
		noNetworkView = (RelativeLayout) findViewById(R.id.llNoNetwork);
		noNetworkView.setOnClickListener(new ProductNoNetworkClickListener(this));
		ImageView tryAgainButton = (ImageView) findViewById(R.id.btnTryAgain);
		tryAgainButton.setOnClickListener(new ProductRetryClickListener(this));
		// The go-to-ask button opens the question submission screen; its comment places it in the
		// empty-list view of this layout.
		Button btnAsk = (Button) findViewById(R.id.btn_gotoAsk);
		btnAsk.setOnClickListener(new ProductGotoAskClickListener(this));

		progressBar = (ImageView) findViewById(R.id.ivProgressBar);

		// Runs last because loadFirstPage hides noNetworkView and the posted showProgress uses
		// progressBar, and both are looked up above.
		loadFirstPage();
	}

	/**
	 * Hides the no-network panel so that a new failure can show it. currentPage is not reset, so
	 * after a loaded page this fetches the following one.
	 */
	final void loadFirstPage() {
		noNetworkView.setVisibility(View.INVISIBLE);
		(new Thread(loadRunnable)).start();
	}

	/**
	 * Inflates one product row from the item's name, packing, effect, price, image address, detail
	 * address and id. A null item gives an empty row without listeners. Missing text fields become
	 * empty strings.
	 */
	private LinearLayout createItemView(JSONObject jThe) {
		LinearLayout itemView = (LinearLayout) LinearLayout.inflate(this,R.layout.fav_product_item, null);
		if (jThe != null) {
			String sTitle = jThe.optString("name", "");
			String sUrl = jThe.optString("url", "");
			String sImg_url = jThe.optString("img_url", "");
			String sPacking = jThe.optString("packing", "");
			String sEffect = jThe.optString("effect", "");
			String sOur_price = jThe.optString("our_price", "");
			long lId = jThe.optLong("id", 0);

			TextView tvTitle_question = (TextView) itemView.findViewById(R.id.tvTitle);
			TextView tvPacking = (TextView) itemView.findViewById(R.id.tvPacking);
			TextView tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
			TextView tvEffect = (TextView) itemView.findViewById(R.id.tvEffect);
			LinearLayout llDel = (LinearLayout) itemView.findViewById(R.id.llDel);
			ImageView ivItem = (ImageView) itemView.findViewById(R.id.ivHead);


			if (sTitle != null) {
				tvTitle_question.setText(sTitle);
			}
			tvPacking.setText(sPacking);
			// The price is shown after a yuan sign, so a missing our_price leaves the sign alone.
			tvPrice.setText("¥" + sOur_price);
			tvEffect.setText(sEffect);
			// The picture is requested from CommonUtility.IMAGE_SD_CACHE only when img_url is
			// given; otherwise the layout's own image stays in ivHead.
			if (sImg_url != null && sImg_url.length() > 0) {
				CommonUtility.IMAGE_SD_CACHE.get(sImg_url, ivItem);
			}

			// A tap opens the product by its url field, while deletion uses its id; an empty url
			// makes openProduct do nothing.
			itemView.setOnClickListener(new ProductItemClickListener(this, sUrl));
			llDel.setOnClickListener(new ProductDeleteClickListener(this, lId, itemView));
		}
		return itemView;
	}

	/**
	 * Keeps the target in fields shared with the dialog listeners, so one deletion can be pending
	 * at a time and a new dialog replaces the old target.
	 */
	private void confirmDelete(long lId,LinearLayout view) {
		this.favoriteId=lId;
		selectedItem=view;
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确认要删除收藏")
				.setNegativeButton(R.string.cancel,
						new ProductDeleteCancelListener(this))
				.setPositiveButton(R.string.confirm,
						new ProductDeleteConfirmListener(this))
				.show();
	}

	/**
	 * Passes a non-empty address to ProductdetailsActivity as the extra url; a null or empty one
	 * opens nothing.
	 */
	final void openProduct(String strURL) {
		if(strURL != null && strURL.length()>0){
			Intent intent = new Intent(this, ProductdetailsActivity.class);
			intent.putExtra("url", strURL);
			startActivity(intent);
		}
	}

	/**
	 * Loads the page after currentPage for a pull and ends the pull animation in onPostExecute,
	 * including after a later-page failure that posts no message. It always returns null.
	 */
	class ProductLoadTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			loadPage();
			return null;
		}

		@Override
		protected void onPostExecute(String[] sResults) {
			refreshView.onRefreshComplete();
			super.onPostExecute(sResults);
		}

	}

	/**
	 * Setup is done directly in onCreate, so these base class hooks stay empty.
	 */
	@Override
	protected void initLayout() {

	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onPreLoad() {

	}

	@Override
	protected void onPostLoad() {

	}

	/** Message 1: a page arrived and is listed (a heading above the first); 6: the first page failed; 50: no more pages. */
	static class ProductHandler extends Handler {
		private final FavProductActivity activity;

		ProductHandler(FavProductActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			activity.hideProgress();
			activity.refreshView.onRefreshComplete();
			switch (msg.what) {
			case 1:
				JSONArray items = activity.productList;
				if (activity.currentPage <= 1) {
					activity.listLayout.removeAllViews();
				}
				for (int i = 0; items != null && i < items.length(); i++) {
					activity.listLayout.addView(activity.createItemView(items.optJSONObject(i)));
				}
				activity.emptyView.setVisibility(activity.currentPage <= 1 && (items == null || items.length() == 0)
						? View.VISIBLE : View.GONE);
				break;
			case 6:
				activity.noNetworkView.setVisibility(View.VISIBLE);
				break;
			case 50:
				activity.showToast("没有更多了");
				break;
			default:
				break;
			}
		}
	}

	/** Loads the next page off the main thread, with the progress shown meanwhile. */
	static class ProductLoadRunnable implements Runnable {
		private final FavProductActivity activity;

		ProductLoadRunnable(FavProductActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.showProgress("");
				}
			});
			activity.loadPage();
		}
	}

	/** Starts the list over from its first page. */
	static class ProductRefreshRunnable implements Runnable {
		private final FavProductActivity activity;

		ProductRefreshRunnable(FavProductActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.currentPage = 0;
			activity.totalPages = 1000;
			activity.loadPage();
		}
	}

	/** Back closes the page. */
	static class ProductBackClickListener implements View.OnClickListener {
		private final FavProductActivity activity;

		ProductBackClickListener(FavProductActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Pulling the list loads its next page. */
	static class ProductRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		private final FavProductActivity activity;

		ProductRefreshListener(FavProductActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			activity.new ProductLoadTask().execute();
		}
	}

	/** The no-network panel retries the first page. */
	static class ProductNoNetworkClickListener implements View.OnClickListener {
		private final FavProductActivity activity;

		ProductNoNetworkClickListener(FavProductActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadFirstPage();
		}
	}

	/** The try-again button retries the first page. */
	static class ProductRetryClickListener implements View.OnClickListener {
		private final FavProductActivity activity;

		ProductRetryClickListener(FavProductActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadFirstPage();
		}
	}

	/** A favourite opens its detail. */
	static class ProductItemClickListener implements View.OnClickListener {
		private final FavProductActivity activity;
		private final String key;

		ProductItemClickListener(FavProductActivity activity, String key) {
			this.activity = activity;
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			activity.openProduct(key);
		}
	}

	/** The delete mark asks to confirm removing this favourite. */
	static class ProductDeleteClickListener implements View.OnClickListener {
		private final FavProductActivity activity;
		private final long favoriteId;
		private final LinearLayout itemView;

		ProductDeleteClickListener(FavProductActivity activity, long favoriteId, LinearLayout itemView) {
			this.activity = activity;
			this.favoriteId = favoriteId;
			this.itemView = itemView;
		}

		@Override
		public void onClick(View v) {
			activity.confirmDelete(favoriteId, itemView);
		}
	}

	/** Deletion confirmed: the server drops the favourite ({"s":1}) and its row goes. */
	static class ProductDeleteConfirmListener implements DialogInterface.OnClickListener {
		private final FavProductActivity activity;

		ProductDeleteConfirmListener(FavProductActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			final LinearLayout row = activity.selectedItem;
			String url = activity.getResources().getString(R.string.host) + "/favoriteproduct/delete?accesstoken="
					+ AppConfig.accessToken + "&id=" + activity.favoriteId;
			activity.addRequest(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					if (response.optInt("s") == 1) {
						activity.listLayout.removeView(row);
						activity.showToast("已删除");
					} else {
						activity.showToast(response.optString("msg", "删除失败"));
					}
				}
			}, activity.defaultErrorListener()));
		}
	}

	/** Deletion cancelled: nothing is removed. */
	static class ProductDeleteCancelListener implements DialogInterface.OnClickListener {
		private final FavProductActivity activity;

		ProductDeleteCancelListener(FavProductActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.selectedItem = null;
			dialog.dismiss();
		}
	}

	/** The empty list's button leads to asking a question instead. */
	static class ProductGotoAskClickListener implements View.OnClickListener {
		private final FavProductActivity activity;

		ProductGotoAskClickListener(FavProductActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity, AskSubmitQuestionActivity.class));
		}
	}
}
