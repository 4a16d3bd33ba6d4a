/*
 * Shows the saved items in four categories (ask, news, disease, product) as pages of a ViewPager
 * filled by CollectionPagerAdapter, with one clickable header per page. onCreate sets the layout
 * and calls initViews, which finds the views, wires the pager and picks the start page; only then
 * does setListeners run, because it uses the fields initViews fills. A header tap and a swipe both
 * end in the pager changing page. PageChangeListener then calls highlightTab, so the header
 * colours always follow the pager rather than the tap.
 */
package com.ralvonia.doctor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.AppConfig;
import com.ralvonia.adapter.CollectionPagerAdapter;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity2;

/**
*	我的收藏主界面
 */
public class MyCollectionActivity extends BaseActivity2 implements View.OnClickListener {
	
	static final String TAG = "MyCollectionActivity";
	
	private ImageView backButton;
	private TextView titleView;
	
	private LinearLayout llAsk, llNews, llDisease, llProduct;
	
	private TextView tvAsk, tvNews, tvDisease, tvProduct;
	
	private TextView ivAsk, ivNews, ivDisease, ivProduct;
	
	private ViewPager viewPager;
	private FragmentManager fragmentManager;
	private CollectionPagerAdapter collectionPagerAdapter;
	
	LinearLayout.LayoutParams layoutParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection);
		
		initViews();
		setListeners();
	}
	
	/**
	 * 初始化页面内的view
	 */
	private void initViews() {
		layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
		
		/* 标题 */
		backButton = (ImageView)findViewById(R.id.btnBack);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的收藏");
		
		/* 各种view */
		llAsk = (LinearLayout) findViewById(R.id.llAsk);
		llNews = (LinearLayout) findViewById(R.id.llNews);
		llDisease = (LinearLayout) findViewById(R.id.llDisease);
		llProduct = (LinearLayout) findViewById(R.id.llProduct);
		
		tvAsk = (TextView) findViewById(R.id.tvAsk);
		tvNews = (TextView) findViewById(R.id.tvNews);
		tvDisease = (TextView) findViewById(R.id.tvDisease);
		tvProduct = (TextView) findViewById(R.id.tvProduct);
		
		ivAsk = (TextView) findViewById(R.id.ivAsk);
		ivNews = (TextView) findViewById(R.id.ivNews);
		ivDisease = (TextView) findViewById(R.id.ivDisease);
		ivProduct = (TextView) findViewById(R.id.ivProduct);
		
		// The ask tab is coloured by hand here, in the same blue highlightTab uses for the active
		// tab, because highlightTab only runs once a page is selected.
		tvAsk.setTextColor(Color.rgb(34, 123, 201));
		ivAsk.setBackgroundColor(Color.rgb(34, 123, 201));
		
		/* viewpager相关设置 */
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		fragmentManager = getSupportFragmentManager();
		collectionPagerAdapter = new CollectionPagerAdapter(fragmentManager);
		viewPager.setAdapter(collectionPagerAdapter);
		// A limit of 4 pages on each side covers every index 0 to 3 used here, so no page is
		// destroyed and rebuilt when the user switches between them.
		viewPager.setOffscreenPageLimit(4);
		// The listener is registered before the start page is chosen below, so moving to page 1, 2
		// or 3 there reaches highlightTab and the matching header turns blue.
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// 根据收藏内容去定位 ViewPager
		if (AppConfig.getAskCollectCount() >0) {
			viewPager.setCurrentItem(0);
		} else if (AppConfig.getNewsCollectCount() >0) {
			viewPager.setCurrentItem(1);
		} else if (AppConfig.getDiseaseCollectCount() >0) {
			viewPager.setCurrentItem(2);
		} else if (AppConfig.getProductCollectCount() >0) {
			viewPager.setCurrentItem(3);
		}
		
	}


	/* 设置按钮的点击监听事件 */
	private void setListeners(){
		backButton.setOnClickListener(this);
		llAsk.setOnClickListener(this);
		llNews.setOnClickListener(this);
		llDisease.setOnClickListener(this);
		llProduct.setOnClickListener(this);
	}
	
	/**
	 * Each header only moves the pager; highlighting is left to PageChangeListener.onPageSelected,
	 * so it is not repeated here.
	 */
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.btnBack:
				finish();
				break;
			case R.id.llAsk:
				viewPager.setCurrentItem(0);
				break;
			case R.id.llNews:
				viewPager.setCurrentItem(1);
				break;
			case R.id.llDisease:
				viewPager.setCurrentItem(2);
				break;
			case R.id.llProduct:
				viewPager.setCurrentItem(3);
				break;
		}
	}
	
	/**
	 * 高亮显示index所指定的Tab
	 * @param index 要高亮的标签序号
	 */
	private void highlightTab(int index) {
		// All four tabs are first reset to grey text and a white bar, then at most one is turned
		// blue. An index outside 0 to 3 therefore leaves every tab grey.
		tvAsk.setTextColor(Color.rgb(68, 68, 68));
		ivAsk.setBackgroundColor(Color.rgb(255, 255, 255));			
		tvNews.setTextColor(Color.rgb(68, 68, 68));
		ivNews.setBackgroundColor(Color.rgb(255, 255, 255));
		tvDisease.setTextColor(Color.rgb(68, 68, 68));
		ivDisease.setBackgroundColor(Color.rgb(255, 255, 255));
		tvProduct.setTextColor(Color.rgb(68, 68, 68));
		ivProduct.setBackgroundColor(Color.rgb(255, 255, 255));
		switch(index){
		case 0: 
			tvAsk.setTextColor(Color.rgb(34, 123, 201));
			ivAsk.setBackgroundColor(Color.rgb(34, 123, 201));
			break;
		case 1: 
			tvNews.setTextColor(Color.rgb(34, 123, 201));
			ivNews.setBackgroundColor(Color.rgb(34, 123, 201));
			break;
		case 2: 
			tvDisease.setTextColor(Color.rgb(34, 123, 201));
			ivDisease.setBackgroundColor(Color.rgb(34, 123, 201));
			break;
		case 3: 
			tvProduct.setTextColor(Color.rgb(34, 123, 201));
			ivProduct.setBackgroundColor(Color.rgb(34, 123, 201));
			break;
		}
	}
	

	/** The shown page's tab is highlighted. */
	static class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * A static nested class keeps this reference explicitly, yet as a member of the activity
		 * it may still call the private highlightTab.
		 */
		private final MyCollectionActivity activity;

		PageChangeListener(MyCollectionActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			activity.highlightTab(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
