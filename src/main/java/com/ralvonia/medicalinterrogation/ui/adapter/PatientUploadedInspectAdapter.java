/*
 * Shows uploaded check or prescription images as thumbnails loaded with Glide, and opens a preview
 * popup when one is tapped. The popup is anchored to the RecyclerView given at construction, and a
 * new tap replaces the previous popup.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.sdk.imagepicker.window.PerViewPopupWindow;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PatientUploadedInspectAdapter extends CommonAdapter<String> {

    /**
     * Holds the most recent preview popup, or null before the first tap.
     */
    private PerViewPopupWindow previewWindow;
    private RecyclerView recyclerView;

    /**
     * The constructor is protected, so outside subclasses only code in this package can create the
     * adapter.
     */
    protected PatientUploadedInspectAdapter(Context context, List<String> dataList,RecyclerView recyclerView) {
        super(context, R.layout.recycle_item_patient_uploaded_inspect, dataList);
        this.recyclerView = recyclerView;
    }

    private void showImagePreview(ArrayList<String> imageList, int position) {
        // An open preview is dismissed before a new one is created.
        if (previewWindow != null && previewWindow.isShowing()) {
            previewWindow.dismiss();
        }

        ImagePreviewInfo previewInfo = new ImagePreviewInfo(imageList, position, null, 2);
        previewWindow = new PerViewPopupWindow(mContext, previewInfo);
        previewWindow.showAtView(recyclerView);
    }
    @Override
    protected void convert(ViewHolder holder, String image, int position) {
        ImageView inspectIV = (ImageView) holder.getView(R.id.inspectIV);
        Glide.with(mContext).load(image).error(R.mipmap.mi_doctor_img_pic_default)
                .placeholder(R.mipmap.mi_doctor_img_pic_default).into(inspectIV);

        inspectIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped image is passed, as a one-item list at index 0, so the preview
                // gets none of the row's other images.
                ArrayList<String> imageList = new ArrayList<>();
                imageList.add(image);
                showImagePreview(imageList,0);
            }
        });
    }
}
