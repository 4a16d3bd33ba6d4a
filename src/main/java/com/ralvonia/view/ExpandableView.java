/*
 * A LinearLayout that inflates a disease detail row made of a header, an indicator icon and child
 * text. Tapping the header toggles whether the child text is shown. The isExpanded flag holds the
 * state, and setExpanded swaps the indicator between the pack-up and pack-down icons. The child is
 * shown only when its text is not blank, and blank child text hides the whole view.
 */
package com.ralvonia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExpandableView extends LinearLayout implements View.OnClickListener {

    private LinearLayout ll_diseaseDetail_group;
    private ImageView iv_isExpanded_indicate;
    private TextView tv_diseaseDetail_group_item;
    private TextView tv_diseaseDetail_child_item;
    private Context context;
    private boolean isExpanded = false;

    public ExpandableView(Context context) {
        this(context, null);
    }


    public ExpandableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with a null parent means the layout file's root layout params are ignored, and
        // addView applies default params instead.
        View inflate = LayoutInflater.from(context).inflate(R.layout.disease_detail_item, null);
        addView(inflate);
        ll_diseaseDetail_group = (LinearLayout) inflate.findViewById(R.id.ll_diseaseDetail_group);
        iv_isExpanded_indicate = (ImageView) inflate.findViewById(R.id.iv_isExpanded_indicate);
        tv_diseaseDetail_group_item = (TextView) inflate.findViewById(R.id.tv_diseaseDetail_group_item);
        tv_diseaseDetail_child_item = (TextView) inflate.findViewById(R.id.tv_diseaseDetail_child_item);
        ll_diseaseDetail_group.setOnClickListener(this);
    }

    public void setChildText(CharSequence text) {
        // Whitespace-only text sets the entire view GONE, and nothing here makes it visible again.
        // A null text throws on toString.
        if (text.toString().trim().equals("")) {
            setVisibility(GONE);
        }
        tv_diseaseDetail_child_item.setText(text);
    }


    public void setGroupName(CharSequence text) {
        tv_diseaseDetail_group_item.setText(text);
    }


    public synchronized void setExpanded(boolean isExpanded) {
        // A call with the current state returns at once, so the icon and visibility change only on
        // a real toggle.
        if (this.isExpanded == isExpanded) {
            return;
        }
        if (isExpanded) {
            iv_isExpanded_indicate.setImageResource(R.drawable.icon_choice_pack_up);
            // Expanding with blank child text changes only the icon; the child keeps whatever
            // visibility it already had.
            if (!tv_diseaseDetail_child_item.getText().toString().trim().equals(""))
                tv_diseaseDetail_child_item.setVisibility(VISIBLE);
        } else {
            iv_isExpanded_indicate.setImageResource(R.drawable.icon_choice_pack_down);
            tv_diseaseDetail_child_item.setVisibility(GONE);
        }
        this.isExpanded = isExpanded;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_diseaseDetail_group:
                // Each header tap flips the state. Every click, handled or not, is then reported
                // to SensorsData analytics.
                setExpanded(!isExpanded);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public TextView getTv_diseaseDetail_group_item(){
        return tv_diseaseDetail_group_item;
    }

    public TextView getTv_diseaseDetail_child_item(){
        return tv_diseaseDetail_child_item;
    }
}
