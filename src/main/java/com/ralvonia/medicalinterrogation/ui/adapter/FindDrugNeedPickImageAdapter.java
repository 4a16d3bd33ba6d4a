/*
 * Feeds a grid with one cell per picked image path and, while fewer than maxCount are held, one
 * trailing add cell. Tapping the add cell opens the image picker route and tapping a photo opens
 * the preview route, both started for a result from the owning activity. setPaths replaces the
 * list and redraws the grid. The delete icon removes a photo from that same list.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.activity.FindDrugNeedActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import g.w.imageloader.ImageRequest;

import java.util.ArrayList;

public class FindDrugNeedPickImageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private FindDrugNeedActivity activity;
    /**
     * Upper bound on photos; once it is reached the add cell disappears. With zero or less there
     * is never an add cell.
     */
    private int maxCount;
    private ArrayList<String> paths;

    public FindDrugNeedPickImageAdapter(FindDrugNeedActivity activity, int maxCount) {
        this.activity = activity;
        this.maxCount = maxCount;
    }

    private int getPathCount() {
        if (paths == null) {
            return 0;
        }
        return paths.size();
    }

    private boolean isFull() {
        return getPathCount() >= maxCount;
    }

    @Override
    public int getCount() {
        // The extra slot is the add cell. For example, with maxCount 3, two paths give three cells
        // with the add cell at position 2, and three paths give three photo cells.
        return isFull() ? getPathCount() : getPathCount() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns an empty string for the add cell and the stored path for a photo cell.
        return isFull() || getPathCount() != position ? paths.get(position) : "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ViewHolder viewHolder = null;
        // Recycled cells keep their holder in the view tag, so each inflated view gets a holder
        // only once.
        if (itemView == null) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.mi_item_find_drug_need_image_view, null);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        // getPathCount() is used, so paths is never read while it is null.
        if (!isFull() && position == getPathCount()) {
            // Nothing is loaded for the add cell, so it displays the error drawable.
            ImageRequest.with(activity)
                    .error(R.mipmap.mi_find_drug_need_add_photo)
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.imageview);
            viewHolder.deleteIV.setVisibility(View.GONE);
        } else {
            ImageRequest.with(activity)
                    .load(paths.get(position))
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.imageview);
            viewHolder.deleteIV.setVisibility(View.VISIBLE);
        }
        // Set again on every call so the captured position matches the cell this recycled view now
        // shows. The icon is hidden on the add cell.
        viewHolder.deleteIV.setOnClickListener(v -> onDeleteClick(position, v));
        return itemView;
    }

    @SensorsDataInstrumented
    private void onDeleteClick(int position, View v) {
        // Removes the first entry equal to this path, so if a path appears twice, the earlier copy
        // is the one removed.
        paths.remove(paths.get(position));
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public ArrayList<String> getPaths() {
        return paths == null ? null : paths;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same add-cell test as getView, so the cell showing the add image opens the
        // picker. Any other position opens the preview at that index.
        if (!isFull() && position == getPathCount()) {
            ARouter.getInstance().build("/ImagePicker/Picker")
                    .withParcelable("IMAGE_PICKER_INFO", new ImagePickerInfo(
                            maxCount, paths, ImagePickerInfo.PickMode.SHOW_WINDOW))
                    .navigation(activity, 100);
        } else {
            ARouter.getInstance().build("/ImagePicker/Preview")
                    .withParcelable("IMAGE_PREVIEW_INFO",
                            new ImagePreviewInfo(paths, position, null))
                    .navigation(activity, 101);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public class ViewHolder {

        @BindView(R.id.iv_image)
        public ImageView imageview;
        @BindView(R.id.deleteIV)
        public ImageView deleteIV;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

    }

}
