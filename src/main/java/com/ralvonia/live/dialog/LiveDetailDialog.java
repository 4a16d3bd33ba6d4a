/*
 * Dialog showing a live stream's description with a close button. showDesc shows the dialog before
 * setting the text, because descTV is only looked up in initViews, which BaseDialog.onCreate runs
 * when the dialog is first shown; setting the text earlier would use a null field.
 */
package com.ralvonia.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvonia.live.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveDetailDialog extends BaseDialog {

    public ImageView closeIV;

    public TextView descTV;

    public LiveDetailDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_live_more_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        descTV = findViewById(R.id.liveDescTV);
        closeIV = findViewById(R.id.closeIV);

        closeIV.setOnClickListener(view -> {
            onCloseClick(view);
        });
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void showDesc(String desc) {
        super.show();
        descTV.setText(desc);
    }
}
