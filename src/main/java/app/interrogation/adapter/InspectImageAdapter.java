/*
 * Shows image URLs as thumbnails with a default picture while loading or on error. Tapping a
 * thumbnail opens a preview popup anchored on the RecyclerView passed to the constructor. The
 * adapter keeps one popup reference, and opening a new preview first dismisses the previous one if
 * it is still showing.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.sdk.imagepicker.window.PerViewPopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import g.w.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class InspectImageAdapter extends BaseListAdapter<String> {
    private RecyclerView recyclerView;
    /**
     * The last popup created; it stays null until the first tap.
     */
    private PerViewPopupWindow perViewWindow;

    public InspectImageAdapter(Context context, List<String> data, RecyclerView recyclerView) {
        super(context, R.layout.recycle_item_patient_uploaded_inspect, data);
        this.recyclerView = recyclerView;
    }


    @Override
    public void convert(BaseViewHolder holder, String item, int position) {
        ImageView inspectIv = (ImageView) holder.getView(R.id.inspectIV);
        ImageRequest.with(context)
                .url(item)
                .errorResId(R.mipmap.mi_doctor_img_pic_default)
                .placeholderResId(R.mipmap.mi_doctor_img_pic_default)
                .into(inspectIv);
        inspectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The preview list holds only the tapped URL, so index 0 is always that image
                // rather than its place in the adapter's data.
                ArrayList<String> images = new ArrayList<>();
                images.add(item);
                showPreviewWindow(images, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 预览窗口
     */
    private void showPreviewWindow(ArrayList<String> images, int index) {
        // The old popup is dismissed before the field is replaced, so it is not left on screen
        // with no reference to close it.
        if (perViewWindow != null && perViewWindow.isShowing()) {
            perViewWindow.dismiss();
        }
        ImagePreviewInfo info = new ImagePreviewInfo(images, index, null, 2);
        perViewWindow = new PerViewPopupWindow(context, info);
        perViewWindow.showAtView(recyclerView);
    }
}
