/*
 * Shows a two-column department picker read from data.db. The left list holds the top-level
 * tb_keshi rows (parentid 0), and the right list holds the children of the highlighted row; both
 * lists are in sortnum order. onCreate opens the database helper, binds the views and calls
 * loadData, which fills both lists and attaches the adapters and item listeners. A tap on the left
 * refills the shared symptoms list in place. A tap on the right opens SearchSortActivity with that
 * child's name and id. The base-class hooks are left empty, so all setup happens in onCreate.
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

//自诊的分类，科室
public class TreatDpmItemActivity extends BaseActivity {

	static final String TAG = "TreatDpmActivity";
	
	ListView departmentList, symptomList;
	TextView titleView;
	ImageView backButton;
	/**
	 * Helper for data.db, read by loadData and again by DpmDepartmentClickListener on every left
	 * tap.
	 */
	cn.trinea.android.common.util.AssetDatabaseOpenHelper dbHelper;
	PositionAdapter departmentAdapter;
	SymptomAdapter symptomAdapter;
	/**
	 * Each row maps "tv_pos_name" to the department name and "id" to its tb_keshi id. The first
	 * key must match the adapter's from-array.
	 */
	ArrayList<HashMap<String, String>> departments;	//科室的数据
	/**
	 * Rows use "tv_symptom_name" and "id". After loadData, only DpmDepartmentClickListener changes
	 * this list, by clearing and refilling it, and never replaces it.
	 */
	ArrayList<HashMap<String, String>> symptoms;  // 某一个科室的症状
	/**
	 * Index of the highlighted department, written on each left tap.
	 */
	int selected = 0;
	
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
		View rootView = LayoutInflater.from(this).inflate(R.layout.treatdpm_item, null);
		setContentView(rootView);
		// Must be set before loadData, which queries through it straight away.
		dbHelper = new cn.trinea.android.common.util.AssetDatabaseOpenHelper(this, "data.db");
		bindViews(rootView);
		// The first department starts highlighted. loadData always fills the right column from
		// departments.get(0), so passing 0 keeps the highlight and the right column in step.
		loadData(0);
	}

	private void bindViews(View rootView) {
		departmentList = (ListView)rootView.findViewById(R.id.lv_dpms);
		symptomList = (ListView)rootView.findViewById(R.id.lv_dpms_item);
		
		titleView = (TextView)rootView.findViewById(R.id.tv_title);
		titleView.setText("科室自诊");
		
		backButton = (ImageView)rootView.findViewById(R.id.btnBack);
		backButton.setOnClickListener(new DpmBackClickListener(this));	
	}
	
	private void loadData(int position) {
		departments = new ArrayList<HashMap<String, String>>();
		symptoms = new ArrayList<HashMap<String, String>>();
		// Top-level departments are the rows whose parentid is "0". Both queries bind the parent
		// id as a string argument.
		SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		//获取科室下面的所有分类
		Cursor departCursor = db.rawQuery("select tb_keshi.name,tb_keshi.id from tb_keshi where tb_keshi.parentid=? ORDER BY tb_keshi.sortnum ASC",
				                  new String[]{"0"});  //先从分类表得到子分类
		
		while(departCursor.moveToNext()) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("tv_pos_name", departCursor.getString(departCursor.getColumnIndex("name")));
			item.put("id", departCursor.getString(departCursor.getColumnIndex("id")));
			departments.add(item);
		}
		if(departCursor != null) {
			departCursor.close();
		}
		//游标查询 
		Cursor cursor = db.rawQuery("select tb_keshi.name,tb_keshi.id from tb_keshi where tb_keshi.parentid=? ORDER BY tb_keshi.sortnum ASC",
				new String[]{departments.get(0).get("id")}); //每个科室的症状
		// The right column starts with the children of the first department. With no top-level
		// rows, departments.get(0) throws IndexOutOfBoundsException, so data.db must hold at least
		// one.
		while(cursor.moveToNext()) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("tv_symptom_name", cursor.getString(cursor.getColumnIndex("name")));
			item.put("id", cursor.getString(cursor.getColumnIndex("id")));
			symptoms.add(item);
		}
		
		if(cursor != null) {
			cursor.close();
		}
		// Closed once both cursors are read. The click listener asks the helper for a readable
		// database again on every tap.
		if(db != null) {
			db.close();
		}
		// The position argument tells PositionAdapter which row to highlight. The from/to arrays
		// bind each row's "tv_pos_name" value to the tv_pos_name view.
		departmentAdapter = new PositionAdapter(getApplicationContext(), departments, 
				      R.layout.treatdpm_item_pos, new String[]{"tv_pos_name"}, 
				      new int[]{R.id.tv_pos_name}, position);
		
		symptomAdapter = new SymptomAdapter(getApplicationContext(), symptoms, 
				R.layout.treatdpm_item_symptom, new String[]{"tv_symptom_name"},
				new int[]{R.id.tv_symptom_name});
		departmentList.setAdapter(departmentAdapter);
		symptomList.setAdapter(symptomAdapter);
		// The listener fields are set by field initializers, which run before onCreate, so they
		// are non-null here.
		departmentList.setOnItemClickListener(departmentClickListener);
		symptomList.setOnItemClickListener(symptomClickListener);
	}
	
	private AdapterView.OnItemClickListener departmentClickListener = new DpmDepartmentClickListener(
			TreatDpmItemActivity.this);
	private AdapterView.OnItemClickListener symptomClickListener = new DpmSymptomClickListener(
			TreatDpmItemActivity.this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the helper and empties the row lists when the page ends.
		dbHelper = null;
		if(departments != null) {
			departments.clear();
			departments = null;
		}
		if(symptoms != null) {
			symptoms.clear();
			symptoms = null;
		}
	}
	

	/** Back closes the page. */
	static class DpmBackClickListener implements View.OnClickListener {
		private final TreatDpmItemActivity activity;

		DpmBackClickListener(TreatDpmItemActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** A department is highlighted and its sub-departments fill the right column. */
	static class DpmDepartmentClickListener implements AdapterView.OnItemClickListener {
		private final TreatDpmItemActivity activity;

		DpmDepartmentClickListener(TreatDpmItemActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The highlight moves first, then the right column is rebuilt for the tapped
			// department.
			activity.selected = position;
			activity.departmentAdapter.setSelectedPosition(position);
			// Cleared and refilled in place, because symptomAdapter was built on this same list
			// object in loadData and notifyDataSetChanged redraws it.
			activity.symptoms.clear();
			SQLiteDatabase db = activity.dbHelper.getReadableDatabase();
			// Children of the tapped department, looked up by its tb_keshi id as the parent id.
			Cursor cursor = db.rawQuery("select tb_keshi.name,tb_keshi.id from tb_keshi where tb_keshi.parentid=? ORDER BY tb_keshi.sortnum ASC",
					new String[]{activity.departments.get(position).get("id")});
			while (cursor.moveToNext()) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("tv_symptom_name", cursor.getString(cursor.getColumnIndex("name")));
				item.put("id", cursor.getString(cursor.getColumnIndex("id")));
				activity.symptoms.add(item);
			}
			cursor.close();
			db.close();
			activity.symptomAdapter.notifyDataSetChanged();
		}
	}

	/** A sub-department opens its symptom index. */
	static class DpmSymptomClickListener implements AdapterView.OnItemClickListener {
		private final TreatDpmItemActivity activity;

		DpmSymptomClickListener(TreatDpmItemActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row's "tv_symptom_name" value travels as dpmName and its id as dpmId.
			HashMap<String, String> item = activity.symptoms.get(position);
			Intent intent = new Intent(activity, SearchSortActivity.class);
			intent.putExtra("dpmName", item.get("tv_symptom_name"));
			intent.putExtra("dpmId", item.get("id"));
			activity.startActivity(intent);
		}
	}
}
