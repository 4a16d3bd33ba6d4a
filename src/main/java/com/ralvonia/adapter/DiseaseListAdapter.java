/*
 * Lists disease names from a string array, one TextView row each, recycled through a holder stored
 * in the view's tag. A null array counts as empty.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvonia.doctor.R;

public class DiseaseListAdapter extends BaseAdapter {

	private Context context;
	private String[] diseases;
	
	public DiseaseListAdapter(Context context,String[] diseases){
		this.context=context;
		this.diseases=diseases;
	}
	@Override
	public int getCount() {
		return diseases!=null?diseases.length:0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null array. An out-of-range position still throws
		// ArrayIndexOutOfBoundsException.
		return diseases!=null?diseases[position]:null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The lookup runs once per inflated row. Recycled rows reuse the tagged holder.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.disease_list_item, null);
			holder.titleView=(TextView) convertView.findViewById(R.id.tv_disease_title);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Reads the array directly. This is reached only when the count is above zero, which means
		// the array is non-null.
		holder.titleView.setText(diseases[position]);
		return convertView;
	}
	
	/**
	 * Caches the single title view of one inflated row.
	 */
	private static class ViewHolder{
		private TextView titleView;
	}
}
