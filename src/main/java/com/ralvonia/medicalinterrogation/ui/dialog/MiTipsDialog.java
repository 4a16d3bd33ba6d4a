/*
 * Base class for a confirm dialog with content text, an optional title, an optional cancel button
 * with its divider line, and an OK button whose action each subclass supplies through onOk. The
 * constructors only store their strings, and initViews applies them to the bound views. There, an
 * empty title or cancel label hides that element. Cancel goes through onCancel, which only
 * dismisses unless a subclass overrides it.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;

import androidx.annotation.NonNull;

/**
 * 统一样式对话框，有取消、确定按钮，标题
 */
public abstract class MiTipsDialog extends BaseDialog {

  @BindView(R2.id.contentTV)
  public TextView contentTV;

  @BindView(R2.id.dialogTitleTV)
  public TextView dialogTitleTV;

  @BindView(R2.id.cancelBT)
  public Button cancelBT;

  @BindView(R2.id.okBT)
  public Button okBT;

  @BindView(R2.id.line)
  public View line;

  private Context context2;

  private String content;

  private String cancelText;

  private String okText;

  private String title;

  /**
   * With this constructor the title, cancelText and okText stay null, so the title and cancel
   * button start hidden and OK keeps its label from the layout.
   */
  public MiTipsDialog(@NonNull Context context, String content) {
    super(context);
    context2 = context;
    this.content = content;
  }

  public MiTipsDialog(@NonNull Context context, String content, String cancelText, String okText,String title) {
    super(context);
    context2 = context;
    this.content = content;
    this.cancelText = cancelText;
    this.okText = okText;
    this.title = title;
  }

  @Override
  public int getLayoutId() {
    return R.layout.mi_dialog_tips;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    // Back presses and outside taps never close the dialog at first; in this class only
    // setCancelHidden(false) turns them back on.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    contentTV.setText(content);
    if (!TextUtils.isEmpty(title)) {
      dialogTitleTV.setVisibility(View.VISIBLE);
      dialogTitleTV.setText(title);
    } else {
      dialogTitleTV.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(cancelText)) {
      cancelBT.setText(cancelText);
      cancelBT.setVisibility(View.VISIBLE);
      line.setVisibility(View.VISIBLE);
    } else {
      cancelBT.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
    }
    // An empty okText leaves the button with the label set in the layout.
    if (!TextUtils.isEmpty(okText)) {
      okBT.setText(okText);
    }
  }

  @OnClick(R2.id.cancelBT)
  public void cancelBT() {
    onCancel(this);
  }

  /**
   * 隐藏取消按钮
   */
  public void setCancelHidden(boolean hide) {
    // Needs the views to be bound already, and it overrides the visibility that initViews chose.
    cancelBT.setVisibility(hide ? View.GONE : View.VISIBLE);
    line.setVisibility(hide ? View.GONE : View.VISIBLE);
    // Hiding cancel also blocks back and outside-tap cancelling, and showing it allows both, even
    // though initViews had turned them off.
    setCancelable(!hide);
    setCanceledOnTouchOutside(!hide);
  }

  /**
   * Subclasses override this to react to cancel; the default only dismisses.
   */
  public void onCancel(Dialog dialog) {
    this.dismiss();
  }

  @OnClick(R2.id.okBT)
  public void okBT() {
    onOk(this);
  }

  /**
   * Called when OK is clicked; nothing here dismisses the dialog, so the implementation has to do
   * it if needed.
   */
  public abstract void onOk(Dialog dialog);
}
