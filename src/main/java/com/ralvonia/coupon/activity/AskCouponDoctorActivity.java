/*
 * Lists the doctors that a coupon's use scope covers. launch stores a GetUseJsonBean in the
 * Intent, initData reads it back, and initViews titles the screen from it, wires the adapter and
 * refresh layout and starts the first load. Every load goes through
 * DoctorListPresenter.onUseLoaded with the same bean, passing false for a first page and true for
 * the next page. The view-contract methods below update doctorList, the progress view and the
 * refresh animations. Tapping a row opens the doctor detail screen for that doctor's id.
 */
package com.ralvonia.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvonia.coupon.model.GetUseJsonBean;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;

import app.util.NetworkUtils;
import app.util.ScreenUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import app.presenter.DoctorListPresenter;
import app.picker.adapter.DividerDecorations;
import app.interrogation.adapter.DoctorListAdapter;
import app.context.ContextManager;
import app.coupon.contract.CouponUseContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊卡券/会诊考券使用范围-医生列表
 */

public class AskCouponDoctorActivity extends MiBaseActivity<DoctorListPresenter> implements CouponUseContract.DoctorUseView, OnRefreshLoadmoreListener {

    private static final String BEAN_EXTRA_KEY = "EXTRA_GETUSEJSONBEAN";

    @BindView(R.id.doctorListRV)
    public RecyclerView doctorListRV;
    @BindView(com.ralvonia.live.R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    private DoctorListAdapter doctorAdapter;
    private List<DoctorInfo> doctorList = new ArrayList<>();
    private GetUseJsonBean couponBean;

    @Override
    public int getLayout() {
        // Turns on the inherited progress-bar flag; progressBar is then driven through loading,
        // success, empty, no-network and failure states by the methods below.
        showProgressBar = true;
        return R.layout.activity_askcoupon_doctor;
    }

    @Override
    public void initData() {
        super.initData();
        // initViews and every presenter call use couponBean; if the extra is absent it stays null
        // and the title falls back to the default text.
        couponBean = (GetUseJsonBean) this.getIntent().getSerializableExtra(BEAN_EXTRA_KEY);
    }

    @Override
    public void initViews() {
        super.initViews();
        // 设置标题
        if (couponBean != null && !TextUtils.isEmpty(couponBean.getTitle())) {
            titleBar.setTitle(couponBean.getTitle());
        } else {
            titleBar.setTitle("医生列表");
        }

        doctorAdapter = new DoctorListAdapter(mActivity, doctorList);
        doctorAdapter.setOnItemClickListener((view, loadMoreView, holder, position, item) -> onDoctorItemClick(view, loadMoreView, holder, position, item));
        doctorListRV.setLayoutManager(new LinearLayoutManager(mActivity));
        doctorListRV.addItemDecoration(new DividerDecorations(mActivity, 0,
                ScreenUtils.dpToPx(mActivity, 5.0F), ContextCompat.getColor(mActivity, R.color.mi_color_f5)));
        doctorListRV.setAdapter(doctorAdapter);

        // Only refresh is on at first; in this file load-more is enabled only by
        // showLoading(true). This activity handles both gestures.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadmoreListener(this);

        getDataFromServer(true);
    }

    /**
     * Looks the row up by position in the adapter's data and returns quietly when the adapter has
     * no data list.
     */
    private void onDoctorItemClick(View view, View loadMoreView, RecyclerView.ViewHolder holder, int position, Object item) {
        if (doctorAdapter.getData() == null) {
            return;
        }
        DoctorInfo doctorInfo = doctorAdapter.getData().get(position);
        if (doctorInfo != null) {
            Context context = ContextManager.getContext();
            Intent intent = new Intent(ContextManager.getContext(), DoctorDetailActivity.class);
            Bundle b = new Bundle();
            // Only the doctor's user id, turned into a string, goes into the DoctorDelivery extra.
            b.putParcelable("DOCTOR_DELIVERY", DoctorDelivery.newBuilder()
                    .doctorId(String.valueOf(doctorInfo.getUserId()))
                    .build());
            intent.putExtras(b);
            // The context comes from ContextManager rather than this activity; Android requires a
            // new-task flag whenever the starting context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 获取加载
     */
    private void getDataFromServer(boolean hasLoading) {
        // With no connection the progress view shows the no-network state and no request is sent.
        // The pull-to-refresh path calls the presenter directly and skips this check.
        if (!NetworkUtils.isConnected(mActivity)) {
            // 无网
            progressBar.noNet();
            return;
        }
        // Every call in this file passes true (the first load and the retry), so the spinner
        // always starts here.
        if (hasLoading) {
            progressBar.startLoading();
        }
        presenter.onUseLoaded(false, couponBean);
    }

    /**
     * Static entry point; the bean travels as a Serializable extra under BEAN_EXTRA_KEY.
     */
    public static void launch(Context context, GetUseJsonBean docList) {
        Intent intent = new Intent(context, AskCouponDoctorActivity.class);
        intent.putExtra(BEAN_EXTRA_KEY, docList);
        context.startActivity(intent);
    }

    @Override
    public int getTitleResId() {
        // No title resource; initViews sets the title text from the coupon bean instead.
        return 0;
    }

    @Override
    public void showLoading(boolean isShowLoading) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadmore(isShowLoading);
            if (!isShowLoading) {
                doctorAdapter.addLoadingItem();
            }
        }
    }

    @Override
    public void showError(String error) {
        if (progressBar != null) {
            // Only the progress view changes; the rows already loaded stay in doctorList.
            progressBar.loadFail();
        }
    }

    @Override
    public void onDoctorsLoaded(boolean isLoadMore, DoctorList doctorPageInfo) {
        if (progressBar != null) {
            // 结束界面加载弹窗
            progressBar.loadSuccess();
        }
        // A first-page result replaces the rows and a load-more result appends to them. A null
        // page or a null list adds nothing.
        if (!isLoadMore) {
            doctorList.clear();
        }
        ArrayList<DoctorInfo> list = new ArrayList<>();
        List<DoctorInfo> lists = doctorPageInfo != null && doctorPageInfo.getList() != null ? doctorPageInfo.getList() : list;
        doctorList.addAll(lists);

        // Changes are made to doctorList, the list handed to the adapter at creation, and the
        // adapter is then told to redraw.
        doctorAdapter.notifyDataSetChanged();

        // Shows the empty state only for a first page with no rows. For example, a refresh that
        // returns an empty list clears doctorList and shows the blank view, while an empty
        // load-more page keeps the existing rows and shows nothing extra.
        if (!isLoadMore && (doctorPageInfo == null || doctorPageInfo.getList() == null || doctorPageInfo.getList().size() <= 0)) {
            // 无数据
            if (progressBar != null) {
                progressBar.loadEmptyWithoutRepeatBT("暂无相关医生", R.drawable.icon_blank05);
            }
        }

    }

    @Override
    public DoctorListPresenter getPresenter() {
        return new DoctorListPresenter(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 下拉刷新
        presenter.onUseLoaded(false, couponBean);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // 上拉加载
        presenter.onUseLoaded(true, couponBean);
    }

    @Override
    public void dismissDialog() {
        super.onVisibilityChanged(false);

        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void repeatLoadData() {
        // 重新加载
        getDataFromServer(true);
    }

    @Override
    public void showDialog(String dialog) {
        super.onVisibilityChanged(true);
    }

}
