package com.ralvonia.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.NonNull;
import app.util.ToastUtils;

import app.image.SpecialCharFilter;

/**
 * Dialog with a title, an optional read-only text and a filtered input. Subclasses receive the
 * input in onConfirm.
 */
public abstract class EditDialog extends Dialog {
    @BindView(R.id.tv_title)
    public TextView titleTV;
    @BindView(R.id.content_tv)
    public TextView contentTV;
    @BindView(R.id.contentET)
    public EditText contentET;
    private String title;
    private String hint;
    private String content;


    public EditDialog(@NonNull Context context, String title, String content, String hint) {
        super(context, R.style.MyDialog);
        this.title = title;
        this.hint = hint;
        this.content = content;
    }


    public abstract void onConfirm(EditDialog dialog, String content);


    @OnClick(R.id.cancelBT)
    public void dialogCancel() {
        dismiss();
    }


    @OnClick(R.id.okBT)
    public void dialogConfirm() {
        String content = contentET.getText().toString();
        // onConfirm only ever gets non-empty text. Confirming does not dismiss, so the subclass
        // decides whether to close.
        if (!TextUtils.isEmpty(content)) {
            onConfirm(this, content);
        } else {
            ToastUtils.show(getContext(), content + "不能为空");
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_template_add);
        setCancelable(true);
        getCurrentFocus();
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        ButterKnife.bind(this);
        titleTV.setText(title);
        // String.format turns a null hint into the text "null".
        contentET.setHint(String.format("请输入%s", hint));
        // setFilters replaces every filter already on the field, including any set in the layout.
        contentET.setFilters(new InputFilter[]{new SpecialCharFilter()});
        contentTV.setText(content);
        // The label is hidden when content is null or empty.
        contentTV.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }
}
