/*
 * Second step of the body self-check. Given the tapped area number and the sex from
 * TreatSelfActivity, it lists on the left the body parts linked to that area (tb_bodyship by
 * partid, in sortnum order) and on the right the symptoms of one part (tb_bodydetail). symptomMap
 * turns the area number into the tb_body id whose symptoms load first, and loadData highlights
 * that part if it appears in the left list. Tapping a part refills the right column in place.
 * Tapping a symptom opens DiseaseAnalysisActivity with the symptom name and the sex.
 */
package com.ralvonia.doctor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvonia.adapter.PositionAdapter;
import com.ralvonia.adapter.SymptomAdapter;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

//身体自诊的第二个界面，人体部位
public class TreatSelfItemActivity extends BaseActivity {

	static final String TAG = "TreatSelf_ItemActivity";
	
	TextView titleView;
	ImageView backButton;
	ListView positionList, symptomList;
	cn.trinea.android.common.util.AssetDatabaseOpenHelper dbHelper;
	PositionAdapter positionAdapter;
	SymptomAdapter symptomAdapter;
	ArrayList<HashMap<String, String>> positions;
	ArrayList<HashMap<String, String>> symptoms;
	/**
	 * The sex string from the previous page, passed on unchanged to DiseaseAnalysisActivity; it is
	 * empty if the extra was absent.
	 */
	String sex;
	/**
	 * Index in positions of the highlighted part. It stays 0 unless loadData finds the mapped body
	 * id in the list.
	 */
	int selectedPos = 0;
	/**
	 * Maps area numbers to tb_body ids, both stored as strings. initSymptomMap fills it before
	 * loadData reads it.
	 */
	Bundle symptomMap = new Bundle();
	
	@Override
	protected void setLayout() {
	}
	
	@Override
	protected void initViews() {
	}
	
	@Override
	protected void initListeners() {
	}
	
	@Override
	protected void initExtras() {
	}
	
	@Override
	protected void initData() {
	}
	
	@Override
	protected void onDataLoaded() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		View rootView = LayoutInflater.from(this).inflate(R.layout.treatself_item, null);
		setContentView(rootView);
		// getExtras() returns null when the intent carries no extras, so this page must be started
		// with a bundle, as TreatSelfActivity's handler does.
		int clickPos = getIntent().getExtras().getInt("clickPos", 0);
		sex = getIntent().getExtras().getString("sex", "");
		// Must run before loadData, which looks up the area number in symptomMap.
		initSymptomMap();
		dbHelper = new cn.trinea.android.common.util.AssetDatabaseOpenHelper(this, "data.db");
		bindViews(rootView);
		loadData(clickPos);
	}
	 
    //记录第一个界面中点击的区域
	private void initSymptomMap(){  //界面1 的点击事件
		//点击区域编号 --> tb_body.id
		symptomMap.putString("1", "15");
		// Some areas share a body id: 8 and 9 both give "14", and 7 and 13 both give "13".
		symptomMap.putString("2", "3");
		symptomMap.putString("3", "24");
		symptomMap.putString("4", "2");
		symptomMap.putString("5", "10");
		symptomMap.putString("6", "11");
		symptomMap.putString("7", "13");
		symptomMap.putString("8", "14");
		symptomMap.putString("9", "14");
		symptomMap.putString("10", "1");
		symptomMap.putString("11", "25");
		symptomMap.putString("12", "23");
		symptomMap.putString("13", "13");
	}

	private void bindViews(View rootView) {
		positionList = (ListView)rootView.findViewById(R.id.lv_pos);
		symptomList = (ListView)rootView.findViewById(R.id.lv_symptom);
		
		titleView = (TextView)rootView.findViewById(R.id.tv_title);
		titleView.setText("症状自诊");
		
		backButton = (ImageView)rootView.findViewById(R.id.btnBack);
		backButton.setOnClickListener(new SelfItemBackClickListener(this));	
	}
	
	//利用游标查询数据库
	private void loadData(int position) {
		positions = new ArrayList<HashMap<String, String>>();  
		symptoms = new ArrayList<HashMap<String, String>>();
		//界面1的点击后的传递的id值 ，然后再到数据库查找对应的body
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select tb_body.name,tb_body.id from tb_body,tb_bodyship where tb_bodyship.partid=? and tb_body.id=tb_bodyship.bodyid ORDER BY tb_bodyship.sortnum ASC",
				                  new String[]{String.valueOf(position)});
		// Rows of tb_body joined through tb_bodyship whose partid equals the area number; clickPos
		// 2, for example, binds "2".
		while(cursor.moveToNext()) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("tv_pos_name", cursor.getString(cursor.getColumnIndex("name")));
			item.put("id", cursor.getString(cursor.getColumnIndex("id")));
			positions.add(item);
		}
		cursor.close();
		// Symptoms of the mapped body. An area missing from symptomMap falls back to "15", the
		// same id as area 1. Only names are read, so symptom rows carry no id.
		Cursor symptomCursor = dbHelper.getReadableDatabase().rawQuery("select tb_bodydetail.name from tb_body,tb_bodydetail where tb_body.id=? and tb_body.id=tb_bodydetail.bodyid",
				                  new String[]{symptomMap.getString(String.valueOf(position), "15")});
		while (symptomCursor.moveToNext()) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("tv_symptom_name", symptomCursor.getString(symptomCursor.getColumnIndex("name")));
			symptoms.add(item);
		}
		symptomCursor.close();
		dbHelper.getReadableDatabase().close();
		// Looks for the mapped body id among the listed parts. With mapped id "3" and part ids
		// ["5","3","7"], selectedPos becomes 1. With no match it keeps its earlier value, which is
		// 0 on first load.
		for(int i=0; i<positions.size(); i++) {  //第一个界面初始化各个部位之后，记录position的id值
			if(positions.get(i).get("id").equals(symptomMap.getString(String.valueOf(position), "15"))) {
				selectedPos = i;
				break;
			}
		}
		// selectedPos makes the adapter highlight the part whose symptoms fill the right column.
		positionAdapter = new PositionAdapter(getApplicationContext(), positions, 
			      R.layout.treatself_item_pos, new String[]{"tv_pos_name"}, 
			      new int[]{R.id.tv_pos_name}, selectedPos);
		symptomAdapter = new SymptomAdapter(getApplicationContext(), symptoms, 
				R.layout.treatself_item_symptom, new String[]{"tv_symptom_name"},
				new int[]{R.id.tv_symptom_name});
		positionList.setAdapter(positionAdapter);
		symptomList.setAdapter(symptomAdapter);
		// The listener fields are set by field initializers, before onCreate runs, so they are
		// ready here.
		positionList.setOnItemClickListener(positionClickListener);
		symptomList.setOnItemClickListener(symptomClickListener);
	}
	
	private AdapterView.OnItemClickListener positionClickListener = new SelfItemPositionClickListener(TreatSelfItemActivity.this);
	private AdapterView.OnItemClickListener symptomClickListener = new SelfItemSymptomClickListener(TreatSelfItemActivity.this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the helper and empties both lists when the page ends.
		dbHelper = null;
		if(positions != null) {
			positions.clear();
			positions = null;
		}
		if(symptoms != null) {
			symptoms.clear();
			symptoms = null;
		}
	}

	/** Back closes the page. */
	static class SelfItemBackClickListener implements View.OnClickListener {
		private final TreatSelfItemActivity activity;

		SelfItemBackClickListener(TreatSelfItemActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** A body part is highlighted and its symptoms fill the right column. */
	static class SelfItemPositionClickListener implements AdapterView.OnItemClickListener {
		private final TreatSelfItemActivity activity;

		SelfItemPositionClickListener(TreatSelfItemActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The highlight moves first. The right column is then cleared and refilled from the
			// tapped part's tb_body id, keeping the same list object that symptomAdapter was built
			// with.
			activity.selectedPos = position;
			activity.positionAdapter.setSelectedPosition(position);
			activity.symptoms.clear();
			SQLiteDatabase db = activity.dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select tb_bodydetail.name from tb_body,tb_bodydetail where tb_body.id=? and tb_body.id=tb_bodydetail.bodyid",
					new String[]{activity.positions.get(position).get("id")});
			while (cursor.moveToNext()) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("tv_symptom_name", cursor.getString(cursor.getColumnIndex("name")));
				activity.symptoms.add(item);
			}
			cursor.close();
			db.close();
			activity.symptomAdapter.notifyDataSetChanged();
		}
	}

	/** A symptom opens the analysis of its possible diseases for the chosen sex. */
	static class SelfItemSymptomClickListener implements AdapterView.OnItemClickListener {
		private final TreatSelfItemActivity activity;

		SelfItemSymptomClickListener(TreatSelfItemActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(activity, DiseaseAnalysisActivity.class);
			// Only the symptom name is sent, since symptom rows hold no id.
			intent.putExtra("symptom", activity.symptoms.get(position).get("tv_symptom_name"));
			intent.putExtra("sex", activity.sex);
			activity.startActivity(intent);
		}
	}
}
