/*
 * Lists the recommended doctors passed in the RECOMMEND_DOCTOR intent extra. The user can open one
 * doctor's detail screen or jump to the full doctor list of the same parent department. initData
 * must unpack the list before initViews builds the RecyclerView, because the adapter is created
 * over the doctorInfos field. The screen has no presenter, and getPresenter returns null.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;

import app.util.ScreenUtils;

import app.interrogation.callback.PlaceholderCallbacks;
import app.doctor.presenter.NoopPresenter;
import app.context.ContextManager;
import app.picker.adapter.DividerDecorations;
import app.interrogation.nav.ChatNavigator;
import app.interrogation.adapter.DoctorListAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/medicalinterrogationshell/RecommendDoctor")
public class RecommendDoctorActivity extends MiBaseActivity<NoopPresenter>
        implements PlaceholderCallbacks.EmptyListener {
    @BindView(R.id.doctorListRV)
    public RecyclerView doctorListRV;
    private List<DoctorInfo> doctorInfos;
    private RecommendDoctorList recommendDoctorList;
    private DoctorListAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.mi_activity_recommend_doctor;
    }

    @Override
    public void initData() {
        super.initData();
        recommendDoctorList = (RecommendDoctorList) getIntent().getParcelableExtra("RECOMMEND_DOCTOR");
        // doctorInfos is the list inside the parcel's result. If it is null, initViews replaces it
        // with an empty list so the adapter always gets a list.
        doctorInfos = recommendDoctorList.getResult().getList();
    }

    @Override
    public void initViews() {
        super.initViews();
        if (doctorInfos == null) {
            doctorInfos = new ArrayList<>();
        }
        // The adapter receives this same list object, and openDoctorDetail later reads entries
        // back through adapter.getData() by position.
        adapter = new DoctorListAdapter(mActivity, doctorInfos);
        adapter.addLoadingItem();
        adapter.setOnItemClickListener((v, itemView, holder, position, tag) -> openDoctorDetail(v, itemView, holder, position, tag));
        doctorListRV.setLayoutManager(new LinearLayoutManager(mActivity));
        doctorListRV.addItemDecoration(new DividerDecorations(mActivity, 0,
                ScreenUtils.dpToPx(mActivity, 5f), ContextCompat.getColor(mActivity, R.color.mi_color_f5)));
        doctorListRV.setAdapter(adapter);
    }

    private void openDoctorDetail(View v, View itemView, RecyclerView.ViewHolder holder, int position, Object tag) {
        DoctorInfo doctorInfo = adapter.getData().get(position);
        // A null entry at the tapped position opens nothing.
        if (doctorInfo != null) {
            Context context = ContextManager.getContext();
            // The intent is started from ContextManager's context rather than this activity.
            // FLAG_ACTIVITY_NEW_TASK is added because Android requires it when that context is not
            // an activity.
            Intent intent = new Intent(ContextManager.getContext(), DoctorDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen receives only the doctor's user id, converted to a string and
            // wrapped in a DoctorDelivery under DOCTOR_DELIVERY.
            bundle.putParcelable("DOCTOR_DELIVERY", DoctorDelivery.newBuilder()
                    .doctorId(String.valueOf(doctorInfo.getUserId()))
                    .build());
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_title_recommend_doctor;
    }

    @Override
    public NoopPresenter getPresenter() {
        return null;
    }

    @OnClick(R.id.show_more)
    public void onShowMoreClick() {
        // Takes the parent department id and name from the same parcel that supplied the doctors,
        // and passes null as the second argument.
        ChatNavigator.openDoctorList(recommendDoctorList.getParentDepartmentId(), null,
                recommendDoctorList.getParentDepartmentName(), "二级页面搜索框");
    }
}
