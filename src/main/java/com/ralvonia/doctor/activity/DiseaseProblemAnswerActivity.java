/*
 * Runs a keyword search, shows the best match as a drug or disease card, then loads pages of
 * similar questions below it, while offering drug suggestions as the user types. Volley listeners
 * post numbered messages to one handler, and that handler makes every view and fragment change.
 * searchCount acts as a generation number: performSearch raises it, so suggestion answers and
 * page-failure rollbacks from an earlier search are ignored. The kind of match sets searchType,
 * and searchType decides which card is shown, where the favourite request is sent and where share
 * text is read from. A pull-down or a chosen suggestion calls performSearch again; a pull-up asks
 * for the next page.
 */
package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.ActivityHelper;
import com.app.util.AppConfig;
import com.app.util.CommonUtility;
import com.app.util.ListViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.fragment.CommonDrugBodyFragment;
import com.ralvonia.fragment.DiseaseEncyclopediaMainBodyFragment;
import com.ralvonia.fragment.SimilarProblemFragment;
import com.ralvonia.view.SharePopupWindow;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseProblemAnswerActivity extends BaseActivity implements
		View.OnClickListener {

	private final String tag = "DiseaseProblemAnswerActivity";
	String searchWord = "";
	/**
	 * searchType keeps its TYPE_DRUG start value until message 0 replaces it with the response's
	 * "type".
	 */
	int currentPage = 0, pageRows = 5, searchType = TYPE_DRUG;
	/**
	 * Row count for requestSearch, used both by the main search and by the suggestion lookups.
	 */
	private int suggestPageRows = 10;
	/**
	 * These numbers are sent as the "type" query value and compared with the "type" of a response:
	 * TYPE_ALL for searches, TYPE_DRUG for suggestions, TYPE_GENERAL for similar-question pages.
	 */
	public static final int TYPE_ALL = 0, TYPE_DRUG = 1, TYPE_DISEASE = 2, TYPE_PRODUCT = 3, TYPE_SYMPTOM = 4, TYPE_GENERAL = 5;
	/**
	 * The first result's "id". It is cleared when a search finds nothing, and while it is blank
	 * addFavorite does nothing.
	 */
	private String productOrDiseaseId = "";
	RelativeLayout loadingErrorLayout;
	LinearLayout searchBar;
	PullToRefreshScrollView refreshScrollView;

	EditText searchEdit;
	private TextView searchButton;
	private LinearLayout  askDoctorButton;
	/**
	 * Tag of the card fragment now shown. It is null before the first card and "" after
	 * performSearch until a card is added.
	 */
	String fragmentTag;
	SimilarProblemFragment similarProblemFragment;

	/**
	 * suggestions holds the raw "data" of the last suggestion answer, and suggestionList is its
	 * copy as adapter rows. showSuggestions is false only while a picked suggestion is being
	 * written into the box. searchCount goes up by one on each performSearch.
	 */
	JSONArray suggestions = null;
	List<HashMap<String, Object>> suggestionList = new ArrayList<HashMap<String, Object>>();
	boolean showSuggestions = true;
	int searchCount = 0;
	ListView suggestList;

	SimpleAdapter suggestAdapter;
	String keyword;
	List<String> historyList = new ArrayList<String>();
	JSONArray lastResult = null;
	InputMethodManager inputMethodManager;

	int scrollY = 0;
	private TextView titleView;
	private ImageView backButton, favButton, shareButton;
	UMSocialService shareService = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);
	/**
	 * Fallback share link, replaced by the card's link once a card is found at share time.
	 */
	String shareTitle = "", shareContent = "", shareUrl = "http://www.medsite.example/jibing/";
	private SharePopupWindow sharePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@SuppressLint("InflateParams")
	public void initView() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.disease_problem_answer, null);
		setContentView(layout);
		Bundle arvg = getIntent().getExtras();
		bindViews(layout, arvg);
		// Favourite and share stay hidden until message 0 shows a drug or disease card.
		setButtonsHidden(true);
		progressDialog.show();
		// Pulling stays off until the first answer arrives; message 0 then allows pull-up.
		refreshScrollView.setMode(Mode.DISABLED);
		// The first search uses the "keyword" extra with type TYPE_ALL and does not go through
		// performSearch.
		requestSearch(searchWord, TYPE_ALL,	createSearchListener());
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new ProblemAnswerHandler(this);

	public void reloadData() {
		handler.sendEmptyMessage(2);
	}
	
	private void bindViews(View layout, Bundle arvg) {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		titleView = (TextView) layout.findViewById(R.id.tv_title);
		titleView.setText("问题解答");
		backButton = (ImageView) layout.findViewById(R.id.btnBack);
		favButton = (ImageView) layout.findViewById(R.id.btnAddFav);
		shareButton = (ImageView) layout.findViewById(R.id.btnShare);
		backButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		loadingErrorLayout = (RelativeLayout) layout
				.findViewById(R.id.loading_error);
		loadingErrorLayout.setVisibility(View.INVISIBLE);

		searchWord = arvg.getString("keyword", "");

		searchBar = (LinearLayout) layout.findViewById(R.id.common_search_bar);
		bindSuggestList(layout);
		refreshScrollView = (PullToRefreshScrollView) layout
				.findViewById(R.id.pull_refresh_scrollview);
		refreshScrollView
				.setOnRefreshListener(new ProblemAnswerRefreshListener(this));

		searchEdit = (EditText) layout.findViewById(R.id.et_search);
		// The text is set before the watcher is added below, so this initial text does not request
		// suggestions.
		searchEdit.setText(searchWord);
		searchEdit.requestFocus();
		// The cursor stays hidden until the box is tapped.
		searchEdit.setCursorVisible(false);
		searchButton = (TextView) layout.findViewById(R.id.btn_search);
		askDoctorButton = (LinearLayout)layout.findViewById(R.id.btn_ask_aboutdoctor);

		searchEdit.addTextChangedListener(searchWatcher);
		searchEdit.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		askDoctorButton.setOnClickListener(this);
	}

	final Listener<JSONObject> createSearchListener() {
		return new ProblemAnswerSearchListener(this);
	}

	/**
	 * Reads "id" from the first result, "" if that key is missing. If the first entry is not an
	 * object, the exception is printed and the previous id is kept.
	 */
	private void parseFirstId(JSONArray array) {
		try {
			productOrDiseaseId = array.getJSONObject(0).optString("id", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setButtonsHidden(boolean hidden) {
		if (!hidden) {
			favButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
		} else {
			favButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
		}
	}

	final Listener<JSONObject> createDetailListener() {
		return new ProblemAnswerDetailListener(this);
	}
	
	@Override
	protected ErrorListener createDefaultErrorListener() {
		return new ProblemAnswerErrorListener(this);
	}


	private Listener<JSONObject> createLoadMoreListener() {
		return new ProblemAnswerLoadMoreListener(this);
	}

	private void bindSuggestList(View layout) {
		suggestList = (ListView) layout.findViewById(R.id.lvTig);
		// Clears and shrinks the suggestion list 200 ms after binding, so it starts closed.
		suggestList.postDelayed(new ProblemAnswerSuggestRunnable(this), 200L);

		// Each row shows the "product_name" value of a suggestionList entry in text1.
		suggestAdapter = new SimpleAdapter(this, suggestionList,
				R.layout.simple_dropdown_item_1line,
				new String[] { "product_name" },
				new int[] { R.id.text1 });

		suggestList.setAdapter(suggestAdapter);
		suggestList.setOnItemClickListener(new ProblemAnswerSuggestItemListener(this));
	}

	public void requestSearch(String word, int type, Listener<JSONObject> listener) {
		Log.d(tag, getResources().getString(R.string.host_new)
				+ "/app/search/index?query="
				+ Uri.encode(word) + "&type=" + type + "&currentpage=1&pagerows="
				+ suggestPageRows);
		// Always page 1 with suggestPageRows (10) rows. For example, "cold sore" is sent as
		// "query=cold%20sore&type=0&currentpage=1&pagerows=10".
		JsonObjectRequest request = new JsonObjectRequest(
				com.android.volley.Request.Method.GET,
				getResources().getString(R.string.host_new)
						+ "/app/search/index?query="
						+ Uri.encode(word) + "&type=" + type + "&currentpage=1&pagerows="
						+ suggestPageRows, null, listener,
						listener instanceof ProblemAnswerPageListener ? new ErrorListener() {
							// Suggestion lookups fail silently, so typing never brings up the
							// error panel; every other listener's failure goes to
							// createErrorListener and message 5.
							@Override
							public void onErrorResponse(VolleyError error) {
							}
						} : createErrorListener());
		addRequest(request);
	}
	
	/**
	 * Used for failed searches; it posts message 5, which shows the error panel.
	 */
	protected ErrorListener createErrorListener() {
		return new ProblemAnswerSuggestErrorListener(this);
	}
	
	public void requestNextPage(String word, int type, Listener<JSONObject> listener) {
		// This is pre-incremented, so after performSearch resets it to 0 the next call asks for
		// page 1. A failed request of the same search gives its number back.
		currentPage ++;
		// The search generation at send time. Suppose page 2 of search A is pending and a new
		// search resets the counter and asks for page 1. If A's request then fails, count no
		// longer equals searchCount, so currentPage stays 1 instead of falling to 0.
		final int count = searchCount;
		String url = getResources().getString(R.string.host_new)
						+ "/app/search/index?query="
						+ Uri.encode(word) + "&type=" + type + "&currentpage="
						+ currentPage + "&pagerows=" + pageRows;
		Log.d(tag, url + "");
		JsonObjectRequest request = new JsonObjectRequest(
				com.android.volley.Request.Method.GET, url, null, listener, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (count == searchCount) {
							currentPage --;
						}
						createDefaultErrorListener().onErrorResponse(error);
					}
				});
		addRequest(request);
	}
	
/**
 * Similar questions are asked for as TYPE_GENERAL, pageRows (5) at a time.
 */
public void loadMore() {
		requestNextPage(searchWord, TYPE_GENERAL, createLoadMoreListener());
}

/**
 * doInBackground does nothing, so the request is queued from onPostExecute on the main thread;
 * message 1 or the error listener then ends the pull indicator.
 */
class LoadMoreTask extends	AsyncTask<Void, Void, String[]> {

	@Override
	protected String[] doInBackground(Void... params) {
		
		return null;
	}

	@Override
	protected void onPostExecute(String[] result) {
		finishLoadMore(result);
	}
	
	protected void finishLoadMore(String[] videoList) {
		loadMore();
		super.onPostExecute(videoList);
	}
	
}

	 /**
	  * Each suggestion request gets a new listener that records searchCount at that moment.
	  */
	 final Listener<JSONObject> createPageListener() {
			return new ProblemAnswerPageListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			// The soft keyboard is set to hidden before the screen closes.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			finish();
			break;
		case R.id.et_search:
			searchEdit.setCursorVisible(true);
			// Tapping the box shows the cursor and closes any open suggestions.
			hideSuggestions();
			break;
		case R.id.btn_search:
			searchEdit.setCursorVisible(false);
			inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);	
			// A keyword that is blank after trimming only shows a centred toast; no search starts.
			if(searchEdit.getText().toString().trim().equals("")) {
				Toast toast = Toast.makeText(getApplicationContext(), "关键字为空！", 1000);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			performSearch();
			break;
		case R.id.btnAddFav:
			this.addFavorite();
			break;
		case R.id.btnShare:
			showShareDialog();
			break;
		case R.id.btn_ask_aboutdoctor:
			// Logs the analytics event before the chat opens.
			CommonUtility.uMengEventCaculate(this, "Consulting_relevant_experts");
			Intent askQuestionIntent = new Intent(getApplication(),
					ChatActivity.class);
			ActivityHelper.prepareChat(this);
			startActivity(askQuestionIntent);
			break;
		default:
			break;
		}

	}
	
	private void showShareDialog() {
		// Share text is read from the card fragment that matches searchType. For other types, the
		// values from the last share stay in place.
		switch (searchType) {
		case TYPE_DISEASE:
			Log.e("dssacdsffgtrgf", "sddsf");
			DiseaseEncyclopediaMainBodyFragment diseaseEncyclopediaMainBodyFragment = (DiseaseEncyclopediaMainBodyFragment) getFragmentManager()
					.findFragmentByTag("FragmentDiseaseEncyclopediaMainBody");
			if (diseaseEncyclopediaMainBodyFragment != null) {
				shareTitle = diseaseEncyclopediaMainBodyFragment.getShareTitle();
				shareContent = diseaseEncyclopediaMainBodyFragment.getShareContent();
				shareUrl = diseaseEncyclopediaMainBodyFragment.getShareUrl();
			}
			break;
		case TYPE_DRUG:
			CommonDrugBodyFragment commonDrugBodyFragment = (CommonDrugBodyFragment) getFragmentManager()
					.findFragmentByTag("FragmentCommonDrugBody");
			if (commonDrugBodyFragment != null) {
				shareTitle = commonDrugBodyFragment.getShareTitle();
				shareContent = commonDrugBodyFragment.getShareContent();
				shareUrl = commonDrugBodyFragment.getShareUrl();
			}
			break;
		default:
			break;
		}
		// Rebuilt with the current values unless the popup is already showing.
		if (sharePopup == null || !sharePopup.isShowing())
			sharePopup = new SharePopupWindow(DiseaseProblemAnswerActivity.this,
					shareService, shareTitle, shareContent, shareUrl);
		sharePopup.showAtLocation((View) findViewById(R.id.btnBack), 0, 0, 0);
	}
	
	private void addFavorite() {
		// Only when a first result id is stored.
		if (!productOrDiseaseId.trim().equals("")) {
			if (AppConfig.accessToken == null) {
				AppConfig.accessToken = cn.trinea.android.common.util.PreferencesUtils.getString(getApplicationContext(),
						"access_token");
			}
			// The favourite button is made visible only when message 0 adds a drug or disease
			// card, so one of the two cases below sets the URL.
			String url = "";
			// drugs are saved as favorite products, diseases through the disease API
			switch (searchType) {
			case TYPE_DRUG:
				// Drugs use the host resource and a productcode parameter; diseases use host_new
				// and an id parameter.
				url = getResources().getString(R.string.host)
						+ "/favoriteproduct/add?accesstoken="
						+ AppConfig.accessToken
						+ "&productcode="
						+ productOrDiseaseId;
				break;
			case TYPE_DISEASE:
				url = getResources().getString(R.string.host_new)
						+ "/app/FavoriteDisease/Add?accesstoken="
						+ AppConfig.accessToken 
						+ "&id="
						+ productOrDiseaseId;
				break;
			default:
				break;
			}

			progressDialog.show();
			JsonObjectRequest req = new JsonObjectRequest(
					com.android.volley.Request.Method.GET, url, null,
					createFavoriteListener(), createDefaultErrorListener());
			addRequest(req);
		}
	}
	
	private Listener<JSONObject> createFavoriteListener() {
		return new ProblemAnswerFavoriteResultListener(this);
	}

	@SuppressLint("CommitTransaction")
	private void performSearch() {
		// The untrimmed text of the box is searched. Both the pull-down and a picked suggestion go
		// through here.
		searchWord = searchEdit.getText().toString();
		currentPage = 0;
		// Raising the generation makes suggestion answers and page-failure rollbacks still pending
		// from the previous search be ignored.
		searchCount++;
		progressDialog.show();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Skipped when no card has been tagged since the last search.
		if (fragmentTag != null && !fragmentTag.equals("")) {
			ft.remove(getFragmentManager().findFragmentByTag(fragmentTag));
		}
		Fragment s = getFragmentManager().findFragmentByTag(
				"FragmentCommonSimilarProblem");
		if (s != null) {
			ft.remove(s);
		}
		ft.commit();
		// Nulled so that the next message 1 creates a new list fragment instead of adding to the
		// removed one.
		if (similarProblemFragment != null)
			similarProblemFragment = null;
		// Set again only if message 0 adds a card, which keeps showShareDialog and the next search
		// from finding a stale tag.
		fragmentTag = "";
		requestSearch(searchWord, TYPE_ALL, createSearchListener());
	}

	

	/**
	 * Created when the activity is built, before bindViews adds it to the search box.
	 */
	TextWatcher searchWatcher = new ProblemAnswerSearchWatcher(this);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// A press outside a non-empty suggestion list closes it; the event is still passed on
			// below, so the tap also reaches its target.
			if (suggestionList != null && !suggestionList.isEmpty() && !ListViewUtil.isTouchInView(suggestList, ev)) {
				hideSuggestions();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Suggestions are cleared whenever the screen leaves the foreground.
		hideSuggestions();
	}

	/**
	 * Empties the backing list, then invalidates the adapter and resizes the list through
	 * ListViewUtil; any exception is printed and ignored.
	 */
	public void hideSuggestions() {
		
		try {
			suggestionList.clear();
			if (suggestAdapter != null) {
				suggestAdapter.notifyDataSetInvalidated();
				ListViewUtil.adjustHeight(suggestList, 300);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	
	@Override
	public void onStop() {
		super.onStop();
		if (refreshScrollView != null) 
			scrollY = refreshScrollView.getRefreshableView().getScrollY();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The scroll back to scrollY is posted as message 3 after a 50 ms delay.
		handler.sendEmptyMessageDelayed(3, 50);
	}
	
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
	 * 0: the search answered {"type","data"}: the best match is shown as a drug or disease card
	 * (other types have none), then similar questions are loaded; 1: a page of similar questions;
	 * 2: search again; 3: back to the kept scroll position; 4: the favourite answer; 5: the
	 * search failed; 6: suggestions for what is typed.
	 */
	static class ProblemAnswerHandler extends Handler {
		private final DiseaseProblemAnswerActivity activity;

		ProblemAnswerHandler(DiseaseProblemAnswerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Unlike the disease screen, each case here dismisses the dialog or ends the pull
			// indicator itself, so messages 3 and 6 leave both alone.
			switch (msg.what) {
			case 0:
				activity.progressDialog.dismiss();
				JSONObject response = (JSONObject) msg.obj;
				JSONArray data = response.optJSONArray("data");
				activity.lastResult = data;
				// With no match, the buttons are hidden, the id is cleared so favourites stop, the
				// error panel shows, and no similar questions are loaded.
				if (data == null || data.length() == 0) {
					activity.setButtonsHidden(true);
					activity.productOrDiseaseId = "";
					activity.loadingErrorLayout.setVisibility(View.VISIBLE);
					return;
				}
				activity.loadingErrorLayout.setVisibility(View.INVISIBLE);
				// A response without "type" counts as TYPE_GENERAL, which gets no card.
				activity.searchType = response.optInt("type", TYPE_GENERAL);
				activity.parseFirstId(data);
				Fragment card = null;
				if (activity.searchType == TYPE_DRUG) {
					card = CommonDrugBodyFragment.create(data.optJSONObject(0));
					// The tag is kept so that performSearch can remove this card and
					// showShareDialog can find it.
					activity.fragmentTag = "FragmentCommonDrugBody";
				} else if (activity.searchType == TYPE_DISEASE) {
					card = DiseaseEncyclopediaMainBodyFragment.create(data.optJSONObject(0));
					activity.fragmentTag = "FragmentDiseaseEncyclopediaMainBody";
				}
				if (card != null) {
					activity.getFragmentManager().beginTransaction().add(R.id.ll_fragment_body, card, activity.fragmentTag).commit();
				}
				// The buttons are shown only when a card was added.
				activity.setButtonsHidden(card == null);
				activity.refreshScrollView.setMode(Mode.PULL_FROM_END);
				// Similar questions load for every type that had results, with or without a card;
				// currentPage is 0 here, so page 1 is requested.
				activity.loadMore();
				break;
			case 1:
				activity.refreshScrollView.onRefreshComplete();
				JSONObject page = (JSONObject) msg.obj;
				// The first page creates the list fragment from the whole response; later pages
				// only pass their "data" array to it.
				if (activity.similarProblemFragment == null) {
					activity.similarProblemFragment = SimilarProblemFragment.create(page);
					activity.getFragmentManager().beginTransaction()
							.add(R.id.ll_fragment_body, activity.similarProblemFragment, "FragmentCommonSimilarProblem").commit();
				} else {
					activity.similarProblemFragment.addProblems(page.optJSONArray("data"));
				}
				break;
			case 2:
				activity.refreshScrollView.onRefreshComplete();
				// Searches whatever the box holds now, which may differ from the last searched
				// word.
				activity.performSearch();
				break;
			case 3:
				activity.refreshScrollView.getRefreshableView().scrollTo(0, activity.scrollY);
				break;
			case 4:
				activity.progressDialog.dismiss();
				JSONObject result = (JSONObject) msg.obj;
				activity.showToast(result.optInt("s") == 1 ? "收藏成功" : result.optString("msg", "收藏失败"));
				break;
			case 5:
				activity.progressDialog.dismiss();
				activity.refreshScrollView.onRefreshComplete();
				activity.loadingErrorLayout.setVisibility(View.VISIBLE);
				break;
			case 6:
				// Each entry's "name" becomes a "product_name" row. Missing "data" leaves the list
				// empty, which closes it.
				activity.suggestions = ((JSONObject) msg.obj).optJSONArray("data");
				activity.suggestionList.clear();
				for (int i = 0; activity.suggestions != null && i < activity.suggestions.length(); i++) {
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("product_name", activity.suggestions.optJSONObject(i).optString("name"));
					activity.suggestionList.add(item);
				}
				activity.suggestAdapter.notifyDataSetChanged();
				ListViewUtil.adjustHeight(activity.suggestList, 300);
				break;
			default:
				break;
			}
		}
	}

	/** Pulling down searches again; pulling up loads more similar questions. */
	static class ProblemAnswerRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
		private final DiseaseProblemAnswerActivity activity;

		ProblemAnswerRefreshListener(DiseaseProblemAnswerActivity activity) {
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

	/** The search answered (message 0). */
	static class ProblemAnswerSearchListener implements Listener<JSONObject> {
		private final DiseaseProblemAnswerActivity activity;

		ProblemAnswerSearchListener(DiseaseProblemAnswerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			activity.handler.obtainMessage(0, response).sendToTarget();
		}
	}

	/** A search for one chosen entry answered (message 0). */
	static class ProblemAnswerDetailListener implements Listener<JSONObject> {
		private final DiseaseProblemAnswerActivity activity;

		ProblemAnswerDetailListener(DiseaseProblemAnswerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			activity.handler.obtainMessage(0, response).sendToTarget();
		}
	}

	/** A page of similar questions arrived (message 1). */
	static class ProblemAnswerLoadMoreListener implements Listener<JSONObject> {
		private final DiseaseProblemAnswerActivity activity;

		ProblemAnswerLoadMoreListener(DiseaseProblemAnswerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			activity.handler.obtainMessage(1, response).sendToTarget();
		}
	}

	/** Suggestions for the typed text arrived (message 6), unless a search has been started since. */
	static class ProblemAnswerPageListener implements Listener<JSONObject> {
		private final DiseaseProblemAnswerActivity activity;

		private final int searchCount;

		ProblemAnswerPageListener(DiseaseProblemAnswerActivity activity) {
			this.activity = activity;
			this.searchCount = activity.searchCount;
		}

		@Override
		public void onResponse(JSONObject response) {
			// The answer is dropped while a picked suggestion is being written into the box, or
			// when a search has started since the request was sent.
			if (activity.showSuggestions && searchCount == activity.searchCount) {
				activity.handler.obtainMessage(6, response).sendToTarget();
			}
		}
	}

	/** The favourite answered (message 4). */
	static class ProblemAnswerFavoriteResultListener implements Listener<JSONObject> {
		private final DiseaseProblemAnswerActivity activity;

		ProblemAnswerFavoriteResultListener(DiseaseProblemAnswerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			activity.handler.obtainMessage(4, response).sendToTarget();
		}
	}

	/** A further page or the favourite failed: the user is told. */
	static class ProblemAnswerErrorListener implements ErrorListener {
		private final DiseaseProblemAnswerActivity activity;

		ProblemAnswerErrorListener(DiseaseProblemAnswerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			activity.progressDialog.dismiss();
			activity.refreshScrollView.onRefreshComplete();
			activity.showToast("网络不给力，请稍后再试");
		}
	}

	/** The search failed (message 5). */
	static class ProblemAnswerSuggestErrorListener implements ErrorListener {
		private final DiseaseProblemAnswerActivity activity;

		ProblemAnswerSuggestErrorListener(DiseaseProblemAnswerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			activity.handler.sendEmptyMessage(5);
		}
	}

	/** Once the screen is up, the suggestion list starts empty and closed. */
	static class ProblemAnswerSuggestRunnable implements Runnable {
		private final DiseaseProblemAnswerActivity activity;

		ProblemAnswerSuggestRunnable(DiseaseProblemAnswerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.hideSuggestions();
		}
	}

	/** A suggestion is searched for. */
	static class ProblemAnswerSuggestItemListener implements AdapterView.OnItemClickListener {
		private final DiseaseProblemAnswerActivity activity;

		ProblemAnswerSuggestItemListener(DiseaseProblemAnswerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// setText runs the watcher right away; with the flag off, the watcher closes the list
			// instead of asking for suggestions for the picked text. The flag is set back after
			// the search is sent.
			activity.showSuggestions = false;
			activity.searchEdit.setText((String) activity.suggestionList.get(position).get("product_name"));
			activity.hideSuggestions();
			activity.performSearch();
			activity.showSuggestions = true;
		}
	}

	/** Typing asks for drug suggestions for the text. */
	static class ProblemAnswerSearchWatcher implements TextWatcher {
		private final DiseaseProblemAnswerActivity activity;

		ProblemAnswerSearchWatcher(DiseaseProblemAnswerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.keyword = s.toString().trim();
			// Empty or all-blank text closes the list instead of sending a request.
			if (activity.showSuggestions && activity.keyword.length() > 0) {
				// Suggestions are asked for as TYPE_DRUG; their failures are ignored, and their
				// answers come back as message 6.
				activity.requestSearch(activity.keyword, TYPE_DRUG, activity.createPageListener());
			} else {
				activity.hideSuggestions();
			}
		}
	}
}
