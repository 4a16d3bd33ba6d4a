/*
 * Shows a list of prescriptions, each with a numbered diagnosis line, a numbered list of drug
 * names, and a button. The button hands the prescription's id, snapshot code and apply flag to the
 * listener. The adapter starts with an empty list and a fixed item layout, and items are supplied
 * through CommonAdapter.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.net.model.DrugListBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionListBean;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.contract.UseMedicinalContract;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class UseMedicinalAdapter extends CommonAdapter<PrescriptionListBean> {


    /**
     * Receives the buy button clicks; package-private and assigned in the constructor.
     */
    UseMedicinalContract.IAdapterListener listener;

    public UseMedicinalAdapter(Context context, UseMedicinalContract.IAdapterListener listener) {
        super(context, R.layout.mi_recycle_item_use_medicinal, new ArrayList<>());
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder viewHolder, PrescriptionListBean itemData, int position) {
        TextView diagnoseTV = viewHolder.getView(R.id.diagnoseTV);
        // Without a diagnosis, only the label "诊断N:" is shown, where N is the 1-based position.
        if (TextUtils.isEmpty(itemData.getDiagnosis())){
            diagnoseTV.setText("诊断" + (position + 1) + ":");
        }else {
            String diaTxt = "诊断" + (position + 1) + ":";
            // The spans start after the label and cover the space and the diagnosis, so only that
            // part is black and bold. For example, at position 0 the label "诊断1:" has length 4;
            // with diagnosis "X" the full text has length 6, so the spans cover 4 to 6.
            SpannableString spannableString = new SpannableString(diaTxt + " " + itemData.getDiagnosis());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF000000")), diaTxt.length(), spannableString.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), diaTxt.length(), spannableString.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            diagnoseTV.setText(spannableString);
        }

        if (itemData.getDrugList() != null && itemData.getDrugList().size() > 0) {
            StringBuilder drugStr = new StringBuilder();
            // Each drug gets "N、" plus its name, and lines are joined by newlines with none after
            // the last, so two drugs give "1、A\n2、B". A drug with no name still takes its number.
            for (int i = 0; i < itemData.getDrugList().size(); i++) {
                drugStr.append((i + 1) + "、");
                DrugListBean drug = itemData.getDrugList().get(i);
                if (!TextUtils.isEmpty(drug.getProductName())) {
                    drugStr.append(drug.getProductName());
                }

                if (i != itemData.getDrugList().size() - 1) {
                    drugStr.append("\n");
                }
            }

            viewHolder.setText(R.id.suggestTV, drugStr.toString());
        } else {
            viewHolder.setText(R.id.suggestTV, "");
        }

        viewHolder.getView(R.id.buyMedBtn).setOnClickListener((v) -> {
            // The third argument is always an empty string here.
            listener.viewOpenPrescriptionDetailActivity(itemData.getId(), itemData.getSnapshotCode(), "", itemData.getApplyFlag());
        });
    }
}
