/*
 * Pages through a list of prebuilt views. Each page is added to the pager when instantiated and
 * removed when destroyed, and the view object itself serves as the page key. Only the
 * three-argument constructor sets the views list, which getCount and page creation depend on.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.json.JSONObject;

public class CommonViewPagerAdapter extends PagerAdapter {

	List<List<JSONObject>> dataLists;
	private Context context;
	private ButtonCickListener clickListener;
	private List<View> views;

	public CommonViewPagerAdapter() {
		
	}
	
	/**
	 * Removes the same view instance, looked up by position, that instantiateItem added.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		View view=views.get(position);
		try {
			dataLists.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}


	/**
	 * The views list must hold one view per page. Its size becomes the page count.
	 */
	public CommonViewPagerAdapter(Context context, List<View> views,
			List<List<JSONObject>> dataLists) {
		this.context = context;
		this.views = views;
		clickListener = new ButtonCickListener();
		this.dataLists = dataLists;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Matches by identity, so a page corresponds only to the exact view instance returned from
		// instantiateItem.
		return arg0 == arg1;
	}

	class ButtonCickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Log.e("2015-7-12-23:50", "dfdgd");

		}

	}

}
