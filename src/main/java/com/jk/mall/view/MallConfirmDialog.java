/*
 * Abstract two-button confirm dialog with an optional title. The texts and an optional OK text
 * color are given at construction and applied to the views once initViews runs. Cancel only
 * dismisses, while OK calls the subclass's confirm with this dialog and leaves dismissing to it.
 * Views missing from the layout are skipped rather than failing.
 */
package com.jk.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralvonia.ui.window.BaseDialog;
import com.jk.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ScreenUtils;

public abstract class MallConfirmDialog extends BaseDialog implements View.OnClickListener {
    public TextView contentTV;
    public Button cancelBT, okBT;
    public TextView titleTV;
    public String title, content, cancelText, okText;
    /**
     * Color resource id for the OK text. -1, the default in the shorter constructors, keeps the
     * layout's color.
     */
    public int okTextColorRes;
    /**
     * Passed to setCancelable, so false stops the back key and outside taps from closing the
     * dialog.
     */
    public boolean cancelOutside = true;
    public View btCenterLineView;

    public MallConfirmDialog(@NonNull Context context, String title, String content, String cancelText, String okText) {
        this(context, title, content, cancelText, okText, -1);
    }

    public MallConfirmDialog(@NonNull Context context, String title, String content, String cancelText, String okText, int okTextColorRes) {
        this(context, title, content, cancelText, okText, okTextColorRes, true);
    }

    public MallConfirmDialog(@NonNull Context context, String title, String content, String cancelText, String okText,
                             int okTextColorRes, boolean cancelOutside) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.okText = okText;
        this.cancelOutside = cancelOutside;
        this.okTextColorRes = okTextColorRes;
    }

    /**
     * 有标题时内容上边距为10dp，无标题时为20dp
     */
    public void fixContentMarginTop() {
        // Views exist only after initViews, so an earlier call does nothing.
        if (null == contentTV) return;

        ViewGroup.LayoutParams layoutParams = contentTV.getLayoutParams();
        // The margin is adjusted only under a LinearLayout parent; other parents keep the layout's
        // margin.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams reallyParams = (LinearLayout.LayoutParams) layoutParams;
            int marginTop = ScreenUtils.dpToPx(mContext, TextUtils.isEmpty(this.title) ? 20.0F : 10.0F);
            reallyParams.topMargin = marginTop;
            contentTV.setLayoutParams(reallyParams);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_dialog_confirm;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        contentTV = findViewById(R.id.contentTV);
        cancelBT = findViewById(R.id.cancelBT);
        okBT = findViewById(R.id.okBT);
        titleTV = findViewById(R.id.titleTV);
        btCenterLineView = findViewById(R.id.btCenterLineView);
        setCancelable(cancelOutside);
        if (null != titleTV) {
            // An empty or null title hides the title view, which also selects the larger content
            // margin in fixContentMarginTop.
            titleTV.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleTV.setText(TextUtils.isEmpty(title) ? "" : title);
        }
        fixContentMarginTop();
        setContentText();
        // Empty texts keep the labels defined in the layout.
        if (cancelBT != null && !TextUtils.isEmpty(cancelText)) cancelBT.setText(cancelText);
        if (okBT != null && !TextUtils.isEmpty(okText)) {
            okBT.setText(okText);
            // The color is applied only when okText is non-empty, since this check sits inside
            // that branch.
            if (okTextColorRes > -1) {
                okBT.setTextColor(ContextCompat.getColor(mContext, okTextColorRes));
            }
        }
        if (okBT != null) okBT.setOnClickListener(this);
        if (cancelBT != null) cancelBT.setOnClickListener(this);
    }

    public void setContentText() {
        // Empty content leaves the layout's text in place. Subclasses can call this again after
        // changing content.
        if (null != contentTV && !TextUtils.isEmpty(content)) {
            contentTV.setText(content);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Both ids are tested separately, and a click matches at most one.
        if (id == R.id.cancelBT) {
            dismiss();
        }
        if (id == R.id.okBT) {
            // The dialog stays open here, so confirm must dismiss it if needed.
            confirm(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void confirm(Dialog dialog);
}
