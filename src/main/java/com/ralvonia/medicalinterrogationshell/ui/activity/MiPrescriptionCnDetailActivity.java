/*
 * Shows one Chinese-medicine prescription and drives its purchase flow from a single bottom
 * button. initData reads the intent extras, and onCreate asks the presenter to load the
 * prescription. The presenter answers in showChineseOrderStatus, which stores the prescription,
 * sets the bottom button, state tips, detail views and price, in that order. The button's label
 * also serves as page state: bindPrescription, updateAuditButton and updateStateTips read it, so
 * it has to be set first. Buying goes through commitPay and submitPrescriptionOrder to the
 * presenter, whose onCheckSuccess or onCheckFailed callbacks lead to OrderSubmitActivity. A local
 * broadcast receiver and several activity results trigger reloads.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CalculateCouponBean;
import com.ralvonia.medicalinterrogation.net.model.ChineseMedicinePrescription;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.ui.activity.CreateOrEditPatientRecordActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiPatientRecordSelectorActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.view.CountdownTextView;
import com.ralvonia.medicalinterrogation.ui.view.MiPrescriptionTextLineView;
import com.ralvonia.medicalinterrogationshell.utils.PatientCheckUtils;
import com.ralvonia.ui.window.ConfirmDialog;

import app.util.ToastUtils;
import app.util.ScreenUtils;
import cn.ralvonia.api.utils.DateUtils;
import app.pay.adapter.MedicineAdapter;
import app.interrogation.callback.ChinesePrescriptionCallbacks;
import app.doctor.presenter.PrescriptionEditPresenter;
import g.w.imageloader.ImageRequest;
import app.analytics.AnalyticsEvents;
import app.analytics.GridSpacingItemDecoration;
import app.analytics.PriceFormatter;
import app.mall.util.TipKeys;

/**
 * ARouter path for this page; the static starters below open it directly with the same extras.
 */
@Route(path = "/medicalinterrogationshell/CNPrescriptionDetail")
public class MiPrescriptionCnDetailActivity extends MiBaseActivity<ChinesePrescriptionCallbacks.ChinesePrescriptionView>
		implements ChinesePrescriptionCallbacks.ChinesePrescriptionPageView
{
	/**
	 * Local broadcast action handled by PrescriptionReceiver; senders put "prescriptionId",
	 * "prescription_code" and "EXTRA_COUPONSN" extras on the intent.
	 */
	public static final String PRESCRIPTION_RECEIVE_PASSED_ACTION = "CN_PRESCRIPTION_RECEIVE_PASSED_MSG_ACTION";

	@BindView(R.id.liv_new)
	public LinearLayout			bottomLL;
	@BindView(R.id.tv_contact_the_doctor)
	public TextView				clinicTv;
	@BindView(R.id.tv_doctor_name_id)
	public TextView				doctorNameTV;
	@BindView(R.id.rv_medicine)
	public RecyclerView			drugListRV;
	@BindView(R.id.tv_medicine_use_way)
	public TextView				drugUsageManualTv;

	/**
	 * Shown only when the drug list is non-empty and prescription.isDisplayAmount() is true.
	 */
	@BindView(R.id.tv_amount_pre)
	public TextView				hideAmountTV;

	@BindView(R.id.iv_hospital)
	public ImageView				hospitalIV;
	/**
	 * Besides being clicked, its current text is compared against fixed labels ("立即购买", "药师审核中",
	 * "完善就诊人信息", "已申请") by other methods to decide what to show.
	 */
	@BindView(R.id.btn_confirm_pay)
	public Button					mBtnConfirmPay;
	@BindView(R.id.tv_rmb)
	public TextView				mTvRmb;
	@BindView(R.id.rly_commit)
	public RelativeLayout			mRlyCommit;
	@BindView(R.id.liv_medical_advice)
	public LinearLayout			medicalAdviceLL;
	@BindView(R.id.tv_medical_advice_content)
	public TextView				medicalAdviceTv;

	@BindView(R.id.tv_button_over)
	public TextView				okTV;
	@BindView(R.id.ptlv_name_sex)
	public MiPrescriptionTextLineView	PTLVNameSex;
	/**
	 * Visible only while the button reads "立即购买" or "药师审核中" and prescription.isHasArchiveId()
	 * returns false.
	 */
	@BindView(R.id.lv_patient_arch)
	public LinearLayout			precriptionTipsLL;
	@BindView(R.id.ptlv_age_room)
	public MiPrescriptionTextLineView	PTLVAgeRoom;
	@BindView(R.id.tv_prescription_id)
	public TextView				prescriptionIdTV;
	@BindView(R.id.tv_prescription_time)
	public TextView				prescriptionTimeTV;
	@BindView(R.id.liv_price)
	public LinearLayout			priceLL;
	@BindView(R.id.ptlv_verify_send)
	public MiPrescriptionTextLineView	PTLVVerifySend;
	@BindView(R.id.tv_select_patient)
	public TextView				selectPatientTV;
	@BindView(R.id.iv_state)
	public ImageView				stateIV;
	@BindView(R.id.liv_title_name)
	public LinearLayout			titleNameLL;
	@BindView(R.id.tv_title_name)
	public TextView				titleNameTv;
	/**
	 * Shows either an expiry countdown, a clickable service-phone tip or the prescription title,
	 * chosen in updateStateTips.
	 */
	@BindView(R.id.tv_state_tips)
	public CountdownTextView			tvStateTips;
	/**
	 * Set true once a patientRecord has been copied into the prescription; onCheckSuccess checks
	 * it to decide whether to resubmit with the patient.
	 */
	private boolean				patientSelected	= false;
	/**
	 * prescriptionId starts from the intent or deep link and is replaced by the server's id on
	 * each load; couponSn is only forwarded to the order page.
	 */
	private String			prescriptionId, couponSn;
	private String			prescriptionCode	= "";
	/**
	 * When true, the purchase bar is hidden and a single button just closes the page.
	 */
	private boolean			simpleView;
	private MedicineAdapter	drugAdapter;
	/**
	 * Null until the first successful load; most methods return early while it is null.
	 */
	private ChineseMedicinePrescription	prescription;
	private PrescriptionReceiver		receiver;
	/**
	 * Comes from the "PATIENT_INFO" extra or from the patient selector result, and overrides the
	 * patient fields of the loaded prescription.
	 */
	private PatientRecord				patientRecord;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context; PrescriptionReceiver
	 * uses it for broadcasts about other prescriptions.
	 */
	public static void startWithCoupon(Context mContext, String prescriptionId, String prescriptionCode, String couponSn) {
		Intent intent = new Intent(mContext, MiPrescriptionCnDetailActivity.class);
		intent.putExtra("prescriptionId", prescriptionId);
		intent.putExtra("prescription_code", prescriptionCode);
		intent.putExtra("EXTRA_COUPONSN", couponSn);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * Passes only the code, so the load relies on prescriptionCode and the page opens in
	 * close-only mode.
	 */
	public static void startSimpleView(Context context, String prescriptionCode) {
		Intent intent = new Intent(context, MiPrescriptionCnDetailActivity.class);
		intent.putExtra("prescription_code", prescriptionCode);
		intent.putExtra("extra_boolean_simple_view", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Applies the same three-field check as submitPrescriptionOrder and shows the same toast when
	 * a field is empty.
	 */
	public boolean checkPatientInfoComplete() {
		if (prescription == null) {
			return false;
		}
		if (TextUtils.isEmpty(PTLVNameSex.getLeftContent()) || TextUtils.isEmpty(PTLVNameSex.getRightContent())
				|| TextUtils.isEmpty(PTLVAgeRoom.getLeftContent())) {
			ToastUtils.show(mActivity, "请完善就诊人信息");
			return false;
		}
		return true;
	}

	/**
	 * If the coupon bean carries a send-activity number, the presenter handles it first; without
	 * one the normal purchase path runs straight away.
	 */
	private void claimSubsidy(CalculateCouponBean bean) {
		AnalyticsEvents.trackPrescriptionOperation("领补贴购买（领券工具项目）", getPrescriptionIdOrEmpty(), getPrescriptionCodeOrEmpty());
		if (!TextUtils.isEmpty(bean.getSendActSn())) {
			presenter.showChineseTip(bean.getSendActSn());
		} else {
			commitPay();
		}
	}

	/**
	 * After a patient is picked, a button still reading "药师审核中" or "完善就诊人信息" becomes "提交审核"; any
	 * other label is left alone.
	 */
	private void updateAuditButton() {
		String buttonText = mBtnConfirmPay.getText().toString();
		if ("药师审核中".equals(buttonText)
				|| "完善就诊人信息".equals(buttonText)) {
			showSubmitAuditButton();
		}
	}

	/**
	 * Fills the detail views from the loaded prescription. It must run after updateBottomActions,
	 * because the tips row and the complete-info button depend on the label that method set.
	 */
	private void bindPrescription(OrderStatusBean orderStatusBean) {
		if (prescription == null) {
			return;
		}

		selectPatientTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		selectPatientTV.getPaint().setAntiAlias(true);
		// True when isHasArchiveId() returns false; updateAuditedDoctorView uses the same
		// inversion.
		boolean isHasPatientInfo = !prescription.isHasArchiveId();
		String btnText = mBtnConfirmPay.getText().toString();
		if (TextUtils.equals("立即购买", btnText)
				|| TextUtils.equals("药师审核中", btnText)) {
			if (isHasPatientInfo) {
				precriptionTipsLL.setVisibility(View.VISIBLE);
				// With the tips row shown and the button reading "药师审核中", the button is replaced
				// by one that opens the patient selector.
				if (TextUtils.equals("药师审核中", btnText)) {
					showCompleteInfoButton();
				}
			} else {
				precriptionTipsLL.setVisibility(View.GONE);
			}
		} else {
			precriptionTipsLL.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(prescription.getShowTitle())) {
			titleNameLL.setVisibility(View.GONE);
			titleNameTv.setText("");
		} else {
			titleNameTv.setText(prescription.getShowTitle());
			titleNameLL.setVisibility(View.VISIBLE);
		}
		// Left untouched when the id is empty, so earlier text stays.
		if (!TextUtils.isEmpty(prescription.getId())) {
			prescriptionIdTV.setText("处方编号：" + prescription.getId());
		}
		if (!TextUtils.isEmpty(prescription.getSendTime())) {
			// A send time that fails to parse clears the date instead of showing raw text.
			try {
				String send_time = DateUtils.formatDate(prescription.getSendTime(), "yyyy-MM-dd");
				prescriptionTimeTV.setText(send_time);
			} catch (Exception e) {
				prescriptionTimeTV.setText("");
			}
		}
		showPatientInfo(prescription.getCustomerName(), prescription.getSex(), prescription.getAgeStr());
		String diagnosis = prescription.getDiagnosis();
		String symptomDiagnosis = prescription.getTcmSymptom();
		// One trailing "；" or "，" is dropped before joining. For example, diagnosis "A；" and
		// symptom "B" give "A；B"; an empty diagnosis gives "B"; an empty symptom gives the trimmed
		// diagnosis.
		if (!TextUtils.isEmpty(diagnosis) && (diagnosis.endsWith("；")
				|| diagnosis.endsWith("，"))) {
			diagnosis = diagnosis.substring(0, diagnosis.length() - 1);
		}
		String result;
		if (!TextUtils.isEmpty(symptomDiagnosis)) {
			result = TextUtils.isEmpty(diagnosis) ? symptomDiagnosis : diagnosis + "；" + symptomDiagnosis;
		} else {
			result = diagnosis;
		}
		clinicTv.setText(result);
		doctorNameTV.setText(prescription.getDoctorName());
		updateAuditedDoctorView();
		if (prescription.getDrugList() != null && !prescription.getDrugList().isEmpty()) {
			hideAmountTV.setVisibility(prescription.isDisplayAmount() ? View.VISIBLE : View.GONE);
			drugAdapter.setShowUnitAndData(prescription.isDisplayAmount(), prescription.getDrugList());
		}
		// An order status of 0 or 8 sets the used stamp, but the switch below may overwrite it for
		// the statuses it lists.
		if (orderStatusBean != null && (orderStatusBean.getStatus() == 0 || orderStatusBean.getStatus() == 8)) {
			stateIV.setImageResource(R.mipmap.img_state_used);
		}
		// Statuses not listed here keep whatever stamp was set before.
		switch (prescription.getPrescriptionStatus())
		{
		case 2:
		case 3:
		case 4:
			stateIV.setImageResource(R.mipmap.img_rx_state_pay);
			break;
		case 5:
			stateIV.setImageResource(R.mipmap.img_state_expired);
			break;
		case 6:
			stateIV.setImageResource(R.mipmap.img_rxstate_used);
			break;
		case 11:
			stateIV.setImageResource(R.mipmap.img_state_used);
			break;
		case 31:
		case 41:
			stateIV.setImageResource(R.mipmap.img_rx_state_pay);
			break;
		}
		ImageRequest.with(this).load(prescription.getStampUrl()).into(hospitalIV);
		medicalAdviceLL.setVisibility(TextUtils.isEmpty(prescription.getDoctorAdvice()) ? View.GONE : View.VISIBLE);
		medicalAdviceTv.setText(prescription.getDoctorAdvice());
		drugUsageManualTv.setText(prescription.getTcmDesInfo());
	}

	/**
	 * Styles a subsidy label with fixed offsets: characters 0–4 are bold at 15dp, index 6 to the
	 * end is 12dp, and index 5 keeps the default size. The text therefore needs at least six
	 * characters.
	 */
	private CharSequence buildSubsidyText(String price) {
		SpannableString ss = new SpannableString(price);
		ss.setSpan(new AbsoluteSizeSpan(15, true), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小 true表示单位是dp
		ss.setSpan(new AbsoluteSizeSpan(12, true), 6, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小 true表示单位是dp
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * Colors the text before the service phone number in the reddish color, the number itself in
	 * blue, and makes only the number clickable. The content must contain the exact string
	 * returned by TipKeys.getServicePhone(), as the caller's format argument ensures.
	 */
	private SpannableString buildLinkSpan(String content, ClickableSpan span) {
		String phone = TipKeys.getServicePhone();
		int start = content.indexOf(phone);
		int end = start + phone.length();

		SpannableString ss = new SpannableString(content);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mi_color_e56767)), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_blue02)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * Asks for confirmation first. The confirming action, routed through deleteItem, opens the
	 * dialer with ACTION_DIAL prefilled with the number, so the call is not placed automatically.
	 */
	private void callPhone(String strPhone) {
		new ConfirmDialog(this, "是否要拨打：" + strPhone + " ？", "取消", "呼叫") {
			@Override
			public void deleteItem(Dialog dialog) {
				dialog.dismiss();
				Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strPhone));
				mContext.startActivity(intentCall);
			}
		}.show();
	}

	/**
	 * Request code 130 makes onActivityResult reload the prescription silently when the doctor
	 * page returns.
	 */
	private void contactDoctor(String doctorId) {
		AnalyticsEvents.trackPrescriptionOperation("联系医生（景泰医保）", getPrescriptionIdOrEmpty(), getPrescriptionCodeOrEmpty());
		DoctorDelivery delivery = DoctorDelivery.newBuilder().build();
		delivery.setDoctorId(doctorId);
		Intent intent = new Intent(this, DoctorDetailActivity.class);
		intent.putExtra("DOCTOR_DELIVERY", delivery);
		startActivityForResult(intent, 130);
	}

	/**
	 * Shows the auditing doctor's line only when that name is non-empty and isHasArchiveId()
	 * returns true; otherwise the line is hidden.
	 */
	private void updateAuditedDoctorView() {
		if (prescription != null && PTLVVerifySend != null) {
			boolean hasArchiveId = !prescription.isHasArchiveId();
			if (!TextUtils.isEmpty(prescription.getAuditedDoctorName()) && !hasArchiveId) {
				PTLVVerifySend.setVisibility(View.VISIBLE);
				PTLVVerifySend.setBothText(prescription.getAuditedDoctorName(), "");
			} else {
				PTLVVerifySend.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Confirming the dialog opens the patient selector, whose result arrives with request code
	 * 103.
	 */
	private void showSelectPatientDialog() {
		new MiConfirmDialog(mActivity, "为了保障您的用药安全，请选择就诊人人信息", "取消", "去选择", "提示") {
			@Override
			public void onConfirm(Dialog dialog) {
				selectPatient();
				dialog.dismiss();
			}
		}.show();
	}

	/**
	 * With showLoading false the progress bar is skipped and the presenter receives true as its
	 * last argument. Results come back through showChineseOrderStatus on success or
	 * hideChinesePage on failure.
	 */
	private void getDataFromServer(boolean showLoading) {
		if (showLoading) {
			progressBar.startLoading();
		}
		presenter.setChineseState(prescriptionId, prescriptionCode, !showLoading);
	}

	/**
	 * Opens the mall order page with request code 120, so returning from it triggers a silent
	 * reload.
	 */
	private void openOrderDetail(String orderId, String statusName, String prescriptionStatus) {
		ARouter.getInstance().build("/mall/MallOrderDetails")
				.withString("orderId", orderId)
				.navigation(this, 120);
	}

	/**
	 * Every call replaces the button's click listener, including the commitPay binding made by
	 * ButterKnife. Passing null leaves the button with no click action. Does nothing if the view
	 * is not bound.
	 */
	private void setBottomButton(CharSequence text, int backgroundColor, @Nullable View.OnClickListener l) {
		if (mBtnConfirmPay == null) {
			return;
		}

		mBtnConfirmPay.setText(text);
		mBtnConfirmPay.setBackgroundColor(backgroundColor);
		mBtnConfirmPay.setOnClickListener(l);
	}

	/**
	 * Picks the bottom action from the prescription status and rxStatus. For example, status 0
	 * hides the button; status 1 with rxStatus 10 shows "药师审核中" with no action; status 11 with a
	 * cancelled order shows contact-doctor; status 11 otherwise shows view-order.
	 */
	private void updateBottomActions(ChineseMedicinePrescription prescription, @Nullable OrderStatusBean statusBean, boolean isInitData) {
		if (prescription == null) {
			return;
		}

		if (simpleView) {
			okTV.setVisibility(View.VISIBLE);
			bottomLL.setVisibility(View.GONE);
			okTV.setOnClickListener(v -> onBackClick(v));
		} else {
			okTV.setVisibility(View.GONE);
			bottomLL.setVisibility(View.VISIBLE);

			int status = prescription.getPrescriptionStatus();
			if (status == 0) {
				mBtnConfirmPay.setVisibility(View.GONE);
				return;
			}
			int rxStatus = prescription.getRxStatus();
			// Checked first, so rxStatus 2 wins over every later branch. For example, status 11
			// with rxStatus 2 shows contact-doctor, not view-order.
			if (status == 6 || status == 5 || rxStatus == 2) {
				setBottomButton("联系医生", getResources().getColor(com.ralvonia.medicalinterrogationshell.R.color.font_blue02),
						v -> onContactDoctorBannerClick(prescription, v));
			} else if (rxStatus == 10 && status == 1) {
				setBottomButton("药师审核中", getResources().getColor(com.ralvonia.medicalinterrogationshell.R.color.font_blue02), null);
			} else if (status == 11) {
				if (statusBean != null && statusBean.getIsCanceledOrder()) {
					showContactDoctorButton(prescription);
				} else {
					setBottomButton("查看订单", getResources().getColor(com.ralvonia.medicalinterrogationshell.R.color.color_e56767),
							v -> onViewOrderClick(statusBean, v));
				}
			} else if (status == 2) {
				showContactDoctorButton(prescription);
			} else {
				// Covers every status not matched above, including status 1 when rxStatus is
				// neither 10 nor 2.
				setBottomButton("立即购买", getResources().getColor(com.ralvonia.medicalinterrogationshell.R.color.color_e56767),
						v -> onPayClick(v));
			}
		}
	}

	private void showCompleteInfoButton() {
		setBottomButton("完善就诊人信息", getResources().getColor(R.color.font_blue02), v -> onSelectPatientClick(v));
	}

	private void showContactDoctorButton(ChineseMedicinePrescription prescription) {
		setBottomButton("联系医生", getResources().getColor(R.color.mi_color_1e9bff), v -> onContactDoctorButtonClick(prescription, v));
	}

	private void showSubmitAuditButton() {
		setBottomButton("提交审核", getResources().getColor(R.color.font_blue02), v -> onSubmitAuditClick(v));
	}

	/**
	 * Sex code 1 maps to "男", 2 maps to "女", and any other value shows an empty string. The
	 * department on the age line comes from the loaded prescription when there is one.
	 */
	private void showPatientInfo(String fullName, int sex, String age) {
		String sexString;
		if (sex == 1) {
			sexString = "男";
		} else if (sex == 2) {
			sexString = "女";
		} else {
			sexString = "";
		}

		PTLVNameSex.setBothText(fullName, sexString);
		PTLVAgeRoom.setBothText(age, prescription != null ? prescription.getDeptName() : "");
	}

	/**
	 * Sends the prescription together with the chosen patient record through the presenter,
	 * passing true as the last argument where onCheckSuccess passes false.
	 */
	private void submitAudit() {
		presenter.showChinesePrescription(prescription, patientRecord, prescription.getId(), true);
	}

	/**
	 * The countdown needs isInitData false, an order flag of "1" and a positive number of
	 * remaining seconds; when it finishes, the page reloads silently. Otherwise any countdown is
	 * detached, and the tip shows either a clickable service-phone message when the button reads
	 * "已申请" or the prescription title, which is hidden when empty.
	 */
	private void updateStateTips(ChineseMedicinePrescription prescription, boolean isInitData) {
		if (!isInitData && TextUtils.equals("1", prescription.getOrderFlag()) && prescription.getLastSecond() > 0) {
			tvStateTips.setVisibility(View.VISIBLE);
			tvStateTips.init("处方将于%s后过期，请及时购买", prescription.getLastSecond(), 1);
			tvStateTips.start(0);
			tvStateTips.setOnCountDownListener(new CountdownTextView.OnCountDownListener() {

				@Override
				public void onFinish() {
					getDataFromServer(false);
				}

				@Override
				public void onTick() {

				}
			});
		} else {
			if (tvStateTips != null) {
				tvStateTips.detach();
			}
			if (TextUtils.equals("已申请", mBtnConfirmPay.getText().toString())) {
				tvStateTips.setVisibility(View.VISIBLE);
				tvStateTips.setMovementMethod(LinkMovementMethod.getInstance());
				tvStateTips.setText(buildLinkSpan(String.format(getString(com.ralvonia.medicalinterrogationshell.R.string.mi_had_apply_tips),
						TipKeys.getServicePhone()), new ClickableSpan() {
					@Override
					public void onClick(@NonNull View widget) {
						callPhone(TipKeys.getServicePhone());
						tvStateTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						ds.setUnderlineText(false);
					}
				}));
			} else {
				tvStateTips.setVisibility((TextUtils.isEmpty(prescription.getTitle())) ? View.GONE : View.VISIBLE);
				tvStateTips.setText(prescription.getTitle());
			}
		}
	}

	@Override
	public int getLayout() {
		// Sets the base-class flags before the layout is inflated; showProgressBar is what makes
		// progressBar available to getDataFromServer.
		showProgressBar = true;
		statusBarPadding = false;
		return com.ralvonia.medicalinterrogationshell.R.layout.mi_activity_cn_see_prescription_detail;
	}

	@Override
	public void initViews() {
		super.initViews();
	}

	/**
	 * A deep link whose "page" query parameter is "usedrugadvice" replaces the extra's
	 * prescriptionId with the link's own prescriptionId query parameter.
	 */
	@Override
	public void initData() {
		if (getIntent() == null) {
			return;
		}
		prescriptionId = getIntent().getStringExtra("prescriptionId");
		prescriptionCode = getIntent().getStringExtra("prescription_code");
		couponSn = getIntent().getStringExtra("EXTRA_COUPONSN");
		simpleView = getIntent().getBooleanExtra("extra_boolean_simple_view", false);
		patientRecord = getIntent().getParcelableExtra("PATIENT_INFO");
		if (getIntent() != null && getIntent().getData() != null) {
			String pageFlag = getIntent().getData().getQueryParameter("page");
			if (TextUtils.equals("usedrugadvice", pageFlag)) {
				prescriptionId = getIntent().getData().getQueryParameter("prescriptionId");
			}
		}
	}

	/**
	 * bindPrescription uses drugAdapter, which is only assigned below the load request, so the
	 * presenter's result has to arrive after onCreate finishes.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDataFromServer(true);

		// Two-column grid separated by 0.5dp lines in the light blue color.
		drugListRV.setLayoutManager(new GridLayoutManager(this, 2));
		drugListRV.setHasFixedSize(true);
		drugListRV.setNestedScrollingEnabled(false);
		drugListRV.addItemDecoration(
				new GridSpacingItemDecoration(ScreenUtils.dpToPx(this, 0.5F),
						getResources().getColor(com.ralvonia.medicalinterrogationshell.R.color.mi_color_5aa5ff)));
		drugAdapter = new MedicineAdapter(this, null);
		drugListRV.setAdapter(drugAdapter);

		// 初始化Rx审核通过广播
		IntentFilter filter = new IntentFilter(PRESCRIPTION_RECEIVE_PASSED_ACTION);
		// Registered for the whole life of the page and unregistered in onDestroy.
		receiver = new PrescriptionReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}

	/**
	 * Passes the current patient record so the selector can preselect it; the result is handled
	 * under request code 103.
	 */
	@OnClick(R.id.tv_select_patient)
	public void selectPatient() {
		Intent intent = new Intent(mActivity, MiPatientRecordSelectorActivity.class);
		intent.putExtra("PATIENT_INFO", patientRecord);
		intent.putExtra("is_simple_mode", CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue());
		startActivityForResult(intent, 103);
	}

	/**
	 * Bound to the button by ButterKnife, but setBottomButton later replaces that listener. It is
	 * also called from refreshChinese, claimSubsidy and the coupon sold-out dialog.
	 */
	@OnClick(R.id.btn_confirm_pay)
	public void commitPay() {
		AnalyticsEvents.trackPrescriptionPage(this, R.string.buy_now_b, "立即购买");
		AnalyticsEvents.trackPrescriptionOperation("立即购买", getPrescriptionIdOrEmpty(), getPrescriptionCodeOrEmpty());
		submitPrescriptionOrder(prescriptionId);
	}

	/**
	 * Gates the purchase: nothing happens before a load; with no patient record and invalid
	 * patient info it asks the user to pick one; with an empty name, sex or age it only shows a
	 * toast; otherwise the presenter checks the prescription and answers through onCheckSuccess or
	 * onCheckFailed.
	 */
	public void submitPrescriptionOrder(String prescriptionId) {
		if (prescription == null) {
			return;
		}
		if (patientRecord == null && !prescription.isPatientInfoValid()) {
			showSelectPatientDialog();
			return;
		}
		if (TextUtils.isEmpty(PTLVNameSex.getLeftContent()) || TextUtils.isEmpty(PTLVNameSex.getRightContent())
				|| TextUtils.isEmpty(PTLVAgeRoom.getLeftContent())) {
			ToastUtils.show(mActivity, "请完善就诊人信息");
		} else {
			presenter.showChineseDetail(this.prescription);
		}
	}

	/**
	 * Called by the presenter after a load. The order matters: the button is set first, then the
	 * patient override, state tips and detail binding (both read the button label), then the
	 * follow-up request and the price.
	 */
	@Override
	public void showChineseOrderStatus(ChineseMedicinePrescription prescription, OrderStatusBean orderStatusBean) {
		if (progressBar != null) {
			progressBar.loadSuccess();
		}
		if (prescription == null) {
			return;
		}
		this.prescription = prescription;
		prescriptionId = prescription.getId();

		updateBottomActions(prescription, orderStatusBean, true);
		// Copies a known patient into the prescription before binding, so the views show the
		// chosen patient rather than the server's.
		if (patientRecord != null) {
			fillPrescriptionFromPatient(patientRecord);
			patientSelected = true;
		}
		updateStateTips(prescription, true);

		bindPrescription(orderStatusBean);

		// For status 1 while no pharmacist audit is pending (rxStatus 10) and rxStatus is not 2,
		// the presenter is asked for follow-up data using the freshly stored id.
		if (prescription.getPrescriptionStatus() == 1 && prescription.getRxStatus() != 10 && prescription.getRxStatus() != 2) {
			presenter.showChineseError(prescriptionId);
		}
		updatePrice(prescription);
	}

	/**
	 * Marks the load as failed in the base progress view; the last bound data stays on screen.
	 */
	@Override
	public void hideChinesePage() {
		if (progressBar != null) {
			progressBar.loadFail();
		}
	}

	/**
	 * Builds a new presenter on every call.
	 */
	@Override
	public PrescriptionEditPresenter getPresenter() {
		return new PrescriptionEditPresenter(this);
	}

	/**
	 * Reruns the whole purchase check from the start.
	 */
	@Override
	public void refreshChinese() {
		commitPay();
	}

	/**
	 * Also reached from onCheckFailed with code 107. When a patient was picked and the status is
	 * 1, the prescription is resubmitted with that patient instead of opening the order page.
	 */
	@Override
	public void onCheckSuccess(ChineseMedicinePrescription prescription) {
		if(patientSelected && patientRecord != null)
		{
			if (this.prescription.getPrescriptionStatus() == 1) {
				this.presenter.showChinesePrescription(this.prescription, patientRecord, prescriptionId, false);
				return;
			}
		}
		this.showChineseTitle(prescriptionId);
	}

	/**
	 * Falls back to the loaded prescription's id when none is given. This dereferences
	 * prescription, so it needs a completed load.
	 */
	@Override
	public void showChineseTitle(String prescriptionId) {
		Intent intent = new Intent(this, OrderSubmitActivity.class);
		if (TextUtils.isEmpty(prescriptionId)) {
			if (prescription != null) {
				prescriptionId = prescription.getId();
			}
		}
		intent.putExtra("prescriptionId", prescriptionId);
		intent.putExtra("EXTRA_COUPONSN", couponSn);
		intent.putExtra("extra_doctor_id", prescription.getDoctorId());
		intent.putExtra("extra_prescription_patient_name", prescription.getCustomerName());
		startActivityForResult(intent, 110);
	}

	/**
	 * The locked dialog stays up until it is confirmed, and the silent reload updates the button
	 * to the audit state meanwhile.
	 */
	@Override
	public void onChineseRetry() {
		MiConfirmDialog submittedDialog = new MiConfirmDialog(mActivity, "审核完毕将会有消息通知您。（审核时间大约为1-2分钟）", "好的", "好的",
				"处方已提交给药师审核。审核通过即可购买。") {
			@Override
			public void onConfirm(Dialog dialog) {
				dialog.dismiss();
			}
		};
		submittedDialog.show();
		submittedDialog.setDismissLocked(true);
		getDataFromServer(false);
	}

	/**
	 * Only 20441006 is handled. Continuing reruns commitPay, and closing the dialog asks the
	 * presenter again with the current prescriptionId; tapping outside the dialog does not dismiss
	 * it.
	 */
	@Override
	public void showChineseCount(int errorCode) {
		if (errorCode == 20441006) {
			// 优惠卷已被抢光
			new MiConfirmDialog(mActivity, "原优惠券已被抢光，是否继续购买？", "取消下单", "继续下单") {
				@Override
				public void initViews(Bundle savedInstanceState) {
					super.initViews(savedInstanceState);
					setCanceledOnTouchOutside(false);
				}

				@Override
				public void onConfirm(Dialog dialog) {
					dialog.dismiss();
					commitPay();
				}

				@Override
				public void closeDialog(Dialog dialog) {
					super.closeDialog(dialog);
					MiPrescriptionCnDetailActivity.this.presenter.showChineseError(MiPrescriptionCnDetailActivity.this.prescriptionId);
				}
			}.show();
		}
	}

	/**
	 * Codes 105, 101 and 103 show a patient-check dialog keyed by the archive id, 107 counts as
	 * success, and any other code is ignored.
	 */
	@Override
	public void onCheckFailed(ChineseMedicinePrescription prescription, int errCode) {
		switch (errCode)
		{
		case 105:
			PatientCheckUtils.INSTANCE.showAddGuardianDialog(mActivity, prescription.getArchiveId());
			break;
		case 107:
			onCheckSuccess(prescription);
			break;
		case 101:
			PatientCheckUtils.INSTANCE.showRxDrugDialog(mActivity, prescription.getArchiveId());
			break;
		case 103:
			PatientCheckUtils.INSTANCE.showOutOfAmountDialog(mActivity, prescription.getArchiveId());
			break;
		}
	}

	/**
	 * Applies only while status is 1. A subsidy price is converted from fen to yuan and turns the
	 * button into a claim-subsidy button; a total product price replaces the prescription's price
	 * and refreshes the price view.
	 */
	@Override
	public void showChineseCoupon(CalculateCouponBean bean) {
		if (bean != null && prescription.getPrescriptionStatus() == 1) {
			if (!TextUtils.isEmpty(bean.getSubsidyPrice())) {
				String text = String.format(getResources().getString(R.string.mi_subsidy_price), PriceFormatter.formatFenAsYuan(bean.getSubsidyPrice()));
				LogUtils.i("补贴--" + text);
				setBottomButton(buildSubsidyText(text), getResources().getColor(R.color.color_e56767), v -> onClaimSubsidyClick(bean, v));
			}
			if (!TextUtils.isEmpty(bean.getTotalProductPrice())) {
				prescription.setPrice(bean.getTotalProductPrice());
				updatePrice(prescription);
			}
		}
	}

	/**
	 * Renders the price through PriceFormatter and sets a 7dp left margin on the price row's
	 * layout params.
	 */
	public void updatePrice(ChineseMedicinePrescription prescription) {
		mTvRmb.setText(PriceFormatter.buildPriceSpan(this, prescription.getPrice(), "", false, false));
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) priceLL.getLayoutParams();
		layoutParams.leftMargin = ScreenUtils.dpToPx(this, 7.0F);
	}

	@Override
	public int getTitleResId() {
		return com.ralvonia.medicalinterrogationshell.R.string.mi_prescription_note;
	}

	/**
	 * Results from order submit (110), order detail (120) and doctor detail (130) reload silently.
	 * Patient picks (103 and 105) with RESULT_OK and data update the button, patient line,
	 * prescription fields and auditing-doctor line, in that order.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 110
				|| requestCode == 120
				|| requestCode == 130) {
			getDataFromServer(false);
		}
		switch (requestCode)
		{
		case 105:
		case 103:
			if (resultCode != RESULT_OK || data == null) {
				break;
			}
			patientRecord = data.getParcelableExtra("PATIENT_INFO");
			try {
				// Runs before patientSelected is set and before the views change, and reads only
				// the current button label.
				updateAuditButton();
				patientSelected = true;
				showPatientInfo(patientRecord.getName(), patientRecord.getSexEnum().getBjSex(), patientRecord.getAgeView());
				fillPrescriptionFromPatient(patientRecord);
				updateAuditedDoctorView();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Null only if onCreate did not reach the registration.
		if (receiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * Before a load these return the intent values, which may be null; after a load they return
	 * the server's values.
	 */
	public String getPrescriptionCodeOrEmpty() {
		return prescription == null ? prescriptionCode : prescription.getPrescriptionCode();
	}

	public String getPrescriptionIdOrEmpty() {
		return prescription == null ? prescriptionId : prescription.getId();
	}

	/**
	 * Overwrites name, sex, age and archive id in the in-memory prescription, so later submits and
	 * audits carry the chosen patient.
	 */
	private void fillPrescriptionFromPatient(@Nullable PatientRecord patientRecord) {
		if (patientRecord == null || prescription == null) {
			return;
		}

		prescription.setCustomerName(patientRecord.getName());
		prescription.setSex(patientRecord.getSexEnum().getBjSex());
		prescription.setAgeStr(patientRecord.getAgeView());
		prescription.setArchiveId(patientRecord.getId());
	}

	/**
	 * A broadcast whose id or code matches this page's current values reloads with the spinner and
	 * shows a toast. One naming another prescription opens a new instance of this page for it, and
	 * one with neither value is ignored.
	 */
	public class PrescriptionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.i("PrescriptionCNDetailActivity  收到广播");
			if (intent == null) {
				return;
			}
			String prescriptionId = intent.getStringExtra("prescriptionId");
			String prescriptionCode = intent.getStringExtra("prescription_code");
			String couponSn = intent.getStringExtra("EXTRA_COUPONSN");

			if ((!TextUtils.isEmpty(prescriptionId) && prescriptionId.equals(MiPrescriptionCnDetailActivity.this.prescriptionId))
					|| (!TextUtils.isEmpty(prescriptionCode) && prescriptionCode.equals(MiPrescriptionCnDetailActivity.this.prescriptionCode))) {
				getDataFromServer(true);
				ToastUtils.show(MiPrescriptionCnDetailActivity.this, "药师已审核通过，可以下单了~");
			} else if (!TextUtils.isEmpty(prescriptionId) || !TextUtils.isEmpty(prescriptionCode)) {
				MiPrescriptionCnDetailActivity.startWithCoupon(MiPrescriptionCnDetailActivity.this, prescriptionId, prescriptionCode, couponSn);
			}
		}
	}

	/********************************************* 点击事件 *************************************************/

	private void onClaimSubsidyClick(CalculateCouponBean bean, View view) {
		claimSubsidy(bean);
	}

	private void onBackClick(View view) {
		finish();
	}

	private void onContactDoctorBannerClick(ChineseMedicinePrescription prescription, View view) {
		contactDoctor(prescription.getDoctorId());
	}

	private void onViewOrderClick(OrderStatusBean orderStatusBean, View view) {
		// The view-order button may be built with a null status bean, so the toast covers that
		// case; the numeric status is passed on as a string.
		if (orderStatusBean != null) {
			openOrderDetail(orderStatusBean.getOrdersCode(), orderStatusBean.getStatusTips(), orderStatusBean.getStatus() + "");
		} else {
			ToastUtils.show(this, "订单获取失败");
		}
	}

	private void onPayClick(View view) {
		commitPay();
	}

	private void onContactDoctorButtonClick(ChineseMedicinePrescription prescription, View view) {
		contactDoctor(prescription.getDoctorId());
	}

	private void onSelectPatientClick(View view) {
		selectPatient();
	}

	private void onSubmitAuditClick(View view) {
		submitAudit();
	}


}
