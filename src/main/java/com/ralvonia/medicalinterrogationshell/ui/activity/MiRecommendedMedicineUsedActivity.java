/*
 * Shows a paged prescription list in one of four modes, chosen by the EXTRA_TYPE intent value.
 * Data flows from a RecommendedMedicinePresenter into a RecyclerView, with pull-to-refresh and
 * load-more. pageNum is the shared paging state. onResume, refresh and reload reset it to 1. It
 * advances only after a non-empty page arrives, and it decides both whether the list is cleared
 * and whether empty views may appear. Item taps go to the presenter. The presenter answers through
 * the view callbacks: show the list, show empty, open a confirm dialog, open the apply screen
 * directly, show an error dialog, open order submission, or show a toast.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.medicalinterrogation.net.model.ApplyContinueDeliver;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.ui.widget.JkFooter;
import com.ralvonia.ui.widget.JkHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import app.account.AccountService;
import app.context.ContextManager;
import app.pay.adapter.PrescriptionSignAdapter;
import app.interrogation.callback.RecommendedUsedCallbacks;
import app.doctor.presenter.RecommendedMedicinePresenter;
import app.analytics.AnalyticsEvents;

import app.util.NetworkUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/medicalinterrogationshell/PrescriptionHistory")
public class MiRecommendedMedicineUsedActivity extends MiBaseActivity<RecommendedUsedCallbacks.RecommendedUsedView> implements RecommendedUsedCallbacks.RecommendedUsedListener {
    /**
     * Type values drive the title, the empty-state text and button, the analytics label, and what
     * the adapter renders.
     */
    public static final int TYPE_RECOMMEND_MEDICINE = 0;//用于推荐用药
    public static final int TYPE_APPLY_RECORD = 1;//用于申请记录
    public static final int TYPE_APPLY_CONTINUE = 2;//用于申请续方
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_DOCTOR_ID = "extra_doctor_id";//医生ID
    public static final int TYPE_PAID = 3;//购买记录
    public static final String IS_APPLY_SUCCESS = "is_apply_success";
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.presrciptionListRV)
    public RecyclerView presrciptionListRV;

    private PrescriptionSignAdapter adapter;
    /**
     * The same list instance is given to the adapter, and pages are accumulated into it.
     */
    private List<MiRecommendedMedicineUsedList.ListInfo> medicineList;
    private String doctorId = "";//医生id
    private String couponSn;
    /**
     * Number of the next page to request, starting at 1.
     */
    private int pageNum = 1;
    /**
     * A page with fewer items than this marks load-more as finished.
     */
    private int pageSize = 10;

    private int type;
    @BindView(R.id.rlNoNetBlock)
    public RelativeLayout rlNoNetBlock;
    @BindView(R.id.rlNotMsg)
    public RelativeLayout rlNotMsg;
    @BindView(R.id.emptyLL)
    public LinearLayout emptyLL;

    @BindView(R.id.noRecommendedIV)
    public ImageView noRecommendedIV;
    @BindView(R.id.noRecommendedTV)
    public TextView noRecommendedTV;
    @BindView(R.id.noRecommendedBT)
    public Button noRecommendedBT;
    @BindView(R.id.btnReloading)
    public Button btnReloading;
    @BindView(R.id.noRecordLL)
    public LinearLayout noRecordLL;
    /**
     * Set only from IS_APPLY_SUCCESS in onNewIntent. It is consumed by the next non-empty page,
     * which scrolls the list to the top.
     */
    private boolean scrollToTop=false;

    @Override
    public int getLayout() {
        return R.layout.mi_activity_recommended_medicine;
    }

    @Override
    public void initData() {
        doctorId=getIntent().getStringExtra(EXTRA_DOCTOR_ID);
        couponSn=getIntent().getStringExtra("EXTRA_COUPONSN");
        // A missing type falls back to TYPE_RECOMMEND_MEDICINE. A missing doctor id leaves
        // doctorId null.
        type=getIntent().getIntExtra(EXTRA_TYPE, TYPE_RECOMMEND_MEDICINE);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The list is created before the adapter so the adapter holds this same instance.
        medicineList = new ArrayList<>();
        refreshLayout.setRefreshHeader(new JkHeader(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new JkFooter(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        presrciptionListRV.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadmoreListener(refreshLayout -> onLoadMore(refreshLayout));
        adapter = new PrescriptionSignAdapter(this, medicineList, type,couponSn);
        presrciptionListRV.setAdapter(adapter);
        // The second callback value is forwarded to the presenter as the apply type, not used as a
        // list index.
        adapter.setItemListener((info, position) -> onContinueClick(info, position));
        adapter.setRepurchaseListener(info -> onPrescriptionClick(info));
        AnalyticsEvents.trackHealthDoctorPageView(this, R.string.my_prescription_list_b, "我的处方列表页");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        doctorId=intent.getStringExtra(EXTRA_DOCTOR_ID);
        couponSn=intent.getStringExtra("EXTRA_COUPONSN");
        // Only a reused activity reads this flag. A fresh launch through initData never scrolls to
        // the top.
        scrollToTop=intent.getBooleanExtra(IS_APPLY_SUCCESS,false);
        type=intent.getIntExtra(EXTRA_TYPE, TYPE_RECOMMEND_MEDICINE);
        // The title is recomputed because type may have changed. The following onResume reloads
        // page 1 using the new extras.
        titleBar.setTitle(getTitleRes());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen, including back from order submission or the apply screen,
        // reloads from page 1 and shows a loading dialog.
        pageNum = 1;
        getDataFromServer(true);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        // No dialog here, because the refresh header already shows progress.
        getDataFromServer(false);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the current pageNum, which was already advanced after the last non-empty page.
        getDataFromServer(false);
    }

    private void onContinueClick(MiRecommendedMedicineUsedList.ListInfo info, int applyType) {
        if (info == null) {
            return;
        }

        presenter.updateRecommendedItem(info, applyType);
    }

    private void onPrescriptionClick(MiRecommendedMedicineUsedList.ListInfo info) {
        if (info == null) {
            return;
        }
        presenter.showRecommendedItem(info);
    }

    /**
     * Stops both spinners, because callers do not track whether refresh or load-more started the
     * request.
     */
    private void finishRefreshAndLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    /**
     * Fills the shared empty-state block according to type. The TYPE_PAID branch assumes the text
     * view sits in a RelativeLayout, drops its top margin and swaps the image. The final branch
     * covers TYPE_APPLY_CONTINUE and any unknown type.
     */
    private void showNoDataView() {
        if (type == TYPE_APPLY_RECORD) {
            noRecommendedTV.setText("暂无申请记录");
            noRecommendedBT.setVisibility(View.GONE);
        }else if(type == TYPE_RECOMMEND_MEDICINE){
            noRecommendedTV.setText("您还没有找医生开处方");
            noRecommendedBT.setVisibility(View.VISIBLE);
            noRecommendedBT.setText("找医生开处方");
        }else if(type == TYPE_PAID){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noRecommendedTV.getLayoutParams();
            layoutParams.topMargin=0;
            noRecommendedTV.setLayoutParams(layoutParams);
            noRecommendedIV.setImageResource(R.mipmap.mi_paid_nodata);
            noRecommendedTV.setText("暂无购买记录");
            noRecommendedBT.setVisibility(View.VISIBLE);
            noRecommendedBT.setText("找医生开处方");
        }else{
            noRecommendedTV.setText("当前暂无处方记录");
            noRecommendedBT.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyView() {
        // Only a first page may show empty views. An empty later page leaves the items already
        // loaded in place.
        if (pageNum == 1) {
            // The recommend mode uses its own emptyLL layout. The other modes share rlNotMsg with
            // text set by showNoDataView.
            if(type == TYPE_RECOMMEND_MEDICINE){
                emptyLL.setVisibility(View.VISIBLE);
                rlNotMsg.setVisibility(View.GONE);
            }else{
                emptyLL.setVisibility(View.GONE);
                rlNotMsg.setVisibility(View.VISIBLE);
                showNoDataView();
            }
        }
    }

    private void getDataFromServer(boolean needShowDialog) {
        // When offline, the presenter is never called. Spinners stop and the no-network block with
        // its reload button appears.
        if (NetworkUtils.isConnected(this)) {
            if (rlNoNetBlock != null) {
                rlNoNetBlock.setVisibility(View.GONE);
            }
            // Assumes a logged-in user, because getUserInfo is dereferenced directly.
            String userId = AccountService.getInstance2().getUserInfo().getUserid();
            presenter.showRecommendedUsed(userId, pageNum, pageSize, doctorId,needShowDialog,type);
        } else {
            finishRefreshAndLoad();
            if (rlNoNetBlock != null) {
                rlNoNetBlock.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRecommendedEmpty() {
        finishRefreshAndLoad();
        // On the first page this shows the no-network block, not the empty views. On later pages
        // it only stops the spinners.
        if (pageNum == 1) {
            emptyLL.setVisibility(View.GONE);
            rlNotMsg.setVisibility(View.GONE);
            rlNoNetBlock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRecommendedList(MiRecommendedMedicineUsedList listInfo) {
        finishRefreshAndLoad();
        if (listInfo != null) {
            emptyLL.setVisibility(View.GONE);
            rlNotMsg.setVisibility(View.GONE);
            List<MiRecommendedMedicineUsedList.ListInfo> list = listInfo.list;
            if (pageNum == 1) {
                medicineList.clear();
                // The adapter is notified right after clearing, so stale rows are gone even if the
                // new page turns out empty.
                adapter.notifyDataSetChanged();
            }
            if (list != null && list.size() != 0) {
                medicineList.addAll(list);
                if (list.size() < pageSize) {
                    refreshLayout.setLoadmoreFinished(true);
                } else {
                    refreshLayout.setLoadmoreFinished(false);
                }
                // The adapter receives the whole accumulated list, not just the new page.
                adapter.refreshData(medicineList, type, couponSn);
                if(scrollToTop){
                    presrciptionListRV.scrollToPosition(0);
                    scrollToTop=false;
                }
                pageNum += 1;
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    public void showRecommendedDetail(MiRecommendedMedicineUsedList.ListInfo listInfo, int typeVlue, String apiId) {
        MiConfirmDialog miConfirmDialog = new MiConfirmDialog(this,"医生休息中，无法及时审批您的续方申请，是否确定继续提交续方申请？", "暂不申请", "继续申请") {
            @Override
            public void onConfirm(Dialog dialog) {
                AnalyticsEvents.trackPrescriptionApply(ContextManager.getContext(), R.string.submit_apply_b, "提交申请");
                // Renewal entries take age and applyCode. Other types take ageStr and
                // prescriptionCode.
                String age = typeVlue == TYPE_APPLY_CONTINUE ? listInfo.age : listInfo.ageStr;
                String doctorArchiveId = listInfo.archiveId;
                String doctorId = listInfo.doctorId;
                String appId = "";
                String patientId = listInfo.customerId;
                String patientName = listInfo.customerName;
                String patientSex = listInfo.sex;
                String prescriptionCode=typeVlue==TYPE_APPLY_CONTINUE?listInfo.applyCode:listInfo.prescriptionCode;
                ApplyContinueDeliver continueDeliver = new ApplyContinueDeliver(age, doctorArchiveId, doctorId, appId, patientId, patientName, patientSex,prescriptionCode, null);
                // TextUtils.equals tolerates a null status, which falls through to the "已使用"
                // label. Either branch passes the original prescriptionCode as the last argument.
                if(TextUtils.equals("5",listInfo.prescriptionStatus)){
                    MiApplyContinueActivity.launch(MiRecommendedMedicineUsedActivity.this, listInfo.doctorName, typeVlue, "已过期", continueDeliver, null, false,listInfo.headImg,listInfo.id,listInfo.prescriptionCode);
                }else{
                    MiApplyContinueActivity.launch(MiRecommendedMedicineUsedActivity.this, listInfo.doctorName, typeVlue, "已使用", continueDeliver, null, false,listInfo.headImg,listInfo.id,listInfo.prescriptionCode);
                }
                dialog.dismiss();
            }

            @Override
            public void closeDialog(Dialog dialog) {
                super.closeDialog(dialog);
                AnalyticsEvents.trackPrescriptionApply(ContextManager.getContext(), R.string.cancle_apply_b, "暂不提交");
            }
        };
        miConfirmDialog.show();
    }

    @Override
    public void showRecommendedEdit(MiRecommendedMedicineUsedList.ListInfo listInfo, int typeValue) {
        String age = typeValue == TYPE_APPLY_CONTINUE ? listInfo.age : listInfo.ageStr;
        String doctorArchiveId = listInfo.archiveId;
        String doctorId = listInfo.doctorId;
        String appId = "";
        String patientId = listInfo.customerId;
        String patientName = listInfo.customerName;
        String patientSex = listInfo.sex;
        String prescriptionCode=typeValue==TYPE_APPLY_CONTINUE? listInfo.applyCode:listInfo.prescriptionCode;
        ApplyContinueDeliver continueDeliver = new ApplyContinueDeliver(age, doctorArchiveId, doctorId, appId, patientId, patientName, patientSex, prescriptionCode,null);
        if(TextUtils.equals("5",listInfo.prescriptionStatus)){
            MiApplyContinueActivity.launch(MiRecommendedMedicineUsedActivity.this, listInfo.doctorName, typeValue, "已过期", continueDeliver, null, false,listInfo.headImg,listInfo.id,listInfo.prescriptionCode);
        }else{
            MiApplyContinueActivity.launch(MiRecommendedMedicineUsedActivity.this, listInfo.doctorName, typeValue, "已使用", continueDeliver, null, false,listInfo.headImg,listInfo.id,listInfo.prescriptionCode);
        }
    }

    @Override
    public void showRecommendedError(String doctorId) {
        // The parameter shadows the doctorId field. Confirming opens DoctorDetailActivity for that
        // doctor, wrapped in a DoctorDelivery under "DOCTOR_DELIVERY".
        new MiConfirmDialog(this,getResources().getString(com.ralvonia.medicalinterrogationshell.R.string.mi_continue_disable_tips), "取消", "去咨询医生") {
            @Override
            public void onConfirm(Dialog dialog) {
                DoctorDelivery doctorDelivery=DoctorDelivery.newBuilder().build();
                doctorDelivery.setDoctorId(doctorId);
                Intent intent=new Intent(MiRecommendedMedicineUsedActivity.this,DoctorDetailActivity.class);
                intent.putExtra("DOCTOR_DELIVERY",doctorDelivery);
                getContext().startActivity(intent);
            }
        }.show();
    }

    private int getTitleRes() {
        // Any unknown type falls back to the recommend-medicine title.
        switch (type) {
            case MiRecommendedMedicineUsedActivity.TYPE_RECOMMEND_MEDICINE:
                return R.string.mi_recommend_medicine;
            case MiRecommendedMedicineUsedActivity.TYPE_APPLY_CONTINUE:
                return R.string.mi_apply_continue;
            case MiRecommendedMedicineUsedActivity.TYPE_APPLY_RECORD:
                return R.string.mi_apply_record;
            case MiRecommendedMedicineUsedActivity.TYPE_PAID:
                return R.string.mi_apply_PAID;
            default:
                return R.string.mi_recommend_medicine;
        }
    }

    @Override
    public int getTitleResId() {
        return getTitleRes();
    }

    @OnClick(R.id.btnReloading)
    public void reLoad() {
        pageNum = 1;
        getDataFromServer(true);
    }

    @OnClick(R.id.noRecordLL)
    public void toDoctorPage() {
        toRecommendDoctorPage();
    }

    @OnClick(R.id.noRecommendedBT)
    public void toRecommendDoctorPage() {
        // Analytics are logged only for TYPE_PAID and the default branch. Every type still opens
        // the my-doctor page.
        switch(type){
            case TYPE_APPLY_CONTINUE:break;
            case TYPE_APPLY_RECORD:break;
            case TYPE_PAID:
                AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.mydoctor_frompage_b, "已购买记录-无购买记录时");
                break;
            default:
                AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.mydoctor_frompage_b, "我的处方-无处方时");
        }
        startActivity(new Intent(this,MiRecommendedMyDoctorActivity.class));
    }

    @Override
    public RecommendedMedicinePresenter getPresenter() {
        return new RecommendedMedicinePresenter(this);
    }

    @Override
    public void showRecommendedSelect(String prescriptionId, MiRecommendedMedicineUsedList.ListInfo listInfo) {
        Intent intent = new Intent(this, OrderSubmitActivity.class);
        intent.putExtra("prescriptionId", prescriptionId);
        intent.putExtra("EXTRA_COUPONSN",couponSn);
        intent.putExtra("extra_doctor_id", listInfo.doctorId);
        intent.putExtra("extra_prescription_patient_name", listInfo.customerName);
        // Request code 110. The list is refreshed anyway by onResume when the user comes back.
        startActivityForResult(intent, 110);
    }

    @Override
    public void showRecommendedTip(String doctorName) {
        // A null doctor name is printed as "null" by String.format.
        ToastUtils.show(this, String.format("您好，%s医生暂不提供线上服务，请选择其他医生开具处方。", doctorName));
    }
}
