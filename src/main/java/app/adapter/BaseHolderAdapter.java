/*
 * Backs a list widget with a List<T>, where each position is one item and its id is the position
 * itself. getView gets a row holder from ViewHolder.get, using the adapter's layoutId and the
 * recycled view, then passes the holder and the item to the subclass's bindView. Subclasses
 * therefore only fill in fields and never inflate rows themselves.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.ui.adapter.ViewHolder;

import java.util.List;

/**
 * 封装了ViewHolder的BaseAdapter
 */
public abstract class BaseHolderAdapter<T> extends BaseAdapter {
	public LayoutInflater inflater;
	public Context context;
	public List<T> items;
	public final int layoutId;
	
	
	/**
	 * items is kept by reference, not copied; getCount and getItem read it directly, so later
	 * changes to that list show up once the adapter is notified.
	 */
	public BaseHolderAdapter(Context context,List<T> items,int layoutId) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = createHolder(position, convertView, parent);
		bindView(holder,getItem(position));
		return holder.getConvertView();
	}
	
	
	private ViewHolder createHolder(int position, View converView, ViewGroup parent) {
		return ViewHolder.get(context, layoutId, position, converView, parent);
	}
	
	

	/**
	 * 绑定数据到每一项目。
	 */
	public abstract void bindView(ViewHolder holder, T item);

	

}
