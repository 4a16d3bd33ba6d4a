/*
 * Holds the items and the set of selected positions for a FlowLayout; subclasses build each item's
 * view in getView and may preselect items through setSelected. Changing the selection, or calling
 * notifyDataChanged, invokes the one listener registered through setOnDataChangedListener, which
 * package code uses to refresh.
 */
package com.ralvonia.ui.widget.taglayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 标签适配器
 */
public abstract class TagAdapter<T> {
	
	interface OnDataChangedListener {
		void onChanged();
	}
	
	/**
	 * Live set of selected positions; getSelectedSet hands out this same instance, not a copy.
	 */
	private HashSet<Integer> selectedSet = new HashSet<>();
	
	private OnDataChangedListener listener;
	
	void setOnDataChangedListener(OnDataChangedListener listener) {
		this.listener = listener;
	}
	
	private List<T> items;
	
	public TagAdapter(List<T> items) {
		// Keeps the caller's list itself, so edits made to it later show after notifyDataChanged.
		this.items = items;
	}
	
	public TagAdapter(T[] items) {
		// Copies the array into a new ArrayList, so later writes to the array are not seen.
		this.items = new ArrayList<>(Arrays.asList(items));
	}
	
	/**
	 * @return item的data列表的size大小
	 */
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	
	/**
	 * @return item位置的data
	 */
	public T getItem(int position) {
		return items.get(position);
	}
	
	/**
	 * 配置item内容
	 *
	 * @param parent   流式ViewGroup
	 * @param position 第几个data
	 * @param item     data数据
	 */
	public abstract View getView(FlowLayout parent, int position, T item);
	
	/**
	 * 预加载view未被创建的时候就要选中的模式，比如说历史记录，热门推荐等
	 *
	 * @param position the position at view
	 * @param item     data数据
	 * @return 是否被选中, 默认false
	 */
	public boolean setSelected(int position, T item) {
		return false;
	}
	
	/**
	 * 通知数据改变，刷新自己
	 */
	public void notifyDataChanged() {
		if (listener != null) {
			listener.onChanged();
		}
	}
	
	/**
	 * 设置默认选中项
	 */
	public void setSelectedList(int... poses) {
		Set<Integer> set = new HashSet<>();
		for (int pos : poses) {
			set.add(pos);
		}
		setSelectedList(set);
	}
	
	public void setSelectedList(Set<Integer> set) {
		// Replaces rather than merges: a null set just clears the selection, and the listener is
		// notified either way.
		selectedSet.clear();
		if (set != null) {
			selectedSet.addAll(set);
		}
		notifyDataChanged();
	}
	
	HashSet<Integer> getSelectedSet() {
		return selectedSet;
	}
}
