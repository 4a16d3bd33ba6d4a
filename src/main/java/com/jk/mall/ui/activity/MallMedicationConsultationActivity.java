/*
 * Shows a medication consultation screen with a phone number and, after the user confirms in a
 * dialog, opens the dialer with that number. The base activity takes the layout from getLayout,
 * calls initViews to fill in the title and number, and gets its presenter from getPresenter.
 * ButterKnife binds the two text views and the back and call clicks.
 */
package com.jk.mall.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.ui.window.ConfirmDialog;
import com.jk.mall.R;
import com.jk.mall.ui.base.BaseActivity;

import app.mall.contract.CouponContract;
import app.mall.presenter.ListPresenter;

public class MallMedicationConsultationActivity extends BaseActivity<ListPresenter> implements
  CouponContract.CouponView {
  
  @BindView(R.id.mallCallTV)
  public TextView mallCallTV;
  @BindView(R.id.mallTitleTV)
  public TextView mallTitleTV;
  
  /**
   * Used both as the shown text and in the tel: URI, so changing it updates both.
   */
  private String tel = "400-000-0000";
  
  @OnClick(R.id.mallBackIV)
  public void back() {
    finish();
  }
  
  @OnClick(R.id.mallCallTV)
  public void call() {
    new ConfirmDialog(mActivity, "是否拨打该电话？", "取消", "拨打") {
      @Override
      public void deleteItem(Dialog dialog) {
        dialog.dismiss();
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        MallMedicationConsultationActivity.this.startActivity(intent);
      }
    }.show();
  }
  
  @Override
  public int getLayout() {
    return R.layout.activity_mall_medication_consultation;
  }
  
  
  @Override
  public void initViews() {
    mallTitleTV.setText("用药咨询");
    mallCallTV.setText(tel);
  }
  
  @Override
  public ListPresenter getPresenter() {
    return new ListPresenter(this);
  }
  
  
}
