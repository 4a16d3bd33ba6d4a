/*
 * Shows a cancelable tip dialog that formats a message into one of two string resources. The
 * resource is picked by the pay state, and the OK button dismisses the dialog. showTip builds and
 * shows the dialog in one call, and the values given to the constructor are read only when
 * initViews fills the text.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;

import androidx.annotation.NonNull;

public class TipDialog extends BaseDialog {
  private String message;
  private int payState;
  @BindView(R2.id.tv_doctor_tips) public TextView tvDoctorTips;

  public TipDialog(@NonNull Context context, String message, int payState) {
    super(context);
    this.message = message;
    this.payState = payState;
  }

  @Override
  public int getLayoutId() {
    return R.layout.mi_window_chat_doctor_tip;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    setCancelable(true);
    // A payState above zero picks the paid hint, and zero or a negative value picks the free hint.
    // For example, 1 selects mi_im_hint_pay and 0 selects mi_im_hint_free.
    String tip = getContext().getString(payState > 0 ? R.string.mi_im_hint_pay : R.string.mi_im_hint_free);
    // The chosen resource is used as a format string with message as its only argument.
    tvDoctorTips.setText(String.format(tip, message));
  }

  public static void showTip(@NonNull Context context,String message, int payState) {
   new TipDialog(context, message, payState).show();
  }

  @OnClick(R2.id.btn_ok) public void onViewClicked() {
    dismiss();
  }
}
