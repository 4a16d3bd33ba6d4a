/*
 * Abstract notice dialog shown when a limit is exceeded. initViews builds the message from a
 * string resource formatted with a value from TipKeys and rendered as HTML. It also shows a
 * service-time line made from another resource plus TipKeys. Button labels replace the layout's
 * only when non-empty. Cancel dismisses, OK defers to the subclass's onConfirm, and
 * setDismissLocked can remove the cancel path.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;

import androidx.annotation.NonNull;

import app.mall.util.TipKeys;

public abstract class MiExceedLimitDialog extends BaseDialog {
    @BindView(R2.id.titleTV)
    public TextView titleTV;
    @BindView(R2.id.cancelBT)
    public Button cancelBT;
    @BindView(R2.id.okBT)
    public Button okBT;
    @BindView(R2.id.line)
    public View line;
    /**
     * Bound to the layout id bottomTV, but this field holds the service-time text.
     */
    @BindView(R2.id.bottomTV)
    public TextView serviceTimeTV;

    private String title;
    private String cancelText;
    private String okText;
    private Context context;

    public MiExceedLimitDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MiExceedLimitDialog(@NonNull Context context, String cancelText, String okText) {
        super(context);
        this.context = context;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_dialog_exceed_limit;
    }

    @OnClick(R2.id.cancelBT)
    public void cancelBT() {
        closeDialog(this);
    }

    @OnClick(R2.id.okBT)
    public void okBT() {
        onConfirm(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCancelable(true);
        // Format specifiers in the resource string are filled with the limit value, and the result
        // is parsed as HTML, so any markup in it is rendered rather than shown literally.
        titleTV.setText(Html.fromHtml(String.format(context.getString(R.string.mi_exceed_limit_tips), TipKeys.getExceedLimitValue())));
        // Plain concatenation: the resource prefix is followed directly by the time text, with no
        // separator added.
        serviceTimeTV.setText(context.getString(R.string.mall_service_work_time_tip) + TipKeys.getServiceWorkTime());
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBT.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            okBT.setText(okText);
        }
    }

    /**
     * When true, hides cancel and its divider and blocks back-press and outside-tap dismissal. It
     * needs the bound views to exist.
     */
    public void setDismissLocked(boolean dismissLocked) {
        cancelBT.setVisibility(dismissLocked ? View.GONE : View.VISIBLE);
        line.setVisibility(dismissLocked ? View.GONE : View.VISIBLE);
        setCancelable(!dismissLocked);
        setCanceledOnTouchOutside(!dismissLocked);
    }

    public void closeDialog(Dialog dialog) {
        dismiss();
    }

    public abstract void onConfirm(Dialog dialog);

}
