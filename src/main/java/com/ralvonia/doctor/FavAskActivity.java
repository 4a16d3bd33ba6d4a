/*
 * Lists the questions the user has marked as favourites, one page at a time, where a tap opens the
 * question and a delete needs confirmation. onCreate wires every view and listener itself and
 * calls loadFirstPage last, while the base class hooks below stay empty. loadPage runs on a worker
 * thread, either a plain Thread for the first page or a QuestionLoadTask on each pull. It stores
 * the reply in questionList, currentPage and totalPages and posts a code that AskHandler acts on
 * in the main thread. The two-step delete keeps its target in favoriteId and selectedItem between
 * the dialog and its listeners.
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
import com.app.util.CommonUtility;
import com.app.util.HttpUtility;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralvonia.doctor.activity.AskdetailsNewActivity;
import com.ralvonia.doctor.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 问题收藏列表
 */
public class FavAskActivity extends BaseActivity {
	static final String TAG = "AskdetailsActivity";
	ImageView backButton, progressBar;
	FrameLayout listContainer;
	LinearLayout listLayout, emptyView,selectedItem;
	RelativeLayout noNetworkView;
	PullToRefreshScrollView refreshView;

	/**
	 * currentPage holds the last page the server reported, 0 before any load, and the next request
	 * uses currentPage + 1. totalPages starts high so the first load is allowed before the real
	 * count is known.
	 */
	int pageSize = 10, totalPages = 1000, currentPage = 0;
	/**
	 * Replaced on every reply and holds that page's items only; earlier pages survive only as rows
	 * in listLayout.
	 */
	JSONArray questionList = null;

    /**
     * Guards loadPage, so a call made while a fetch is running returns without doing anything.
     */
    boolean loading;
    /**
     * Kept together with selectedItem by confirmDelete and read by AskDeleteConfirmListener to
     * build the delete request.
     */
    long favoriteId;

	/**
	 * Constructed with the activity on the main thread, so handleMessage runs there and may update
	 * views that loadPage cannot touch from its worker thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new AskHandler(this);

	Runnable loadRunnable = new AskLoadRunnable(this);

	Runnable refreshRunnable = new AskRefreshRunnable(this);

	/**
	 * Performs a blocking GET and must run off the main thread. The result goes to AskHandler as
	 * code 1 after a parsed reply, 6 for a failure while currentPage is still 0, and 50 when
	 * currentPage has reached totalPages. For example, a first reply of curpage 2 and totalpage 2
	 * makes the very next pull post 50 without any request.
	 */
	final void loadPage() {
		if (loading)
			return;
		if (currentPage < totalPages) {
			try {
				loading = true;
				int pageNo = currentPage + 1;
				// The stored token is fetched from preferences only while AppConfig has none, and
				// it is then kept there for this and later requests.
				if (AppConfig.accessToken == null)
					AppConfig.accessToken = PreferencesUtils.getString(getApplicationContext(),
							"access_token");

				String strUrl = getResources().getString(R.string.host)
						+ "/favoriteask/mylist?" + "accesstoken="
						+ AppConfig.accessToken + "&" + "curpage=" + pageNo;
				String strResult = HttpUtility.httpGet(strUrl);

				// 日志中不输出访问令牌
				Log.e(TAG, "strUrl:" + strUrl.replace("accesstoken=" + AppConfig.accessToken, "accesstoken=***"));
				Log.e(TAG, "HttpUtil " + TAG + ":" + strResult); // 返回参数

				// Reset before parsing, so a reply that fails to parse does not block later loads;
				// the catch block resets it too.
				loading = false;
				JSONObject jsonRootObj = new JSONObject(strResult);
				if (jsonRootObj != null) {
					questionList = jsonRootObj.optJSONArray("ask_list");
					// The page counters are taken from the reply, defaulting to 1, so a reply
					// without totalpage ends paging after the current page.
					currentPage = jsonRootObj.optInt("curpage", 1);
					totalPages = jsonRootObj.optInt("totalpage", 1);
				}
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} catch (Exception e) {
				loading = false;
				e.printStackTrace();
				// A failed later page posts nothing and leaves the listed rows alone; only a
				// failure with nothing loaded yet reveals the no-network panel.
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
	 * Runs the background frame animation of progressBar, which must be an AnimationDrawable for
	 * the cast to work. It has to run on the UI thread, which is why AskLoadRunnable posts it.
	 */
	private void showProgress(String text) {
		((AnimationDrawable) progressBar.getBackground()).start();
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Called at the top of every handled message, so any reply code ends the spinner.
	 */
	final void hideProgress() {
		((AnimationDrawable) progressBar.getBackground()).stop();
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_ask);
        // Resets the question flag held in AppConfig to 0 each time this screen is created.
        AppConfig.setAskFlag(0);
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new AskBackClickListener(this));
		listContainer = (FrameLayout) findViewById(R.id.flList);
		// Built in code and added to the frame inside the pull-to-refresh scroll view. It holds
		// the heading and all rows, so removeAllViews on it empties the list.
		listLayout = new LinearLayout(this);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		listContainer.addView(listLayout);
		refreshView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		refreshView.setOnRefreshListener(new AskRefreshListener(this));
		emptyView = (LinearLayout) findViewById(R.id.llNoAsk);
		noNetworkView = (RelativeLayout) findViewById(R.id.llNoNetwork);
		noNetworkView.setOnClickListener(new AskNoNetworkClickListener(this));
		// Kept as a local, since only its listener needs it after this point.
		ImageView tryAgainButton = (ImageView) findViewById(R.id.btnTryAgain);
		tryAgainButton.setOnClickListener(new AskRetryClickListener(this));

		progressBar = (ImageView) findViewById(R.id.ivProgressBar);

		loadFirstPage();
	}

	/**
	 * Hides the no-network panel before the new attempt so that a new failure can show it.
	 * currentPage is left alone, so after a successful load this fetches the next page rather than
	 * page 1.
	 */
	final void loadFirstPage() {
		noNetworkView.setVisibility(View.INVISIBLE);
		(new Thread(loadRunnable)).start();
	}


	/**
	 * Inflates one row with title, favourite count and creation time. A null item yields a bare
	 * row with no listeners. The id, which is 0 when absent, drives both the tap and the delete.
	 */
	private LinearLayout createItemView(JSONObject jThe) {
		LinearLayout itemView = (LinearLayout) LinearLayout.inflate(this,R.layout.fav_ask_item, null);
		if (jThe != null) {
			String sTitle = jThe.optString("title", "");
			int iFavCnt = jThe.optInt("favorite_count", 0);
			long lId = jThe.optLong("id", 0);
			String sCreatetime = jThe.optString("creationdate", "");

			TextView tvTitle_question = (TextView) itemView.findViewById(R.id.tvTitle);
			TextView tvFavCount = (TextView) itemView.findViewById(R.id.tvFavCount);
			LinearLayout llDel = (LinearLayout) itemView.findViewById(R.id.llDel);
			TextView tvCreatetime = (TextView) itemView.findViewById(R.id.tvCreatetime);

			// A missing or empty title becomes fixed placeholder text before it is shown.
			if (sTitle == null || sTitle.length() == 0) sTitle = "标题不空";
			if (sTitle != null && sTitle.length() > 0) {
				tvTitle_question.setText(sTitle);
			}
			tvFavCount.setText(iFavCnt + "");
			if (sCreatetime != null && sCreatetime.length() > 0) {
				try {
					// Strips the /Date( and )/ wrapper to get epoch milliseconds. For example,
					// /Date(0)/ leaves 0, shown in the device time zone as yyyy/MM/dd HH:mm. A
					// value that is not a number fails parseLong and the time view keeps its
					// layout text.
					sCreatetime = sCreatetime.replace("/Date(", "").replace(")/", "");
					long l = Long.parseLong(sCreatetime);
					Date date = new Date(l);

					SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
					tvCreatetime.setText(sdf.format(date));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			itemView.setOnClickListener(new AskItemClickListener(this, lId));
			llDel.setOnClickListener(new AskDeleteClickListener(this, lId, itemView));
		}
		return itemView;
	}

	/**
	 * Only one target can be pending at a time, because a second dialog overwrites favoriteId and
	 * selectedItem before the first is answered.
	 */
	private void confirmDelete(long lId,LinearLayout view) {
		this.favoriteId=lId;
		selectedItem=view;
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确认要删除收藏")
				.setNegativeButton(R.string.cancel,
								new AskDeleteCancelListener(this)).setPositiveButton(
						R.string.confirm,new AskDeleteConfirmListener(this)).
						show();

	}

	/**
	 * Inflates the heading shown above a first page; with a null title the layout's own text
	 * stays.
	 */
	private LinearLayout createTitleView(String strTitle) {
		LinearLayout itemView = (LinearLayout) LinearLayout.inflate(this,
				R.layout.ask_details_title_new_item, null);
		TextView tvItem = (TextView) itemView.findViewById(R.id.tvContent);
		if (strTitle != null) {
			tvItem.setText(strTitle);
		}
		return itemView;
	}

	/**
	 * The question_detail event is recorded before the id check, so it is counted even for an id
	 * of 0 or less, which opens nothing. A positive id is passed to AskdetailsNewActivity as the
	 * extra askid.
	 */
	private void openQuestion(long lQuestionId) {
		CommonUtility.uMengEventCaculate(this, "question_detail");
		if (lQuestionId > 0) {
			Intent intent = new Intent(this, AskdetailsNewActivity.class);
			intent.putExtra("askid", lQuestionId);
			startActivity(intent);
		}
	}

	/**
	 * Used for pulls: it loads the page after currentPage in the background and then ends the pull
	 * animation in onPostExecute, even when loadPage posted no message. It always returns null.
	 */
	class QuestionLoadTask extends AsyncTask<Void, Void, String[]> {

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
	 * All setup lives in onCreate, so these base class hooks are left empty.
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
	static class AskHandler extends Handler {
		private final FavAskActivity activity;

		AskHandler(FavAskActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			activity.hideProgress();
			activity.refreshView.onRefreshComplete();
			switch (msg.what) {
			case 1:
				JSONArray items = activity.questionList;
				if (activity.currentPage <= 1) {
					activity.listLayout.removeAllViews();
					activity.listLayout.addView(activity.createTitleView("问答收藏"));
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
	static class AskLoadRunnable implements Runnable {
		private final FavAskActivity activity;

		AskLoadRunnable(FavAskActivity activity) {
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
	static class AskRefreshRunnable implements Runnable {
		private final FavAskActivity activity;

		AskRefreshRunnable(FavAskActivity activity) {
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
	static class AskBackClickListener implements View.OnClickListener {
		private final FavAskActivity activity;

		AskBackClickListener(FavAskActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Pulling the list loads its next page. */
	static class AskRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		private final FavAskActivity activity;

		AskRefreshListener(FavAskActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			activity.new QuestionLoadTask().execute();
		}
	}

	/** The no-network panel retries the first page. */
	static class AskNoNetworkClickListener implements View.OnClickListener {
		private final FavAskActivity activity;

		AskNoNetworkClickListener(FavAskActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadFirstPage();
		}
	}

	/** The try-again button retries the first page. */
	static class AskRetryClickListener implements View.OnClickListener {
		private final FavAskActivity activity;

		AskRetryClickListener(FavAskActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadFirstPage();
		}
	}

	/** A favourite opens its detail. */
	static class AskItemClickListener implements View.OnClickListener {
		private final FavAskActivity activity;
		private final long key;

		AskItemClickListener(FavAskActivity activity, long key) {
			this.activity = activity;
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			activity.openQuestion(key);
		}
	}

	/** The delete mark asks to confirm removing this favourite. */
	static class AskDeleteClickListener implements View.OnClickListener {
		private final FavAskActivity activity;
		private final long favoriteId;
		private final LinearLayout itemView;

		AskDeleteClickListener(FavAskActivity activity, long favoriteId, LinearLayout itemView) {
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
	static class AskDeleteConfirmListener implements DialogInterface.OnClickListener {
		private final FavAskActivity activity;

		AskDeleteConfirmListener(FavAskActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			final LinearLayout row = activity.selectedItem;
			String url = activity.getResources().getString(R.string.host) + "/favoriteask/delete?accesstoken="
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
	static class AskDeleteCancelListener implements DialogInterface.OnClickListener {
		private final FavAskActivity activity;

		AskDeleteCancelListener(FavAskActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.selectedItem = null;
			dialog.dismiss();
		}
	}
}
