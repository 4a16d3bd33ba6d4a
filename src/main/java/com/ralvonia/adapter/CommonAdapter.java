/*
 * Generic base for list adapters. It holds the data list and one layout id, asks the shared
 * ViewHolder helper for a reusable holder for each position, and passes that holder with the item
 * to the subclass's convert, which fills the row. Subclasses implement only convert.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.util.ViewHolder;

import java.util.List;

public abstract class  CommonAdapter<T> extends BaseAdapter {
	protected LayoutInflater inflater;
	protected Context context;
	protected List<T> data;

	protected final int layoutId;

	public CommonAdapter(Context context, List<T> data,int layoutId) {
		super();

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.data = data;
		this.layoutId = layoutId;
	}
	
	
	/**
	 * Delegates inflation and recycling to ViewHolder.get using this adapter's single layoutId, so
	 * every row uses the same layout.
	 */
	private ViewHolder obtainViewHolder(int position, View convertView,
			ViewGroup parent) {
		return ViewHolder.get(context, convertView, parent, layoutId, position);
	}


	@Override
	public int getCount() {
		// The list must be non-null. It is read live, so edits show after notifyDataSetChanged.
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = obtainViewHolder(position, convertView, parent);
		
		convert(holder, getItem(position));

		return holder.getConvertView();

	}
	/**
	 * Runs on every bind, including recycled views, so an implementation must set every field it
	 * uses to avoid stale values.
	 */
	public abstract void convert(ViewHolder helper, T item);

}
