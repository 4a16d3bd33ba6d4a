/*
 * Shows the signed-in user's purchase list as a paged RecyclerView with pull-to-refresh. Requests
 * go through the presenter's showRecommendation. Results come back through onUsedListLoaded or
 * onUsedListError, which stop the spinners, toggle the empty and no-network blocks and grow the
 * shared purchaseList. pageIndex is shared state: refresh, resume and the reload button reset it
 * to 1, and only a non-empty successful page advances it. initData must run before any response
 * arrives, because it creates purchaseList and the adapter that both callbacks use.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.observer.JkObservable;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.obnolix.utils.JKIMWrapLinearLayoutManager;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.activity.MedicalInterrogationActivity;
import com.ralvonia.ui.widget.IconTextView;
import com.ralvonia.ui.widget.JkFooter;
import com.ralvonia.ui.widget.JkHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.Nullable;

import app.util.ScreenUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import app.pay.adapter.PurchaseListAdapter;
import app.interrogation.callback.RecommendedMedicineCallbacks;
import app.doctor.presenter.RecommendedMedicinePresenter2;
import app.account.AccountService;
import app.account.AccountObserver;
import app.account.AccountObserverAdapter;
import app.context.ContextManager;
import interrogation.fragment.BaseViewFragment;

import java.util.ArrayList;
import java.util.List;

public class PurchaseListFragment extends BaseViewFragment<RecommendedMedicinePresenter2> implements RecommendedMedicineCallbacks.RecommendedMedicineListener {
    @BindView(6053)
    public View fragmentRoot;
    @BindView(6140)
    public IconTextView backTv;
    @BindView(7512)
    public TextView tv_title;
    @BindView(6919)
    public SmartRefreshLayout refreshLayout;
    @BindView(6839)
    public RecyclerView presrciptionListRV;
    @BindView(5974)
    public LinearLayout emptyLL;
    @BindView(6583)
    public RelativeLayout rlNoNetBlock;
    /**
     * Receives purchaseList when it is built and again on each setData, so the adapter and the
     * fragment share one list.
     */
    private PurchaseListAdapter adapter;
    /**
     * 1-based page to request next; it goes up only after a successful page that has rows.
     */
    private int pageIndex = 1;
    /**
     * Also the last-page threshold: a response shorter than this stops load-more.
     */
    private int pageSize = 10;
    private List<MiRecommendedMedicineUsedList.ListInfo> purchaseList;
    /**
     * Stays true until the first response, success or error; only resumes before that response
     * pass true to the presenter.
     */
    private boolean needsReload = true;

    /**
     * Starts over from page 1, so the response clears purchaseList before adding rows.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        requestList(false);
    }

    /**
     * Leaves pageIndex as the last loaded page set it, so this asks for the following page.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        requestList(false);
    }

    private void finishRefreshAndLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    /**
     * b is passed unchanged as the presenter's last argument. With no user the request is skipped
     * and the no-network block is shown.
     */
    private void requestList(boolean b) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo != null) {
            String userId = userInfo.getUserid();
            presenter.showRecommendation(userId, pageIndex, pageSize, "", 2, b);
        } else {
            rlNoNetBlock.setVisibility(View.VISIBLE);
            emptyLL.setVisibility(View.GONE);
        }
    }

    @Override
    public RecommendedMedicinePresenter2 createPresenter() {
        return new RecommendedMedicinePresenter2(this);
    }

    @Override
    public void onUsedListLoaded(MiRecommendedMedicineUsedList miRecommendedMedicineList) {
        needsReload = false;
        finishRefreshAndLoad();
        if (miRecommendedMedicineList != null) {
            emptyLL.setVisibility(View.GONE);
            rlNoNetBlock.setVisibility(View.GONE);
            List<MiRecommendedMedicineUsedList.ListInfo> list = miRecommendedMedicineList.list;
            // On page 1 the old rows are dropped before anything is added, so a refresh replaces
            // the list rather than appending to it.
            if (pageIndex == 1) {
                purchaseList.clear();
            }
            // An empty page 1 shows the empty block. An empty later page just returns and leaves
            // pageIndex and the shown rows as they are.
            if (list == null || list.size() == 0) {
                if (pageIndex == 1) {
                    rlNoNetBlock.setVisibility(View.GONE);
                    emptyLL.setVisibility(View.VISIBLE);
                }
                return;
            }
            purchaseList.addAll(list);
            // Example with pageSize 10: a first page of 10 rows keeps load-more open and moves
            // pageIndex to 2; a second page of 4 rows gives 14 rows, pageIndex 3 and load-more
            // finished.
            if (list.size() < pageSize) {
                refreshLayout.setLoadmoreFinished(true);
            } else {
                refreshLayout.setLoadmoreFinished(false);
            }
            adapter.setData(purchaseList);
            pageIndex++;
        } else {
            // A null result on page 1 is treated like an empty list; on later pages it changes
            // nothing.
            if (pageIndex == 1) {
                rlNoNetBlock.setVisibility(View.GONE);
                emptyLL.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_purchase_list;
    }

    @Override
    public void initView() {
        // When signed out, waits for a login, runs initView again and then unsubscribes, so the
        // observer does not stay registered.
        if (!AccountService.getInstance2().isLoggedIn()) {
            AccountService.getInstance2().addObserver(new AccountObserverAdapter() {
                @Override
                public void onLogin(UserInfo userInfo) {
                    initView();
                    AccountService.getInstance2().unSubscibe(this);
                }

                @Override
                public void update(JkObservable o, UserInfo userInfo) {

                }

                @Override
                public void onLogout(@Nullable UserInfo info, int flag) {

                }
            });
        }
    }

    @OnClick(5975)
    public void gotoContinue() {
        Intent intent = new Intent(getActivity(), MedicalInterrogationActivity.class);
        startActivity(intent);
    }

    @Override
    public void initData() {
        fragmentRoot.setPadding(0, ScreenUtils.getStatusBarHeight(ContextManager.getContext()), 0, 0);
        backTv.setVisibility(View.GONE);
        tv_title.setText("购药清单");
        // Created before the adapter and before any request, since the adapter and both callbacks
        // use this list.
        purchaseList = new ArrayList<>();
        refreshLayout.setRefreshHeader(new JkHeader(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new JkFooter(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        presrciptionListRV.setLayoutManager(new JKIMWrapLinearLayoutManager(activity));
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadmoreListener(refreshLayout -> onLoadMore(refreshLayout));
        adapter = new PurchaseListAdapter(activity, purchaseList);
        presrciptionListRV.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes no request without a user, and the page state is left as it is.
        if (AccountService.getInstance2().getUserInfo() == null) {
            return;
        }
        pageIndex = 1;
        requestList(needsReload);
    }

    @OnClick(5402)
    public void reLoad(){
        pageIndex = 1;
        requestList(true);
    }

    @Override
    public void onUsedListError(String error) {
        needsReload = false;
        finishRefreshAndLoad();
        // A failure on a later page keeps the rows already shown; only a failed first page
        // switches to the no-network block.
        if (pageIndex == 1) {
            rlNoNetBlock.setVisibility(View.VISIBLE);
            emptyLL.setVisibility(View.GONE);
        }
    }
}
