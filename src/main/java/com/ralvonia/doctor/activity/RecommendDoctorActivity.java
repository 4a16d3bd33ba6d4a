/*
 * Shows recommended doctors in a pull-to-refresh list, with a presenter supplying the data through
 * the view contract. initViews sets up a linear RecyclerView and its adapter, then wires
 * pull-to-refresh to reload from the start and load-more to fetch further items. It also hands the
 * base class two callbacks that both start a load. The presenter calls back into
 * showRecommendDoctors to replace the list, appendRecommendDoctors to extend it, and setHasMore to
 * switch load-more off. Calling onVisibilityChanged with false stops both the refresh and
 * load-more indicators.
 */
package com.ralvonia.doctor.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvonia.doctor.activity.adapter.RecommendDoctorAdapter;
import com.ralvonia.domain.RecommendDoctor;
import com.ralvonia.zallanex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.doctor.contract.RecommendDoctorContract;
import app.message.presenter.RecommendDoctorPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class RecommendDoctorActivity extends BaseTitleBarActivity<RecommendDoctorContract.RecommendPresenter> implements RecommendDoctorContract.RecommendView {

    /**
     * Filled by the binding class from the same id; both bound fields are null before binding and
     * after unbind.
     */
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * This id comes from a different module's R class than recycler_view, and the binding class
     * looks it up there too.
     */
    @BindView(com.ralvonia.live.R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Created in initViews, so presenter callbacks that touch it must not arrive before initViews
     * runs.
     */
    private RecommendDoctorAdapter adapter;

    @Override
    public void initViews() {
        super.initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new RecommendDoctorAdapter();
        recyclerView.setAdapter(adapter);
        // Refresh asks for the list from the start, while load-more asks the presenter for the
        // next batch to append.
        refreshLayout.setOnRefreshListener(this::handleRefresh);
        refreshLayout.setOnLoadmoreListener(this::handleLoadMore);
        refreshLayout.setEnableLoadmore(true);

        // Both base-class hooks get a callback that ends in the same presenter call,
        // loadRecommendDoctors.
        addProgressBar(this::loadDoctorsOnStart);
        showLoadingOrNoNet(this::loadDoctorsOnResume);
    }

    private void loadDoctorsOnStart() {
        presenter.loadRecommendDoctors();
    }

    private void loadDoctorsOnResume() {
        presenter.loadRecommendDoctors();
    }

    private void handleRefresh(RefreshLayout refreshLayout) {
        presenter.loadRecommendDoctors();
    }

    private void handleLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMoreDoctors();
    }

    @Override
    public RecommendDoctorContract.RecommendPresenter getPresenter() {
        // Builds a new presenter each time it is called, passing this activity as its view.
        return new RecommendDoctorPresenter(this);
    }

    @Override
    public int getLayout() {
        return com.ralvonia.doctor.R.layout.activity_recommend_doctor;
    }

    @Override
    public int getTitleRes() {
        return com.ralvonia.doctor.R.string.recommend_doctor;
    }

    @Override
    public void showRecommendDoctors(List<RecommendDoctor> recommendDoctors) {
        adapter.setDoctors(recommendDoctors);
    }

    @Override
    public void onVisibilityChanged(boolean isFront2Back) {
        super.onVisibilityChanged(isFront2Back);
        // A false argument ends any running refresh or load-more animation. showLoading(false)
        // comes here, so a presenter that reports loading done also stops the spinners.
        if (!isFront2Back) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void showError() {
        onCancel();
    }

    @Override
    public void showContent() {
        onConfirm();
    }

    @Override
    public void showLoading(boolean isShowLoad) {
        // With true, only the superclass handler runs and neither indicator is finished.
        onVisibilityChanged(isShowLoad);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // The flag is inverted. For example, hasMore false becomes setLoadmoreFinished(true),
        // which marks load-more as finished so the footer stops asking for more.
        refreshLayout.setLoadmoreFinished(!hasMore);
    }

    @Override
    public void appendRecommendDoctors(List<RecommendDoctor> doctors) {
        adapter.appendDoctors(doctors);
    }
}
