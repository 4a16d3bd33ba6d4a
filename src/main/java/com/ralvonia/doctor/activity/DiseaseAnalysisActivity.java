/*
 * Shows self-diagnosis results for the symptom and sex passed in the starting intent. A first
 * search fills a main body fragment, and pages of similar questions are then added to a second
 * fragment as the user pulls up. The success listeners do not touch views; they post messages to
 * DiseaseAnalysisHandler, which does the UI work on the main thread. A popup lets the user change
 * sex, birth year and month, and the symptom, and submitting it resets the search: both fragments
 * are removed, the page counter goes back to zero and searchGeneration is bumped so answers to
 * older load-more requests are dropped. The scroll offset is kept across stop and restart.
 */
package com.ralvonia.doctor.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.ActivityHelper;
import com.app.util.AppLogger;
import com.app.util.CommonUtility;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.fragment.DiseaseAnalysisMainBodyFragment;
import com.ralvonia.fragment.SimilarProblemFragment;
import com.ralvonia.ui.ListLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 疾病自诊
 */
public class DiseaseAnalysisActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;
	private ImageView backButton;
	/**
	 * 治疗条件修改
	 */
	private RelativeLayout modifyConditionLayout;
	private LinearLayout askDoctorLayout;
	/** 修改诊疗条件pop的视图 */
	private PopupWindow popupWindow;
	/**半透明背景*/
	private RelativeLayout transparentHalfLayout;
	private LinearLayout popupBodyLayout;

	private TextView conditionText;
	private Button modifyConditionButton;
	private Button conditionSubmitButton;
	/**性别选择*/
	private RadioGroup genderGroup;
	/**男性*/
	private RadioButton manRadio;
	/**女性*/
	private RadioButton womanRadio;

	private EditText symptomEdit;

	private ArrayAdapter<String> yearAdapter;
	private ArrayAdapter<String> monthAdapter;
	private Spinner yearSpinner;
	private Spinner monthSpinner;

	private final String tag = "DiseaseAnalysisActivity";
	/** 年列表 */
	List<String> yearList = new ArrayList<String>();
	/** 月列表 */
	List<String> monthList = new ArrayList<String>();
	/** 被用户选择好的年 */
	String birthYear;
	/** 被用户选择好的月 */
	String birthMonth;
	/**现在年份*/
	private int currentYear;
	/**现在月份*/
	private int currentMonth;
	/** 用户的年龄 */
	private int age;
	/**症状*/
	String symptom = "";
	/**性别*/
	String sex = "";

	/**页号*/
	int currentPage = 0;
	/**每页记录条数*/
	private int pageRows = 5;
	/**记录滚动条的位置*/
	int scrollPosition = 0;

	/**下拉刷新*/
	PullToRefreshScrollView pullRefreshScrollView;
	/**错误提示面板*/
	RelativeLayout errorLayout;
	
	ListLoader listLoader;
	
	SimilarProblemFragment similarProblemHolder;

	/**搜索序号，每次重置搜索时加一*/
	int searchGeneration = 0;

	/**
	 * Every success listener posts here, as do the pull-down and restart paths; the handler's
	 * comment lists what each message code does.
	 */
	Handler handler = new DiseaseAnalysisHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		super.initViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		final View root = inflater.inflate(R.layout.disease_analysis, null);
		setContentView(root);

		Bundle bundle = getIntent().getExtras();
		// Missing keys fall back to an empty string, so the label then shows only the separator.
		symptom = bundle.getString("symptom", "");
		sex = bundle.getString("sex", "");

		bindViews(root);
		// Pulling stays off until the first page arrives. Message 0 switches it to Mode.BOTH only
		// when that page has data, so an empty or failed first search leaves the page unpullable.
		pullRefreshScrollView.setMode(Mode.DISABLED);
		loadingDialog.show();
		// The first search uses type 3, and its answer becomes message 0.
		loadSearchResults(symptom, 3, createFirstPageListener());
	}

	public void refreshData() {
		// Message 2 ends the pull-down indicator and runs resetSearch with the current symptom, so
		// a pull down repeats the whole search from page zero.
		handler.sendEmptyMessage(2);
	};

	/**
	 * 绑定控件
	 * 
	 * @param el
	 */
	private void bindViews(View el) {
		titleText = (TextView) el.findViewById(R.id.tv_title);
		titleText.setText("症状自诊");
		backButton = (ImageView) el.findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		errorLayout = (RelativeLayout) el.findViewById(R.id.loading_error);
		errorLayout.setVisibility(View.INVISIBLE);
		pullRefreshScrollView = (PullToRefreshScrollView) el.findViewById(R.id.pull_refresh_scrollview);
		pullRefreshScrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Jumps to the offset saved by the last onStop (0 if none yet) before the reload
				// starts.
				refreshView.getRefreshableView().scrollTo(0, scrollPosition);
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				new GetDataTask().execute();
			}
		});

		modifyConditionLayout = (RelativeLayout) el.findViewById(R.id.rl_modify_condition);
		modifyConditionLayout.setVisibility(View.VISIBLE);
		conditionText = (TextView) el.findViewById(R.id.tv_condition);
		// The label starts as "sex，symptom"; after a submit it becomes "sex，age岁，symptom".
		conditionText.setText(sex + "，" + symptom);
		modifyConditionButton = (Button) el.findViewById(R.id.btn_modify_condition);
		modifyConditionButton.setOnClickListener(this);
		askDoctorLayout = (LinearLayout) el.findViewById(R.id.btn_ask_aboutdoctor);
		askDoctorLayout.setOnClickListener(this);

		// Must come after conditionText is set above, because initGenderRadio reads that label to
		// preselect the male or female radio.
		initConditionPopup();
	}

	/**初始化修改诊疗条件阴影背景*/
	private void initConditionPopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final View popView = inflater.inflate(
				R.layout.modify_treat_condition, null);

		transparentHalfLayout = (RelativeLayout) popView.findViewById(R.id.rl_transparent_half);
		// Alpha 150 of 255 makes the backdrop about 59% opaque, so the page shows through.
		transparentHalfLayout.getBackground().setAlpha(150);
		transparentHalfLayout.setOnClickListener(this);
		popupBodyLayout = (LinearLayout) popView.findViewById(R.id.ll_pw_body);
		// The body has its own click listener, and onClick has no case for it. Taps inside the
		// form are consumed there and do not fall through to the backdrop, which would close the
		// popup.
		popupBodyLayout.setOnClickListener(this);
		conditionSubmitButton = (Button) popView.findViewById(R.id.btn_condition_submit);
		symptomEdit = (EditText) popView.findViewById(R.id.et_symptom);
		conditionSubmitButton.setOnClickListener(this);

		// Besides the year list, this records the current year and month that onClick uses to
		// compute the age.
		initYearSpinner(popView);
		initMonthSpinner(popView);
		initGenderRadio(popView);

        // The window fills the screen so the half-transparent backdrop covers the whole page.
        popupWindow=new PopupWindow(popView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 搜索
	 * @param query
	 * @param type
	 */
	public void loadSearchResults(String query,int type,Response.Listener<JSONObject> listener) {
		// Always asks for page 1 with one row, whatever the page counter holds. The query is
		// URL-encoded, so "a b" is sent as a%20b.
		String url = getResources().getString(R.string.host_new)
				+ "/app/search/index?query="
				+ Uri.encode(query)
				+ "&type="
				+ type
				+ "&currentpage="
				+ 1
				+ "&pagerows=" + 1;
		AppLogger.info(DiseaseAnalysisActivity.class,"症状自证URL:"+url);
		// Failures hide the loading dialog and show the error panel.
		addRequest(new JsonObjectRequest(Request.Method.GET, url, null, listener, createFirstPageErrorListener()));

	}

	protected Response.ErrorListener createFirstPageErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				loadingDialog.dismiss();
				errorLayout.setVisibility(View.VISIBLE);
			}
		};
	}

	/**
	 * 搜索
	 * 
	 * @param type
	 * @param listener
	 */
	public void loadMoreResults(String query,int type, Response.Listener<JSONObject> listener) {
		// Incremented before the URL is built, so after a reset (page 0) the first load-more asks
		// for page 1. The error listener undoes the increment, so the next pull up asks for the
		// same page again.
		currentPage++;
		String url = getResources().getString(R.string.host_new)
				+ "/app/search/index?query="
				+ Uri.encode(query)
				+ "&type="
				+ type
				+ "&currentpage="
				+ currentPage
				+ "&pagerows=" + pageRows;
		addRequest(new JsonObjectRequest(Request.Method.GET, url,
				null, listener,
				createLoadMoreErrorListener()));
	}

	@Override
	protected Response.ErrorListener createLoadMoreErrorListener() {
		// Captures the generation current when the request is made. Because resetSearch increments
		// searchGeneration, a late failure from an earlier search returns without touching the
		// page counter or the indicator.
		final int generation = searchGeneration;
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (generation != searchGeneration) {
					return;
				}
				// Rolls back the increment from loadMoreResults. For example, if page 3 fails the
				// counter drops back to 2, and the next pull up requests page 3 again.
				currentPage--;
				pullRefreshScrollView.onRefreshComplete();
				Toast.makeText(DiseaseAnalysisActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		};
	}

	public void loadMore() {
		// Similar questions use type 5 and the current symptom, which resetSearch may have
		// replaced.
		loadMoreResults(symptom,5, createLoadMoreListener());
	}

	private Response.Listener<JSONObject> createLoadMoreListener() {
		// Same generation check as the error listener: a page answered after a reset is dropped,
		// so it cannot be appended to the new search's list.
		final int generation = searchGeneration;
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				if (generation != searchGeneration) {
					return;
				}
				Message result = handler.obtainMessage();
				result.what = 1;
				result.obj = json;
				handler.sendMessage(result);
			}
		};
	}
	
	private Response.Listener<JSONObject> createFirstPageListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				// This listener has no generation check; every first-page answer is delivered as
				// message 0.
				Message result = handler.obtainMessage();
				result.what = 0;
				result.obj = json;
				handler.sendMessage(result);
			}
		};
	}

	/**
	 * Posts the answer as message 4, which the handler treats like message 1; unlike
	 * createLoadMoreListener, it has no generation check.
	 */
	final Response.Listener<JSONObject> createDefaultListener() {
		return new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Message msg = new Message();
				msg.what = 4;
				msg.obj = response;
				handler.sendMessage(msg);
			}
		};
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.btn_ask_aboutdoctor:
			intent = new Intent(getApplication(),
					ChatActivity.class);
			ActivityHelper.prepareChat(this);
			startActivity(intent);
			break;
		case R.id.btn_modify_condition:
			CommonUtility.uMengEventCaculate(this,"Modify_the_clinical_conditions");
			popupWindow.showAsDropDown(findViewById(R.id.v_top_view));
			break;
		case R.id.rl_transparent_half:
			popupWindow.dismiss();
			break;
		case R.id.btn_condition_submit:
			// The age is in whole years: current year minus birth year, minus one more when the
			// birth month is later than the current month. Born 30 years ago in month 8 with the
			// current month 5 gives 30 - 1 = 29; an equal month counts as a birthday already
			// reached.
			int vgear = Integer.valueOf(this.currentYear);
			int first = Integer.valueOf(this.birthYear);
			age = vgear - first;
			if (Integer.valueOf(birthMonth) > Integer.valueOf(currentMonth)) {
				age--;
			}
			// The label shows all the text entered, while the search below uses only the last
			// keyword.
			conditionText.setText(sex + "，" + age + "岁，"
					+ symptomEdit.getText());
			popupWindow.dismiss();
			
			String tmp = symptomEdit.getText().toString().trim();
			AppLogger.info(DiseaseAnalysisActivity.class, "未优化的关键词:" + tmp);
			// 只保留最后一个逗号之后的关键词
			if(tmp!=null&&tmp.contains(",")&&!tmp.endsWith(",")){
				tmp = tmp.substring(tmp.lastIndexOf(",")+1);
			}else if(tmp!=null&&tmp.contains("，")&&!tmp.endsWith("，")){
				tmp = tmp.substring(tmp.lastIndexOf("，")+1);
			}
			AppLogger.info(DiseaseAnalysisActivity.class, "已优化的关键词:" + tmp);
			resetSearch(tmp);
			break;

		}
	}

	/**
	 * 重置搜索
	 */
	private void resetSearch(String newSymptom) {
		// From now on, loadMore and a pull-down refresh also search for this symptom.
		symptom = newSymptom;
		loadingDialog.show();
		currentPage = 0;
		// The bump makes listeners of earlier load-more requests ignore their answers, even if
		// those answers arrive after the new search's pages.
		searchGeneration++;
		// Removes both fragments in one transaction, using the tags under which messages 0 and 1/4
		// added them. Either may be absent, for example after a failed search.
		FragmentTransaction transction = getFragmentManager().beginTransaction();
		Fragment fragDiseaseAna = getFragmentManager()
				.findFragmentByTag("FragmentDiseaseAnalysisMainBody");
		if (null != fragDiseaseAna) {
			transction.remove(fragDiseaseAna);
		}
		Fragment s = getFragmentManager().findFragmentByTag("FragmentCommonSimilarProblem");
		if(s!=null){
			transction.remove(s);
		}
		transction.commit();
		if(similarProblemHolder!=null){
			// Clearing the holder makes the next similar-questions page create a fresh fragment
			// instead of appending to the removed one.
			similarProblemHolder = null;
		}
		// Its answer, as message 0, adds the main body again and then starts loading similar
		// questions.
		loadSearchResults(symptom,3, createFirstPageListener());
	}

	/**更改性别事件*/
	private void initGenderRadio(View popView) {
		manRadio = (RadioButton) popView.findViewById(R.id.radio_Man);
		womanRadio = (RadioButton) popView.findViewById(R.id.radio_Women);
		// Preselection reads the label, which at build time is "sex，symptom" from the intent. A
		// label with neither character leaves both radios unchecked.
		if(conditionText.getText().toString().contains("男")){
			manRadio.setChecked(true);
		}else if(conditionText.getText().toString().contains("女")){
			womanRadio.setChecked(true);
		}
		genderGroup = (RadioGroup) popView.findViewById(R.id.radioGroup);
		genderGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// sex changes at once on tap, not on submit, so a choice made before
						// closing the popup by the backdrop still applies at the next submit.
						if (checkedId == manRadio.getId()) {
							sex = "男";
						} else if (checkedId == womanRadio.getId()) {
							sex = "女";
						}
					}
				});
	}

	/**
	 * 更改月份事件
	 */
	private void initMonthSpinner(View el) {
		monthSpinner = (Spinner) el.findViewById(R.id.date_expansion_month);
		// The list is filled only while empty, so rebuilding the spinner cannot duplicate entries;
		// it holds "1" to "12".
		if (monthList.isEmpty()) {
			for (int m = 1; m < 13; m++) {
				monthList.add(String.valueOf(m));
			}
		}
		monthAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, monthList);
		monthAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(monthAdapter);
		monthSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						birthMonth = monthList.get(position);
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	/**
	 * 生日年份初始化事件
	 */
	private void initYearSpinner(View el) {
		yearSpinner = (Spinner) el.findViewById(R.id.date_expansion_year);
		// The part before the dash is the current year and the part after it the month; a month
		// text like "05" parses to 5.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
		Date date = new Date();
		String nowDate = dateFormat.format(date);
		currentYear = Integer.valueOf(nowDate.substring(0,nowDate.indexOf("-")));
		currentMonth = Integer.valueOf(nowDate.substring(nowDate.indexOf("-")+1,nowDate.length()));
		if (yearList.isEmpty()) {
			// Holds 81 entries, from the current year down to 80 years earlier, newest first.
			for (int y = currentYear; y >= currentYear-80; y--) {
				yearList.add(String.valueOf(y));
			}
		}
		yearAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, yearList);
		yearAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		yearSpinner.setAdapter(yearAdapter);
		/**
		 * 年份spinner监听事件
		 */
		yearSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						birthYear = yearList.get(position);
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}
	
	/**
	 * Serves pulls up. doInBackground only calls loadMore, and onPostExecute stops the pull
	 * indicator once that call returns; message 1 or the load-more error listener also stop it.
	 */
	class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			loadMore();
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			pullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
	
	@Override
	protected void onPageShown() {		
	}
	@Override
	protected void onPageHidden() {
		
	}

	@Override
	protected void onDataLoaded() {
		
	}

	@Override
	protected void onDataEmpty() {
		
	}

	@Override
	protected void onNetworkError() {
		
	}

	@Override
	protected void onRetry() {
		
	}

	@Override
	public void onStop() {
		super.onStop();
		if(pullRefreshScrollView!=null){
			// Saves the inner ScrollView's offset. onRestart posts message 3 to scroll back to it,
			// and a pull down scrolls there before reloading.
			scrollPosition = pullRefreshScrollView.getRefreshableView().getScrollY();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Queued on the handler, so the scroll runs after onRestart and the current main-thread
		// work have returned.
		handler.sendEmptyMessage(3);
	}

	/**
	 * 0: the diseases for the symptom ({"data":[...]}) are shown, then similar questions are
	 * loaded; 1 and 4: a page of similar questions; 2: search again; 3: back to the kept scroll
	 * position.
	 */
	static class DiseaseAnalysisHandler extends Handler {
		private final DiseaseAnalysisActivity activity;

		DiseaseAnalysisHandler(DiseaseAnalysisActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Both outcomes of the first page hide the loading dialog. A missing or empty
				// "data" array shows the error panel and returns before pulling is enabled or
				// similar questions are requested.
				activity.loadingDialog.dismiss();
				JSONObject page = (JSONObject) msg.obj;
				JSONArray data = page.optJSONArray("data");
				if (data == null || data.length() == 0) {
					activity.errorLayout.setVisibility(View.VISIBLE);
					return;
				}
				activity.errorLayout.setVisibility(View.INVISIBLE);
				// Tagged so resetSearch can find and remove it.
				activity.getFragmentManager().beginTransaction().add(R.id.ll_fragment_body,
						DiseaseAnalysisMainBodyFragment.create(page), "FragmentDiseaseAnalysisMainBody").commit();
				activity.pullRefreshScrollView.setMode(Mode.BOTH);
				// Chains the first page of similar questions right after the main body.
				activity.loadMore();
				break;
			case 1:
			case 4:
				activity.pullRefreshScrollView.onRefreshComplete();
				JSONObject more = (JSONObject) msg.obj;
				// The first answer after a start or reset creates the fragment from the whole
				// JSON; later answers pass only their "data" array to addProblems.
				if (activity.similarProblemHolder == null) {
					activity.similarProblemHolder = SimilarProblemFragment.create(more);
					activity.getFragmentManager().beginTransaction()
							.add(R.id.ll_fragment_body, activity.similarProblemHolder, "FragmentCommonSimilarProblem").commit();
				} else {
					activity.similarProblemHolder.addProblems(more.optJSONArray("data"));
				}
				break;
			case 2:
				activity.pullRefreshScrollView.onRefreshComplete();
				// A pull down repeats the search for the current symptom from the start.
				activity.resetSearch(activity.symptom);
				break;
			case 3:
				activity.pullRefreshScrollView.getRefreshableView().scrollTo(0, activity.scrollPosition);
				break;
			default:
				break;
			}
		}
	}
}
