/*
 * A two-column row inflated from layout_prescription_text_line_view. Styled attributes set the
 * column titles, the column weights (4 and 6 by default) and the right content color. Callers then
 * fill and read the two content TextViews through the setters and getters. The content fields are
 * assigned only in the constructor, so the other methods depend on that setup having reached them.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.R;

/**
 * 处方药品单行自定义布局
 */
public class MiPrescriptionTextLineView extends LinearLayout {

    /**
     * Looked up in the constructor and used by the content getters and setters.
     */
    private TextView             ptlvRightContentTV;
    private TextView             PTLVLeftContentTV;

    public MiPrescriptionTextLineView(Context context) {
        this(context, null);
    }

    public MiPrescriptionTextLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiPrescriptionTextLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates into this view, so the returned view is this LinearLayout and the lookups below
        // search its own children.
        View view = inflate(context, R.layout.layout_prescription_text_line_view, this);
        // Exceptions thrown while reading attributes or setting up the children are caught and
        // ignored. Fields assigned after the failing step keep their default values.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrescriptionTextLineView);

            String leftTitle = typedArray.getString(R.styleable.PrescriptionTextLineView_left_title);
            String rightTitle = typedArray.getString(R.styleable.PrescriptionTextLineView_right_title);
            int rightContentColor = typedArray.getColor(R.styleable.PrescriptionTextLineView_right_content_color, Color.parseColor("#1a1a1a"));
            // The weights are applied to the layout params of the inflated containers. With the
            // defaults of 4 and 6, the left container gets 4/10 of the space the row shares out by
            // weight.
            int leftWeight = typedArray.getInteger(R.styleable.PrescriptionTextLineView_left_weight, 4);
            int rightWeight = typedArray.getInteger(R.styleable.PrescriptionTextLineView_right_weight, 6);

            LinearLayout.LayoutParams leftLayoutParams = (LayoutParams) view.findViewById(R.id.leftLL).getLayoutParams();
            leftLayoutParams.weight = leftWeight;
            LinearLayout.LayoutParams rightLayoutParams = (LayoutParams) view.findViewById(R.id.rightLL).getLayoutParams();
            rightLayoutParams.weight = rightWeight;

            TextView leftTitleTV = (TextView) view.findViewById(R.id.PTLVLeftTitleTV);
            TextView rightTitleTV = (TextView) view.findViewById(R.id.PTLVRightTitleTV);
            ptlvRightContentTV = (TextView) view.findViewById(R.id.PTLVRightContentTV);
            PTLVLeftContentTV = (TextView) view.findViewById(R.id.PTLVLeftContentTV);

            // A title replaces the layout's text only when its attribute is set and not empty.
            if (!TextUtils.isEmpty(leftTitle)) {
                leftTitleTV.setText(leftTitle);
            }

            if (!TextUtils.isEmpty(rightTitle)) {
                rightTitleTV.setText(rightTitle);
            }

            ptlvRightContentTV.setTextColor(rightContentColor);

            typedArray.recycle();
        } catch (Exception e) {
        }
    }


    /**
     * Returns the text currently shown in the left content view, as a String.
     */
    public String getLeftContent() {
        String leftContent = PTLVLeftContentTV.getText().toString();
        if (TextUtils.isEmpty(leftContent)) {
            leftContent = "";
        }
        return leftContent;
    }

    public String getRightContent() {
        String rightContent = ptlvRightContentTV.getText().toString();
        if (TextUtils.isEmpty(rightContent)) {
            rightContent = "";
        }
        return rightContent;
    }

    /**
     * Sets both columns in one call, left first.
     */
    public void setBothText(String leftText, String rightText) {
        setLeftContent(leftText);
        setRightContent(rightText);
    }

    public void setLeftContent(String content) {
        PTLVLeftContentTV.setText(content);
    }

    public void setRightContent(String content) {
        ptlvRightContentTV.setText(content);
    }
}
