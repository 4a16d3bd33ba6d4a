/*
 * Shows disease names as grid items, one TextView per name, recycling item views through a holder
 * kept in the tag. A null list counts as empty.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvonia.doctor.R;

import java.util.List;

public class DepartmentCommonDiseasesAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> diseases;
	
	public DepartmentCommonDiseasesAdapter(Context context,List<String> diseases){
		this.context=context;
		this.diseases=diseases;
	}

	@Override
	public int getCount() {
		// The count is null-safe. getItem and getView still index the list directly, so they run
		// only when the count is above zero.
		return diseases!=null?diseases.size():0;
	}

	@Override
	public Object getItem(int position) {
		return diseases.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			// Inflating with a null parent means the layout_ attributes on the item's root are not
			// applied from a parent.
			convertView=LayoutInflater.from(context).inflate(R.layout.department_common_dieases_gridview_item, null);
			holder=new ViewHolder();
			holder.diseaseView=(TextView) convertView.findViewById(R.id.tv_common_diseases);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.diseaseView.setText(diseases.get(position));
		return convertView;
	}
	
	/**
	 * Caches the single text view of one inflated grid item.
	 */
	private static class ViewHolder{
		private TextView diseaseView;
	}

}
