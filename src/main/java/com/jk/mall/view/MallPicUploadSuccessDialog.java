/*
 * Dialog that shows an icon, a message and an optional detail line, then closes itself after a
 * delay. initViews posts runnable on the icon view, and dismiss removes that callback, so a dialog
 * closed early does not get a second dismiss later.
 */
package com.jk.mall.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.ralvonia.ui.window.BaseDialog;
import com.jk.mall.R;

public class MallPicUploadSuccessDialog extends BaseDialog {
    private ImageView titleIconIV;
    private TextView contentTV, detailTV;
    @DrawableRes
    private int drawableId;
    private String content, details;
    /**
     * Handed to postDelayed, which counts milliseconds. For example, 2000 closes the dialog after
     * two seconds.
     */
    private int dismissTimeSec;

    public MallPicUploadSuccessDialog(@NonNull Context context, @DrawableRes int drawableId, String content, String details,
                                      int dismissTimeSec) {
        super(context);
        this.drawableId = drawableId;
        this.content = content;
        this.details = details;
        this.dismissTimeSec = dismissTimeSec;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // titleIconIV is null until initViews runs, so dismissing earlier skips the removal.
        if (titleIconIV != null) {
            titleIconIV.removeCallbacks(runnable);
        }
    }

    /**
     * Kept in one field so the same instance can be both posted and removed.
     */
    public Runnable runnable = () -> dismissDialog();


    private void dismissDialog() {
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pic_upload_success;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCancelable(true);
        titleIconIV = findViewById(R.id.titleIconIV);
        contentTV = findViewById(R.id.contentTV);
        detailTV = findViewById(R.id.detailTV);
        titleIconIV.setImageResource(drawableId);
        contentTV.setText(content);
        detailTV.setText(details);

        // Empty or null details hide the detail line.
        if (TextUtils.isEmpty(details)) {
            detailTV.setVisibility(View.GONE);
        } else {
            detailTV.setVisibility(View.VISIBLE);
        }
        titleIconIV.postDelayed(runnable, dismissTimeSec);
    }


}
