/*
 * Shows a paged list of scale records of one type and opens a web page for the record the user
 * taps. newInstance puts type and title into the arguments, and initView reads them and wires a
 * RecyclerView and the pull-to-refresh layout. Each resume, refresh or load-more asks the
 * presenter for the page held in page. The presenter answers through showScaleRecords or
 * showRecordsEmpty, and showScaleRecords updates the shared records list, the next page number and
 * the load-more state. A tap on a type-0 record either opens the scale page directly or first goes
 * through the patient chooser, whose result returns in onActivityResult.
 */
package com.ralvonia.fragment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.account.AccountService;
import g.w.pagebase.BaseProgressFragment;
import com.ralvonia.doctor.activity.adapter.ScaleRecordListAdapter;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import app.disease.contract.ScaleContract;
import app.home.presenter.ScaleRecordPresenter;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.doctor.activity.ScaleRecordActivity;
import com.ralvonia.domain.ScaleRecordInfo;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.activity.CreateOrEditPatientRecordActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiPatientRecordSelectorActivity;
import com.ralvonia.zallanex.R;
import app.endpoint.MallUrl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 量表问诊记录
 */
public class ScaleRecordFragment extends BaseProgressFragment<ScaleRecordPresenter> implements ScaleContract.ScaleView {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(com.ralvonia.live.R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * page is the next page to request, starting at FIRST_PAGE. showScaleRecords advances it only
     * after a full page arrives.
     */
    private final static int FIRST_PAGE = 1;
    private int page = FIRST_PAGE;
    /**
     * pageSize is sent to the presenter and also marks the last page: a reply shorter than it ends
     * load-more.
     */
    private int pageSize = 20;
    /**
     * type comes from the arguments, or is 0 when they are absent. It selects the click behaviour,
     * the URL tag and which empty tip is shown.
     */
    private int type;
    /**
     * records is the same list the adapter was built with. showScaleRecords clears it and appends
     * to it in place.
     */
    private List<ScaleRecordInfo> records;
    private ScaleRecordListAdapter adapter;
    private String emptyToFillTip = "您暂无需要填写的量表";
    private String emptyFilledTip = "您暂无已填写的量表记录";
    /**
     * selectedRecord is the last tapped item. buildScaleUrl reads it, so it must be set before a
     * URL is built, including after returning from the patient chooser.
     */
    private ScaleRecordInfo selectedRecord;
    private String title;
    private boolean firstLoad = true;

    /**
     * The arguments are the only way type and title reach the fragment. title is stored under
     * ScaleRecordActivity.doctorIdKey and read back with the same key in initView.
     */
    public static ScaleRecordFragment newInstance(int i, String title) {
        ScaleRecordFragment fragment = new ScaleRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", i);
        bundle.putString(ScaleRecordActivity.doctorIdKey, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ScaleRecordPresenter createPresenter() {
        return new ScaleRecordPresenter(this);
    }

    /**
     * While returning the layout id, this also sets the base class's progress fields: no offset,
     * no status bar inset, and the progress view enabled.
     */
    @Override
    public int getLayoutId() {
        progressOffsetDp = 0;
        includeStatusBar = false;
        progressEnabled = true;
        return com.ralvonia.doctor.R.layout.fragment_scale_record;
    }

    @Override
    public void initView() {
        // Without arguments, type stays 0 and title stays null.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
            title = getArguments().getString(ScaleRecordActivity.doctorIdKey);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadmoreListener(this::onLoadMore);
        records = new ArrayList<>();
        adapter = new ScaleRecordListAdapter(activity, records, type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, View childView, RecyclerView.ViewHolder viewHolder, int position, Object item) {
                if (item != null) {
                    ScaleRecordInfo bean = (ScaleRecordInfo) item;
                    selectedRecord = bean;
                    if (type == 0) {
                        // A type-0 item with no id goes through the patient chooser. The URL built
                        // on return then lacks userScaleId and scaleId, because selectedRecord
                        // has no id.
                        if (TextUtils.isEmpty(bean.getId())) {
                            // 为空时选择患者
                            choosePatient();
                        } else {
                            // The PatientRecord is built from the tapped item's id and title only.
                            // In the URL, archiveId is the record id, name is the title, and age
                            // and sex are whatever a fresh PatientRecord returns.
                            PatientRecord record = new PatientRecord();
                            record.setId(bean.getId());
                            record.setName(bean.getTitle());
                            String u = buildScaleUrl(record, 0);
                            openScalePage(u, 0);
                        }
                    } else {
                        // Types other than 0 build a tag-1 URL with no patient fields: type=12,
                        // plus the selected record's ids when present, plus the user id.
                        String u = buildScaleUrl(null, 1);
                        openScalePage(u, 1);
                    }
                }
            }
        });
    }

    private void choosePatient() {
        Intent intent = new Intent(activity, MiPatientRecordSelectorActivity.class);
        intent.putExtra("is_simple_mode", CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue());
        // Request code 103 is matched in onActivityResult to pick up the chosen patient.
        startActivityForResult(intent, 103);
    }

    /**
     * For example, with tag 0, selected id a1 with scaleId s9, user u5 and patient id p2, the URL
     * is the base followed by
     * scaleBlankNew?type=11&userScaleId=a1&scaleId=s9&userId=u5&archiveId=p2 and the age, name and
     * sex parameters. Only those four patient values are Uri-encoded; the ids are appended as they
     * are.
     */
    private String buildScaleUrl(PatientRecord record, int tag) {
        StringBuilder u = new StringBuilder();
        u.append(MallUrl.MALL_H5.getBaseUrl());
        u.append("scaleBlankNew");
        // tag 0 gives "?type=11" and any other tag gives "?type=12". userScaleId and scaleId are
        // added only when the selected record has a non-empty id.
        int n = (tag == 0) ? 11 : 12;
        u.append("?type=" + n);
        if (selectedRecord != null && !TextUtils.isEmpty(selectedRecord.getId())) {
            u.append("&userScaleId=" + selectedRecord.getId());
            u.append("&scaleId=" + selectedRecord.getScaleId());
        }
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            u.append("&userId=" + userInfo.getUserid());
        }
        if (tag == 0 && record != null) {
            u.append("&archiveId=" + Uri.encode(MoneyUtils.nullToEmpty(record.getId())));
            u.append("&age=" + Uri.encode(MoneyUtils.nullToEmpty(record.getAgeView())));
            u.append("&name=" + Uri.encode(MoneyUtils.nullToEmpty(record.getName())));
            u.append("&sex=" + Uri.encode(MoneyUtils.nullToEmpty(record.getSex())));
        }
        return u.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume shows the loading view, and it passes false. Later resumes pass
        // true and reload from the first page.
        page = FIRST_PAGE;
        loadData(firstLoad, !firstLoad);
        firstLoad = false;
    }

    /**
     * 获取数据
     */
    private void loadData(boolean isShow, boolean isEmpty) {
        // isShow starts the loading view. isEmpty is passed to the presenter unchanged.
        if (isShow) {
            progressBar.startLoading();
        }
        presenter.requestScaleRecords(pageSize, page, type, title, isEmpty);
    }

    /**
     * 刷新数据
     *
     * @param refreshLayout
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts at page one, so showScaleRecords clears the list before adding to it.
        page = FIRST_PAGE;
        loadData(false, false);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more reuses page, which already points past the last full page received.
        loadData(false, false);
    }

    /**
     * Both indicators are stopped because either gesture may have started the request.
     */
    private void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    /**
     * 跳转到量表页面
     */
    private void openScalePage(String url, int tag) {
        // Tag 0 opens the fill-in page title, and any other tag opens the result title.
        String title = "疾病评估量表详情";
        if (tag != 0) {
            title = "量表评估结果";
        }
        WebviewActivity.launchWithWebTitle(activity, title, url, true);
    }

    @Override
    public void showRecordsEmpty() {
        progressBar.loadFail();
    }

    @Override
    public void initData() {
    }

    @Override
    public void repeatLoadData() {
        // Shows the loading view and asks for the current page again without resetting page.
        loadData(true, false);
    }

    @Override
    public void showScaleRecords(List<ScaleRecordInfo> list) {
        progressBar.loadSuccess();
        finishRefreshAndLoadMore();
        // For example, with pageSize 20, a first reply of 20 leaves 20 records, moves page to 2
        // and keeps load-more on. A following load-more of 7 gives 27 records, leaves page at 2
        // and finishes load-more. The clear is checked before page++, so only a reply for page one
        // replaces the list.
        if (page == FIRST_PAGE) {
            records.clear();
        }
        if (list != null) {
            records.addAll(list);
            if (list.size() < pageSize) {
                refreshLayout.setLoadmoreFinished(true);
            } else {
                page++;
                refreshLayout.setLoadmoreFinished(false);
            }
        } else {
            refreshLayout.setLoadmoreFinished(true);
        }
        // When the list is empty, the empty view is shown with a tip chosen by type, and setDatas
        // is not called.
        if (records.isEmpty()) {
            progressBar.loadEmptyWithoutRepeatBT((type == 0 ? emptyToFillTip : emptyFilledTip), com.ralvonia.doctor.R.mipmap.scale_record_icon);
        } else {
            adapter.setDatas(records);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            ///< 选择患者回来
            if (requestCode == 103 && data != null) {
                Parcelable parcelable = data.getParcelableExtra("PATIENT_INFO");
                PatientRecord patientRecord = (PatientRecord) parcelable;
                String u = buildScaleUrl(patientRecord, 0);
                openScalePage(u, 0);
            }
        }
    }
}
