/*
 * Defines a newer abstract update prompt on BaseLevelDialog that shows a title, version and
 * description given to the constructor. The dialog can be made forced. onBindingReady binds the
 * views, fills the text and applies the forced mode. In forced mode the later button is hidden and
 * both back-key and outside-touch cancelling are blocked. refreshEnabled enables the dialog only
 * while the current activity is MainActivity. Taps either call the subclass's onUpdateClicked,
 * dismiss the dialog, or open jumpUrl from the current activity.
 */
package com.ralvonia.doctor.versionupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvonia.doctor.R;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.recevier.getui.PushRouter;
import com.ralvonia.view.BaseLevelDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ActivityManagerUtils;

/**
 * 新版升级提示对话框
 */
public abstract class UpdateNewDialog extends BaseLevelDialog {
    private String  description;
    private String  versionName;
    private String  title;
    private String  jumpUrl;
    /**
     * When true, the user cannot skip: the later button is hidden and the dialog cannot be
     * cancelled.
     */
    private boolean forced;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.versionNameTV)
    public TextView versionNameTV;

    @BindView(R.id.descriptionTV)
    public TextView descriptionTV;

    @BindView(R.id.updateBT)
    public Button updateBT;

    @BindView(R.id.laterUpdateTV)
    public TextView laterUpdateTV;

    public UpdateNewDialog(@NonNull Context context, String title, String description,
                           String versionName, String jumpUrl, boolean forced) {
        super(context);
        this.title = title;
        this.description = description;
        this.versionName = versionName;
        this.jumpUrl = jumpUrl;
        this.forced = forced;
    }

    /**
     * Decided from whichever activity ActivityManagerUtils reports as current. A null activity
     * fails the instanceof test and gives FALSE.
     */
    @Override
    public void refreshEnabled() {
        Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof MainActivity) {
            setEnabled(Boolean.TRUE);
        } else {
            setEnabled(Boolean.FALSE);
        }
    }

    @Override
    public void onBindingReady() {
        // Binding must come before the setText calls below, since it is what makes the view fields
        // non-null.
        ButterKnife.bind(this);
        // A null or empty title falls back to the built-in default heading.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("发现新版本");
        } else {
            tvTitle.setText(title);
        }
        // Prefixes the version with V, so "2.3.0" shows as "V2.3.0". Java string concatenation
        // turns a null into the text "null".
        versionNameTV.setText("V" + versionName);
        descriptionTV.setText(description);
        // In forced mode the later button is gone and both cancel paths are disabled. Only the
        // update and browser buttons remain on screen.
        laterUpdateTV.setVisibility(forced ? View.GONE : View.VISIBLE);
        setCancelable(!forced);
        setCanceledOnTouchOutside(!forced);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_new;
    }

    /**
     * Ids other than these three fall through the switch untouched. The click is reported to
     * Sensors analytics after the action.
     */
    @OnClick({R.id.laterUpdateTV, R.id.updateBT, R.id.jumpBrowserBT})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updateBT:
                onUpdateClicked(this);
                break;
            case R.id.laterUpdateTV:
                dismiss();
                break;
            case R.id.jumpBrowserBT:
                // Opens the URL from the current activity rather than the dialog's context, and
                // does not dismiss the dialog. jumpUrl is passed exactly as given to the
                // constructor.
                PushRouter.openUrl(ActivityManagerUtils.getInstance().getCurrentActivity(), jumpUrl);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Constant values returned to BaseLevelDialog, which decides how they are used.
     */
    @Override
    public int getPriority() {
        return 130;
    }

    @Override
    public int getDefaultLevel() {
        return 2;
    }

    /**
     * Receives this dialog typed as a plain Dialog, so the implementation can dismiss it even in
     * forced mode.
     */
    public abstract void onUpdateClicked(Dialog dialog);
}
