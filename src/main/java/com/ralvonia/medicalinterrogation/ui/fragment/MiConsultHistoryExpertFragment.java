/*
 * Shows the user's consultation history as a paged, pull-to-refresh list with a bulk-delete mode.
 * initData wires the refresh layout, the adapter over the shared details list and the select-all
 * box, then loads page 1. pageIndex is the next page to request: refresh, reload and a successful
 * delete reset it to 1, and it advances only when a page returns rows. showHistory and
 * onHistoryFailed switch the empty and no-network blocks and report a page index to the
 * ListCallback host. Tapping a row either loads the live conversation through a second presenter
 * or opens the read-only chat history, depending on the row's progress.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.ConsultHistoryDetail;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;
import com.ralvonia.medicalinterrogation.ui.activity.PatientChatHistoryActivity;
import com.ralvonia.medicalinterrogation.ui.adapter.ConsultHistoryAdapter;
import com.ralvonia.ui.widget.JkFooter;
import com.ralvonia.ui.widget.JkHeader;
import com.ralvonia.ui.window.ConfirmDialog;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import app.account.AccountService;
import app.context.ContextManager;
import app.interrogation.nav.ChatNavigator;
import app.interrogation.contract.ConsultHistoryContract;
import app.interrogation.contract.ConversationContract;
import interrogation.fragment.BaseViewFragment;
import app.interrogation.presenter.ConsultHistoryPresenter;
import app.interrogation.presenter.ConversationListPresenter;
import app.picker.adapter.DividerDecorations;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MiConsultHistoryExpertFragment extends BaseViewFragment<ConsultHistoryPresenter>
        implements ConsultHistoryContract.ConsultHistoryView, CompoundButton.OnCheckedChangeListener,
        ConversationContract.ConversationView {

    @BindView(R2.id.rl_not_msg) public RelativeLayout rlNotMsg;
    @BindView(R2.id.rl_no_net_block) public RelativeLayout rlNoNetBlock;
    @BindView(R2.id.btn_reloading) public Button btnReloading;
    @BindView(R2.id.consultHistoryRV) public RecyclerView consultHistoryRV;
    @BindView(R2.id.refresh_layout) public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.allselectCB) public CheckBox allselectCB;
    @BindView(R2.id.deleteBtn) public Button deleteBtn;
    @BindView(R2.id.deleteRL) public RelativeLayout deleteRL;
    /**
     * The same list instance the adapter was built with. Page 1 clears it and each later page
     * appends to it.
     */
    private List<ConsultHistoryDetail> details = new ArrayList<>();
    private ConsultHistoryAdapter historyAdapter;
    public static final String EXTRA_CONSULT_TYPE = "extra_consult_type";
    private String doctorId;
    /**
     * One-based index of the next page to request.
     */
    private int pageIndex = 1;
    /**
     * A page returning at least this many rows keeps load-more enabled.
     */
    private int pageSize = 20;
    /**
     * Read in onCreate from the EXTRA_CONSULT_TYPE argument set by newInstance, and 0 when there
     * are no arguments.
     */
    private int mConsultType;
    /**
     * Created on the first tap of an active consultation and detached in onDestroyView.
     */
    private ConversationListPresenter consultPresenter;
    private ConsultHistoryDetail historyDetail;

    private ListCallback listener;
    private boolean loading = false;
    /**
     * errorIndex and firstIndex are the two values selectedIndex takes. It becomes 1 after page 1
     * loads rows, and 0 when page 1 is empty or fails.
     */
    private int errorIndex = 0;
    private int firstIndex = 1;
    /**
     * The value reported to the listener through onPageChanged and notifyPageCount.
     */
    public int selectedIndex = 0;

    public void setListener(ListCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_consult_history;
    }

    public static MiConsultHistoryExpertFragment newInstance(int type) {
        MiConsultHistoryExpertFragment fragment = new MiConsultHistoryExpertFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CONSULT_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a "doctorId" argument this stays null and is passed as null to the
            // presenter.
            doctorId = bundle.getString("doctorId");
        }
        refreshLayout.setRefreshHeader(new JkHeader(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new JkFooter(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        consultHistoryRV.setLayoutManager(new LinearLayoutManager(activity));
        consultHistoryRV.addItemDecoration(new DividerDecorations(activity, 0,
                ScreenUtils.dpToPx(activity, 10.0F), ContextCompat.getColor(activity, R.color.mi_gray_light)));
        // Pull-to-refresh restarts at page 1, while load-more continues from the current
        // pageIndex.
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadmoreListener(layout -> onLoadMore(layout));
        historyAdapter = new ConsultHistoryAdapter(getActivity(), details);
        consultHistoryRV.setAdapter(historyAdapter);
        allselectCB.setOnCheckedChangeListener(this);
        historyAdapter.setListener(new ConsultHistoryAdapter.ConsultHistoryListener() {

            @Override
            public void onAllCheckedChanged(boolean isAllSelected) {
                allselectCB.setChecked(isAllSelected);
            }

            @Override
            public void onItemAction(int mode, ConsultHistoryDetail detail) {
                // The tapped row is remembered, and a null row is ignored.
                historyDetail = detail;
                if (historyDetail == null) {
                    return;
                }
                openConsultDetail(historyDetail);
            }
        });
        // Only this first load and explicit reloads ask the presenter for its loading indicator,
        // while gesture-driven loads pass false.
        loadHistory(true);
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        loadHistory(false);
    }

    private void onLoadMore(RefreshLayout refreshlayout) {
        // pageIndex was already advanced by the previous successful page, so this requests the
        // following one.
        loadHistory(false);
    }

    private void loadHistory(boolean showLoading) {
        if (presenter != null) {
            // getUserInfo() is dereferenced directly, so a user must be signed in before any load.
            presenter.loadHistory(doctorId,
                    AccountService.getInstance2().getUserInfo().getUserid(), pageIndex, pageSize, showLoading);
        }
    }

    @Override
    public ConsultHistoryPresenter createPresenter() {
        return new ConsultHistoryPresenter(this);
    }

    @Override
    public void showHistory(List<ConsultHistoryDetail> detailList) {
        finishRefreshLoad();
        // Page 1 resets selection, the select-all box, the delete bar and adapter mode before the
        // empty check. As a result, an empty refresh still discards the old rows.
        if (pageIndex == 1) {
            if (listener != null) listener.onListReset();
            selectedIndex = firstIndex;
            allselectCB.setChecked(false);
            deleteRL.setVisibility(View.GONE);
            historyAdapter.setMode(1000);
            details.clear();
        }

        // An empty later page leaves pageIndex unchanged, so the next load-more asks for the same
        // page again. Only an empty page 1 shows the no-message block and reports 0.
        if (detailList == null || detailList.size() == 0) {
            if (pageIndex == 1) {
                rlNoNetBlock.setVisibility(View.GONE);
                rlNotMsg.setVisibility(View.VISIBLE);
                selectedIndex = errorIndex;
                if (listener != null) listener.onPageChanged(0);
            }
            return;
        }
        if (listener != null) listener.onPageChanged(selectedIndex);
        details.addAll(detailList);
        // The adapter keeps its current mode and receives the select-all state, so new rows match
        // an ongoing selection.
        historyAdapter.setData(details, historyAdapter.getMode(), true, allselectCB.isChecked());

        pageIndex += 1;
        rlNotMsg.setVisibility(View.GONE);
        rlNoNetBlock.setVisibility(View.GONE);
        // For example, 20 rows keeps load-more on. A final page of 13 rows turns it off.
        if (detailList.size() >= pageSize) {
            refreshLayout.setEnableLoadmore(true);
        } else {
            refreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void onHistoryFailed() {
        finishRefreshLoad();
        // A failed later page keeps the list and pageIndex, so the user can retry load-more. Only
        // a failed first page shows the no-network block with its reload button.
        if (pageIndex == 1) {
            rlNotMsg.setVisibility(View.GONE);
            rlNoNetBlock.setVisibility(View.VISIBLE);
            selectedIndex = errorIndex;
            if (listener != null) listener.onPageChanged(selectedIndex);
        }
    }

    @Override
    public void onLatestInterrogationFailed() {
        ToastUtils.show(getActivity(), "获取问诊状态异常");
    }

    @Override
    public void onVisibilityChanged(boolean isShow) {
        // The presenter drives this touchable progress dialog for loads started with showLoading
        // true.
        if (isShow) {
            ShowProgressDialog.showLoadingTouchable(activity, "正在加载", "", false);
        } else {
            ShowProgressDialog.hideDialog();
        }
    }

    private void finishRefreshLoad() {
        // Both are ended because the callback does not know whether a refresh or a load-more
        // started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    private void openConsultDetail(ConsultHistoryDetail detail) {
        // Rows still asked, accepted or in a visit reopen the live conversation through the
        // conversation presenter. Every other progress opens the closed chat history.
        switch (detail.getProgress()) {
            case HAVE_ASK_QUESTIONS:
            case ALREADY_ACCEPTS:
            case HAVE_VISIT:
                if (consultPresenter == null) {
                    consultPresenter = new ConversationListPresenter(this);
                }
                UserInfo info = AccountService.getInstance2().getUserInfo();
                // Without user info the tap does nothing.
                if (info != null) {
                    consultPresenter.loadConversationDetails(detail.getDoctorId(), info.getUserid(), null);
                }
                break;
            default:
                // An end time that is null or not a number falls back to 0 instead of aborting the
                // tap. For example, "abc" gives 0.
                long endTime = 0;
                try {
                    endTime = Long.parseLong(detail.getEndTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PatientChatHistoryActivity.start(getActivity(), detail.getDoctorId(), detail.getDoctorName(),
                        detail.getPatientId(), detail.getPatientName(), detail.getId(), String.valueOf(detail.getEvaluateStatus()),
                        detail.getStartTime(), endTime);
                break;
        }
    }

    @Override
    public void openDraftChat(String s) {
    }

    @OnClick({R2.id.deleteBtn}) public void delete() {
        // With no rows at all there is nothing to collect, so no dialog or toast appears.
        if (details == null || details.size() == 0) {
            return;
        }
        // observeOn comes before map, so the scan for checked ids runs on the main thread.
        Observable.just(details)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> {
                    List<String> ids = new ArrayList<>();
                    for (ConsultHistoryDetail detail : list) {
                        if (detail.isChecked()) {
                            ids.add(detail.getId());
                        }
                    }
                    return ids;
                })
                .subscribe(ids -> onDeleteSelected(ids));
    }

    private void onDeleteSelected(List<String> ids) {
        // An empty selection only shows a toast, and no confirmation is asked.
        if (ids == null || ids.size() == 0) {
            ToastUtils.show(getActivity(), "您未选择咨询历史哦");
            return;
        }
        confirmDelete(ids);
    }

    private void confirmDelete(final List<String> mAskids) {
        new ConfirmDialog(getActivity(), "是否确认删除咨询历史？") {
            @Override
            public void deleteItem(Dialog dialog) {
                // The checked ids are submitted only after confirmation. onAsksSubmitted then
                // reloads from page 1.
                dialog.dismiss();
                presenter.submitAsks(AccountService.getInstance2().getUserInfo().getUserid(), mAskids);
            }
        }.show();
    }

    @Override
    public void onAsksSubmitted() {
        ToastUtils.show(getActivity(), "删除成功");
        // Reloading from page 1 runs the page-1 reset in showHistory, which clears the selection
        // and hides the delete bar.
        pageIndex = 1;
        loadHistory(true);
    }

    @Override
    public void onAsksSubmitFailed() {
        ToastUtils.show(getActivity(), "删除失败");
    }

    /**
     * Bulk-delete mode opens only when the adapter has rows, and every row is expanded for
     * selection.
     */
    public void showDeleteBar() {
        if (historyAdapter.getDetails() == null || historyAdapter.getDetails().size() == 0) {
            return;
        }
        deleteRL.setVisibility(View.VISIBLE);
        historyAdapter.expandAll();
    }

    /**
     * Leaves bulk-delete mode by hiding the bar and collapsing the rows.
     */
    public void hideDeleteBar() {
        if (historyAdapter.getDetails() != null || historyAdapter.getDetails().size() != 0) {
            deleteRL.setVisibility(View.GONE);
            historyAdapter.collapseAll();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed() limits this to user taps. The setChecked calls in onAllCheckedChanged and
        // showHistory therefore do not trigger a bulk select.
        if (buttonView.isPressed()) {
            List<ConsultHistoryDetail> details = historyAdapter.getDetails();
            if (details == null || details.size() == 0) {
                return;
            }
            // Every row is set to the tapped state, and the adapter is then refreshed with the
            // whole list.
            Observable.just(details)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(list -> setAllChecked(isChecked, list))
                    .subscribe(list -> applySelection(list));
        }
    }

    /**
     * The list is changed in place and returned, so it can be used as an Rx map step. An empty
     * list comes back unchanged.
     */
    public static List<ConsultHistoryDetail> setAllChecked(boolean checked, List<ConsultHistoryDetail> list) {
        for (ConsultHistoryDetail detail : list) {
            detail.setChecked(checked);
        }
        return list;
    }

    private void applySelection(List<ConsultHistoryDetail> list){
        // Refreshes with mode 2000, whereas the page-1 reset in showHistory sets mode 1000.
        historyAdapter.setData(list, 2000, false, allselectCB.isChecked());
    }

    @Override
    public void openDetailPage(DoctorInfo doctorInfo, InterrogationInfo info, JKIMUIConversation conversation) {
        // Missing doctor or consultation info stops navigation with an error toast.
        if (doctorInfo == null || info == null) {
            ToastUtils.show(getActivity(), "信息错误");
            return;
        }
        ChatNavigator.openDoctorConversation(doctorInfo, info, false, true);
    }

    /**
     * Applies the same checks and navigation as openDetailPage.
     */
    public void onInterrogationInfoReady(DoctorInfo doctorInfo, InterrogationInfo info, JKIMUIConversation conversation) {
        if (doctorInfo == null || info == null) {
            ToastUtils.show(getActivity(), "信息错误");
            return;
        }
        ChatNavigator.openDoctorConversation(doctorInfo, info, false, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mConsultType = getArguments().getInt(EXTRA_CONSULT_TYPE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (consultPresenter != null) {
            // This fragment created consultPresenter itself, so it detaches it here. It is null if
            // no active row was ever tapped.
            consultPresenter.detach();
        }
    }

    @Override
    public void onConversationLoaded(JKIMUIConversation conversationUI) {

    }

    @Override
    public void onLoadError(String errorMsg) {

    }

    @Override
    public void showLatest(JKIMLatestInterrogation info) {

    }

    @Override
    public void openChatPage(JKIMUIConversation conversation) {

    }

    @Override
    public void onDoctorsLoaded(List<MyDoctorInfo> data) {

    }

    @OnClick({R2.id.btn_reloading}) public void reloading() {
        // This is the retry from the no-network block, so it restarts at page 1 with the loading
        // indicator.
        pageIndex = 1;
        loadHistory(true);
    }

    public void notifyPageCount() {
        // Resends the last reported index, for example when the host switches back to this tab.
        if (listener != null) listener.onPageChanged(selectedIndex);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("expert------------onHidden");
    }

    /**
     * onListReset fires before page-1 rows are replaced. onPageChanged receives 1 when page 1 has
     * rows and 0 when it is empty or failed.
     */
    public interface ListCallback {
        void onPageChanged(int newPage);

        void onListReset();
    }
}
