/*
 * Screen where the user picks a tip amount for a doctor, pays it, and then moves on to a
 * completion screen. Doctor and consultation data come in through intent extras, either as
 * parcelables or as plain strings. The presenter then fetches fresh doctor details and the allowed
 * amount range, which come back through showDoctor and showMindMoney. Choosing a custom amount
 * opens MoreMoneyActivity. Submitting sends the chosen amount in fen; showTip then starts the
 * payment screen. A successful payment result opens GivingTipsCompleteActivity with the PayInfo
 * built in showTip.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.core.pay.PayInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MindMoneyRange;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.GivingTip;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ScreenUtils;
import app.util.ToastUtils;

import app.context.ContextManager;

import g.w.imageloader.ImageRequest;
import g.w.imageloader.Transformation;
import app.interrogation.contract.DoctorDeliveryContract;
import app.interrogation.presenter.DoctorDeliveryPresenter;

import java.math.BigDecimal;

@Route(path = "/medicalinterrogation/GivingTipsActivity")
public class GivingTipsActivity extends MiBaseActivity<DoctorDeliveryContract.DoctorDeliveryPresenter> implements DoctorDeliveryContract.DoctorDeliveryView,
    RadioGroup.OnCheckedChangeListener {
  /**
   * Intent keys read back in initData; launch writes them alongside two literal keys for the
   * parcelables.
   */
  public static final String EXTRA_BIZCODE = "extra_bizcode";
  public static final String EXTRA_MINDTYPE = "extra_mindType";

  /**
   * These request codes let onActivityResult tell a custom-amount result apart from a payment
   * result.
   */
  public static final int REQUEST_MORE_MONEY = 100;
  public static final int REQUEST_PAY = 101;
  @BindView(R.id.ivDoctorHeaderImg)
  public ImageView ivDoctorHeaderImg;
  @BindView(R.id.tvDoctorName)
  public TextView tvDoctorName;
  @BindView(R.id.tvDoctorDepart)
  public TextView tvDoctorDepart;
  @BindView(R.id.tvDoctorJobDesc)
  public TextView tvDoctorJobDesc;
  @BindView(R.id.tvDoctorHospital)
  public TextView tvDoctorHospital;
  @BindView(R.id.rb_more)
  public RadioButton rbMore;
  @BindView(R.id.tv_more)
  public TextView tvMore;
  @BindView(R.id.rg_group)
  public RadioGroup rgGroup;

  private DoctorDelivery doctorDelivery;
  private InterrogationInfo interrogationInfo;
  private MindMoneyRange mindMoneyRange; //金额范围限制
  /**
   * Starts at 0. Only fixed buttons, or a custom amount the user confirmed, are stored here.
   */
  private int checkedRadioId; //记录上次选中的金额
  private PayInfo payInfo;
  private int mindType;
  private String bizCode;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Both values are assigned before super.onCreate, so they are already set when the base
    // class's onCreate runs.
    showProgressBar = true;
    topMarginDp = 0;
    super.onCreate(savedInstanceState);
  }

  @Override
  public void repeatLoadData() {
    // Retry path: restarts the loading indicator and issues the same doctor request that initData
    // made.
    progressBar.startLoading();
    loadDoctorInfo();
  }

  private void loadDoctorInfo() {
    // The id comes from whichever doctorDelivery is current: the one from the intent or fallback
    // extras, or the one rebuilt by showDoctor.
    presenter.loadDoctorDetail(doctorDelivery.getDoctorId());
  }

  public static void launch(
      Context context,
      DoctorDelivery doctorDelivery,
      InterrogationInfo interrogationInfo,
      String bizCode,
      int mindType) {
    Intent intent = new Intent(context, GivingTipsActivity.class);

    // These two literal keys must match the ones initData reads with getParcelableExtra.
    intent.putExtra("DOCTOR_DELIVERY", doctorDelivery);
    intent.putExtra("INTERROGATION_PROGRESS", interrogationInfo);
    intent.putExtra(EXTRA_BIZCODE, bizCode);
    intent.putExtra(EXTRA_MINDTYPE, mindType);

    context.startActivity(intent);
  }

  @Override
  public int getTitleResId() {
    return R.string.mi_giving_tips;
  }

  @Override
  public void onDoctorInfoFailed(String msg) {
    // Switches the progress view to its failure state; repeatLoadData is the retry route back.
    this.progressBar.loadFail("");
  }

  @Override
  public void showDoctor(DoctorInfo doctorInfo) {
    // Replaces the intent-supplied doctor with one built from the fetched details. Later calls to
    // getDoctorId and getRealName use this data.
    this.doctorDelivery = DoctorDelivery.newBuilder(doctorInfo).build();

    ImageRequest.with(this)
        .url(doctorInfo.getHeadImg())
        .transformation(new Transformation.TransformationBuilder().build())
        .centerCrop()
        .placeholderResId(R.mipmap.img_doctor_default)
        .errorResId(R.mipmap.img_doctor_default)
        .into(ivDoctorHeaderImg);
    tvDoctorName.setText(doctorInfo.getRealName());
    tvDoctorDepart.setText(doctorInfo.getDepartmentName());
    tvDoctorJobDesc.setText(doctorInfo.getDoctorTitle());
    tvDoctorHospital.setText(doctorInfo.getHospitalName());
  }

  @Override
  public void showMindMoney(MindMoneyRange mindMoneyRange) {
    // Only stored here; inputMoreMoney passes it to MoreMoneyActivity as the limit for a custom
    // amount.
    this.mindMoneyRange = mindMoneyRange;
  }

  @Override
  public void showTip(GivingTip happyBean) {
    // payInfo is saved here because onActivityResult needs it once the REQUEST_PAY result arrives.
    // If no tip was created first, it stays null.
    payInfo = new PayInfo(new BigDecimal(happyBean.getMoney()), doctorDelivery.getRealName());
    // The payment screen's result comes back to onActivityResult under REQUEST_PAY.
    GivingTipsPayActivity.start(mActivity,
        happyBean.getMoney(),
        "",
        doctorDelivery.getDoctorId(),
        doctorDelivery.getRealName(),
        happyBean.getId(), REQUEST_PAY);
  }

  @Override
  public int getLayout() {
    return R.layout.activity_giving_tips;
  }

  @Override
  public void initData() {
    doctorDelivery = getIntent().getParcelableExtra("DOCTOR_DELIVERY");
    interrogationInfo = getIntent().getParcelableExtra("INTERROGATION_PROGRESS");
    bizCode = getIntent().getStringExtra(EXTRA_BIZCODE);
    // If the extra is absent, mindType defaults to 1; the value 2 later marks the completion
    // screen as isFromBBs.
    mindType = getIntent().getIntExtra(EXTRA_MINDTYPE, 1);

    // Fallback for callers that send plain string extras instead of a DoctorDelivery. The
    // "doctorId" extra becomes the doctor id, and the "departmentName" extra fills both the
    // department name and the department id.
    if (doctorDelivery == null) {
      String departmentName = getIntent().getStringExtra("doctorId");
      String doctorName = getIntent().getStringExtra("doctorName");
      String headImg = getIntent().getStringExtra("headImg");
      String departmentId = getIntent().getStringExtra("departmentName");
      String doctorTitle = getIntent().getStringExtra("doctorTitle");
      String hospitalName = getIntent().getStringExtra("hospitalName");
      // Without both the "doctorId" and "doctorName" extras the screen cannot proceed, so it shows
      // a data-error toast and finishes.
      if (TextUtils.isEmpty(departmentName) || TextUtils.isEmpty(doctorName)) {
        LogUtils.e("DoctorDelivery cannot be null");
        ToastUtils.showToast(ContextManager.getContext(), R.string.mi_data_error);
        finish();
        return;
      } else {
        doctorDelivery = new DoctorDelivery();
        doctorDelivery.setDepartmentName(departmentId);
        doctorDelivery.setDoctorId(departmentName);
        doctorDelivery.setRealName(doctorName);
        doctorDelivery.setHeadImg(headImg);
        doctorDelivery.setDepartmentId(departmentId);
        doctorDelivery.setDoctorTitle(doctorTitle);
        doctorDelivery.setHospitalName(hospitalName);
      }
    }

    // Same fallback for the consultation: only an "askId" extra is needed, and it becomes the id
    // of an otherwise empty InterrogationInfo.
    if (interrogationInfo == null) {
      String askID = getIntent().getStringExtra("askId");
      if (TextUtils.isEmpty(askID)) {
        LogUtils.e("InterrogationInfo cannot be null");
        ToastUtils.showToast(ContextManager.getContext(), R.string.mi_data_error);
        finish();
        return;
      } else {
        interrogationInfo = new InterrogationInfo();
        interrogationInfo.setId(askID);
      }
    }

    // Reached only when both objects are present; the result arrives later through showDoctor or
    // onDoctorInfoFailed.
    loadDoctorInfo();
  }

  @Override
  public void initViews() {
    super.initViews();
    rgGroup.setOnCheckedChangeListener(this);
    // Shows the intent-supplied doctor at once; showDoctor overwrites these views once the fetched
    // details arrive.
    ImageRequest.with(this)
        .url(doctorDelivery.getHeadImg())
        .transformation(new Transformation.TransformationBuilder().build())
        .centerCrop()
        .placeholderResId(R.mipmap.img_doctor_default)
        .errorResId(R.mipmap.img_doctor_default)
        .into(ivDoctorHeaderImg);

    tvDoctorName.setText(doctorDelivery.getRealName());
    tvDoctorDepart.setText(doctorDelivery.getDepartmentName());
    tvDoctorJobDesc.setText(doctorDelivery.getDoctorTitle());
    tvDoctorHospital.setText(doctorDelivery.getHospitalName());

    // Spreads the leftover width into ten equal margins, a left and a right margin for each of the
    // five 55dp slots assumed. Example: a 1080px screen at 3x density gives 825px for the slots
    // and 180px for the rest, so each margin is (1080-825-180)/10 = 7px after integer division.
    int realScreenWidth = ScreenUtils.getRealScreenSize(ContextManager.getContext())[0];
    int singleWidth = ScreenUtils.dpToPx(ContextManager.getContext(), 55.0F) * 5;
    int otherWidth = ScreenUtils.dpToPx(ContextManager.getContext(), 60.0F);
    int resultMargin = (realScreenWidth - singleWidth - otherWidth) / 10;
    // Every child of the group gets the same margin, whatever its count.
    for (int i = 0; i < rgGroup.getChildCount(); i++) {
      RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) rgGroup.getChildAt(i).getLayoutParams();
      params.setMargins(resultMargin, 0, resultMargin, 0);
      rgGroup.getChildAt(i).setLayoutParams(params);
    }
  }

  @OnClick({ R.id.tv_more, R.id.rb_more })
  public void inputMoreMoney() {
    // Text such as "88元" becomes "88" and is passed as the amount to prefill, together with the
    // allowed range.
    MoreMoneyActivity.startForResult(this, mindMoneyRange, rbMore.getText().toString().replace("元", ""), REQUEST_MORE_MONEY);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_MORE_MONEY && resultCode == RESULT_OK) {
      // An accepted custom amount is written onto rbMore, checked, and recorded, so a later cancel
      // restores it.
      int moreMoney = data.getIntExtra("EXTRA_MORE_MONEY_RESULT", 0);
      rbMore.setText(String.format(getString(R.string.mi_st_yuan), moreMoney));
      rgGroup.check(R.id.rb_more);
      checkedRadioId = R.id.rb_more;
    } else if (requestCode == REQUEST_MORE_MONEY) {
      // A cancelled custom entry restores the last recorded choice, undoing the check that tapping
      // rbMore caused.
      rgGroup.check(checkedRadioId);
    }
    if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
      Intent intent = new Intent(this, GivingTipsCompleteActivity.class);
      intent.putExtra("PAY_INFO", payInfo);
      // mindType 2 tells the completion screen to just finish on back instead of calling onStart.
      intent.putExtra("isFromBBs", mindType == 2);
      startActivity(intent);
      finish();
    }
  }

  @OnClick({ R.id.btnSendMindSubmit })
  public void onBtnSendMindSubmitClicked() {
    // If no button is checked, the id is -1, findViewById returns null, and the
    // NullPointerException is caught below as a money error.
    RadioButton money = (RadioButton) findViewById(rgGroup.getCheckedRadioButtonId());
    try {
      // Converts yuan to fen: "50元" becomes "50", and 50 * 100 gives 5000. Text that is not a
      // number also ends in the catch block.
      int fen = Integer.valueOf(String.valueOf(money.getText()).replace("元", "")) * 100;
      // On success the presenter calls showTip, which starts the payment screen.
      presenter.submitGivingTip(doctorDelivery, interrogationInfo, fen, "", bizCode, mindType);
    } catch (Exception e) {
      ToastUtils.showToast(ContextManager.getContext(), R.string.mi_money_error);
      LogUtils.e(e.getMessage());
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
    // Indexes 0 to 4 of the array follow rb1 to rb4 and then rb_more, so the array needs at least
    // five entries.
    String[] mindContent = getResources().getStringArray(R.array.mi_mind_content);
    String content = "";
    if (checkedId == R.id.rb1) {
      content = mindContent[0];
    } else if (checkedId == R.id.rb2) {
      content = mindContent[1];
    } else if (checkedId == R.id.rb3) {
      content = mindContent[2];
    } else if (checkedId == R.id.rb4) {
      content = mindContent[3];
    } else if (checkedId == R.id.rb_more) {
      content = mindContent[4];
      rbMore.setVisibility(View.VISIBLE);
      tvMore.setVisibility(View.GONE);
    }
    // rb_more is left out here because choosing it only opens the amount dialog; checkedRadioId is
    // updated for it only when a custom amount comes back accepted.
    if (checkedId != R.id.rb_more) {
      checkedRadioId = checkedId;
    }
    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
  }

  @Override
  public DoctorDeliveryPresenter getPresenter() {
    // Returns a new presenter on every call, bound to this activity as its view.
    return new DoctorDeliveryPresenter(this);
  }
}
