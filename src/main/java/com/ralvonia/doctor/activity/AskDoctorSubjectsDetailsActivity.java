/*
 * Shows the question list for one subject item: intent extras pick a category id from SubjectData,
 * a horizontal menu lists the subject's items with the chosen one highlighted, and a list inside a
 * pull-to-refresh scroll view shows the questions. afterInit requests page 1, and each pull
 * requests the next page of ten rows through a Volley GET. The response listener appends the rows
 * to items, takes currentPage and maxPage from the server, and ends the refresh. setupExtra must
 * run before initView, which reads subjectNumber, and before any page load, which uses
 * loadingDialog.
 */
package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.LoadingDialogs;
import com.app.util.SubjectData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralvonia.adapter.AskListAdapter;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.view.ClearEditText;
import com.ralvonia.view.ListViewInScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskDoctorSubjectsDetailsActivity extends BaseActivity {
	static final String TAG = AskDoctorSubjectsDetailsActivity.class
			.getSimpleName();

	private ImageView backButton;
	private TextView titleView;
	FrameLayout listContainer;
	ListViewInScrollView listView;
	private View itemView;
	/**
	 * Rows from every loaded page pile up here, and are never cleared; the adapter is built on
	 * this same list, so appended rows appear after notifyDataSetChanged.
	 */
	List<JSONObject> items;
	AskListAdapter adapter;
	ImageView searchButton;
	// 问医生
	LinearLayout askDoctorButton;

	/**
	 * Index into the SubjectData subject tables, taken from the intent; subjectNumberItems is the
	 * item within that subject, and both default to 0.
	 */
	int subjectNumber;
	int subjectNumberItems;
	/**
	 * These defaults are replaced in setupExtra before any request uses them.
	 */
	String subjectId = "303";
	String categoryId = "1";
	boolean isNews;

	LinearLayout navLayout;

	HorizontalScrollView menuScrollView;

	String keyword;

	TextView currentMenuItem;

	String currentKeyword;

	String[] menuItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void setLayout() {
		this.setContentView(R.layout.ask_doctor_subjects_details);
	}

	@Override
	protected void setupExtra() {
		isNews = this.getIntent().getBooleanExtra("isNews", false);
		subjectNumber = this.getIntent().getIntExtra("subjectNumber", 0);
		subjectNumberItems = this.getIntent()
				.getIntExtra("subjectNumberItems", 0);
		// News entries are looked up per subject only, while other entries use both indices, for
		// example subjectItemIds[2][1] for subject 2, item 1.
		if (isNews) {
			subjectId = SubjectData.newsCategoryIds[subjectNumber];
		} else {
			subjectId = SubjectData.subjectItemIds[subjectNumber][subjectNumberItems];
		}
		// categoryId starts equal to subjectId and is what the ask-doctor button publishes to
		// AppData.categoryId.
		categoryId = subjectId;
		// Both the dialog and the list must exist before initView builds the adapter on items and
		// before afterInit triggers the first load.
		loadingDialog = LoadingDialogs.create(this);
		items = new ArrayList<JSONObject>();
	}

	@Override
	protected void loadData() {

	}

	private void initMenuScroll() {
		menuScrollView = (HorizontalScrollView) findViewById(R.id.hsMenu);
		menuScrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 200);
	}

	private void buildMenu() {
		navLayout = (LinearLayout) findViewById(R.id.llNav);
		menuItems = SubjectData.subjectItems[subjectNumber];
		for (int i = 0; i < menuItems.length; i++) {
			View itemView = View.inflate(this,
					R.layout.ask_doctor_subjectdetials_menu_item, null);
			TextView tvItem = (TextView) itemView.findViewById(R.id.tvTitle);
			// The item that matches subjectNumberItems starts highlighted, and its text becomes
			// currentKeyword, which the search popup uses as its prefill.
			if (i == subjectNumberItems) {
				currentMenuItem = tvItem;
				currentKeyword = menuItems[subjectNumberItems];
				tvItem.setTextColor(getResources().getColor(
						R.color.text_color_white));
				tvItem.setBackgroundResource(R.drawable.bg_btn_blue);
			}
			tvItem.setText(menuItems[i]);
			itemView.setOnClickListener(new OnClickListener() {

				private int index;

				public OnClickListener init(int index) {
					this.index = index;
					return this;
				}

				@Override
				public void onClick(View v) {
				}
			}.init(i));
			navLayout.addView(itemView);
		}
	}

	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		titleView = (TextView) findViewById(R.id.tv_title);
		// subjectNumber must already be set by setupExtra, since it indexes subjectNames here and
		// subjectItems in buildMenu.
		titleView.setText(SubjectData.subjectNames[subjectNumber]);
		searchButton = (ImageView) findViewById(R.id.btnSearch);

		initMenuScroll();
		buildMenu();

		askDoctorButton = (LinearLayout) findViewById(R.id.btnAskDocotor);
		listContainer = (FrameLayout) findViewById(R.id.flList);
		listView = new ListViewInScrollView(this);
		listView.setCacheColorHint(Color.rgb(0, 0, 0));
		// An empty BitmapDrawable as divider and selector draws neither a line between rows nor a
		// pressed highlight.
		listView.setDivider(new BitmapDrawable());
		listView.setSelector(new BitmapDrawable());
		listView.setVerticalScrollBarEnabled(false);
		listView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// The clicked row's JSON goes to AskDetailActivity as a string under the "json"
				// extra.
				JSONObject json = (JSONObject) adapter
						.getItemAtPosition(position);
				Intent intent = new Intent(AskDoctorSubjectsDetailsActivity.this,
						AskDetailActivity.class);
				intent.putExtra("json", json.toString());
				startActivity(intent);
			}
		});
		listContainer.addView(listView);
		adapter = new AskListAdapter(this, items);
		listView.setAdapter(adapter);

		pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		pullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>(){
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// load page data

				String label = DateUtils.formatDateTime(
						pullRefreshScrollView.getContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						label);
				// Each pull asks for the page after currentPage and adds to the list rather than
				// replacing it.
				loadPage(subjectId);
			}

		});
	}

	PullToRefreshScrollView pullRefreshScrollView;

	private void showSearchPopup(View btn) {
		// The search button toggles the popup: a second press while it is showing closes it and
		// drops the reference.
		if (searchPopup != null && searchPopup.isShowing()) {
			searchPopup.dismiss();
			searchPopup = null;
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View pupopView = inflater.inflate(
					R.layout.ask_doctor_subjects_item_search, null);
			searchPopup = new PopupWindow(pupopView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			searchPopup.setBackgroundDrawable(new BitmapDrawable());
			searchPopup.showAsDropDown(btn);
			searchPopup.setFocusable(true);
			searchPopup.update();
			LinearLayout llBackGround = ((LinearLayout) pupopView
					.findViewById(R.id.llBackGround));
			// Alpha 150 out of 255 leaves the backdrop about 59% opaque, so the page shows through
			// behind the search box.
			llBackGround.getBackground().setAlpha(150);
			final ClearEditText etKeyword = ((ClearEditText) pupopView
					.findViewById(R.id.etKeyword));
			etKeyword.setDeleteLogo(R.drawable.delete_other);
			// The field is prefilled with the current menu text unless that text is the "最新" item;
			// the cursor then goes to the end.
			if (!currentKeyword.trim().equals("最新")) {
				etKeyword.setText(currentKeyword);
			}
			etKeyword.setSelection(etKeyword.getText().length());
			LinearLayout btnSearch = ((LinearLayout) pupopView
					.findViewById(R.id.btnSearch));
			btnSearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A blank or whitespace-only entry leaves the menu label unchanged; any other
					// trimmed text replaces the highlighted item's label and is kept in keyword.
					keyword = etKeyword.getText().toString().trim();
					if (!"".equals(keyword)) {
						currentMenuItem.setText(keyword);
					}
					searchPopup.dismiss();
					searchPopup = null;
				}
			});
		}
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AskDoctorSubjectsDetailsActivity.this.finish();
			}

		});
		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSearchPopup(v);
			}
		});

		// 问医生
		askDoctorButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AppData.categoryId = categoryId;
				Intent intent = new Intent(
						AskDoctorSubjectsDetailsActivity.this,
						AskDoctorActivity.class);
				startActivity(intent);
			}
		});
	}

	PopupWindow searchPopup;

	Dialog loadingDialog = null;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1){
				loadPage(subjectId);
			}
		}
	};

	@Override
	public void onBackPressed() {
		// Back closes an open search popup first, and only leaves the screen when no popup is
		// showing.
		if (searchPopup != null && searchPopup.isShowing()) {
			searchPopup.dismiss();
			searchPopup = null;
		} else
			super.onBackPressed();
	}

	/**
	 * currentPage is the last page received (0 means none yet), and maxPage starts high so the
	 * first requests pass the check before the server reports total_page.
	 */
	int currentPage = 0;

	int maxPage = 1000;
	/**
	 * load page data
	 */
	private void loadPage(String categoryId) {
		// For example, with currentPage 2 and maxPage 5 this asks for page 3; once a response sets
		// currentPage to 5, the next pull shows the toast and turns pull-to-refresh off.
		if (currentPage < maxPage) {
			int nextPage = currentPage + 1;

			// The dialog shown here is dismissed at the start of the response listener.
			loadingDialog.show();
			// The request asks the host_new server for ten rows of page nextPage for the given
			// category, with no request body.
			JsonObjectRequest request = new JsonObjectRequest(Method.GET,
					getResources().getString(R.string.host_new)
							+ "/app/topic/GetAskListByCategoryId?id="
							+ categoryId + "&currentPage=" + nextPage
							+ "&pageRows=" + 10, null, responseListener(), errorListener());
			addRequest(request);
		} else {
			// Duration 0 is Toast.LENGTH_SHORT. Pull-to-refresh is switched off once paging reaches
			// maxPage.
			Toast.makeText(this, "已加载全部内容", Toast.LENGTH_SHORT).show();
			pullRefreshScrollView.onRefreshComplete();
			pullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		}

	}

	
	private Response.Listener<JSONObject> responseListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
			    // The refresh indicator is reset in the finally block, so it ends on success, on a
			    // server refusal and on a malformed response.
			    loadingDialog.dismiss();
				try {
					if (response.getBoolean("success")) {
						JSONObject result = response.getJSONObject("result");
						JSONArray rows = result.getJSONArray("rows");
						// An empty rows array leaves currentPage and maxPage as they were, so the
						// next pull asks for the same page again.
						if (rows.length() > 0) {
							// The server's current_page and total_page are trusted as given; an
							// overlapping page would add its rows a second time.
							currentPage = result.getInt("current_page");
							maxPage = result.getInt("total_page");
							for (int i = 0; i < rows.length(); i++) {
								items.add(rows.getJSONObject(i));
							}
							adapter.notifyDataSetChanged();
						}
					} else {
						// When success is false, the server's errorCode picks the toast text.
						Dialogs.popupToast(AskDoctorSubjectsDetailsActivity.this,
								response.getInt("errorCode"));
					}
				} catch (JSONException e) {
					Log.e(TAG, "error json format", e);
					Toast.makeText(AskDoctorSubjectsDetailsActivity.this,
							"服务器错误，请稍后再试", 0).show();
				} finally {
					pullRefreshScrollView.onRefreshComplete();
				}

			}
		};
	}

	@Override
	protected void afterInit() {
		// The first page loads once the base class has finished its setup steps.
		loadPage(subjectId);
	}

	/** Tells the user why the server refused a request, by its error code. */
	static class Dialogs {
		/**
		 * Code 404 gets a "no related questions" message; any other code is shown inside the
		 * generic failure text.
		 */
		static void popupToast(Context context, int errorCode) {
			Toast.makeText(context, errorCode == 404 ? "暂无相关问题" : "请求失败（" + errorCode + "），请稍后再试",
					Toast.LENGTH_SHORT).show();
		}
	}
}
