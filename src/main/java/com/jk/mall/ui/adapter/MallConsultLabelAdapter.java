/*
 * Renders a list of yes/no consultation questions. Each row shows the question text and a selected
 * or unselected icon on its "yes" and "no" options. Tapping an option writes the answer into the
 * item, redraws the list, and may open a dialog that suggests seeing a doctor, depending on
 * keywords in the question. The items' answer field is the shared state: convert reads it and the
 * click callbacks write it.
 */
package com.jk.mall.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jk.mall.R;
import com.jk.mall.model.MallSureContent;
import com.jk.mall.view.MallConfirmDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class MallConsultLabelAdapter extends BaseListAdapter<MallSureContent> {


    public MallConsultLabelAdapter(Context context, List<MallSureContent> list) {
        super(context, R.layout.mall_item_consult_label, list);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, MallSureContent item, int position) {

        viewHolder.setText(R.id.item_title, item.getQuestion());

        viewHolder.getView(R.id.item_yes).setOnClickListener(v -> onYesCallBack(item, v));

        viewHolder.getView(R.id.item_no).setOnClickListener(v -> onNoCallBack(item, v));

        TextView yes = ((TextView) viewHolder.getView(R.id.item_yes));
        TextView no = ((TextView) viewHolder.getView(R.id.item_no));

        // An answer of 1 marks "yes" as selected. Any other value, including 0, marks "no", so
        // exactly one of the two icons is always highlighted.
        yes.setCompoundDrawablesWithIntrinsicBounds(item.getAnswer() == 1 ? R.mipmap.mall_selected : R.mipmap.mall_unselected, 0, 0, 0);
        no.setCompoundDrawablesWithIntrinsicBounds(item.getAnswer() == 1 ? R.mipmap.mall_unselected : R.mipmap.mall_selected, 0, 0, 0);
    }


    /**
     * Exposes the adapter's backing list so a caller can read the answers the user chose.
     */
    @Override
    public List<MallSureContent> getData() {
        return data;
    }

    /**
     * 选择"是"回调
     */
    @SensorsDataInstrumented
    private void onYesCallBack(MallSureContent item, View view) {
        item.setAnswer(1);
        // Rebinds every row so the icons reflect the new answer immediately.
        notifyDataSetChanged();

        String q = item.getQuestion();

        String title = "";

        // A "yes" only matters for allergy or adverse-reaction questions. For any other question
        // the title stays empty and no dialog appears.
        if (q.contains("过敏")) {
            title = "您对所选择药品过敏，为了您的用药安全，您可以找医生问诊并开方购买";
        } else if (q.contains("不良反应")) {
            title = "你对所选择药品有不良反应，为了您的用药安全，您可以找医生问诊并开方购买";
        }

        showConfirmDialog(title);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 选择"否"回调
     */
    @SensorsDataInstrumented
    private void onNoCallBack(MallSureContent item, View view) {
        item.setAnswer(0);
        notifyDataSetChanged();

        String q = item.getQuestion();

        String title = "";

        // For "no", only a question that mentions contraindications produces a warning.
        if (q.contains("禁忌")) {
            title = "您未服用过药品或有相关禁忌症，为了您的用药安全，您可以找医生问诊并开方购买";
        }
        showConfirmDialog(title);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void showConfirmDialog(String title) {
        // An empty title means no warning applies, so nothing is shown.
        if (!TextUtils.isEmpty(title)) {
            new MallConfirmDialog(context, null, title, "取消", "找医生问诊") {
                @Override
                public void confirm(Dialog dialog) {
                    dialog.dismiss();
                    // Confirming closes the dialog first, then routes to the doctor list path.
                    ARouter.getInstance().build("/mi/myDoctorList").navigation();

                }
            }.show();
        }
    }
}
