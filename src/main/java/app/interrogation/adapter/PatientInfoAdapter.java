/*
 * Lists a patient's uploaded information using three row types chosen by each item's name. Rows
 * named "用药和处方" show prescription images, rows named "检查检验" show a vital-signs summary plus check
 * images, and every other name is a plain name/content row. The delegates decide the type by
 * reading the adapter's data at the given position, not the passed item. Image rows fill a nested
 * horizontal RecyclerView with a fresh InspectImageAdapter on each bind. Any row with nothing to
 * show displays "暂无数据".
 */
package app.interrogation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientUploadedPartialInformation;

import app.picker.adapter.MultiItemTypeAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import app.picker.adapter.base.ItemDelegate;

import java.util.List;

public class PatientInfoAdapter extends MultiItemTypeAdapter<PatientUploadedPartialInformation> {

    public PatientInfoAdapter(Context context, List<PatientUploadedPartialInformation> data) {
        super(context, data);

        //患者已上传的信息
        addItemDelegate(new ItemDelegate<PatientUploadedPartialInformation>() {
            @Override
            public int getLayoutId() {
                return R.layout.recycle_item_patient_uploaded_info;
            }

            @Override
            public void convert(BaseViewHolder holder, PatientUploadedPartialInformation item, int position) {
                holder.setText(R.id.nameTV, item.getName());
                if (TextUtils.isEmpty(item.getContent())) {
                    holder.setText(R.id.contentTV, "暂无数据");
                } else {
                    holder.setText(R.id.contentTV, item.getContent());
                }
            }

            @Override
            public boolean isForViewType(PatientUploadedPartialInformation item, int position) {
                // This test is the complement of the other two delegates' tests, so each item
                // matches exactly one delegate. A null name also lands here.
                return !TextUtils.equals(PatientInfoAdapter.this.data.get(position).getName(), "用药和处方") && !TextUtils.equals(PatientInfoAdapter.this.data.get(position).getName(), "检查检验");
            }
        });

        //就诊用药和处方
        addItemDelegate(new ItemDelegate<PatientUploadedPartialInformation>() {
            @Override
            public int getLayoutId() {
                return R.layout.recycle_item_patient_inspect;
            }

            @Override
            public void convert(BaseViewHolder holder, PatientUploadedPartialInformation item, int position) {
                holder.setText(R.id.inspectionTV, "用药和处方");
                TextView contentTV = (TextView) holder.getView(R.id.contentTV);
                RecyclerView inspectRV = (RecyclerView) holder.getView(R.id.inspectRV);
                List<String> prescriptionImages = item.getPrescriptionImages();
                // A null or empty list falls back to the placeholder text. When images exist, the
                // text is cleared and hidden.
                if (prescriptionImages != null && !prescriptionImages.isEmpty()) {
                    contentTV.setText("");
                    contentTV.setVisibility(View.GONE);
                    inspectRV.setVisibility(View.VISIBLE);
                    // A new adapter and layout manager are created on every bind, replacing
                    // whatever a recycled row held.
                    InspectImageAdapter adapter = new InspectImageAdapter(context, prescriptionImages, inspectRV);
                    inspectRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                    inspectRV.setAdapter(adapter);
                } else {
                    contentTV.setVisibility(View.VISIBLE);
                    inspectRV.setVisibility(View.GONE);
                    contentTV.setText("暂无数据");
                }
            }

            @Override
            public boolean isForViewType(PatientUploadedPartialInformation item, int position) {
                return TextUtils.equals(PatientInfoAdapter.this.data.get(position).getName(), "用药和处方");
            }
        });

        //检查检验
        addItemDelegate(new ItemDelegate<PatientUploadedPartialInformation>() {
            @Override
            public int getLayoutId() {
                return R.layout.recycle_item_patient_inspect;
            }

            @Override
            public void convert(BaseViewHolder holder, PatientUploadedPartialInformation item, int position) {
                holder.setText(R.id.inspectionTV, "检查检验");
                TextView contentTV = (TextView) holder.getView(R.id.contentTV);
                RecyclerView inspectRV = (RecyclerView) holder.getView(R.id.inspectRV);
                List<String> checkImages = item.getCheckImages();
                String vitalsSummary = buildVitalsSummary(item);
                // The placeholder appears only when both the images and the vitals summary are
                // missing. Otherwise each part is shown or hidden on its own; for example, vitals
                // alone leave the text visible and the image list gone.
                if ((checkImages == null || checkImages.isEmpty()) && TextUtils.isEmpty(vitalsSummary)) {
                    contentTV.setVisibility(View.VISIBLE);
                    inspectRV.setVisibility(View.GONE);
                    contentTV.setText("暂无数据");
                } else {
                    if (!TextUtils.isEmpty(vitalsSummary)) {
                        contentTV.setVisibility(View.VISIBLE);
                        contentTV.setText(vitalsSummary);
                    } else {
                        contentTV.setVisibility(View.GONE);
                        contentTV.setText("");
                    }
                    if (checkImages != null && !checkImages.isEmpty()) {
                        inspectRV.setVisibility(View.VISIBLE);
                        InspectImageAdapter adapter = new InspectImageAdapter(context, checkImages, inspectRV);
                        inspectRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                        inspectRV.setAdapter(adapter);
                    } else {
                        inspectRV.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public boolean isForViewType(PatientUploadedPartialInformation item, int position) {
                return TextUtils.equals(PatientInfoAdapter.this.data.get(position).getName(), "检查检验");
            }
        });

    }

    /**
     * Appends each non-empty field in a fixed order, each piece ending in a full-width "，", then
     * drops the final character. For example, temperature "36.5" and heart rate "80" give
     * "体温：36.5℃，心率：80次/分". With no fields set, it returns an empty string.
     */
    private String buildVitalsSummary(PatientUploadedPartialInformation item) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.getTemperature())) {
            sb.append("体温：" + item.getTemperature() + "℃，");
        }
        if (!TextUtils.isEmpty(item.getHeartRate())) {
            sb.append("心率：" + item.getHeartRate() + "次/分，");
        }
        if (!TextUtils.isEmpty(item.getHighPressure())) {
            sb.append("收缩压：" + item.getHighPressure() + "mmhg，");
        }
        if (!TextUtils.isEmpty(item.getLowPressure())) {
            sb.append("舒张压：" + item.getLowPressure() + "mmhg，");
        }
        if (!TextUtils.isEmpty(item.getOtherCheck())) {
            sb.append("其他检查：" + item.getOtherCheck() + "，");
        }
        String summary = sb.toString();
        if (TextUtils.isEmpty(summary)) {
            return "";
        }
        // The check above guarantees the summary is non-empty here, and its last character is
        // always the "，" added by the final piece.
        return summary.substring(0, summary.length() - 1);
    }

}
