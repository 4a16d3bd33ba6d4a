/*
 * Shows departments in a grid, each cell holding an icon taken from a drawable resource id and a
 * title. Cells are recycled through a holder stored in the view's tag. A null list counts as zero
 * items.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.DepartmentBean;

import java.util.List;

public class DepartmentListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Package-private, so other classes in this package can read or replace the list.
	 */
	List<DepartmentBean> departments;
	
	public DepartmentListAdapter(Context context,List<DepartmentBean> departments){
		this.context=context;
		this.departments=departments;
	}
	@Override
	public int getCount() {
		// getItem and getView index this list without a null check, so they are only called when
		// the count is above zero.
		return departments!=null?departments.size():0;
	}

	@Override
	public Object getItem(int position) {
		return departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			// Inflated without a parent, so root layout_ attributes are not taken from the grid.
			convertView=LayoutInflater.from(context).inflate(R.layout.department_list_gridview_item, null);
			holder=new ViewHolder();
			holder.titleView=(TextView) convertView.findViewById(R.id.tv_department_list_item);
			holder.iconView=(ImageView) convertView.findViewById(R.id.iv_department_list_item);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// getImageId must be a valid drawable resource id. Icon and title are both set on every
		// bind, so a recycled cell never shows the previous department.
		holder.iconView.setImageResource(departments.get(position).getImageId());
		holder.titleView.setText(departments.get(position).getTitle());
		return convertView;
	}
	
	/**
	 * Caches the title and icon views of one grid cell.
	 */
	private static class ViewHolder{
		private TextView titleView;
		private ImageView iconView;
	}

}
