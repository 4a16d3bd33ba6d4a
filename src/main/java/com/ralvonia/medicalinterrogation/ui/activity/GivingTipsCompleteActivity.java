/*
 * Shows how much was tipped and to which doctor after a successful payment. It reads a PayInfo and
 * a from-BBs flag from the intent. The back key and the title bar's return button both take the
 * same exit path: finish when the flag is set, otherwise call MedicalInterrogation's onStart.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvonia.core.pay.PayInfo;
import com.ralvonia.medicalinterrogation.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.config.callback.MedicalInterrogation;
import app.interrogation.contract.EmptyContract;
import app.interrogation.presenter.NoOpPresenter;

public class GivingTipsCompleteActivity extends MiBaseActivity<NoOpPresenter> implements EmptyContract.EmptyView {
  private PayInfo payInfo;
  @BindView(6982)
  public TextView tvMindCountSuccess;
  @BindView(6946)
  public TextView tvDoctorNameSuccess;
  private boolean isFromBBs;

  /**
   * Static entry point used by the title-bar click listener to reach the private exit logic.
   */
  public static void goBack(GivingTipsCompleteActivity activity) {
    activity.finishOrGoHome();
  }

  private void finishOrGoHome() {
    // When the flag is false, this screen does not call finish; the exit is left to
    // MedicalInterrogation's onStart.
    if (isFromBBs) {
      finish();
    } else {
      MedicalInterrogation.requireInstance().onStart();
    }
  }

  @Override
  public int getLayout() {
    return R.layout.activity_giving_tips_complete;
  }

  @Override
  public NoOpPresenter getPresenter() {
    // Returns null because this screen makes no requests; it only displays intent data.
    return null;
  }

  @Override
  public void initData() {
    payInfo = getIntent().getParcelableExtra("PAY_INFO");
    // Defaults to false, so callers that omit the flag get the onStart exit.
    isFromBBs = getIntent().getBooleanExtra("isFromBBs", false);
  }

  @Override
  public void initViews() {
    super.initViews();

    // The stored money is in fen, so it is divided by 100 with integer division: 5000 shows as 50,
    // and 5050 shows as 50.
    tvMindCountSuccess.setText(String.format(getString(R.string.mi_st_yuan), payInfo.getMoney().intValue() / 100));
    tvDoctorNameSuccess.setText(String.format(getString(R.string.mi_thanks_for_support_doctor),
        payInfo.getPayFor()));
    // Replaces the title bar's return action so it matches the back key's exit.
    titleBar.setOnReturnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        goBack(GivingTipsCompleteActivity.this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  public int getTitleResId() {
    return R.string.mi_giving_tips;
  }

  /**
   * The base back behaviour is not called, so a back press never simply pops this screen unless
   * the flag is set.
   */
  @Override
  public void onBackPressed() {
    finishOrGoHome();
  }
}
