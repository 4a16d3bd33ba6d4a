/*
 * Lists every subject as a row with its icon, its name and a tag cloud of its items, then opens
 * the detail page for whichever part is tapped. Tapping a row's title opens the detail page in
 * news mode for that subject, and tapping a tag opens it at that item. The row number travels as
 * an Integer view tag, set during building and read back in the click handlers.
 */
package com.ralvonia.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.toast.SelectItem;

import com.app.util.SubjectData;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.view.widget.TagListView;
import com.ralvonia.view.widget.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问医生 科室问题
 */
public class AskDoctorSubjectsNewActivity extends BaseActivity implements
		View.OnClickListener, TagListView.OnTagClickListener {
	static final String TAG = AskDoctorSubjectsNewActivity.class
			.getSimpleName();

	private ImageView backButton;
	private TextView titleView;

	private LinearLayout subjectContainer;

	/**
	 * One list is reused for every row: loadTags clears and refills it before each setTags call.
	 */
	private final List<SelectItem> tagItems = new ArrayList<SelectItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.ask_doctor_subjects_new);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AskDoctorSubjectsNewActivity.this.finish();
			}
		});
	}

	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.btnBack);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("科室问题");

		subjectContainer = (LinearLayout) findViewById(R.id.ll_subject);
		buildSubjectList();
	}

	private void buildSubjectList() {
		// Rows follow the order of subjectNames, and subjectIcons and subjectItems are read with
		// the same index, so they must be at least as long.
		for (int i = 0; i < SubjectData.subjectNames.length; i++) {
			View itView = View.inflate(getApplicationContext(),
					R.layout.ask_doctor_subjects_item_new, null);
			((ImageView) itView.findViewById(R.id.ivIcon))
					.setImageResource(SubjectData.subjectIcons[i]);
			((TextView) itView.findViewById(R.id.tvSubjects))
					.setText(SubjectData.subjectNames[i]);
			LinearLayout llTitle = (LinearLayout) itView
					.findViewById(R.id.llTitle);
			// The row index is stored as a tag on both the title and the tag list so the click
			// handlers can recover which subject was tapped.
			llTitle.setTag(i);
			llTitle.setOnClickListener(this);

			TagListView tagListView = (TagListView) itView
					.findViewById(R.id.mTagListView);
			tagListView.setTag(i);
			loadTags(SubjectData.subjectItems[i]);
			tagListView.setTags(tagItems);
			tagListView.setOnTagClickListener(this);

			subjectContainer.addView(itView);
		}
	}

	private void loadTags(String[] tags) {
		tagItems.clear();
		// The loop starts at index 1, so the first item name of each subject gets no tag, and each
		// tag's id equals its index in subjectItems.
		for (int i = 1; i < tags.length; i++) {
			SelectItem item = new SelectItem();
			item.setId(i);
			item.setChecked(true);
			item.setTitle(tags[i]);
			tagItems.add(item);
		}
	}

	@Override
	protected void setupExtra() {

	}

	@Override
	protected void afterInit() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llTitle:
			Intent intent = new Intent(getApplication(),
					AskDoctorSubjectsDetailsNewActivity.class);
			// Only subjectNumber and isNews are sent, so the detail page opens on item 0 and uses
			// the news category id for that subject.
			intent.putExtra("subjectNumber", (Integer) v.getTag());
			intent.putExtra("isNews", true);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onTagClick(TagView tagView, SelectItem tagItem) {
		Intent intent = new Intent(getApplication(),
				AskDoctorSubjectsDetailsNewActivity.class);

		// The row index is read from the tag view's parent, which must carry the Integer tag set
		// on the TagListView in buildSubjectList.
		int pos = (Integer) ((View) tagView.getParent()).getTag();
		intent.putExtra("subjectNumber", pos);
		// The tag id is the item's index in subjectItems, so the detail page opens on that same
		// menu position.
		intent.putExtra("subjectNumberItems", tagItem.getId());

		startActivity(intent);
	}
}
