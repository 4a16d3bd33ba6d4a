/*
 * Backs a grid of picked images for a question form, ending with an add tile while fewer than the
 * maximum are chosen. The count, the item lookup, the cell drawing and the tap handler all use the
 * same rule for which position is the add tile. Tapping the add tile opens the picker route and
 * tapping a picture opens the preview route. Each route returns its result to the host activity
 * under its request code. The delete button removes a path and redraws the grid.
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

import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.ui.activity.AskSubmitQuestionActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.alibaba.android.arouter.launcher.ARouter;
import g.w.imageloader.ImageRequest;

import java.util.ArrayList;

public class PickImageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private AskSubmitQuestionActivity mActivity;
    /**
     * Null until setImages is called; getImageCount treats null as zero images.
     */
    private ArrayList<String> mImages;
    private int mMaxCount;

    public PickImageAdapter(AskSubmitQuestionActivity activity, int maxCount) {
        mActivity = activity;
        mMaxCount = maxCount;
    }

    private int getImageCount() {
        return mImages == null ? 0 : mImages.size();
    }

    private boolean isFull() {
        // With a maximum of 3, two images give three cells, with the add tile at position 2; three
        // images give three cells and no add tile.
        return getImageCount() >= mMaxCount;
    }

    @SensorsDataInstrumented
    private void onDeleteClick(int position, View view) {
        // Removes by value, so if the same path appears twice, the first copy is removed, not
        // necessarily the one tapped.
        mImages.remove(mImages.get(position));
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ArrayList<String> getImages() {
        // Returns the live list itself, so a caller's changes appear in the grid only after the
        // next redraw.
        return mImages == null ? null : mImages;
    }

    public void setImages(ArrayList<String> paths){
        mImages = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return isFull() ? getImageCount() : (getImageCount()+1);
    }

    @Override
    public Object getItem(int position) {
        // The add-tile position yields an empty placeholder instead of a path.
        return isFull() ? mImages.get(position) : ((getImageCount() == position) ? "" : mImages.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the cell root's layout parameters are not applied by
            // the grid.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.mi_item_image_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A single cell is always drawn as the add tile. Otherwise only the position just past the
        // last image is, and only while room remains. With no URL given, the loader shows the add
        // icon as its error image.
        if (getCount() == 1 || (mImages.size() < mMaxCount && position == mImages.size())) {
            //将imageview设置为默认样式
            ImageRequest
                    .with(mActivity)
                    .errorResId(R.mipmap.mi_icon_add_pic)
                    .skipCache()
                    .centerCrop()
                    .into(holder.imageview);

            holder.deleteIV.setVisibility(View.GONE);
        } else {
            ImageRequest
                    .with(mActivity)
                    .url(mImages.get(position))
                    .skipCache()
                    .centerCrop()
                    .into(holder.imageview);

            holder.deleteIV.setVisibility(View.VISIBLE);
        }

        // Set on every cell, including the add tile where the button is hidden. The position is
        // fixed at draw time, and the redraw after a delete rebinds it.
        holder.deleteIV.setOnClickListener(v -> {
            onDeleteClick(position, v);
        });

        return convertView;
    }

    public class ViewHolder {
        @BindView(R2.id.iv_image)
        public ImageView imageview;
        @BindView(R2.id.deleteIV)
        public ImageView deleteIV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same add-tile test as getView, so what a cell shows matches what a tap on it
        // opens.
        if (getCount() == 1 || (mImages.size() < mMaxCount && position == mImages.size())) {
            ARouter.getInstance()
                    .build("/ImagePicker/Picker")
                    .withParcelable("IMAGE_PICKER_INFO", new ImagePickerInfo(mMaxCount,mImages, ImagePickerInfo.PickMode.SHOW_WINDOW))
                    .navigation(mActivity, AskSubmitQuestionActivity.REQUEST_PICK_IMAGES);
        } else {
            // Preview opens at the tapped position, which matches the image index because the add
            // tile is always last.
            ARouter.getInstance()
                    .build("/ImagePicker/Preview")
                    .withParcelable("IMAGE_PREVIEW_INFO", new ImagePreviewInfo(mImages, position, null))
                    .navigation(mActivity, AskSubmitQuestionActivity.REQUEST_PREVIEW_IMAGES);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
