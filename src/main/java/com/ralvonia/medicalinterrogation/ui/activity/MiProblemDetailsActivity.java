/*
 * Shows one paid medical consultation, picked by the ask and doctor ids in the launching Intent,
 * and steers the user to the next step its status allows. Each refreshDetail call asks
 * AskPresenter for the detail. The answer lands in showAskDetail, which fills the patient fields
 * and image grid and then hands the detail to handleStatus. The isStatusCheck flag, set by whoever
 * called refreshDetail, decides what the status does: it either only redraws the tip line and
 * bottom panel, or it triggers cancelling, paying or opening the doctor conversation. The bottom
 * panel holds one of four fragments at a time. Conversation lookups go through a
 * ConversationListPresenter made on first use, and its callbacks navigate away and finish the
 * page.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiAskDetail;
import com.ralvonia.medicalinterrogation.entity.MiProblemDetailsType;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.fragment.MiConsultAgainFragment;
import com.ralvonia.medicalinterrogation.ui.fragment.MiContactDoctorFragment;
import com.ralvonia.medicalinterrogation.ui.fragment.MiEvaluationDoctorFragment;
import com.ralvonia.medicalinterrogation.ui.fragment.MiInquiryAmountFragment;
import com.ralvonia.medicalinterrogation.ui.view.CountdownTextView;
import com.ralvonia.ui.window.ShowProgressDialog;

import androidx.fragment.app.FragmentTransaction;

import app.util.ActivityManagerUtils;
import app.util.DateUtils;
import app.util.ToastUtils;

import app.interrogation.nav.ChatNavigator;
import app.interrogation.adapter.ProblemDetailAdapter;
import app.interrogation.contract.AskDetailContract;
import app.interrogation.contract.ConversationContract;
import app.interrogation.presenter.AskPresenter;
import app.interrogation.presenter.ConversationListPresenter;
import app.analytics.AnalyticsEvents;
import app.account.AccountService;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页
 */
public class MiProblemDetailsActivity extends
		BaseMVPActivity<AskPresenter> implements AskDetailContract.AskDetailView,
		ConversationContract.ConversationView {
	/**
	 * Intent extra keys that start writes and initViews reads back.
	 */
	public static final String extraAskId = "extra_askid";
	public static final String extraDoctorId = "extra_doctorid";
	@BindView(R.id.titleTV)
	public TextView titleTV;
	@BindView(R.id.tipsCTV)
	public CountdownTextView tipsCTV;
	@BindView(R.id.consultationDoctorTV)
	public TextView consultationDoctorTV;
	@BindView(R.id.visitingPersonNameTV)
	public TextView visitingPersonNameTV;
	@BindView(R.id.visitingPersonSexTV)
	public TextView visitingPersonSexTV;
	@BindView(R.id.visitingPersonAgeTV)
	public TextView visitingPersonAgeTV;
	@BindView(R.id.treatmentTimeTV)
	public TextView treatmentTimeTV;
	@BindView(R.id.conditionDescriptionTV)
	public TextView conditionDescriptionTV;
	@BindView(R.id.bottomContainerFL)
	public FrameLayout bottomContainerFL;
	@BindView(R.id.conditionDesRV)
	public RecyclerView conditionDesRV;
	/**
	 * Each refreshDetail call sets this, and handleStatus reads it when the matching detail
	 * arrives. False means only redraw the status views; true means act on the status. A later
	 * refresh overwrites it, even if an earlier answer has not yet returned.
	 */
	private boolean isStatusCheck = false;
	/**
	 * Holds the last transaction begun by a show*Fragment method. Each of those methods starts a
	 * fresh one, so this is never reused across calls.
	 */
	private FragmentTransaction fragmentTransaction;
	/**
	 * The four bottom-panel fragments. Each is created on first use or restored by tag in
	 * initViews, and the show methods keep at most one of them visible.
	 */
	private MiInquiryAmountFragment inquiryAmountFragment;
	private MiConsultAgainFragment consultAgainFragment;
	private MiEvaluationDoctorFragment evaluationFragment;
	private MiContactDoctorFragment contactDoctorFragment;
	/**
	 * Starts as the Intent value, then is replaced by the doctor id of each loaded detail.
	 */
	private String doctorId;
	private String askId;
	private ProblemDetailAdapter conditionAdapter;
	/**
	 * Null until showAskDetail stores the first non-null detail.
	 */
	private MiAskDetail askDetail;
	private ConversationListPresenter visitPresenter;

	/**
	 * Hides each of the four panel fragments that exist, inside the caller's transaction. The
	 * fragment the caller then adds or shows is therefore the only visible one.
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (null != inquiryAmountFragment) {
			fragmentTransaction.hide(inquiryAmountFragment);
		}
		if (null != consultAgainFragment) {
			fragmentTransaction.hide(consultAgainFragment);
		}
		if (null != evaluationFragment) {
			fragmentTransaction.hide(evaluationFragment);
		}
		if (null != contactDoctorFragment) {
			fragmentTransaction.hide(contactDoctorFragment);
		}
	}

	/**
	 * msg is a format string with one %s slot for the remaining time. With zero, the slot becomes
	 * "0秒" and no timer runs. Otherwise any running countdown is detached first, so two timers
	 * never drive this view. The text is filled once right away so it is not blank before the
	 * first tick, and then the view is started with the new total.
	 */
	private void showCountdown(final String msg, long remainTime) {
		if (remainTime == 0) {
			tipsCTV.setText(String.format(msg, "0秒"));
		} else {
			if (tipsCTV != null) {
				tipsCTV.detach();
				tipsCTV.setText(String.format(msg, tipsCTV
						.second2TimeSecondCN(remainTime)));
				tipsCTV.init(msg, remainTime, 101);
				tipsCTV.start(0);
				tipsCTV.setOnCountDownListener(new CountdownTextView.OnCountDownListener() {
					@Override
					public void onTick() {
					}

					// Detaches the finished timer only while the page is still alive. Both helpers
					// return the base class's mActivity.
					@Override
					public void onFinish() {
						if (getCountdownActivity(MiProblemDetailsActivity.this) != null &&
								!getFinishingActivity(MiProblemDetailsActivity.this).isFinishing()) {
							if (tipsCTV != null) {
								tipsCTV.detach();
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Opens the image preview route over the whole image list, starting at the tapped position.
	 * The cast needs the adapter's data to be an ArrayList; any other List type throws
	 * ClassCastException.
	 */
	private void previewImage(View container, View root, RecyclerView.ViewHolder holder,
			int position, Object item) {
		ARouter.getInstance()
				.build("/ImagePicker/Preview")
				.withParcelable("IMAGE_PREVIEW_INFO", new ImagePreviewInfo(
						(ArrayList) conditionAdapter.getData(), position, null, 0))
				.navigation(mActivity);
	}

	/**
	 * All four show methods follow the same pattern: hide every panel fragment, add this one under
	 * its fixed tag on first use or show the existing one, then commit. The tag must match the one
	 * initViews looks up, or a recreated page would add a second copy. commitAllowingStateLoss
	 * lets the call succeed after the state is saved, but such a change can then be lost on
	 * restore.
	 */
	private void showConsultAgainFragment() {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		hideFragments(fragmentTransaction);
		if (null == consultAgainFragment) {
			consultAgainFragment = new MiConsultAgainFragment();
			fragmentTransaction.add(R.id.bottomContainerFL,
					consultAgainFragment, "consultAgainFragment");
		} else {
			fragmentTransaction.show(consultAgainFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void showContactDoctorFragment() {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		hideFragments(fragmentTransaction);
		if (null == contactDoctorFragment) {
			contactDoctorFragment = new MiContactDoctorFragment();
			fragmentTransaction.add(R.id.bottomContainerFL,
					contactDoctorFragment, "contactDoctorFragment");
		} else {
			fragmentTransaction.show(contactDoctorFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void showEvaluationFragment() {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		hideFragments(fragmentTransaction);
		if (null == evaluationFragment) {
			evaluationFragment = new MiEvaluationDoctorFragment();
			fragmentTransaction.add(R.id.bottomContainerFL,
					evaluationFragment, "evaluationFragment");
		} else {
			fragmentTransaction.show(evaluationFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void showInquiryAmountFragment() {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		hideFragments(fragmentTransaction);
		if (null == inquiryAmountFragment) {
			inquiryAmountFragment = new MiInquiryAmountFragment();
			fragmentTransaction.add(R.id.bottomContainerFL,
					inquiryAmountFragment, "inquiryAmountFragment");
		} else {
			fragmentTransaction.show(inquiryAmountFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * A Context that is not an Activity, such as an Application or Service, needs
	 * FLAG_ACTIVITY_NEW_TASK, because Android refuses to start an activity from it without a task.
	 */
	public static void start(Context context, String askId, String doctorId) {
		Intent intent = new Intent(context, MiProblemDetailsActivity.class);
		intent.putExtra(extraAskId, askId);
		intent.putExtra(extraDoctorId, doctorId);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Redraw-only path, used when isStatusCheck is false. Each status picks a tip text or
	 * countdown and decides which fragment, if any, fills the bottom panel. For example,
	 * DOCTOR_ADMITTED starts the countdown and hides the panel, while TIMEOUT_ENDS shows the
	 * evaluation fragment. Statuses with no case here, such as RETURN_VISIT, leave both views as
	 * they were.
	 */
	private void updateStatusView(MiAskDetail detail) {
		switch (MiProblemDetailsType.valueOf(detail.getConStatus())) {
			case DEFAULT_STATUS:
				tipsCTV.setVisibility(View.GONE);
				bottomContainerFL.setVisibility(View.GONE);
				break;
			case PAID_CONSULTATION_TO_BE_PAID: /*待付款*/
				// When the question text is empty, an unpaid order changes nothing here, so
				// neither the payment countdown nor the amount panel appears.
				if (!TextUtils.isEmpty(detail.getAskCtx())) {
					tipsCTV.setVisibility(View.VISIBLE);
					showCountdown(getResources()
							.getString(R.string.mi_consultation_auto_cancel), detail.getRemainAskTime());
					bottomContainerFL.setVisibility(View.VISIBLE);
					showInquiryAmountFragment();
					// Runs right after the commit, on the instance just created or shown.
					inquiryAmountFragment.showAmount();
				}
				break;
			case DOCTOR_NOT_RECEIVE_TREATMENT: /*医生未接诊*/
				tipsCTV.setVisibility(View.VISIBLE);
				bottomContainerFL.setVisibility(View.VISIBLE);
				showConsultAgainFragment();
				tipsCTV.setText(getResources().getString(R.string.mi_doctor_not_receive_medical));
				break;
			case PAID_CONSULTATION_CANCELED: /*问诊支付订单-取消*/
				tipsCTV.setVisibility(View.VISIBLE);
				bottomContainerFL.setVisibility(View.VISIBLE);
				showConsultAgainFragment();
				tipsCTV.setText(getResources().getString(R.string.mi_order_cancel));
				break;
			case PAID_CONSULTATION_NOT_PAID: /*问诊支付订单-超时取消*/
				tipsCTV.setVisibility(View.VISIBLE);
				bottomContainerFL.setVisibility(View.VISIBLE);
				showConsultAgainFragment();
				tipsCTV.setText(getResources()
						.getString(R.string.mi_order_timeout_not_paid));
				break;
			case PAID_CONSULTATION_RETURNING_CANCEL: /*问诊支付订单-预约后患者取消订单*/
				tipsCTV.setVisibility(View.VISIBLE);
				bottomContainerFL.setVisibility(View.VISIBLE);
				showContactDoctorFragment();
				tipsCTV.setText(getResources()
						.getString(R.string.mi_doctor_visit_order_cancel));
				break;
			case TRANSFERRED_OUT: /*问诊支付订单-转出*/
			case CONSULTATION_TRANSFERRED_OUT: /*问诊支付订单-转出*/
				tipsCTV.setVisibility(View.VISIBLE);
				bottomContainerFL.setVisibility(View.VISIBLE);
				showConsultAgainFragment();
				tipsCTV.setText(getResources()
						.getString(R.string.mi_consultation_transferred_out));
				break;
			case DOCTOR_ADMITTED: /*医生已接诊*/
			case VISIT_ADMITTED:
				tipsCTV.setVisibility(View.VISIBLE);
				bottomContainerFL.setVisibility(View.GONE);
				showCountdown(getResources()
						.getString(R.string.mi_doctor_admitted), detail.getRemainAskTime());
				break;
			case CONSULTATION_PAID: /*问诊支付订单-付款成功 */
				tipsCTV.setVisibility(View.VISIBLE);
				bottomContainerFL.setVisibility(View.GONE);
				tipsCTV.setText(getResources().getString(R.string.mi_question_submit_success));
				break;
			case DOCTOR_MANUAL_ENDS: /*医生手动结束*/
				tipsCTV.setVisibility(View.VISIBLE);
				bottomContainerFL.setVisibility(View.VISIBLE);
				showEvaluationFragment();
				tipsCTV.setText(getResources().getString(R.string.mi_consultation_ended));
				break;
			case TIMEOUT_ENDS: /*超时结束*/
				tipsCTV.setVisibility(View.VISIBLE);
				bottomContainerFL.setVisibility(View.VISIBLE);
				showEvaluationFragment();
				tipsCTV.setText(getResources().getString(R.string.mi_consultation_ended));
				break;
		}
	}

	/**
	 * Both helpers return the same mActivity field. The countdown listener uses them to check the
	 * page before touching the view.
	 */
	public static Activity getCountdownActivity(MiProblemDetailsActivity activity) {
		return activity.mActivity;
	}

	public static Activity getFinishingActivity(MiProblemDetailsActivity activity) {
		return activity.mActivity;
	}

	/**
	 * Action path, used when isStatusCheck is true. For an unpaid order, a true flag from the
	 * presenter deletes the record. A false flag with question text present opens PayActivity and
	 * closes this page. The three cancelled or not-accepted statuses show a toast and redraw as
	 * updateStatusView does. Return-visit statuses and all other statuses show a toast and load
	 * the doctor conversation, whose callbacks leave this page.
	 */
	private void handleStatus(MiAskDetail detail, boolean isShowToast) {
		if (!isStatusCheck) {
			updateStatusView(detail);
			return;
		}
		switch (MiProblemDetailsType.valueOf(detail.getConStatus())) {
			case PAID_CONSULTATION_TO_BE_PAID: /*待付款*/
				if (isShowToast) {
					presenter.deleteRecord(detail.getDoctorId());
				} else {
					if (!TextUtils.isEmpty(detail.getAskCtx())) {
						PayActivity.startPayActivity(mActivity, detail.getAskId(),
								String.valueOf(detail.getAskFee()), detail.getDoctorId(),
								detail.getParentDepartmentId(), detail.getAskType());
						finish();
					}
				}
				break;
			case DOCTOR_NOT_RECEIVE_TREATMENT: /*医生未接诊*/
				ToastUtils.show(this, R.string.mi_consultation_cancelled);
				tipsCTV.setVisibility(View.VISIBLE);
				bottomContainerFL.setVisibility(View.VISIBLE);
				showConsultAgainFragment();
				tipsCTV.setText(getResources().getString(R.string.mi_doctor_not_receive_medical));
				break;
			case PAID_CONSULTATION_CANCELED: /*问诊支付订单-取消*/
				ToastUtils.show(this, R.string.mi_consultation_cancelled);
				tipsCTV.setVisibility(View.VISIBLE);
				bottomContainerFL.setVisibility(View.VISIBLE);
				showConsultAgainFragment();
				tipsCTV.setText(getResources().getString(R.string.mi_order_cancel));
				break;
			case PAID_CONSULTATION_NOT_PAID: /*问诊支付订单-超时取消*/
				ToastUtils.show(this, R.string.mi_consultation_cancelled);
				tipsCTV.setVisibility(View.VISIBLE);
				bottomContainerFL.setVisibility(View.VISIBLE);
				showConsultAgainFragment();
				tipsCTV.setText(getResources().getString(R.string.mi_order_timeout_not_paid));
				break;
			case RETURN_VISIT:
			case PAID_CONSULTATION_RETURNING_CANCEL: /*问诊支付订单-预约后患者取消订单*/
				ToastUtils.show(this, R.string.mi_doctor_have_visit);
				requestDoctorVisit();
				break;
			default:
				ToastUtils.show(this, R.string.mi_status_change);
				requestDoctorVisit();
				break;
		}
	}

	public MiAskDetail getAskDetail() {
		return askDetail;
	}

	public String getDoctorId() {
		return doctorId;
	}

	/**
	 * Builds a new AskPresenter bound to this view on each call.
	 */
	@Override
	public AskPresenter getPresenter() {
		return new AskPresenter(this);
	}

	/**
	 * Works the same as openDetailPage. Missing doctor or consultation info shows an error toast
	 * and keeps the page open; otherwise the doctor conversation opens and this page finishes.
	 */
	public void onDoctorStatusChanged(DoctorInfo doctorInfo, InterrogationInfo info, JKIMUIConversation imuiConversation) {
		if (doctorInfo == null || info == null) {
			ToastUtils.showText(this, "信息错误");
			return;
		}
		ChatNavigator.openDoctorConversation(doctorInfo, info, false, false);
		finish();
	}

	@Override
	public void onDeleteFailed(String msg) {
		showToast(msg);
	}

	/**
	 * Logs the cancel-order click for analytics, then asks for confirmation. Dismissing the dialog
	 * leaves the order untouched.
	 */
	public void showCancelConfirm() {
		AnalyticsEvents.trackBuyServicePage(this,
				R.string.cancel_order_b, "取消订单");
		new MiConfirmDialog(this,
				"订单取消后，需重新提交问诊，是否确定取消？", "暂不取消", "取消订单") {
			@Override
			public void onConfirm(Dialog dialog) {
				dialog.dismiss();
				// Goes back through the status check with shouldCancel set; the result arrives in
				// showAskDetail.
				refreshDetail(false, true, true);
			}

			@Override
			public void closeDialog(Dialog dialog) {
				dialog.dismiss();
			}
		}.show();
	}

	/**
	 * Presenter callback for loadAskDetail. It hides any loading dialog first, so a null detail
	 * still clears the spinner before returning. Sex code 1 shows 男, 2 shows 女, and any other
	 * value blanks the field. A doctor name, when present, gets 医生 appended. Status handling runs
	 * last, after askDetail is stored, because requestDoctorVisit reads that field.
	 */
	@Override
	public void showAskDetail(MiAskDetail detail, boolean isShowToast) {
		if (ShowProgressDialog.isLoadingShowing()) {
			ShowProgressDialog.hideDialog();
		}
		if (detail == null) {
			return;
		}
		doctorId = detail.getDoctorId();
		askDetail = detail;
		if (TextUtils.isEmpty(detail.getDoctorName())) {
			consultationDoctorTV.setText("");
		} else {
			consultationDoctorTV.setText(detail.getDoctorName() + "医生");
		}
		visitingPersonNameTV.setText(detail.getPatientName());
		if (detail.getSex() == 1) {
			visitingPersonSexTV.setText("男");
		} else if (detail.getSex() == 2) {
			visitingPersonSexTV.setText("女");
		} else {
			visitingPersonSexTV.setText("");
		}
		visitingPersonAgeTV.setText(detail.getAgeStr());
		treatmentTimeTV.setText(DateUtils.formatDate(detail.getCreateTime()));
		conditionDescriptionTV.setText(detail.getAskCtx());
		conditionAdapter.setData(detail.getImageList());
		handleStatus(detail, isShowToast);
	}

	/**
	 * After a successful cancel, reloads with the loading dialog and the status check on, but
	 * without asking to cancel again. The new status then drives the page.
	 */
	@Override
	public void onRecordDeleted() {
		showToast("订单取消成功！");
		refreshDetail(true, true, false);
	}

	public void requestDoctorVisit() {
		if (visitPresenter == null) {
			visitPresenter = new ConversationListPresenter(this);
		}
		// Reads askDetail, so this must not run before showAskDetail has stored a detail. The
		// presenter is created once on first use.
		visitPresenter.loadConversationDetails(askDetail.getDoctorId(), AccountService
				.getInstance().getUserInfo().getUserid(), null);
	}

	/**
	 * Signal from the conversation lookup: the touchable loading dialog shows while the lookup
	 * runs and is hidden when it ends.
	 */
	@Override
	public void onVisibilityChanged(boolean isShow) {
		if (isShow) {
			ShowProgressDialog.showLoadingTouchable(mActivity, "正在加载", "", false);
		} else {
			ShowProgressDialog.hideDialog();
		}
	}

	/**
	 * Closes any open DoctorDetailActivity, looked up by class name. If that class can't be
	 * loaded, the stack trace is printed and navigation still goes on to the doctor detail for the
	 * conversation's target id, after which this page finishes.
	 */
	@Override
	public void openChatPage(JKIMUIConversation conversation) {
		try {
			ActivityManagerUtils.getInstance().finishActivity(Class.forName("com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity"));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		ChatNavigator.openDoctorDetail(DoctorDelivery.newBuilder().doctorId(conversation.getTargetId()).build());
		finish();
	}

	/**
	 * Called when the record can't be deleted. Shows the same toast as the return-visit status and
	 * loads the doctor conversation instead.
	 */
	@Override
	public void showDeleteForbidden(String targetId) {
		showToast(getString(R.string.mi_doctor_have_visit));
		requestDoctorVisit();
	}

	@Override
	public void onDoctorsLoaded(List<MyDoctorInfo> myDoctors) {

	}

	/**
	 * Shows a generic error toast and ignores msg.
	 */
	@Override
	public void openDraftChat(String msg) {
		ToastUtils.showText(this, "信息错误");
	}

	@Override
	public void openDetailPage(DoctorInfo doctorInfo,
			InterrogationInfo info, JKIMUIConversation imuiConversation) {
		if (doctorInfo == null || info == null) {
			ToastUtils.showText(this, "信息错误");
			return;
		}
		ChatNavigator.openDoctorConversation(doctorInfo, info, false, false);
		finish();
	}

	@Override
	public void onLoadError(String msg) {

	}

	@Override
	public void onConversationLoaded(JKIMUIConversation conversation) {

	}

	@Override
	public int getLayout() {
		return R.layout.mi_activity_problem_details;
	}

	@OnClick(R.id.backRL)
	public void handleBack(View view) {
		finish();
	}

	@Override
	public void initData() {
		super.initData();
	}

	/**
	 * Fragments are looked up by tag first so that, after the system recreates the page, the show
	 * methods reuse the restored instances instead of adding duplicates. The images sit in a
	 * 3-column grid with nested scrolling off, so the grid does not scroll on its own inside its
	 * parent. Taps on an image go to previewImage.
	 */
	@Override
	public void initViews() {
		titleTV.setText("问题详情");
		inquiryAmountFragment = (MiInquiryAmountFragment) getSupportFragmentManager().findFragmentByTag("inquiryAmountFragment");
		consultAgainFragment = (MiConsultAgainFragment) getSupportFragmentManager().findFragmentByTag("consultAgainFragment");
		evaluationFragment = (MiEvaluationDoctorFragment) getSupportFragmentManager().findFragmentByTag("evaluationFragment");
		contactDoctorFragment = (MiContactDoctorFragment) getSupportFragmentManager().findFragmentByTag("contactDoctorFragment");
		Intent intent = getIntent();
		doctorId = intent.getStringExtra(extraDoctorId);
		askId = intent.getStringExtra(extraAskId);
		conditionDesRV.setNestedScrollingEnabled(false);
		conditionDesRV.setLayoutManager(new GridLayoutManager(this, 3));
		conditionAdapter = new ProblemDetailAdapter(this, new ArrayList<>());
		conditionDesRV.setAdapter(conditionAdapter);
		conditionAdapter.setOnItemClickListener((container, root, holder, position, item) ->
				previewImage(container, root, holder, position, item));
	}

	/**
	 * Stops the countdown before teardown. The null check covers a view that unbinding has already
	 * cleared.
	 */
	@Override
	public void onDestroy() {
		if (tipsCTV != null) {
			tipsCTV.detach();
		}
		super.onDestroy();
	}

	/**
	 * Reloads every time the page returns to the foreground, with a loading dialog and the
	 * redraw-only path.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshDetail(true, false, false);
	}

	/**
	 * On failure only the loading dialog is cleared; the views keep their last content.
	 */
	@Override
	public void onAskDetailFailed() {
		if (ShowProgressDialog.isLoadingShowing()) {
			ShowProgressDialog.hideDialog();
		}
	}

	public String getAskId() {
		return askId;
	}

	/**
	 * Does nothing once the page is finishing. Otherwise it stops the current countdown, since the
	 * new detail may start another one. It records isStatusCheck for handleStatus and optionally
	 * shows a loading dialog, which showAskDetail or onAskDetailFailed later hides. It then asks
	 * the presenter for the detail with the current user's id, passing shouldCancel through
	 * unchanged. For example, the cancel dialog calls (false, true, true) and onResume calls
	 * (true, false, false).
	 */
	public void refreshDetail(boolean withLoadingDialog, boolean isStatusCheck, boolean shouldCancel) {
		if (mActivity == null ||
				mActivity.isFinishing()) {
			return;
		}
		if (tipsCTV != null) {
			tipsCTV.detach();
		}
		this.isStatusCheck = isStatusCheck;
		if (withLoadingDialog) {
			ShowProgressDialog.showLoading(this, "", "");
		}
		presenter.loadAskDetail(askId,
				doctorId, AccountService
						.getInstance().getUserInfo().getUserid(), shouldCancel);
	}

}
