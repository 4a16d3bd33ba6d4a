/*
 * Defines a deprecated abstract update prompt on top of BaseDialog. It supplies the layout and
 * exposes its views as public fields, which UpdateDialog_ViewBinding fills. Taps on the "later"
 * and "update" views arrive at onClick. "Later" dismisses the dialog, and "update" hands off to
 * the subclass through onUpdateClicked. setLaterUpdateVisible and setVersionName both work on the
 * bound fields, so they belong after binding.
 */
package com.ralvonia.doctor.versionupdate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.doctor.R;
import com.ralvonia.ui.window.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Deprecated
public abstract class UpdateDialog extends BaseDialog {

    @BindView(R.id.laterUpdateTV)
    public TextView laterUpdateTV;
    @BindView(R.id.v_line_btn)
    public View    lineBtn;
    @BindView(R.id.updateBT)
    public TextView updateBT;
    @BindView(R.id.versionNameTV)
    public TextView updaateVersionTV;

    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Shows or hides the later button and its divider together. GONE rather than INVISIBLE lets
     * the layout close the gap. Unlike setVersionName, this does not null-check the fields, so
     * calling it before binding throws.
     */
    public void setLaterUpdateVisible(boolean isVisible) {
        laterUpdateTV.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        lineBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty versionName leaves the layout's existing text in place. An unbound view
     * makes the call do nothing.
     */
    public void setVersionName(String versionName) {
        if (updaateVersionTV != null && !TextUtils.isEmpty(versionName)) {
            updaateVersionTV.setText(versionName);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    /**
     * Both ids reach here through the binding's debounced listeners. The click is reported to
     * Sensors analytics after the action runs, even after dismiss.
     */
    @OnClick({R.id.laterUpdateTV, R.id.updateBT})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.laterUpdateTV:
                dismiss();
                break;
            case R.id.updateBT:
                onUpdateClicked(this);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives this dialog, so the implementation chooses whether to dismiss it or keep it open.
     */
    public abstract void onUpdateClicked(UpdateDialog dialog);
}
