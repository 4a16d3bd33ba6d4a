/*
 * Shows a panel inflated from activity_no_net for the no-network case. It hides itself when
 * loading starts or when the reload button is tapped, and a tap also asks the
 * RepeatLoadDataListener to load again.
 */
package com.ralvonia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProgressBarView extends RelativeLayout implements View.OnClickListener {

    private View rlNoNetBlock;
    private View view_divide;
    private View ivNetIcon;
    private TextView tvNetDesc;
    private Button btnReloading;
    private RepeatLoadDataListener repeatLoadDataListener;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDatas(context);
        initViews();
    }

    private void initDatas(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_no_net, this);
        if (isInEditMode()) {
            return;
        }
    }

    private void initViews() {
        rlNoNetBlock = findViewById(R.id.rlNoNetBlock);
        // These ids come from com.ralvonia.live.R and are only looked up here. Only rlNoNetBlock and
        // btnReloading are dereferenced, so those two must exist in activity_no_net.
        view_divide = findViewById(com.ralvonia.live.R.id.view_divide);
        ivNetIcon = findViewById(com.ralvonia.live.R.id.ivNetIcon);
        btnReloading = (Button) findViewById(R.id.btnReloading);
        tvNetDesc = (TextView) findViewById(com.ralvonia.live.R.id.tvNetDesc);

        // The inner block is made visible once here; after that noNet, startLoading and onClick
        // switch only the visibility of this whole view.
        rlNoNetBlock.setVisibility(View.VISIBLE);

        btnReloading.setOnClickListener(this);

    }

    public void noNet() {
        setVisibility(View.VISIBLE);
    }

    public void startLoading() {
        setVisibility(View.GONE);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the reload button is registered, so other ids fall through; every click, matched or
        // not, is then reported to the analytics helper.
        switch (v.getId()) {
            case R.id.btnReloading:
                // The panel is hidden before the listener runs, so a call to noNet from inside the
                // listener leaves it shown.
                setVisibility(View.GONE);
                if (repeatLoadDataListener != null) {
                    repeatLoadDataListener.repeatLoadData();
                }
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setRepeatLoadDataListener(RepeatLoadDataListener repeatLoadDataListener) {
        this.repeatLoadDataListener = repeatLoadDataListener;
    }

    public interface RepeatLoadDataListener {

        void repeatLoadData();

    }

}
