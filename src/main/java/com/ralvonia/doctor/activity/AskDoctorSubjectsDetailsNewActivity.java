/*
 * Shows one subject as swipeable pages, one per item, with a horizontal menu of the item names
 * kept in step with the pager. Intent extras choose the subject, the starting item and whether the
 * news category id is used, and onCreate then builds the views and listeners in that order. A menu
 * tap or a page swipe both go through selectMenu, which scrolls the menu to center the item, moves
 * the highlight, updates currentKeyword and categoryId, and sets the pager page only when it
 * differs. The ask-doctor button hands the current categoryId to AppData before opening
 * AskDoctorActivity, and the search popup rewrites the highlighted menu label.
 */
package com.ralvonia.doctor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.util.SubjectData;
import com.ralvonia.adapter.SubjectPagerAdapter;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity2;
import com.ralvonia.view.ClearEditText;

/**
 * 问医生 科室问题
 */
public class AskDoctorSubjectsDetailsNewActivity extends BaseActivity2 {
	static final String TAG = AskDoctorSubjectsDetailsNewActivity.class
			.getSimpleName();

	private ImageView backButton;
	private TextView titleView;
	ImageView searchButton;
	// 问医生
	private LinearLayout askDoctorButton;

	int subjectNumber;
	int subjectNumberItems;
	String subjectId = "303";
	String categoryId = "1";
	boolean isNews;

	LinearLayout navLayout;
	private HorizontalScrollView menuScrollView;

	String keyword;
	private TextView currentMenuItem;
	private String currentKeyword;
	private String[] menuItems;

	private SubjectPagerAdapter pagerAdapter;
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_doctor_subjects_details_new);
		
		isNews = this.getIntent().getBooleanExtra("isNews", false);
		subjectNumber = this.getIntent().getIntExtra("subjectNumber", 0);
		subjectNumberItems = this.getIntent()
				.getIntExtra("subjectNumberItems", 0);
		// News entries use only the subject index; other entries use both indices into
		// subjectItemIds.
		if (isNews) {
			subjectId = SubjectData.newsCategoryIds[subjectNumber];
		} else {
			subjectId = SubjectData.subjectItemIds[subjectNumber][subjectNumberItems];
		}
		categoryId = subjectId;
		 
		// The extras must be read first, since initViews indexes SubjectData with subjectNumber
		// and selects subjectNumberItems.
		initViews();
		initListeners();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(SubjectData.subjectNames[subjectNumber]);
		searchButton = (ImageView) findViewById(R.id.btnSearch);
		menuScrollView = (HorizontalScrollView) findViewById(R.id.hsMenu);
		initMenuScroll();
		buildMenu();
		askDoctorButton = (LinearLayout) findViewById(R.id.btnAskDocotor);
		
		// Page count comes from subjectItemIds while the menu is built from subjectItems, and
		// selectMenu indexes menu children by page position, so both tables must have the same
		// length for this subject.
		int pageCount = SubjectData.subjectItemIds[subjectNumber].length;

		viewPager = (ViewPager)findViewById(R.id.mViewPager);
		pagerAdapter = new SubjectPagerAdapter(getSupportFragmentManager(), pageCount);
		viewPager.setAdapter(pagerAdapter);
		// Up to three pages on each side of the current one stay built, so nearby swipes reuse
		// existing fragments.
		viewPager.setOffscreenPageLimit(3);

		// The page is set before the listener is attached, so this first selection does not call
		// back into selectMenu.
		viewPager.setCurrentItem(subjectNumberItems);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			
			}

			@Override
			public void onPageSelected(int position) {
				selectMenu(position);
			}

		});
	}

	private void initMenuScroll() {
		menuScrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 200);
	}

	private void buildMenu() {
		navLayout = (LinearLayout) findViewById(R.id.llNav);
		menuItems = SubjectData.subjectItems[subjectNumber];
		// Each menu entry's click listener stores its own index through init(i), and a tap
		// forwards that index to selectMenu.
		for (int i = 0; i < menuItems.length; i++) {
			View itemView = View.inflate(this,
					R.layout.ask_doctor_subjectdetials_menu_item, null);
			TextView tvItem = (TextView) itemView.findViewById(R.id.tvTitle);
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
					selectMenu(this.index);
				}
			}.init(i));
			navLayout.addView(itemView);
		}
	}

	private void updateKeyword(int index) {
		currentKeyword = menuItems[index];
	}

	final void selectMenu(int index) {
		// 滚动到选中位置
		scrollToMenu(index, 2);
		// selectMenu moves the highlight and the menu scroll, and sets the pager page if it differs.
		highlightMenu(index);
		// When the call comes from onPageSelected the pager is already on index, so the page is
		// only set for menu taps.
		if (viewPager.getCurrentItem() != index) {
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * After highlighting the new item, the old one is reset only if it is a different view, so a
	 * repeated tap keeps its highlight.
	 */
	private void highlightMenu(int index) {
		updateKeyword(index);
		TextView tvTitle = (TextView) navLayout.getChildAt(index)
				.findViewById(R.id.tvTitle);
		tvTitle.setTextColor(getResources().getColor(R.color.text_color_white));
		tvTitle.setBackgroundResource(R.drawable.bg_btn_blue);
		if (currentMenuItem != tvTitle) {
			currentMenuItem.setTextColor(getResources().getColor(
					R.drawable.text_color_selector));
			currentMenuItem.setBackgroundResource(R.color.text_color_white);
		}
		currentMenuItem = tvTitle;
		// categoryId always comes from subjectItemIds here, even when the screen opened with a
		// news category id.
		categoryId = SubjectData.subjectItemIds[subjectNumber][index];
	}

	/**
	 * Sets the menu's horizontal scroll from child widths; only mode 2 is used by the code here,
	 * and mode 1 scrolls to the sum of the widths before index, counting the last of them at half
	 * width.
	 */
	final void scrollToMenu(int index, int type) {
		int currentX = 0;
		switch (type) {
		case 1:
			for (int i = 0; i < index; i++) {
				if (i != (index - 1)) {
					currentX += navLayout.getChildAt(i).getWidth();
				} else {
					currentX += navLayout.getChildAt(i).getWidth() / 2;
				}
			}
			break;
		case 2:
			// Mode 2 centers the item: with a viewport 400 wide, an item 100 wide and 300 of items
			// before it, currentX is (400 - 100) / 2 - 300 = -150, negated to 150, so the item
			// spans 150 to 250 on screen.
			int halfSrceenWidth = menuScrollView.getWidth();
			int width1 = navLayout.getChildAt(index).getWidth();
			currentX = (halfSrceenWidth - width1) / 2;
			for (int i = 0; i < index; i++) {
				currentX -= navLayout.getChildAt(i).getWidth();
			}
			currentX = -currentX;
			break;
		}
		menuScrollView.setScrollX(currentX);
	}
	private void initListeners() {
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AskDoctorSubjectsDetailsNewActivity.this.finish();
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
				// categoryId reflects the last menu or page selection, or the value from onCreate
				// if none was made.
				AppData.categoryId = categoryId;
				Intent intent = new Intent(AskDoctorSubjectsDetailsNewActivity.this, AskDoctorActivity.class);
				startActivity(intent);
 			}
		});
	}
	
	public int getSubjectNumber() {
		return subjectNumber;
	}

	public void setSubjectNumber(int subjectNumber) {
		this.subjectNumber = subjectNumber;
	}

	public int getSubjectNumberItems() {
		return subjectNumberItems;
	}

	public void setSubjectNumberItems(int subjectNumberItems) {
		this.subjectNumberItems = subjectNumberItems;
	}
 
	PopupWindow searchPopup;

	/**
	 * Pressing search again while the popup is showing closes it; otherwise a full-size popup is
	 * built below the button with a backdrop at alpha 150 out of 255.
	 */
	private void showSearchPopup(View btn) {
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
			llBackGround.getBackground().setAlpha(150);
			final ClearEditText etKeyword = ((ClearEditText) pupopView
					.findViewById(R.id.etKeyword));
			etKeyword.setDeleteLogo(R.drawable.delete_other);
			// The field is prefilled with the current keyword unless it is the "最新" item, with the
			// cursor placed at the end.
			if (!currentKeyword.trim().equals("最新")) {
				etKeyword.setText(currentKeyword);
			}
			etKeyword.setSelection(etKeyword.getText().length());
			LinearLayout btnSearch = ((LinearLayout) pupopView
					.findViewById(R.id.btnSearch));
			btnSearch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Only non-blank trimmed text replaces the highlighted menu label; the popup
					// closes either way.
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
	public void onBackPressed() {
		// Back closes an open search popup before it can leave the screen.
		if (searchPopup != null && searchPopup.isShowing()) {
			searchPopup.dismiss();
			searchPopup = null;
		} else
			super.onBackPressed();
	}

}
