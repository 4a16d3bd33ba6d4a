/*
 * Turns a list of image paths into grid cells, each wrapping a Picker that holds the path and its
 * checked flag, seeded from the paths passed in as already selected. getView draws a cell from its
 * Picker. onItemClick flips the flag, redraws the cell and updates the selected set, refusing new
 * picks once maxCount is reached. getSelectedPaths returns the selection in insertion order.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.sdk.imagepicker.R;
import com.ralvonia.sdk.imagepicker.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.Nullable;

import app.util.ToastUtils;

import com.ralvonia.sdk.imagepicker.modle.Picker;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * Grid adapter and click handler for choosing up to maxCount images. Check state lives both in
 * each Picker and in selectedPaths, and clicks keep the two in step.
 */
public class ImagePickerAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

  private ArrayList<Picker> items;
  private Context                    context;

  /**
   * Holds a LinkedHashSet, so paths keep the order they were added in and duplicates collapse.
   */
  private HashSet<String> selectedPaths;

  private OnSingleSelectListener selectListener;

  /**
   * Upper bound on selectedPaths; a value of 1 also makes each accepted tap notify selectListener.
   */
  private int maxCount;
  private int initialCount;

  public ImagePickerAdapter(Context context, int maxCount,
      @Nullable ArrayList<String> selectedPaths,
      ArrayList<String> items, OnSingleSelectListener selectListener) {
    this.context = context;
    this.maxCount = maxCount;
    this.selectListener = selectListener;
    // Copying into a new set leaves the caller's list untouched, and duplicates drop out: [a, b,
    // a] becomes {a, b}.
    if (selectedPaths == null) {
      this.selectedPaths = new LinkedHashSet<>();
    } else {
      this.selectedPaths = new LinkedHashSet<>(selectedPaths);
    }
    this.initialCount = this.selectedPaths.size();
    this.items = new ArrayList<>();
    for (String path : items) {
      this.items.add(new Picker(path, this.selectedPaths.contains(path)));
    }
  }

  private void updateItemView(boolean checked, ViewHolder holder) {
    if (checked) {
      // Checked cells are dimmed by a half-transparent black filter and show the selection mark.
      holder.idItemImage.setColorFilter(Color.parseColor("#77000000"));
      holder.idItemSelect.setVisibility(View.VISIBLE);
    } else {
      holder.idItemImage.setColorFilter(null);
      holder.idItemSelect.setVisibility(View.GONE);
    }
  }

  /**
   * Re-adds every picked item's path before copying. Paths that were preselected but are not in
   * items stay in the result too.
   */
  public ArrayList<String> getSelectedPaths() {
    for (Picker selection : items) {
      if (selection.isPicked()) {
        selectedPaths.add(selection.getPath());
      }
    }
    return new ArrayList<>(selectedPaths);
  }

  @Override
  public int getCount() {
    if (items == null) {
      return 0;
    } else {
      return items.size();
    }
  }

  @Override
  public Picker getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    Picker item = getItem(position);
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.ip_item_grid_view, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    Glide.with(context).load(item.getPath()).into(holder.idItemImage);
    // The check state is reapplied on every call because a recycled cell may still show another
    // item's state.
    updateItemView(item.isPicked(), holder);
    return convertView;
  }

  @Override
  @SensorsDataInstrumented
  public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
    final Picker item = getItem(position);
    // Only new picks are blocked at the limit, and unchecking still works. With maxCount 3 and
    // three paths selected, tapping an unchecked cell shows the toast and tapping a checked one
    // removes it. Preselected paths missing from items count toward the limit too.
    if (selectedPaths.size() == maxCount && !item.isPicked()) {
      ToastUtils.show(context, String.format(context.getString(R.string.choose_st_image_at_more), maxCount));
    } else {
      ViewHolder tag = (ViewHolder) view.getTag();
      item.switchState();
      updateItemView(item.isPicked(), tag);
      if (item.isPicked()) {
        selectedPaths.add(item.getPath());
      } else {
        selectedPaths.remove(item.getPath());
      }
      // For single selection the listener fires on every accepted tap, including one that
      // unchecks.
      if (maxCount == 1 && selectListener != null) {
        selectListener.onSingleSelected();
      }

    }
    // Tracking runs for every click, including refused ones.
    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
  }

  public static class ViewHolder {
    @BindView(R2.id.id_item_image)
    public ImageView idItemImage;
    @BindView(R2.id.id_item_select)
    public ImageView idItemSelect;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  public interface OnSingleSelectListener {
    void onSingleSelected();
  }
}
