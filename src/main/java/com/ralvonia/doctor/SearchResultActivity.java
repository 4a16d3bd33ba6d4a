/*
 * Shows search results in one of two modes: answered questions, fetched a page at a time with
 * type=5, or products, fetched once with type=1. Network calls run on background threads and store
 * their results in shared fields (resultArray, productArray, askArray, currentPage, totalPages).
 * They then send a message to SearchResultHandler, which rebuilds contentLayout on the main
 * thread. Startup and retries run loadRunnable; in question mode it hands over to refreshRunnable,
 * which calls loadSearchResults. Typing in the box fetches product-name suggestions shown in a
 * drop-down list. The row after the results opens a new instance of this screen in the other mode.
 */
package com.ralvonia.doctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.app.util.ActivityHelper;
import com.app.util.AppConfig;
import com.app.util.CommonUtility;
import com.app.util.HttpUtility;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralvonia.doctor.activity.AskdetailsNewActivity;
import com.ralvonia.doctor.activity.ChatActivity;
import com.ralvonia.doctor.base.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity {
	final static	String	TAG	= "SearchResultActivity";
	RelativeLayout			noNetworkLayout;
	ImageView				backButton;
	FrameLayout				detailsContainer;
	boolean					isProductSearch	= false;
	String					searchKey		= null;
	PullToRefreshScrollView	refreshScrollView;
	ScrollView				scrollView;
	int						pageSize		= 10;
	/**
	 * Starts high so the first loads pass the check in SearchLoadRunnable; after that it holds the
	 * server's "pagesize".
	 */
	int						totalPages		= 1000;
	/**
	 * Holds the last page loaded, 0 before any; the next request asks for currentPage + 1.
	 */
	int						currentPage		= 0;
	int						maxRows			= 1000;
	int						pageOffset		= 0;
	LinearLayout			contentLayout;
	/**
	 * Holds product-name suggestions for the typed text, not questions.
	 */
	JSONArray				askArray		= null;
	JSONArray				productArray	= null;
	EditText				searchEdit;
	private InputMethodManager mImm;
	ListView tigListView;
	SimpleAdapter adapter;
	/**
	 * Backs the suggestion list; each map has one key, "product_name".
	 */
	List<HashMap<String, Object>> resultList=new  ArrayList<HashMap<String, Object>>();;
	boolean hasMore=true;
	int showType;
	boolean loading;
	/**
	 * Holds the latest trimmed box text; suggestion threads compare their own text against it and
	 * drop stale answers.
	 */
	String searchText;
	@SuppressLint("HandlerLeak")
	Handler					handler			= new SearchResultHandler(
															this);
	/**
	 * These names are swapped against their classes: refreshRunnable loads the next question page,
	 * while loadRunnable does the first load in either mode.
	 */
	Runnable				refreshRunnable	= new SearchLoadRunnable(this);
	Runnable				loadRunnable	= new SearchProductRunnable(this);
	Runnable				finishRunnable	= new SearchFinishRunnable(this);
	JSONArray				resultArray		= null;

	

	/**
	 * In question mode, doInBackground loads a page synchronously. In product mode it only starts
	 * a thread and returns at once. onPostExecute then ends the pull indicator.
	 */
	class SearchTask extends AsyncTask<Void, Void, String[]> {

		
		@Override
		protected String[] doInBackground(Void... params) {
			if (isProductSearch == false) {
				loadSearchResults();
			} else {
				(new Thread(loadRunnable)).start();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String[] result) {
			refreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	/**
	 * synchronized together with the loading flag makes an overlapping call return without a
	 * request. The URL asks for page currentPage + 1 with 10 rows and type=5, and it is only built
	 * when searchKey is non-empty.
	 */
	final synchronized void loadSearchResults() {
		
		if (loading != true) {
			try {
				loading = true;
				int page=currentPage + 1;
				String strUrl = "";
				if (searchKey != null && searchKey.length() > 0) {
					strUrl=getResources().getString(R.string.host_new) + "/app/search/index?query=" + Uri.encode(searchKey)
							+ "&currentpage=" + page + "&pagerows=10&type=5";
				}
				String result = HttpUtility.get(strUrl);
				Log.e(TAG, "Ask_Url::"+strUrl);
				Log.e(TAG, "Ask_content：:"+result);
				// The flag is cleared once the reply is in, before parsing, so a parse failure
				// cannot leave it set.
				loading = false;
				JSONObject json = new JSONObject(result);
				// The errorcode must equal the string "0", since opt returns the raw value; any
				// other reply sends no message.
				if (json != null && "0".equals(json.opt("errorcode")))
				{
					JSONObject resultInfo=parseInfo(json,"");
					resultArray = resultInfo.optJSONArray("list");
					// If the reply has currentpage 2 and pagesize 5, the next pull asks for page
					// 3; once currentpage reaches 5, SearchLoadRunnable sends 50 instead.
					currentPage = resultInfo.optInt("currentpage", 1);
					totalPages = resultInfo.optInt("pagesize", 1);
					Message msg=new Message();
					msg.what=1;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				loading = false;
				// Any failure, including a reply that is not JSON or lacks "info", shows the
				// no-network panel through message 6.
				handler.sendEmptyMessage(6);
			}
		}

		
	}

	// Returns the nested "info" object inside the response's "info" object.
	private JSONObject parseInfo(JSONObject resultJson,String defaultOrder) {
		// When no response is given, defaultOrder is parsed in its place.
		if(resultJson==null){
			try {
				resultJson=new JSONObject(defaultOrder);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A missing outer "info" makes the next line throw, which loadSearchResults catches.
		JSONObject info=resultJson.optJSONObject("info");
		JSONObject innerInfo=info.optJSONObject("info");
		return innerInfo;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		Intent intent = getIntent();
		// reloadSearch always passes 2, which gives the question-list title when not searching
		// products.
		showType = intent.getIntExtra("show_type", 0);
		isProductSearch = intent.getBooleanExtra("is_search_procuct", false);
		searchKey = intent.getStringExtra("search_key");
		
		TextView tvBt=(TextView)findViewById(R.id.tv_title);
		if(isProductSearch)
			tvBt.setText(getResources().getString(R.string.activity_title_product_searchresult));
		else if(showType==2){
			tvBt.setText(getResources().getString(R.string.activity_title_asklist));
		}
		LinearLayout btnAskAboutDoctor=(LinearLayout)findViewById(R.id.btn_ask_aboutdoctor);
		btnAskAboutDoctor.setOnClickListener(new AskListClickListener(this));
		backButton=(ImageView)findViewById(R.id.btnBack);
		backButton.setOnClickListener(new BackClickListener(this));
		noNetworkLayout=(RelativeLayout)findViewById(R.id.llNoNetwork);
		noNetworkLayout.setOnClickListener(new NoNetworkClickListener(this));
		detailsContainer = (FrameLayout) findViewById(R.id.flDetails);
		// All result rows go into this layout, which is built in code and placed in
		// detailsContainer.
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(
    	new ViewGroup.LayoutParams(
    	ViewGroup.LayoutParams.MATCH_PARENT,
    	ViewGroup.LayoutParams.MATCH_PARENT));
		detailsContainer.addView(contentLayout);
		searchEdit=(EditText)findViewById(R.id.et_search);
		// The cursor stays hidden until the box is tapped.
		searchEdit.setCursorVisible(false);
		searchEdit.setOnClickListener(new SearchEditClickListener(this));
		if (searchKey != null) {
			searchEdit.setText(searchKey);
		}
		// The watcher is added after setText, so filling in the initial key does not request
		// suggestions.
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		TextView searchBtn=(TextView)findViewById(R.id.btn_search);
		searchBtn.setOnClickListener(new SearchButtonClickListener(this));
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		refreshScrollView.setOnRefreshListener(new SearchRefreshListener(this));

		scrollView = refreshScrollView.getRefreshableView();
		scrollView.setOnTouchListener(new SearchScrollTouchListener(this));
		ImageView btnTryAgain=(ImageView)findViewById(R.id.btnTryAgain);
		btnTryAgain.setOnClickListener(new TryAgainClickListener(this));
		tigListView=(ListView)findViewById(R.id.lvTig);
		adapter  = new SimpleAdapter(this,
				resultList, 
				R.layout.simple_dropdown_item_1line,
				new String[] {"product_name" },
				new int[] {R.id.text1 });
		tigListView.setAdapter(adapter);
		tigListView.setOnItemClickListener(new SuggestionItemClickListener(this));
		// Loading starts from onCreate, so every new instance searches at once for the key it
		// received.
		startLoading();

	}

	@Override
	protected void onResume() {
		super.onResume();
		searchEdit.setFocusableInTouchMode(true);
		Log.e(TAG, "start onResume~~~");
	}

	final void startLoading() {
		// Hides a panel that a previous failure left showing, then does the first load on a new
		// thread.
		noNetworkLayout.setVisibility(View.INVISIBLE);
		Thread loadThread=new Thread(loadRunnable);
		loadThread.start();
		
	}
	private LinearLayout buildProductItem(JSONObject item)
	{
		
		LinearLayout productLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.ask_search_product_item, null);
		if(item!=null){
			String name=item.optString("name","");
			// The product link is read from the key "ur"; an empty value makes tapping the row do
			// nothing, because openProductDetail checks its length.
			String productUrl=item.optString("ur","");
			String pic=item.optString("pic","");
			String price=item.optString("price","");
			String effect=item.optString("effect","");
			String material=item.optString("material","");
			String crowd=item.optString("crowd","");
			
			TextView tvTitle=(TextView)productLayout.findViewById(R.id.tvTitle);
			TextView tvPrice=(TextView)productLayout.findViewById(R.id.tvPrice);
			ImageView ivHead=(ImageView)productLayout.findViewById(R.id.ivHead);
			TextView tvMaterial=(TextView)productLayout.findViewById(R.id.tvMaterial);
			TextView tvEffect=(TextView)productLayout.findViewById(R.id.tvEffect);
			TextView tvCrowd=(TextView)productLayout.findViewById(R.id.tvCrowd);
			TextView tvMove=(TextView)productLayout.findViewById(R.id.tvMove);
			LinearLayout llMaterial=(LinearLayout)productLayout.findViewById(R.id.llMaterial);
			LinearLayout llEffect=(LinearLayout)productLayout.findViewById(R.id.llEffect);
			LinearLayout llCrowd=(LinearLayout)productLayout.findViewById(R.id.llCrowd);
			tvTitle.setText(name);
			// A missing price leaves only the currency sign.
			tvPrice.setText("¥"+price);
			if(pic!=null&&pic.length()>0)
			{
				Picasso.with(getApplicationContext()).load(pic).placeholder(R.drawable.product_default).error(R.drawable.product_default).into(ivHead);
			}
			if(material!=null&&material.length()>0)
			{
				// The inline image's src is the drawable's resource id written as a number, and
				// Html.fromHtml hands it to AppConfig.imageGetter.
				String textStr="<img src='"+R.drawable.material_caizhi+"'/>&nbsp;"+material;
				Spanned spannedHtml=Html.fromHtml(textStr,AppConfig.imageGetter, null);
				tvMaterial.setText(spannedHtml);
			}
			else
			{
				// An empty field hides its whole row, icon included.
				llMaterial.setVisibility(View.GONE);
			}
			if(effect!=null&&effect.length()>0)
			{
				String textStr="<img src='"+R.drawable.effect_gongxiao+"'/>&nbsp;"+effect;
				Spanned spannedHtml=Html.fromHtml(textStr,AppConfig.imageGetter, null);
				tvEffect.setText(spannedHtml);
			}
			else
			{
				llEffect.setVisibility(View.GONE);
			}
			if(crowd!=null&&crowd.length()>0)
			{
				String textStr="<img src='"+R.drawable.crowd_renqun+"'/>&nbsp;"+crowd;
				Spanned spannedHtml=Html.fromHtml(textStr,AppConfig.imageGetter, null);
				tvCrowd.setText(spannedHtml);
			}
			else
			{
				llCrowd.setVisibility(View.GONE);
			}
			String more="<u>"+"查看详情"+" >></u>";
			tvMove.setText(Html.fromHtml(more));
			// The name becomes the details page's share title and the effect becomes its share
			// content.
			productLayout.setOnClickListener(new ProductItemClickListener(this, productUrl, name, effect));
		}
		return productLayout;	
	
	}
	private LinearLayout buildMoreItem()
	{
		LinearLayout moreLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.ask_search_more_item, null);
		moreLayout.setOnClickListener(new MoreItemClickListener(this));
		return moreLayout;	
	
	}
	final LinearLayout buildQuestionItem(JSONObject question) {
		
		LinearLayout lisItem = (LinearLayout) LinearLayout.inflate(this, R.layout.common_about_same_question_single_item_with_verticalmargin, null);
		// A missing id gives 0, which openQuestionDetail ignores, apart from counting the event.
		final long id=question.optLong("id", 0);
		
				
		TextView tvTitle=(TextView)lisItem.findViewById(R.id.tvTitle);
		TextView tvAnswer=(TextView)lisItem.findViewById(R.id.tvAnswer);
		TextView tvName=(TextView)lisItem.findViewById(R.id.tvName);
		ImageView ivFace=(ImageView)lisItem.findViewById(R.id.ivFace);
		if(question!=null){
			tvTitle.setText(question.optString("title", ""));
			tvAnswer.setText(question.optString("content", ""));
			tvName.setText(question.optString("answername", "").trim());
			if(question.optString("pic", "")!=null&&question.optString("pic").length()>0)
			{
				Picasso.with(this).load(question.optString("pic")).placeholder(R.drawable.people_default).error(R.drawable.people_default).into(ivFace);
			}
		}
		
		lisItem.setOnClickListener(new QuestionItemClickListener(this, id));
		return lisItem;
	}
	private void openQuestionDetail(long id)
	{
		CommonUtility.uMengEventCaculate(SearchResultActivity.this, "question_detail");
		if (id > 0) {
			Intent intent = new Intent(SearchResultActivity.this, AskdetailsNewActivity.class);
			intent.putExtra("askid", id);
			startActivity(intent);
		}
	
	}
	final void openChat()
	{
		Intent chatIntent=new Intent(getApplication(), ChatActivity.class);
			ActivityHelper.addActivity(this);
			// The chat gets the box's current text, which may differ from searchKey.
			chatIntent.putExtra("title", searchEdit.getText().toString());
			startActivity(chatIntent);
	
	}
	final void openProductDetail(String url,String title,String content){
		
		if(url!=null&&url.length()>0)
		{
			Intent detailIntent = new Intent(SearchResultActivity.this, ProductdetailsActivity.class);
			detailIntent.putExtra("url", url);
			detailIntent.putExtra("title", title);
			detailIntent.putExtra("content", content);
			startActivity(detailIntent);
		}
	}
	private void reloadSearch(boolean is_search_procuct)
	{
		// Starts a fresh instance with the same key and the chosen mode; this instance is not
		// finished and stays behind it.
		Intent intent = new Intent(SearchResultActivity.this, SearchResultActivity.class);
		intent.putExtra("show_type", 2);
		intent.putExtra("is_search_procuct", is_search_procuct);
		intent.putExtra("search_key", searchKey);
		startActivity(intent);
		
		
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

	/**
	 * 1: a page of answered questions arrived (the first page replaces the list); 2: products
	 * arrived; 3: suggestions for the typed text; 6: the search failed; 50: no more pages.
	 */
	static class SearchResultHandler extends Handler {
		private final SearchResultActivity activity;

		SearchResultHandler(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Every message ends the pull indicator first, whatever its type.
			activity.refreshScrollView.onRefreshComplete();
			switch (msg.what) {
			case 1:
				// With currentPage 1, the list is cleared and up to 10 rows are added; with
				// currentPage 2, rows are appended below.
				if (activity.currentPage <= 1) {
					activity.contentLayout.removeAllViews();
				}
				for (int i = 0; activity.resultArray != null && i < activity.resultArray.length(); i++) {
					activity.contentLayout.addView(activity.buildQuestionItem(activity.resultArray.optJSONObject(i)));
				}
				// The "more" row appears only after the last page, where it leads to product
				// results.
				if (activity.currentPage >= activity.totalPages) {
					activity.contentLayout.addView(activity.buildMoreItem());
				}
				break;
			case 2:
				// Products are never paged, so each arrival replaces the list and always ends with
				// the "more" row.
				activity.contentLayout.removeAllViews();
				for (int i = 0; activity.productArray != null && i < activity.productArray.length(); i++) {
					activity.contentLayout.addView(activity.buildProductItem(activity.productArray.optJSONObject(i)));
				}
				activity.contentLayout.addView(activity.buildMoreItem());
				break;
			case 3:
				activity.resultList.clear();
				for (int i = 0; activity.askArray != null && i < activity.askArray.length(); i++) {
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("product_name", activity.askArray.optJSONObject(i).optString("name"));
					activity.resultList.add(item);
				}
				// The drop-down is hidden when there are no suggestions, which also covers a
				// cleared askArray.
				activity.tigListView.setVisibility(activity.resultList.isEmpty() ? View.GONE : View.VISIBLE);
				activity.adapter.notifyDataSetChanged();
				break;
			case 6:
				activity.noNetworkLayout.setVisibility(View.VISIBLE);
				break;
			case 50:
				activity.showToast("没有更多了");
				break;
			default:
				break;
			}
		}
	}

	/** Loads the next page of answered questions (off the main thread). */
	static class SearchLoadRunnable implements Runnable {
		private final SearchResultActivity activity;

		SearchLoadRunnable(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// With currentPage 5 and totalPages 5, no request is made and message 50 shows "no
			// more".
			if (activity.currentPage < activity.totalPages) {
				activity.loadSearchResults();
			} else {
				activity.handler.sendEmptyMessage(50);
			}
		}
	}

	/**
	 * Loads the first results (off the main thread): products ({"data":[product]}, type 1) for a
	 * product search, else answered questions.
	 */
	static class SearchProductRunnable implements Runnable {
		private final SearchResultActivity activity;

		SearchProductRunnable(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (!activity.isProductSearch) {
				// In question mode, the first page loads on this same thread.
				activity.refreshRunnable.run();
				return;
			}
			String result = HttpUtility.get(activity.getResources().getString(R.string.host_new) + "/app/search/index?query="
					+ Uri.encode(activity.searchKey) + "&currentpage=1&pagerows=10&type=1");
			try {
				// Written on this thread and read by the handler on the main thread after message
				// 2.
				activity.productArray = new JSONObject(result).optJSONArray("data");
				activity.handler.sendEmptyMessage(2);
			} catch (Exception e) {
				activity.handler.sendEmptyMessage(6);
			}
		}
	}

	/** Ends the pull indicator. */
	static class SearchFinishRunnable implements Runnable {
		private final SearchResultActivity activity;

		SearchFinishRunnable(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.refreshScrollView.onRefreshComplete();
		}
	}

	/** "Ask a doctor" opens a chat about the searched text. */
	static class AskListClickListener implements View.OnClickListener {
		private final SearchResultActivity activity;

		AskListClickListener(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.openChat();
		}
	}

	/** Back closes the page. */
	static class BackClickListener implements View.OnClickListener {
		private final SearchResultActivity activity;

		BackClickListener(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** The no-network panel retries. */
	static class NoNetworkClickListener implements View.OnClickListener {
		private final SearchResultActivity activity;

		NoNetworkClickListener(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startLoading();
		}
	}

	/** A tap on the search box shows its cursor. */
	static class SearchEditClickListener implements View.OnClickListener {
		private final SearchResultActivity activity;

		SearchEditClickListener(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.searchEdit.setCursorVisible(true);
		}
	}

	/** Typing asks for product names like the text (off the main thread); they drop down under the box. */
	static class SearchTextWatcher implements TextWatcher {
		private final SearchResultActivity activity;

		SearchTextWatcher(SearchResultActivity activity) {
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
			activity.searchText = s.toString().trim();
			// Empty text, or text equal to the current key, clears the suggestions through message
			// 3 without a request.
			if (activity.searchText.length() == 0 || activity.searchText.equals(activity.searchKey)) {
				activity.askArray = null;
				activity.handler.sendEmptyMessage(3);
				return;
			}
			final String url = activity.getResources().getString(R.string.host_new) + "/app/search/index?query="
					+ Uri.encode(activity.searchText) + "&currentpage=1&pagerows=10&type=1";
			// Captured so the thread can tell whether the box changed while its request was out.
			final String text = activity.searchText;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONArray data = new JSONObject(HttpUtility.get(url)).optJSONArray("data");
						if (!text.equals(activity.searchText)) {
							return;
						}
						activity.askArray = data;
						activity.handler.sendEmptyMessage(3);
					} catch (Exception e) {
						// Failures are only logged; the list keeps its previous suggestions.
						Log.w(TAG, "no suggestions: " + e);
					}
				}
			}).start();
		}
	}

	/** Searches again for the text in the box, from its first page. */
	static class SearchButtonClickListener implements View.OnClickListener {
		private final SearchResultActivity activity;

		SearchButtonClickListener(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			String text = activity.searchEdit.getText().toString().trim();
			if (text.length() == 0) {
				activity.showToast("关键字为空！");
				return;
			}
			activity.searchEdit.setCursorVisible(false);
			activity.searchKey = text;
			// Resetting paging makes handler case 1 clear the old rows, because the first page
			// comes back with currentPage 1. The mode is left unchanged.
			activity.currentPage = 0;
			activity.totalPages = 1000;
			// Clears any open suggestion list before the new search starts.
			activity.askArray = null;
			activity.handler.sendEmptyMessage(3);
			activity.startLoading();
		}
	}

	/** Pulling loads the next page. */
	static class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		private final SearchResultActivity activity;

		SearchRefreshListener(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			if (activity.isProductSearch) {
				// Product results are a single page, so a pull only ends the indicator; it is
				// posted to run after the pull callback returns.
				activity.refreshScrollView.post(activity.finishRunnable);
			} else {
				// SearchTask is an inner class, so it is created through the activity instance.
				activity.new SearchTask().execute();
			}
		}
	}

	/** Touching the results closes the keyboard. */
	static class SearchScrollTouchListener implements View.OnTouchListener {
		private final SearchResultActivity activity;

		SearchScrollTouchListener(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
			// Returning false lets the scroll view still handle the touch.
			return false;
		}
	}

	/** The try-again button retries. */
	static class TryAgainClickListener implements View.OnClickListener {
		private final SearchResultActivity activity;

		TryAgainClickListener(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startLoading();
		}
	}

	/** A suggested product name is searched for. */
	static class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
		private final SearchResultActivity activity;

		SuggestionItemClickListener(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.searchKey = (String) activity.resultList.get(position).get("product_name");
			activity.searchEdit.setText(activity.searchKey);
			// Choosing a suggestion switches this instance to product mode.
			activity.isProductSearch = true;
			activity.currentPage = 0;
			activity.startLoading();
		}
	}

	/** A product opens its page. */
	static class ProductItemClickListener implements View.OnClickListener {
		private final SearchResultActivity activity;
		private final String url;
		private final String name;
		private final String effect;

		ProductItemClickListener(SearchResultActivity activity, String url, String name, String effect) {
			this.activity = activity;
			this.url = url;
			this.name = name;
			this.effect = effect;
		}

		@Override
		public void onClick(View v) {
			activity.openProductDetail(url, name, effect);
		}
	}

	/** The row after the results switches between answered questions and products for the same text. */
	static class MoreItemClickListener implements View.OnClickListener {
		private final SearchResultActivity activity;

		MoreItemClickListener(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Opens the opposite mode: products from the question list, questions from the product
			// list.
			activity.reloadSearch(!activity.isProductSearch);
		}
	}

	/** An answered question opens its details. */
	static class QuestionItemClickListener implements View.OnClickListener {
		private final SearchResultActivity activity;
		private final long id;

		QuestionItemClickListener(SearchResultActivity activity, long id) {
			this.activity = activity;
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			activity.openQuestionDetail(id);
		}
	}
}
