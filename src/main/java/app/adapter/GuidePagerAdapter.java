/*
 * Pages a caller-supplied list of views in a ViewPager and also holds a public list of JSON object
 * lists in pageData. Each page view is added at index 0 of the pager when instantiated and removed
 * by the same position when destroyed. The view itself is the key object that isViewFromObject
 * matches.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONObject;

public class GuidePagerAdapter extends PagerAdapter {

	public List<List<JSONObject>> pageData;
	private List<View> pageViews;
	private Context context;
	private LogClickListener clickListener;
	
	/**
	 * This uses the older View-based PagerAdapter callback; the container is cast to ViewPager, so
	 * this adapter must be attached to a ViewPager.
	 */
	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(pageViews.get(position));
	}	

	@Override
	public int getCount() {
		return pageViews.size();
	}

	public GuidePagerAdapter(){}
	public GuidePagerAdapter(Context context, List<View> pageViews, List<List<JSONObject>> pageData) {
		super();
		this.context = context;
		this.pageViews = pageViews;
		clickListener = new LogClickListener();
		this.pageData = pageData;
	}
	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(pageViews.get(position), 0);
		View pageView = pageViews.get(position);

		try {
			pageData.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageView;
		
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	/**
	 * On click it writes an error-level log line and then reports the click to the analytics
	 * helper.
	 */
	public class LogClickListener implements View.OnClickListener{

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			Log.e("2015-7-12-23:50","dfdgd");
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
		
	}
}
