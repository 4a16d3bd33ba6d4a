/*
 * Feeds a grid of picked image paths, each shown as a thumbnail with a delete icon, followed by
 * one add cell while fewer than maxCount images are held. Tapping the add cell opens the image
 * picker for requestCode, first requesting storage and camera permissions if they are not held.
 * Tapping a thumbnail opens the preview at its index for previewRequestCode, and tapping delete
 * removes the path and redraws the grid. The path list is shared with the caller through
 * setImagePaths and getPhotos, and deletions change that list in place.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.PermissionUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.permission.PermissionManager;
import g.w.imageloader.ImageRequest;

import java.util.ArrayList;

public class UploadImageGridViewInScrollViewAdapter extends BaseAdapter {
    private Activity activity;
    public int requestCode;
    public int previewRequestCode;

    /**
     * Held by reference from setImagePaths and null until that is first called; the delete icon
     * removes entries from this same list.
     */
    private ArrayList<String> imagePaths;
    private int maxCount;

    public UploadImageGridViewInScrollViewAdapter(Activity activity, int maxCount, int requestCode, int previewRequestCode) {
        super();
        this.activity = activity;
        this.maxCount = maxCount;
        this.requestCode = requestCode;
        this.previewRequestCode = previewRequestCode;
    }

    private void openImagePicker() {

        String[] permiss = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA"};

        // The picker receives maxCount and the current paths, and its result returns to the
        // activity under requestCode. If the user refuses the permissions, onError does nothing
        // and the picker is not opened.
        if (PermissionManager.hasPermissions(activity, permiss)) {
            ARouter.getInstance()
                    .build("/ImagePicker/Picker")
                    .withParcelable("IMAGE_PICKER_INFO",
                            new ImagePickerInfo(maxCount, imagePaths, ImagePickerInfo.PickMode.SHOW_WINDOW))
                    .navigation(activity, requestCode);
        } else {
            PermissionUtils.requestPermissions(activity, new PermissionUtils.PermissionCallback() {
                @Override
                public void onSuccess() {
                    ARouter.getInstance()
                            .build("/ImagePicker/Picker")
                            .withParcelable("IMAGE_PICKER_INFO",
                                    new ImagePickerInfo(maxCount, imagePaths, ImagePickerInfo.PickMode.SHOW_WINDOW))
                            .navigation(activity, requestCode);
                }

                @Override
                public void onError(boolean isNotRemind) {

                }
            }, permiss);
        }
    }

    private int getPhotoCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    private boolean isAtMaxCount() {
        return getPhotoCount() >= maxCount;
    }

    public ArrayList<String> getPhotos() {
        // When no paths were ever set, a fresh empty list is returned and is not stored.
        return imagePaths == null ? new ArrayList<String>() : imagePaths;
    }

    @Override
    public int getCount() {
        // Below maxCount one add cell is appended. Example: maxCount 9 with 3 paths gives 4 cells,
        // with position 3 as the add cell; 9 paths give 9 cells and no add cell.
        return isAtMaxCount() ? getPhotoCount() : getPhotoCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the path for a photo cell and an empty string for the add cell. With imagePaths
        // null and maxCount above 0, position 0 is the add cell and gets the empty string.
        return isAtMaxCount() || position <= getPhotoCount() - 1 ? imagePaths.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Cells are recycled through the view tag, so every branch below resets visibility and
            // click listeners for the cell's current role.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_upload_image_gridview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is the "add" cell: either the only cell, or the cell just after the last photo
        // while below maxCount. getPhotoCount() == 0 is tested first, so a null list never reaches
        // imagePaths.size().
        if (getPhotoCount() == 0 || (imagePaths.size() < maxCount && position == imagePaths.size())) {
            ImageRequest.with(activity)
                    .load(R.mipmap.btn_img_add)
                    .into(holder.prescriptionIV);
            holder.deleteIV.setVisibility(View.GONE);
            holder.prescriptionIV.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    openImagePicker();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // In the photo cell branch the position is always below the photo count, so
            // get(position) is in range.
            ImageRequest.ImageRequestBuilder imageRequestBuilder = ImageRequest.with(activity)
                    .load(imagePaths.get(position));
            int placeholderResId = R.mipmap.mi_doctor_img_pic_default;
            imageRequestBuilder.cornerRadius(placeholderResId)
                    .placeholderResId(placeholderResId)
                    .into(holder.prescriptionIV);
            holder.deleteIV.setVisibility(View.VISIBLE);
            holder.prescriptionIV.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/ImagePicker/Preview")
                            .withParcelable("IMAGE_PREVIEW_INFO",
                                    new ImagePreviewInfo(imagePaths, position, null, 0))
                            .navigation(activity, previewRequestCode);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.deleteIV.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // position is the value captured when this cell was last bound;
                    // notifyDataSetChanged rebinds every cell, so the remaining listeners get the
                    // shifted positions.
                    imagePaths.remove(position);
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        // null becomes an empty list, so imagePaths is non-null after this call; a non-null list
        // is kept as is, not copied.
        if (imagePaths == null) {
            this.imagePaths = new ArrayList<>();
        } else {
            this.imagePaths = imagePaths;
        }
        notifyDataSetChanged();
    }

    public class ViewHolder {
        @BindView(R.id.prescriptionIV)
        public ImageView prescriptionIV;
        @BindView(R.id.deleteIV)
        public ImageView deleteIV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
