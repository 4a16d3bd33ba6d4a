/*
 * Lists the symptom names stored under one department in the bundled "data.db" asset database. The
 * names are sorted by pinyin and indexed by a letter side bar. onCreate inflates the layout itself
 * and calls its own two-argument initViews; the BaseActivity hooks here are left empty. Data flows
 * from loadNames into nameLst, through buildEntries into SortModel entries with a sort letter, and
 * is then sorted and handed to SearchResultAdapter. As the user types, filterData builds a
 * filtered, re-sorted list from mSortList for the adapter. Tapping a name opens
 * DiseaseAnalysisActivity, and the search button opens DiseaseProblemAnswerActivity with the typed
 * keyword.
 */
package com.ralvonia.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.entity.SortModel;
import cn.trinea.android.common.util.AssetDatabaseOpenHelper;

import com.app.util.PinyinComparator;
import com.app.util.PinyinUtil;
import com.ralvonia.adapter.SearchResultAdapter;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 科室搜索界面
 */
public class SearchSortActivity extends BaseActivity implements View.OnClickListener {
	
	/* 跳转到检索界面按钮 */
	private TextView btn_search;
	
	/* 标题 */
	TextView titField;
	/* 返回按钮 */
	ImageView backButton;
	
	/* InputManager服务，控制软件盘的 */
	InputMethodManager mInputMethodManager;
	AssetDatabaseOpenHelper dbHelper;
	/* 列表 */
	ListView listView;
	/* 侧边条 */
	private SideBar sidebar;
	/* 中央显示首字母的TextView */
	private TextView dialog;
	/* ListView的适配器 */
	SearchResultAdapter adapter;

	/* 搜索框 */
	private EditText etSearch;

	/* 存放汉字数据的 LIST */
	private ArrayList<HashMap<String, String>> nameLst;

	/* 转换成实体类的 LIST */
	private List<SortModel> mSortList;

	/* 汉字转换成拼音的类 */
	private PinyinUtil pyh;

	/* 根据拼音来排列数据里面的汉字的类 */
	private PinyinComparator pyc;
	
	/* 获取数据的ID */
	private String dpmId = "1";

	/**
	 * nameLst and dbHelper are created before initViews because loadNames, called from it, uses
	 * both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.search_sort, null);
		setContentView(view);
		// 获得传过来的参数
		Bundle extras = getIntent().getExtras();
		nameLst = new ArrayList<HashMap<String, String>>();
		dbHelper = new AssetDatabaseOpenHelper(this, "data.db");
		initViews(view, extras);
	}

	/**
	 * 
	 * <b>方法名：</b>initViews<br/>
	 * <b>功能描述：</b>初始化界面, 然后加载数据<br/>
	 * <b>参数描述：</b>@param view
	 * <b>参数描述：</b>@param extras<br/>
	 * void<br/>
	 */
	private void initViews(View view, Bundle extras) {
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		/* 标题栏变量 */
		titField = (TextView) view.findViewById(R.id.tv_title);
		// The department name passed in becomes the title; the default text is used when none is
		// given.
		titField.setText(extras.getString("dpmName", "科室自诊"));
		backButton = (ImageView)view.findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		
		// The department id decides which rows loadNames reads; "1" is used when none is passed.
		this.dpmId = extras.getString("dpmId", "1");

		pyh = PinyinUtil.getInstance();
		pyc = new PinyinComparator();

		sidebar = (SideBar) this.findViewById(R.id.sidebar);

		dialog = (TextView) this.findViewById(R.id.dialog);
		sidebar.setTextView(dialog);

		// touchListener and itemClickListener are field initializers, so they already exist when
		// the object is constructed, before onCreate runs and passes them here.
		sidebar.setOnTouchingLetterChangedListener(touchListener);

		listView = (ListView) this.findViewById(R.id.country_lvcountry);
		listView.setOnItemClickListener(itemClickListener);

		// Names must be loaded before buildEntries reads nameLst on the next line.
		loadNames();

		// 根据a-z进行排序源数据
		mSortList = buildEntries(nameLst);
		// The sort runs after buildEntries has set every sort letter, which the comparator orders
		// by.
		Collections.sort(mSortList, pyc);
		adapter = new SearchResultAdapter(this, mSortList);
		listView.setAdapter(adapter);

		/* 搜索相关的 */
		etSearch = (EditText) this.findViewById(R.id.et_search);
		// The search box takes focus but hides its cursor until it is tapped; see the et_search
		// case in onClick.
		etSearch.requestFocus();
		etSearch.setCursorVisible(false);
		etSearch.setOnClickListener(this);
		etSearch.addTextChangedListener(textWatcher);
		
		/* 检索关键 */
		btn_search = (TextView) view.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	/**
	 * 
	 * <b>方法名：</b>loadNames<br/>
	 * <b>功能描述：</b>加载数据，填充到nameLst里面<br/>
	 * void<br/>
	 */
	private void loadNames() {
		// 查询数据库
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select tb_zhenzhuan.name from tb_zhenzhuan "
				+ "where tb_zhenzhuan.parentid=?", new String[] { dpmId });
		// 读取数据
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("name"));
			// One specific name is left out; the comparison is made after trimming spaces.
			if (!name.trim().equals("昂白征阳性")) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("name", name);
				nameLst.add(hashMap);
			}
		}
		// The cursor is closed before its database is closed.
		cursor.close();
		// 关闭数据库
		dbHelper.getReadableDatabase().close();
	}
	
	@Override
	protected void setContentLayout() {
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void initTitle() {
	}

	@Override
	protected void initOthers() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The lists are cleared and the references dropped so the data is not held after the
		// screen is gone.
		dbHelper = null;
		if (mSortList != null) {
			mSortList.clear();
			mSortList = null;
		}
		if (nameLst != null) {
			nameLst.clear();
			nameLst = null;
		}
	}

	/* 侧边条字母触摸的监听 */
	private SideBar.OnTouchingLetterChangedListener touchListener = new LetterTouchListener(this);

	/* ListView 各项的点击监听 */
	private AdapterView.OnItemClickListener itemClickListener = new SortItemClickListener(this);

	/**
	 * 
	 * <b>方法名：</b>buildEntries<br/>
	 * <b>功能描述：</b>为ListView填充数据<br/>
	 * <b>参数描述：</b>@param eList
	 * <b>参数描述：</b>@return<br/>
	 * <b>返回类型：</b>List<SortModel><br/>
	 * 
	 */
	private List<SortModel> buildEntries(ArrayList<HashMap<String, String>> eList) {
		// Each name gets a sort letter: the first character of its pinyin, upper-cased. For
		// example, pinyin starting with "t" gives "T", and pinyin starting with a digit or symbol
		// gives "#".
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < eList.size(); i++) {
			SortModel mCountry = new SortModel();
			/* Name */
			mCountry.setName(eList.get(i).get("name"));
			/* 将汉字转换成拼音 */
			String pinyin = pyh.toPinyin(eList.get(i).get("name"));
			/* 取出首字母 */
			String sortString = pinyin.substring(0, 1).toUpperCase();
			/* 如果是 [A-Z], 就用它作为排序字母 */
			if (sortString.matches("[A-Z]")) {
				mCountry.setSortLetters(sortString.toUpperCase());
			} else {
				/* 如果不是, 则是符号, 所以自然顺序在最后面, 这里要给#符号, 这样才符合逻辑 */
				mCountry.setSortLetters("#");
			}
			mSortList.add(mCountry);
		}
		
		return mSortList;
	}

	/**
	 * 
	 * <b>方法名：</b>filterData<br/>
	 * <b>功能描述：</b>根据输入框中的值来过滤数据并更新ListView<br/>
	 * <b>参数描述：</b>@param filterStr<br/>
	 * void<br/>
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterList = new ArrayList<SortModel>();
		// Empty input restores the full list; any other input builds a new list from mSortList.
		if (TextUtils.isEmpty(filterStr)) {
			filterList = mSortList;
		} else {
			filterList.clear();
			for (SortModel sortModel : mSortList) {
				String name = sortModel.getName();
				// A name matches when it contains the input anywhere (ignoring case) or when its
				// pinyin starts with it. For example, typing "t" keeps every name whose pinyin
				// begins with t.
				if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1
						|| pyh.toPinyin(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
					filterList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterList, pyc);
		// The filtered list is handed to the adapter to display.
		adapter.updateList(filterList);
	}

	/* 监听输入框的内容变化 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.et_search:
			etSearch.setCursorVisible(true);
			break;

		case R.id.btn_search:
			etSearch.setCursorVisible(false);
			// The cursor and soft keyboard are hidden before the result screen opens.
			mInputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);// 隐藏软盘
			// Only a completely empty box is rejected; input made only of spaces still starts a
			// search.
			if (etSearch.getText().length() > 0) {
				openKeywordSearch();
			} else {
				showToast("关键字为空！");
			}
			break;
		}
	}

	/**
	 * 
	 * <b>方法名：</b>openKeywordSearch<br/>
	 * <b>功能描述：</b>打开关键字搜索<br/>
	 * void<br/>
	 */
	private void openKeywordSearch() {
		Intent searchintent = new Intent(this, DiseaseProblemAnswerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("keyword", etSearch.getText().toString());
		searchintent.putExtras(bundle);
		startActivity(searchintent);
	}

	/** A touched letter scrolls the list to the first name under it. */
	static class LetterTouchListener implements SideBar.OnTouchingLetterChangedListener {
		private final SearchSortActivity activity;

		LetterTouchListener(SearchSortActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTouchingLetterChanged(String letter) {
			// The adapter gives -1 when no name falls under the touched letter, and the list is
			// then left where it is.
			int position = activity.adapter.getPositionForSection(letter);
			if (position != -1) {
				activity.listView.setSelection(position);
			}
		}
	}

	/** A symptom opens the analysis of its possible diseases. */
	static class SortItemClickListener implements AdapterView.OnItemClickListener {
		private final SearchSortActivity activity;

		SortItemClickListener(SearchSortActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(activity, DiseaseAnalysisActivity.class);
			// The item is taken from the adapter, so the tap uses the currently filtered list. The
			// sex extra is sent as an empty string.
			intent.putExtra("symptom", activity.adapter.getItem(position).getName());
			intent.putExtra("sex", "");
			activity.startActivity(intent);
		}
	}

	/** The list is filtered by what is typed. */
	static class SearchTextWatcher implements TextWatcher {
		private final SearchSortActivity activity;

		SearchTextWatcher(SearchSortActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every change of text refilters the list at once, including deletions down to an
			// empty box, which restores the full list.
			activity.filterData(s.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
