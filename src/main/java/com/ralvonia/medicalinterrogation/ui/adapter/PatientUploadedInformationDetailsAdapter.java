/*
 * Renders a patient's uploaded information as a multi-type list, choosing one of three row layouts
 * from each item's name. The item named for medication and prescriptions shows prescription
 * images, the item named for examinations and tests shows a vital-signs summary and check images,
 * and every other item shows its name and content as text. Image rows host a horizontal nested
 * list of thumbnails backed by PatientUploadedInspectAdapter. Any section without data falls back
 * to the no-data placeholder text.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientUploadedPartialInformation;
import com.ralvonia.ui.widget.recyclerview.MultiItemTypeAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ItemViewDelegate;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class PatientUploadedInformationDetailsAdapter extends MultiItemTypeAdapter<PatientUploadedPartialInformation> {

    public PatientUploadedInformationDetailsAdapter(Context ctx, List<PatientUploadedPartialInformation> datas) {
        super(ctx, datas);

        // Plain text rows: this delegate matches any item whose name is neither of the two
        // image-section names, so together with the two delegates below exactly one matches each
        // item.
        addItemViewDelegate(new ItemViewDelegate<PatientUploadedPartialInformation>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.recycle_item_patient_uploaded_info;
            }

            @Override
            public void convert(ViewHolder holder, PatientUploadedPartialInformation patientUploadedPartialInformation, int position) {
                holder.setText(R.id.nameTV, patientUploadedPartialInformation.getName());
                // Empty or null content shows the no-data placeholder instead of a blank field.
                if (TextUtils.isEmpty(patientUploadedPartialInformation.getContent())) {
                    holder.setText(R.id.contentTV, "暂无数据");

                } else {
                    holder.setText(R.id.contentTV, patientUploadedPartialInformation.getContent());
                }
            }

            @Override
            public boolean isForViewType(PatientUploadedPartialInformation item, int position) {
                // The name is read from datas2 at the given position, not from the item argument,
                // so it relies on that list and the position lining up.
                return !(TextUtils.equals(PatientUploadedInformationDetailsAdapter.this.datas2.get(position).getName(), "用药和处方") || TextUtils.equals(PatientUploadedInformationDetailsAdapter.this.datas2.get(position).getName(), "检查检验"));
            }
        });

        addItemViewDelegate(new ItemViewDelegate<PatientUploadedPartialInformation>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.recycle_item_patient_inspect;
            }

            @Override
            public void convert(ViewHolder holder, PatientUploadedPartialInformation t, int position) {
                // The heading is fixed text here; the item's own name is not shown.
                holder.setText(R.id.inspectionTV, "用药和处方");
                TextView contentTV = (TextView) holder.getView(R.id.contentTV);
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.inspectRV);
                List<String> imgList = t.getPrescriptionImages();
                // Visibility and text are set in both branches because the row may be recycled
                // from an item that was in the other state.
                if (imgList == null || imgList.isEmpty() ) {
                    contentTV.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    contentTV.setText("暂无数据");
                } else {
                    contentTV.setText("");
                    contentTV.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new nested adapter and horizontal layout manager are built on every bind,
                    // each anchored to this row's RecyclerView for previews.
                    PatientUploadedInspectAdapter patientUploadedInspectAdapter = new PatientUploadedInspectAdapter(mContext,imgList,recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(patientUploadedInspectAdapter);
                }
            }

            @Override
            public boolean isForViewType(PatientUploadedPartialInformation item, int position) {
                return TextUtils.equals(PatientUploadedInformationDetailsAdapter.this.datas2.get(position).getName(), "用药和处方");
            }
        });

        // Examination row: uses the same layout as the prescription row but combines a vital-signs
        // summary with check images.
        addItemViewDelegate(new ItemViewDelegate<PatientUploadedPartialInformation>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.recycle_item_patient_inspect;
            }

            @Override
            public void convert(ViewHolder holder, PatientUploadedPartialInformation t, int position) {
                holder.setText(R.id.inspectionTV, "检查检验");
                TextView contentTV = (TextView) holder.getView(R.id.contentTV);
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.inspectRV);

                List<String> imgList = t.getCheckImages();
                String vitalSigns = buildVitalSigns(t);

                // The section counts as present when check images exist or the vital-signs summary
                // is non-empty; for example, vitals with no images show the text only and hide the
                // image list.
                if (!(imgList==null || imgList.isEmpty()) || !TextUtils.isEmpty(vitalSigns)) {

                    if (!TextUtils.isEmpty(vitalSigns)) {
                        contentTV.setVisibility(View.VISIBLE);
                        contentTV.setText(vitalSigns);
                    } else {
                        contentTV.setVisibility(View.GONE);
                        contentTV.setText("");
                    }

                    if (imgList == null || imgList.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        PatientUploadedInspectAdapter patientUploadedInspectAdapter = new PatientUploadedInspectAdapter(mContext,imgList,recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        recyclerView.setAdapter(patientUploadedInspectAdapter);
                    }

                } else {
                    // Neither images nor vitals: placeholder text shown, image list hidden.
                    contentTV.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    contentTV.setText("暂无数据");
                }
            }

            @Override
            public boolean isForViewType(PatientUploadedPartialInformation item, int position) {
                return TextUtils.equals(PatientUploadedInformationDetailsAdapter.this.datas2.get(position).getName(), "检查检验");
            }
        });
    }

    /**
     * Joins each non-empty vital field as label, value and unit followed by a full-width comma,
     * then drops the final comma. For example, temperature 36.5 and heart rate 80 with the rest
     * empty give "体温：36.5℃，心率：80次/分".
     */
    private String buildVitalSigns(PatientUploadedPartialInformation patientUploadedPartialInformation) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(patientUploadedPartialInformation.getTemperature())) {
            sb.append("体温：").append(patientUploadedPartialInformation.getTemperature()).append("℃").append("，");
        }

        if (!TextUtils.isEmpty(patientUploadedPartialInformation.getHeartRate())) {
            sb.append("心率：").append(patientUploadedPartialInformation.getHeartRate()).append("次/分").append("，");
        }

        if (!TextUtils.isEmpty(patientUploadedPartialInformation.getHighPressure())) {
            sb.append("收缩压：").append(patientUploadedPartialInformation.getHighPressure()).append("mmhg").append("，");
        }

        if (!TextUtils.isEmpty(patientUploadedPartialInformation.getLowPressure())) {
            sb.append("舒张压：").append(patientUploadedPartialInformation.getLowPressure()).append("mmhg").append("，");
        }

        // Other checks are appended without a unit.
        if (!TextUtils.isEmpty(patientUploadedPartialInformation.getOtherCheck())) {
            sb.append("其他检查：").append(patientUploadedPartialInformation.getOtherCheck()).append("，");
        }

        String result = sb.toString();
        // With no field set the builder is empty and the substring below would get an end index of
        // -1, so the empty case returns early.
        if (TextUtils.isEmpty(result)) {
            return "";
        } else {
            // Removes exactly one character, the trailing full-width comma added after the last
            // field.
            return result.substring(0, result.length() - 1);
        }
    }
}
