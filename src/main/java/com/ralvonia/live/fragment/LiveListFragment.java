/*
 * Shows one type of live list with pull-to-refresh and load-more. newInstance stores a type in the
 * arguments, and onCreateView reads it back into liveType and the one-element liveTypes array that
 * createPresenter passes to the presenter. initView builds the adapter and, if online, requests
 * the first page; initData attaches the adapter and the refresh listeners. The view-side methods
 * update the list and its empty and offline views. Item actions arrive through onLiveSelected and
 * onDetailRequested, because the fragment is the adapter's listener.
 */
package com.ralvonia.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.adapter.LiveListAdapter;
import com.ralvonia.live.dialog.LiveDetailDialog;
import com.ralvonia.live.model.LiveModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.live.LiveLauncher;
import app.live.ui.LiveStatusFragment;
import app.live.contract.LiveListContract;
import app.live.presenter.LiveListPresenter;
import app.util4.AnalyticsTracker;
import app.base.presenter.Presenter;
import app.util.KeyboardUtils;

import java.util.List;

/**
 * 直播列表页
 */
public class LiveListFragment extends LiveStatusFragment<LiveListContract.LiveMuteView> implements LiveListAdapter.OnLiveActionListener, LiveListContract.LiveListView {

    /**
     * Read from the arguments; when there are none, it stays 0 and liveTypes stays null.
     */
    private int liveType;
    private int[] liveTypes;
    private LiveListAdapter adapter;
    /**
     * Argument key written by newInstance and read back in onCreateView.
     */
    private static String liveTypesExtra = "extra_live_types";
    public static String liveModelExtra = "extra_live_model";

    @BindView(R2.id.recycler_view)
    public RecyclerView liveListRV;
    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.noNetRL)
    public View noNetRL;
    @BindView(R2.id.emptyLL)
    public View emptyLL;
    @BindView(R2.id.emptyTipTV)
    public TextView emptyTipTV;

    /**
     * Created on the first detail request, reused afterwards, and dismissed in onDestroy if it is
     * still showing.
     */
    public LiveDetailDialog detailDialog;


    @Override
    public void setLoadMoreEnabled(boolean isEnable) {
        // Null when the views aren't bound, in which case the request is dropped.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadmore(isEnable);
        }
    }


    @Override
    public void onLiveSelected(LiveModel model) {
        // Status 2 items are not opened; any other status launches the room, and the callback
        // passed to the launcher reloads the list from its first page.
        if (model.getLiveStatus() == 2) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        LiveLauncher.startWithDataWarning(getActivity(), model.getLiveId(), () -> refreshLiveList(), "");
    }

    @Override
    public LiveListContract.LiveMuteView createPresenter() {
        return new LiveListPresenter(this, liveTypes);
    }

    @Override
    public void showEmpty(boolean show) {
        // Skipped when the views aren't bound.
        if (emptyLL == null) {
            return;
        }
        emptyLL.setVisibility(show ? View.VISIBLE : View.GONE);
        // The tip embeds getEmptyHint's label; for a type without a label, the format receives an
        // empty string.
        emptyTipTV.setText(String.format("暂无%s\n去看看别的吧~", getEmptyHint()));
    }

    private void loadLiveListIfOnline() {
        // Both an activity and a network are needed, otherwise the offline view is shown and no
        // request is made. On the online path, startOnlyOnce hides the offline and empty views
        // before the first page (true) is requested.
        if (getActivity() != null && KeyboardUtils.isNetworkAvailable(getActivity())) {
            startOnlyOnce();
            presenter.loadList(true);
        } else {
            noNet();
        }
    }

    private void refreshLiveList() {
        presenter.loadList(true);
    }

    @Override
    public void onDetailRequested(LiveModel model) {
        if (getActivity() == null) {
            return;
        }

        // One dialog per fragment, so repeated taps show the same dialog with the new
        // introduction.
        if (detailDialog == null) {
            detailDialog = new LiveDetailDialog(getActivity());
        }
        detailDialog.showDesc(model.getLiveIntroduction());
        AnalyticsTracker.trackIntro(getActivity());

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    public void showList(List<LiveModel> newData, boolean reset) {
        // A true reset replaces the adapter's data, and false appends a further page.
        if (reset) {
            adapter.setModels(newData);
        } else {
            adapter.appendModels(newData);
        }
    }

    private String getEmptyHint() {
        // Types 0, 3 and 1 each have their own label; every other value falls through to an empty
        // string.
        switch (liveType) {
            case 0:
                return "直播预告";
            case 3:
                return "直播回放";
            case 1:
                return "进行中的直播";
        }
        return "";
    }

    @Override
    public void initView() {
        super.initView();
        // The adapter is created here and attached to the RecyclerView only in initData.
        // showList depends on it existing.
        adapter = new LiveListAdapter(getActivity());
        // The fragment receives the adapter's item callbacks.
        adapter.setOnLiveActionListener(this);
        loadLiveListIfOnline();
    }

    @Override
    public void loadSuccess() {
        super.loadSuccess();
        // Both indicators are finished whichever one started the load.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadmore();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void initData() {
        // Pull-down reloads the first page (true) and pull-up asks for the next (false); both go
        // through the static helpers, which return this fragment's presenter cast to LiveMuteView.
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((LiveListContract.LiveMuteView) presenterForRefresh(LiveListFragment.this)).loadList(true);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                ((LiveListContract.LiveMuteView) presenterForLoadMore(LiveListFragment.this)).loadList(false);
            }
        });

        liveListRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        liveListRV.setAdapter(adapter);
    }

    @Override
    public void noNet() {
        noNetRL.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean startOnlyOnce() {
        // Clears any leftover offline or empty state before the base class's start logic, whose
        // result is returned unchanged.
        noNetRL.setVisibility(View.GONE);
        emptyLL.setVisibility(View.GONE);
        return super.startOnlyOnce();
    }

    /**
     * Returns the same field as presenterForLoadMore; used by the pull-to-refresh listener in
     * initData.
     */
    public static Presenter presenterForRefresh(LiveListFragment fragment){
        return fragment.presenter;
    }


    public static Presenter presenterForLoadMore(LiveListFragment fragment){
        return fragment.presenter;
    }

    /**
     * Example: newInstance(3) stores 3, and onCreateView later sets liveType to 3 and liveTypes to
     * {3}.
     */
    public static LiveListFragment newInstance(int type) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(liveTypesExtra, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before super.onCreateView, so the type fields are set before the base class's view
        // creation runs.
        if (getArguments() != null) {
            liveType = getArguments().getInt(liveTypesExtra);
            liveTypes = new int[]{liveType};
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a showing dialog is dismissed; the reference itself is kept.
        if (detailDialog != null && detailDialog.isShowing()) {
            detailDialog.dismiss();
        }
    }

    @OnClick(R2.id.reloadBtn)
    public void onReloadClick() {
        // Hides the offline view before retrying; if still offline, loadLiveListIfOnline shows it
        // again.
        noNetRL.setVisibility(View.GONE);
        loadLiveListIfOnline();
    }
}
