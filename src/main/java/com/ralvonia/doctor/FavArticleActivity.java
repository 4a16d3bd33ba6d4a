/*
 * Shows the favourite articles of the user behind the access token as a paged list, where a tap
 * opens an article and a delete needs confirmation. loadPage runs a blocking GET on a worker
 * thread: a plain Thread for the first page and an AsyncTask for each pull. It stores the parsed
 * page in articleList, currentPage and totalPages, then posts a code to ArticleHandler, which on
 * the main thread adds rows, shows the no-network panel or shows a toast. Deletion takes two
 * steps: confirmDelete keeps the id and row in favoriteId and selectedItem, and the dialog's
 * confirm listener reads them back to queue the delete request.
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
import com.app.util.HttpUtility;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralvonia.doctor.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯收藏列表
 */
public class FavArticleActivity extends BaseActivity {
	static final String TAG = "FavArticleActivity";
	ImageView backButton, progressBar;
	private ImageView tryAgainButton;
	FrameLayout listContainer;
	LinearLayout listLayout, emptyView,selectedItem;
	RelativeLayout noNetworkView;
	PullToRefreshScrollView refreshView;

	/**
	 * currentPage is the last page number the server reported, 0 before anything has loaded, and
	 * the next request asks for currentPage + 1. totalPages starts high so the first check in
	 * loadPage passes until the server sends its real count.
	 */
	int pageSize = 10, totalPages = 1000, currentPage = 0;
	/**
	 * Holds only the items of the most recent reply and is replaced on each load; rows from
	 * earlier pages remain only as views in listLayout.
	 */
	JSONArray articleList = null;

    /**
     * Set while a fetch is in flight, so a second call to loadPage returns at once instead of
     * asking for the same page again.
     */
    boolean loading;
    //删除选中的收藏
    long favoriteId;

	/**
	 * Created while the activity is constructed on the main thread, so this handler runs on the
	 * main looper and can touch views even though loadPage posts to it from worker threads.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ArticleHandler(this);

	Runnable loadRunnable = new ArticleLoadRunnable(this);

	Runnable refreshRunnable = new ArticleRefreshRunnable(this);

	/**
	 * Blocks on the network, so it must not run on the main thread. It reports only through
	 * messages: 1 after a parsed reply, 6 when a load fails before any page exists, and 50 once
	 * currentPage has reached totalPages. For example, with currentPage 0 it requests curpage=1; a
	 * reply of curpage 1 and totalpage 3 lets two more pulls fetch pages 2 and 3, and the pull
	 * after that sends 50.
	 */
	final void loadPage() {
		if (loading)
			return;
		if (currentPage < totalPages) {
			try {
				loading = true;
				int pageNo = currentPage + 1;
				// Reads the token from preferences only while the shared copy is null and keeps it
				// in AppConfig, where the delete request also reads it.
				if (AppConfig.accessToken == null)
					AppConfig.accessToken = PreferencesUtils.getString(getApplicationContext(),
							"access_token");

				String strUrl = getResources().getString(R.string.host)
						+ "/favoritearticle/mylist?" + "accesstoken="
						+ AppConfig.accessToken + "&" + "curpage=" + pageNo;
				String strResult = HttpUtility.httpGet(strUrl);

				// 日志中不输出访问令牌
				Log.e(TAG, "strUrl:" + strUrl.replace("accesstoken=" + AppConfig.accessToken, "accesstoken=***"));
				Log.e(TAG, "HttpUtil " + TAG + ":" + strResult); // 返回参数

				// Cleared before parsing, so a malformed reply still leaves loadPage callable; the
				// catch block clears it as well for a request that throws.
				loading = false;
				JSONObject jsonRootObj = new JSONObject(strResult);
				if (jsonRootObj != null) {
					articleList = jsonRootObj.optJSONArray("article_list");
					// Page numbers come from the reply, not from pageNo. A missing field counts as
					// 1, so a reply without totalpage makes the next call send 50.
					currentPage = jsonRootObj.optInt("curpage", 1);
					totalPages = jsonRootObj.optInt("totalpage", 1);
				}
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				loading = false;
				// Only a failure before any page has loaded shows the no-network panel. A later
				// failure posts nothing, so rows already listed stay as they are.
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
	 * Starts the frame animation set as progressBar's background, and the cast needs that
	 * background to be an AnimationDrawable. This touches a view, which is why ArticleLoadRunnable
	 * posts it to the UI thread.
	 */
	private void showProgress(String text) {
		((AnimationDrawable) progressBar.getBackground()).start();
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * ArticleHandler calls this first for every code, so any reply, failure or end-of-list message
	 * stops the spinner.
	 */
	final void hideProgress() {
		((AnimationDrawable) progressBar.getBackground()).stop();
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppConfig.setArticleFlag(0);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.fav_ask);
	}

	@Override
	protected void initViews() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("资讯收藏");
		backButton = (ImageView) findViewById(R.id.btnBack);
		listContainer = (FrameLayout) findViewById(R.id.flList);
		// listLayout is built in code and placed in the frame inside the pull-to-refresh scroll
		// view. Every row and the heading go into it, so clearing it clears the whole list.
		listLayout = new LinearLayout(this);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		listContainer.addView(listLayout);
		refreshView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		emptyView = (LinearLayout) findViewById(R.id.llNoAsk);
		noNetworkView = (RelativeLayout) findViewById(R.id.llNoNetwork);
		tryAgainButton = (ImageView) findViewById(R.id.btnTryAgain);
		progressBar = (ImageView) findViewById(R.id.ivProgressBar);
	}

	@Override
	protected void initListeners() {
		// Each call here dereferences a field assigned in initViews, so initViews must have run
		// first.
		backButton.setOnClickListener(new ArticleBackClickListener(this));
		refreshView.setOnRefreshListener(new ArticleRefreshListener(this));
		noNetworkView.setOnClickListener(new ArticleNoNetworkClickListener(this));
		tryAgainButton.setOnClickListener(new ArticleRetryClickListener(this));
	}

	@Override
	protected void loadData() {
		loadFirstPage();
	}

	@Override
	protected void onPreLoad() {

	}

	@Override
	protected void onPostLoad() {

	}

	/**
	 * Hides the no-network panel so that a fresh failure can show it again. currentPage is not
	 * reset, so once a page has loaded, this call asks for the page after it rather than page 1.
	 */
	final void loadFirstPage() {
		noNetworkView.setVisibility(View.INVISIBLE);
		(new Thread(loadRunnable)).start();
	}

	/**
	 * Runs loadPage in the background for a pull, then ends the pull animation in onPostExecute.
	 * That also covers a failed later page, which posts no message. The returned array is always
	 * null.
	 */
	class ArticleLoadTask extends AsyncTask<Void, Void, String[]> {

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
	 * Inflates one row and fills in its title, favourite count and creation time. A null item
	 * gives a row with no text and no listeners. The row click and the delete area both use the
	 * item's id, which falls back to 0 when the field is absent.
	 */
	@SuppressLint("SimpleDateFormat")
	private LinearLayout createItemView(JSONObject jThe) {
		LinearLayout itemView = (LinearLayout) LinearLayout.inflate(this,R.layout.fav_ask_item, null);
		if (jThe != null) {
			String sTitle = jThe.optString("title", "");
			int iFavCnt = jThe.optInt("favorite_count", 0);
			long lId = jThe.optLong("id", 0);
			String sCreateTime = jThe.optString("creationdate", "");
			TextView tvTitle_question = (TextView) itemView.findViewById(R.id.tvTitle);
			TextView tvFavCount = (TextView) itemView.findViewById(R.id.tvFavCount);
			LinearLayout llDel = (LinearLayout) itemView.findViewById(R.id.llDel);
			TextView tvCreatetime = (TextView) itemView.findViewById(R.id.tvCreatetime);
			// A missing or empty title is replaced by fixed placeholder text before the title view
			// is set.
			if (sTitle == null || sTitle.length() == 0) sTitle = "标题不空";
			if (sTitle != null && sTitle.length() > 0) {
				tvTitle_question.setText(sTitle);
			}
			tvFavCount.setText(iFavCnt + "");
			if (sCreateTime != null && sCreateTime.length() > 0) {
				try {
					// The time arrives as /Date(ms)/, and stripping the wrapper leaves epoch
					// milliseconds. For example, /Date(0)/ becomes 0, the epoch start, formatted
					// in the device time zone as yyyy/MM/dd HH:mm. Any other shape fails parseLong
					// and leaves the time view unchanged.
					sCreateTime = sCreateTime.replace("/Date(", "").replace(")/", "");
					long lCreateTimeLong = Long.parseLong(sCreateTime);
					Date date = new Date(lCreateTimeLong);

					SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
					tvCreatetime.setText(sdf.format(date));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			itemView.setOnClickListener(new ArticleItemClickListener(this, lId));
			llDel.setOnClickListener(new ArticleDeleteClickListener(this, lId, itemView));
		}
		return itemView;
	}

	/**
	 * The id and row go into fields rather than into the listeners, so only one deletion can be
	 * pending; a second dialog overwrites the target of the first.
	 */
	private void confirmDelete(long favoriteId,LinearLayout view) {
		this.favoriteId=favoriteId;
		selectedItem=view;
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确认要删除收藏")
				.setNegativeButton(R.string.cancel,
								new ArticleDeleteCancelListener(this)).setPositiveButton(
						R.string.confirm,new ArticleDeleteConfirmListener(this)).
						show();

	}

	/**
	 * Inflates the heading row placed above the first page; a null title leaves the layout's own
	 * text in place.
	 */
	private LinearLayout createTitleView(String title) {
		LinearLayout itemView = (LinearLayout) LinearLayout.inflate(this,
				R.layout.ask_details_title_new_item, null);
		TextView tvItem = (TextView) itemView.findViewById(R.id.tvContent);
		if (title != null) {
			tvItem.setText(title);
		}
		return itemView;
	}

	/**
	 * A null or empty address opens nothing; otherwise it is passed to NewsDetailsActivity under
	 * the extra key url.
	 */
	final void openDetails(String strURL) {
		if(strURL != null && strURL.length()>0){
			Intent intent = new Intent(this, NewsDetailsActivity.class);
			intent.putExtra("url", strURL);
			startActivity(intent);
		}
	}

	/** Message 1: a page arrived and is listed (a heading above the first); 6: the first page failed; 50: no more pages. */
	static class ArticleHandler extends Handler {
		private final FavArticleActivity activity;

		ArticleHandler(FavArticleActivity activity) {
			this.activity = activity;
		}

		/**
		 * Stops the spinner and the pull animation before acting on the code. For code 1, a
		 * currentPage of 1 or less counts as a first page, so the list is cleared before rows are
		 * added and reloading never duplicates them; later pages are appended. The empty panel
		 * shows only for a first page with no items, for example curpage 1 with an empty or
		 * missing article_list.
		 */
		@Override
		public void handleMessage(Message msg) {
			activity.hideProgress();
			activity.refreshView.onRefreshComplete();
			switch (msg.what) {
			case 1:
				JSONArray items = activity.articleList;
				if (activity.currentPage <= 1) {
					activity.listLayout.removeAllViews();
					activity.listLayout.addView(activity.createTitleView("资讯收藏"));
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
	static class ArticleLoadRunnable implements Runnable {
		private final FavArticleActivity activity;

		ArticleLoadRunnable(FavArticleActivity activity) {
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
	static class ArticleRefreshRunnable implements Runnable {
		private final FavArticleActivity activity;

		ArticleRefreshRunnable(FavArticleActivity activity) {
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
	static class ArticleBackClickListener implements View.OnClickListener {
		private final FavArticleActivity activity;

		ArticleBackClickListener(FavArticleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Pulling the list loads its next page. */
	static class ArticleRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		private final FavArticleActivity activity;

		ArticleRefreshListener(FavArticleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			activity.new ArticleLoadTask().execute();
		}
	}

	/** The no-network panel retries the first page. */
	static class ArticleNoNetworkClickListener implements View.OnClickListener {
		private final FavArticleActivity activity;

		ArticleNoNetworkClickListener(FavArticleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadFirstPage();
		}
	}

	/** The try-again button retries the first page. */
	static class ArticleRetryClickListener implements View.OnClickListener {
		private final FavArticleActivity activity;

		ArticleRetryClickListener(FavArticleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadFirstPage();
		}
	}

	/** A favourite opens its detail. */
	static class ArticleItemClickListener implements View.OnClickListener {
		private final FavArticleActivity activity;
		private final long key;

		ArticleItemClickListener(FavArticleActivity activity, long key) {
			this.activity = activity;
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			activity.openDetails("http://app.healthnews.example/news/" + key + ".html");
		}
	}

	/** The delete mark asks to confirm removing this favourite. */
	static class ArticleDeleteClickListener implements View.OnClickListener {
		private final FavArticleActivity activity;
		private final long favoriteId;
		private final LinearLayout itemView;

		ArticleDeleteClickListener(FavArticleActivity activity, long favoriteId, LinearLayout itemView) {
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
	static class ArticleDeleteConfirmListener implements DialogInterface.OnClickListener {
		private final FavArticleActivity activity;

		ArticleDeleteConfirmListener(FavArticleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			final LinearLayout row = activity.selectedItem;
			String url = activity.getResources().getString(R.string.host) + "/favoritearticle/delete?accesstoken="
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
	static class ArticleDeleteCancelListener implements DialogInterface.OnClickListener {
		private final FavArticleActivity activity;

		ArticleDeleteCancelListener(FavArticleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.selectedItem = null;
			dialog.dismiss();
		}
	}
}
