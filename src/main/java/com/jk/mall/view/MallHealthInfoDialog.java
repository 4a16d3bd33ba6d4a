/*
 * Shows a list of health questions in a RecyclerView and returns the list through the abstract ok
 * callback when confirmed. Before display, the constructor copies earlier answers onto the
 * questions, matching questions by question text and labels by title, so a reopened dialog shows
 * the previous choices. Close dismisses without calling ok.
 */
package com.jk.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.ui.window.BaseDialog;
import com.jk.mall.R;
import com.jk.mall.model.MallLabel;
import com.jk.mall.model.MallSureContent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mall.adapter.HealthInfoLabelAdapter;
import app.mall.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MallHealthInfoDialog extends BaseDialog {
    public RecyclerView healthInfoRV;
    public View closeTV;
    public TextView okTV;
    private HealthInfoLabelAdapter healInfoAdapter;
    private List<MallSureContent> sureContentBeans;

    /**
     * sureContents is the list shown and returned. sureContents1 only supplies previous answers,
     * and merging is skipped when either list is null.
     */
    public MallHealthInfoDialog(@NonNull Context context, List<MallSureContent> sureContents,List<MallSureContent> sureContents1) {
        super(context);
        if (sureContents1!=null && sureContents!=null){
            // If sureContents1 repeats a question, the later entry wins because put overwrites.
            Map<String, MallSureContent> map = new HashMap<>();
            ListUtils.forEach(sureContents1, content -> map.put(content.getQuestion(), content));
            // Objects in sureContents are changed in place, so the caller's list also sees the
            // copied answers.
            for (MallSureContent mc1 : sureContents) {
                MallSureContent content = map.get(mc1.getQuestion());
                if (null != content) {
                    // Answer and other text are copied for every matched question. Labels are
                    // copied only when both sides have a label list.
                    mc1.setAnswer(content.getAnswer());
                    mc1.setOtherText(content.getOtherText());
                    if (mc1.getLabels() != null && content.getLabels() != null) {
                        Map<String, MallLabel> labelMap = new HashMap<>();
                        ListUtils.forEach(content.getLabels(), label -> labelMap.put(label.getTitle(), label));
                        for (MallLabel mallLabel : mc1.getLabels()) {
                            MallLabel label = labelMap.get(mallLabel.getTitle());
                            if (label != null) {
                                // Only the selected state moves over; a label with no match by
                                // title keeps its own state.
                                mallLabel.setSelect(label.getSelect());
                            }
                        }
                    }
                }
            }
        }
        sureContentBeans = sureContents;

    }




    public abstract void ok(Dialog dialog,List<MallSureContent> data);

    @Override
    public int getLayoutId() {
        return R.layout.mall_dialog_healthinfo;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        healthInfoRV = findViewById(R.id.healthInfoRV);
        closeTV = findViewById(R.id.closeTV);
        okTV = findViewById(R.id.okTV);
        healthInfoRV.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the same list that ok later returns.
        healInfoAdapter = new HealthInfoLabelAdapter(mContext, sureContentBeans);
        healthInfoRV.setAdapter(healInfoAdapter);
        findViewById(R.id.closeTV).setOnClickListener(v -> onCloseClick(v));
        findViewById(R.id.okTV).setOnClickListener(v -> onOkClick(v));
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onOkClick(View v) {
        // Dismisses first, then passes the list to ok.
        dismiss();
        ok(this,sureContentBeans);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
