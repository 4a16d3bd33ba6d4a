/*
 * Shows a paged list of past condition descriptions for one archive and returns the item the user
 * taps to the screen that started it for a result. initViews reads the archive id and the two echo
 * values from the intent, sets up the list and requests the first page. Pull-to-refresh and
 * load-more request again using the shared pageIndex. The view callbacks showDescripts and
 * onConditionDescriptsFailed fold each reply into the adapter and the refresh layout. pageIndex
 * moves on only when a full page arrives, so after a full page it names the next page to request.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiHistoryConditionDescript;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.ScreenUtils;
import app.context.ContextManager;
import app.picker.adapter.DividerDecorations;
import app.interrogation.adapter.HistoryConditionAdapter;
import app.interrogation.contract.ConditionDescriptContract;
import app.interrogation.presenter.MedicalHistoryConditionPresenter;

import java.util.ArrayList;
import java.util.List;

public class MiHistoryConditionDescriptActivity extends BaseMVPActivity<ConditionDescriptContract.ConditionDescriptPresenter> implements ConditionDescriptContract.ConditionDescriptView {

    /**
     * Archive whose history is listed; it is sent with every page request. initViews replaces the
     * empty default, with null if the caller passed no such extra.
     */
    private String archiveId = "";
    /**
     * echoAskId and echoDesc only go to the adapter's constructor; this class never sends them to
     * the server.
     */
    private String echoAskId = "";
    private String echoDesc = "";

    /**
     * Pages are numbered from 1 and hold up to PAGE_SIZE items; a reply shorter than PAGE_SIZE is
     * taken as the last page.
     */
    private int FIRST_PAGE = 1;
    private int PAGE_SIZE = 20;
    /**
     * Page the next request asks for. It is reset to FIRST_PAGE for a reload or refresh, and
     * raised by one in showDescripts after each full page, never in onLoadMore.
     */
    private int pageIndex = FIRST_PAGE;

    @BindView(R.id.titleTV)
    public TextView titleTV;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.historyConditionRV)
    public RecyclerView historyConditionRV;
    @BindView(R.id.noDataLL)
    public LinearLayout noDataLL;


    private HistoryConditionAdapter adapter;

    /**
     * Intent keys for the three inputs read in initViews and for the chosen item put into the
     * result.
     */
    public static final String EXTRA_ARCHIVE_ID = "extra_archiveid";
    public static final String EXTRA_ECHO_ASK_ID = "extra_echoaskid";
    public static final String EXTRA_ECHO_DESC = "extra_echodesc";
    public static final String EXTRA_CONDITION_DESCRIPT = "extra_condition_descript";


    /**
     * The caller's onActivityResult gets RESULT_OK either with the chosen item under
     * EXTRA_CONDITION_DESCRIPT or, from the ask-question button, with no data.
     */
    public static void start(Activity context, String archiveId, String echoAskId, String echoDesc, int requestCode) {
        Intent intent = new Intent(context, MiHistoryConditionDescriptActivity.class);
        intent.putExtra(EXTRA_ARCHIVE_ID, archiveId);
        intent.putExtra(EXTRA_ECHO_ASK_ID, echoAskId);
        intent.putExtra(EXTRA_ECHO_DESC, echoDesc);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Retry hook for the progress view: starts over at page one and shows the full-screen loading
     * state.
     */
    private void reloadFirstPage() {
        pageIndex = FIRST_PAGE;
        getDataFromServer(true);
    }

    /**
     * Only the initial load and the retry pass true; the refresh gestures pass false because the
     * refresh layout shows its own indicator. Page size and index are sent as strings, e.g. "20"
     * and "1".
     */
    private void getDataFromServer(boolean isLoadingPage) {
        if (isLoadingPage) {
            progressBarView.startLoading();
        }
        presenter.loadConditionDescriptions(archiveId, PAGE_SIZE + "", pageIndex + "");
    }

    /**
     * Resets to page one before asking, so showDescripts replaces the list instead of appending.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        this.pageIndex = FIRST_PAGE;
        getDataFromServer(false);
    }

    /**
     * pageIndex was already advanced when the last full page arrived. Example: a first reply of 20
     * items set pageIndex to 2, so this asks for page 2.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        getDataFromServer(false);
    }

    private void onItemClick(View parent, View view, RecyclerView.ViewHolder viewHolder, int position, Object data) {
        if (!(position >= 0 && position < adapter.getData().size())) {
            return;
        }
        // Marks the tapped item as selected in the adapter and redraws it before the screen
        // closes.
        adapter.setCondition(adapter.getData().get(position).getAskId(), adapter.getData().get(position).getAskCtx());
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        // The cast requires the item type to implement Parcelable, otherwise it throws
        // ClassCastException.
        intent.putExtra(EXTRA_CONDITION_DESCRIPT, (Parcelable) adapter.getData().get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_history_condition;
    }

    @OnClick(R.id.backRL)
    public void handleBack(View view) {
        finish();
    }

    @OnClick(R.id.askQuestionTV)
    public void handleAskQuestion(View view) {
        // Finishes with RESULT_OK but a null data Intent, so the missing EXTRA_CONDITION_DESCRIPT
        // is what separates this from a picked item.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void initViews() {
        titleTV.setText("历史病情描述");
        archiveId = getIntent().getStringExtra(EXTRA_ARCHIVE_ID);
        echoAskId = getIntent().getStringExtra(EXTRA_ECHO_ASK_ID);
        echoDesc = getIntent().getStringExtra(EXTRA_ECHO_DESC);
        historyConditionRV.setLayoutManager(new LinearLayoutManager(this));
        // Vertical divider whose size is 5 dp converted to pixels.
        historyConditionRV.addItemDecoration(new DividerDecorations(this, LinearLayoutManager.VERTICAL, ScreenUtils.dpToPx(ContextManager.getContext(), 5), 0xf5f5f5));
        // Starts empty; showDescripts fills it page by page.
        adapter = new HistoryConditionAdapter(this, new ArrayList<>(), echoAskId, echoDesc);
        historyConditionRV.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        smartRefreshLayout.setOnLoadmoreListener(this::onLoadMore);
        adapter.setOnItemClickListener(this::onItemClick);
        progressBarView.setRepeatLoadDataListener(this::reloadFirstPage);

        pageIndex = FIRST_PAGE;
        getDataFromServer(true);
    }


    /**
     * 历史病情列表数据回调
     */
    @Override
    public void showDescripts(List<MiHistoryConditionDescript> historyConditionDescripts) {
        progressBarView.loadSuccess();
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }

        if (historyConditionDescripts == null) {
            historyConditionDescripts = new ArrayList<>();
        }

        // pageIndex still holds the page that was requested, so page one replaces the list and
        // later pages append.
        if (pageIndex == FIRST_PAGE) {
            adapter.setData(historyConditionDescripts);
        } else {
            adapter.addData(historyConditionDescripts);
        }

        // Example: 20 items on page 1 raise pageIndex to 2 and keep load-more on; a following
        // reply of 7 items is appended and turns load-more off.
        if (historyConditionDescripts.size() < PAGE_SIZE) {
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            pageIndex++;
            smartRefreshLayout.setEnableLoadmore(true);
        }

        // The empty view appears only when page one comes back empty; an empty later page leaves
        // the list visible because pageIndex is then above FIRST_PAGE.
        if (pageIndex == FIRST_PAGE && historyConditionDescripts.isEmpty()) {
            noDataLL.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.INVISIBLE);
        } else {
            noDataLL.setVisibility(View.INVISIBLE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onConditionDescriptsFailed() {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }

        // A failed first page, including a failed pull-to-refresh, puts the progress view into its
        // failure state, whose retry listener is reloadFirstPage; a failed later page keeps the
        // items already shown.
        if (pageIndex == FIRST_PAGE) {
            progressBarView.loadFail();
        } else {
            noDataLL.setVisibility(View.INVISIBLE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public ConditionDescriptContract.ConditionDescriptPresenter getPresenter() {
        return new MedicalHistoryConditionPresenter(this);
    }
}
