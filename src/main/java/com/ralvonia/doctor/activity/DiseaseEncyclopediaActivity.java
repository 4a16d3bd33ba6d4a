/*
 * Shows the encyclopedia entry for the disease named in the "disease" extra, then pages of related
 * questions beneath it. Volley responses are turned by small listener classes into numbered
 * messages on one handler, and all screen changes happen in that handler: message 0 adds the
 * disease card and asks for page 1 of related questions, and each later page comes back as message
 * 1. Pull-down posts message 2, which removes both fragments, resets the page counter and repeats
 * the search. The fields diseaseId, currentPage, scrollY and the two fragment references are
 * shared state between the handler, the listeners and the click handlers.
 */
package com.ralvonia.doctor.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.ActivityHelper;
import com.app.util.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.fragment.DiseaseEncyclopediaMainBodyFragment;
import com.ralvonia.fragment.SimilarProblemFragment;
import com.ralvonia.view.SharePopupWindow;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiseaseEncyclopediaActivity extends BaseActivity implements
		View.OnClickListener {
	private final String tag = "DiseaseEncyclopediaActivity";
	/**
	 * Set from the "disease" extra in initView and reused for the search, each reload and every
	 * related-questions page.
	 */
	String diseaseName = "";
	/**
	 * Stays "" until message 0 stores the found disease's "id"; addFavorite does nothing while it
	 * is blank.
	 */
	String diseaseId = "";
	/**
	 * currentPage is the last related-questions page requested, 0 before any; scrollY is the inner
	 * scroll offset saved in onStop.
	 */
	int currentPage = 0, scrollY = 0;
	private int pageRows = 5;
	PullToRefreshScrollView refreshScrollView;
	RelativeLayout loadingErrorLayout;
	/**
	 * Each fragment is null while not shown; message 2 removes both and nulls them, so message 0
	 * and message 1 add fresh ones.
	 */
	DiseaseEncyclopediaMainBodyFragment encyclopediaFragment;
	SimilarProblemFragment bodyFragment;
	private TextView titleView;
	private ImageView backButton, favButton, shareButton;
	private LinearLayout askDoctorButton;
	UMSocialService shareService = 
			UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
    /**
     * Read from the disease card each time share is tapped.
     */
    String shareTitle = "", shareContent = "", shareUrl = "";
	private SharePopupWindow sharePopup;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initView() {
		super.initView();
        View layout = LayoutInflater.from(this).inflate(
                R.layout.disease_encyclopedia, null);
        setContentView(layout);
        Bundle arvg = getIntent().getExtras();
		// The extra falls back to "" when absent.
		diseaseName = arvg.getString("disease", "");
        bindViews(layout);
        // Pulling stays off until message 0 has shown a disease, which switches to pull-up only.
        refreshScrollView.setMode(Mode.DISABLED);
        // The handler dismisses this dialog on the first message it handles, whichever number that
        // is.
        progressDialog.show();
        // Type 2 is used for the disease lookup; its answer arrives as message 0.
        requestSearch(diseaseName, 2, createSearchListener());
	}
	
	/**
	 * Created with the activity, so its messages run on the main thread, where the fragment and
	 * view changes in handleMessage are made.
	 */
	Handler handler = new EncyclopediaHandler(this);
	
	/**
	 * Posts message 2 instead of reloading at once; the pull-down listener and the error panel
	 * both call this.
	 */
	public void reloadData() {
		handler.sendEmptyMessage(2);
	}
	
	private void bindViews(View layout) {
		titleView = (TextView) layout.findViewById(R.id.tv_title);
		titleView.setText("疾病百科");
		backButton = (ImageView) layout.findViewById(R.id.btnBack);
		favButton = (ImageView) layout.findViewById(R.id.btnAddFav);
		shareButton = (ImageView) layout.findViewById(R.id.btnShare);
		backButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		loadingErrorLayout = (RelativeLayout) layout.findViewById(R.id.loading_error);
		// Hidden until the search finds nothing or fails.
		loadingErrorLayout.setVisibility(View.INVISIBLE);
		refreshScrollView = (PullToRefreshScrollView) layout.findViewById(R.id.pull_refresh_scrollview);
		refreshScrollView.setOnRefreshListener(new EncyclopediaRefreshListener(this));
		askDoctorButton = (LinearLayout) layout.findViewById(R.id.btn_ask_aboutdoctor);
		askDoctorButton.setOnClickListener(this);
	}
	
	public void requestSearch(String keyword, int type,	Listener<JSONObject> listener) {
		// Always fetches page 1 with one row. For example, keyword "flu" gives
		// ".../app/search/index?query=flu&type=2&currentpage=1&pagerows=1". Failures go to
		// createErrorListener, not to the default listener used for paging and favorites.
		JsonObjectRequest request = new JsonObjectRequest(
						com.android.volley.Request.Method.GET,
						getResources().getString(R.string.host_new)
								+ "/app/search/index?query="
								+ Uri.encode(keyword) + "&type=" + type + "&currentpage=1&pagerows=1",
						null, listener, createErrorListener());
		addRequest(request);
	}
	
	/**
	 * Used only by the first search and by reloads; related-questions pages and favourites use
	 * createDefaultErrorListener instead.
	 */
	protected ErrorListener createErrorListener() {
		return new EncyclopediaErrorListener(this);
	}
	
	public void requestNextPage(String keyword, int type, Listener<JSONObject> listener) {
		// This is incremented before the URL is built, so from the initial 0 the first call asks
		// for currentpage=1, then 2, 3 and so on. A failed request gives its page number back.
		currentPage ++;
		JsonObjectRequest request = new JsonObjectRequest(
				com.android.volley.Request.Method.GET,
				getResources().getString(R.string.host_new)
						+ "/app/search/index?query="
						+ Uri.encode(keyword) + "&type=" + type + "&currentpage="
						+ currentPage + "&pagerows=" + pageRows, null,
				listener, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						currentPage --;
						createDefaultErrorListener().onErrorResponse(error);
					}
				});
		addRequest(request);
	}
	
	/**
	 * Ends the dialog and the pull indicator and shows a toast, leaving the screen as it was.
	 */
	@Override
	protected ErrorListener createDefaultErrorListener() {
		return new EncyclopediaLoadMoreErrorListener(this);
	}
	
/**
 * Type 5 is used for the related-questions pages, pageRows (5) at a time.
 */
public void loadMore() {
		requestNextPage(diseaseName, 5, createLoadMoreListener());
}

class LoadMoreTask extends	AsyncTask<Void, Void, String[]> {

	@Override
	protected String[] doInBackground(Void... params) {
		
		// This only queues the request; the page itself comes back later as message 1.
		loadMore();

		return null;
	}

	@Override
	protected void onPostExecute(String[] result) {
		finishLoadMore(result);
	}
	
	/**
	 * Runs on the main thread once doInBackground has queued the request, so the pull indicator is
	 * ended here as well as by the handler when the answer arrives.
	 */
	protected void finishLoadMore(String[] videoList) {
		refreshScrollView.onRefreshComplete();
		super.onPostExecute(videoList);
	}
	
}
	
	 private Listener<JSONObject> createLoadMoreListener() {
			return new EncyclopediaLoadMoreListener(this);
	}
	 
	 private Listener<JSONObject> createSearchListener() {
		 return new EncyclopediaSearchListener(this);
	 }
	 
	 final Listener<JSONObject> createDetailListener() {
		 return new EncyclopediaDetailListener(this);
	 }
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnAddFav:
			this.addFavorite();
			break;
		case R.id.btnShare:
			// Nothing happens until a disease card is shown.
			if (encyclopediaFragment != null) {
				shareTitle = encyclopediaFragment.getShareTitle();
				shareContent = encyclopediaFragment.getShareContent();
				shareUrl = encyclopediaFragment.getShareUrl();
				// The popup is built once, with the values read on the first tap; later taps show
				// the same popup again.
				if (sharePopup == null)
					sharePopup = new SharePopupWindow(DiseaseEncyclopediaActivity.this,
							shareService , shareTitle,
							shareContent, shareUrl);
				sharePopup.showAtLocation((View) findViewById(R.id.btnBack), 0, 0, 0);
			}
			 break;
		case R.id.btn_ask_aboutdoctor:
			Intent askQuestionIntent = new Intent(getApplication(),
					ChatActivity.class);
			// Prepared before ChatActivity starts.
			ActivityHelper.prepareChat(this);
			startActivity(askQuestionIntent);
			break;
		default:
			break;
		}
	
	}
	
	private void addFavorite() {
		// Only once message 0 has stored a disease id.
		if (!diseaseId.trim().equals("")) {
			// A token missing from AppConfig is loaded from preferences under "access_token" and
			// kept in AppConfig for later calls.
			if (AppConfig.accessToken == null) {
				AppConfig.accessToken = cn.trinea.android.common.util.PreferencesUtils.getString(getApplicationContext(),
						"access_token");
			}
			String url = getResources().getString(R.string.host_new)
					+ "/app/FavoriteDisease/Add?accesstoken="
					+ AppConfig.accessToken
					+ "&id="
					+ diseaseId;

			// Dismissed by message 4 on success or by the default error listener on failure.
			progressDialog.show();
			JsonObjectRequest req = new JsonObjectRequest(
					com.android.volley.Request.Method.GET, url,
					null, createFavoriteListener(), createDefaultErrorListener());
			addRequest(req);
		}
	}
	
	private Listener<JSONObject> createFavoriteListener() {
		return new EncyclopediaFavoriteListener(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Keeps the offset so onRestart can scroll back to it.
		if (refreshScrollView != null) 
			scrollY = refreshScrollView.getRefreshableView().getScrollY();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Scrolls back to scrollY through message 3.
		handler.sendEmptyMessage(3);
	}
	
	/**
	 * This screen loads through initView and the handler, so these BaseActivity hooks are left
	 * empty.
	 */
	@Override
	protected void initData() {
	}
	
	@Override
	protected void initListeners() {
	}



	@Override
	protected void loadData() {
	
	}



	@Override
	protected void refreshData() {

		
	}



	@Override
	protected void onLoadSuccess() {

		
	}



	@Override
	protected void onLoadFailure() {
	
		
	}

	/**
	 * 0: the disease found ({"data":[disease]}) is shown, then related questions are loaded;
	 * 1: a page of related questions; 2: reload from the start; 3: back to the kept scroll
	 * position; 4: the favourite answer; 5: the search failed.
	 */
	static class EncyclopediaHandler extends Handler {
		private final DiseaseEncyclopediaActivity activity;

		EncyclopediaHandler(DiseaseEncyclopediaActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// These two calls run for every message, so the dialog and pull indicator end even for
			// a scroll-back or a favourite answer.
			activity.progressDialog.dismiss();
			activity.refreshScrollView.onRefreshComplete();
			FragmentManager fm = activity.getFragmentManager();
			switch (msg.what) {
			case 0:
				JSONArray data = ((JSONObject) msg.obj).optJSONArray("data");
				if (data == null || data.length() == 0) {
					// With no match, the error panel shows and no related questions are requested.
					activity.loadingErrorLayout.setVisibility(View.VISIBLE);
					return;
				}
				activity.loadingErrorLayout.setVisibility(View.INVISIBLE);
				JSONObject disease = data.optJSONObject(0);
				// Only the first entry of "data" is used; its "id" enables the favourite button.
				activity.diseaseId = disease.optString("id");
				activity.encyclopediaFragment = DiseaseEncyclopediaMainBodyFragment.create(disease);
				// The card goes into ll_fragment_body first; related questions are added to the
				// same container after it.
				fm.beginTransaction().add(R.id.ll_fragment_body, activity.encyclopediaFragment, "FragmentDiseaseEncyclopediaMainBody").commit();
				activity.refreshScrollView.setMode(Mode.PULL_FROM_END);
				// Asks for page 1 right away, because currentPage is 0 here.
				activity.loadMore();
				break;
			case 1:
				JSONObject page = (JSONObject) msg.obj;
				// The first page creates the list fragment from the whole response; later pages
				// only pass their "data" array to it.
				if (activity.bodyFragment == null) {
					activity.bodyFragment = SimilarProblemFragment.create(page);
					fm.beginTransaction().add(R.id.ll_fragment_body, activity.bodyFragment, "FragmentCommonSimilarProblem").commit();
				} else {
					activity.bodyFragment.addProblems(page.optJSONArray("data"));
				}
				break;
			case 2:
				// Both fragments are removed in one transaction before the search is repeated.
				FragmentTransaction ft = fm.beginTransaction();
				if (activity.encyclopediaFragment != null) {
					ft.remove(activity.encyclopediaFragment);
				}
				if (activity.bodyFragment != null) {
					ft.remove(activity.bodyFragment);
				}
				ft.commit();
				activity.encyclopediaFragment = null;
				activity.bodyFragment = null;
				// Reset so that the next loadMore asks for page 1 again.
				activity.currentPage = 0;
				// Shown again after the dismiss at the top of handleMessage; the next message
				// hides it.
				activity.progressDialog.show();
				activity.requestSearch(activity.diseaseName, 2, activity.createDetailListener());
				break;
			case 3:
				activity.refreshScrollView.getRefreshableView().scrollTo(0, activity.scrollY);
				break;
			case 4:
				JSONObject result = (JSONObject) msg.obj;
				// "s" equal to 1 means success; otherwise the server's "msg" is shown, or the
				// failure text if that is missing.
				activity.showToast(result.optInt("s") == 1 ? "收藏成功" : result.optString("msg", "收藏失败"));
				break;
			case 5:
				activity.loadingErrorLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/** Pulling down reloads; pulling up loads more related questions. */
	static class EncyclopediaRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
		private final DiseaseEncyclopediaActivity activity;

		EncyclopediaRefreshListener(DiseaseEncyclopediaActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			activity.reloadData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			activity.new LoadMoreTask().execute();
		}
	}

	/** The search failed: the error panel shows; tapping it reloads. */
	static class EncyclopediaErrorListener implements ErrorListener {
		private final DiseaseEncyclopediaActivity activity;

		EncyclopediaErrorListener(DiseaseEncyclopediaActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			activity.handler.sendEmptyMessage(5);
			// A new click listener is installed on each failure, replacing the last one.
			activity.loadingErrorLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.reloadData();
				}
			});
		}
	}

	/** A further page or the favourite failed: the user is told. */
	static class EncyclopediaLoadMoreErrorListener implements ErrorListener {
		private final DiseaseEncyclopediaActivity activity;

		EncyclopediaLoadMoreErrorListener(DiseaseEncyclopediaActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			activity.progressDialog.dismiss();
			activity.refreshScrollView.onRefreshComplete();
			activity.showToast("网络不给力，请稍后再试");
		}
	}

	/** A page of related questions arrived (message 1). */
	static class EncyclopediaLoadMoreListener implements Listener<JSONObject> {
		private final DiseaseEncyclopediaActivity activity;

		EncyclopediaLoadMoreListener(DiseaseEncyclopediaActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			activity.handler.obtainMessage(1, response).sendToTarget();
		}
	}

	/** The disease search answered (message 0). */
	static class EncyclopediaSearchListener implements Listener<JSONObject> {
		private final DiseaseEncyclopediaActivity activity;

		EncyclopediaSearchListener(DiseaseEncyclopediaActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			activity.handler.obtainMessage(0, response).sendToTarget();
		}
	}

	/** The disease search answered again after a reload (message 0). */
	static class EncyclopediaDetailListener implements Listener<JSONObject> {
		private final DiseaseEncyclopediaActivity activity;

		EncyclopediaDetailListener(DiseaseEncyclopediaActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			activity.handler.obtainMessage(0, response).sendToTarget();
		}
	}

	/** The favourite answered (message 4). */
	static class EncyclopediaFavoriteListener implements Listener<JSONObject> {
		private final DiseaseEncyclopediaActivity activity;

		EncyclopediaFavoriteListener(DiseaseEncyclopediaActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			activity.handler.obtainMessage(4, response).sendToTarget();
		}
	}
}
