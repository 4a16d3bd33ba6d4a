/*
 * Shows a fixed array of disease titles as a list, one text row per entry. Recycled rows are
 * reused through a DiseaseListHolder kept in the view's tag, so each inflated row's title view is
 * looked up only once.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvonia.doctor.R;

/**
 * 文件名:DiseaseListAdapter.java
 * 描述: 疾病列表的Adapter
 */
public class DiseaseListAdapter extends BaseAdapter{
	
	private Context context;
	private String[] items;
	
	

	public DiseaseListAdapter(Context context, String[] items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		if(items!=null){
			return items.length;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getView, getItem tolerates a null array and returns null; an out-of-range
		// position still throws ArrayIndexOutOfBoundsException.
		if(items!=null){
			return items[position];
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiseaseListHolder holder;
		if(convertView==null){
			holder = new DiseaseListHolder();
			// Inflating with a null parent drops the layout root's own layout parameters, so the
			// list applies its defaults.
			convertView = LayoutInflater.from(context).inflate(R.layout.disease_list_item, null);
			DiseaseListHolder.setTitleView(holder, (TextView)convertView.findViewById(R.id.tv_disease_title));
			convertView.setTag(holder);
		}else{
			holder = (DiseaseListHolder)convertView.getTag();
		}
		DiseaseListHolder.getTitleView(holder).setText(items[position]);
		return convertView;
	}

	public static class DiseaseListHolder{
		
		private TextView titleView;

		public static TextView getTitleView(DiseaseListHolder holder) {
			return holder.titleView;
		}

		public static TextView setTitleView(DiseaseListHolder holder,TextView titleView) {
			holder.titleView = titleView;
			return titleView;
		}
		
	}
}
