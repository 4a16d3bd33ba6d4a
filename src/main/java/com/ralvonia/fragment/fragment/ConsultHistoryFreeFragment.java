/*
 * Shows a paged list of consultation history, lets the user select finished consultations and
 * deletes them after a confirmation dialog. initData prepares the refresh layout, list and adapter
 * and asks the presenter for page 1. Answers come back through showHistory or showHistoryEmpty,
 * which fill the histories list the adapter was built over and advance pageIndex. Pull-to-refresh,
 * the reload button, hideLoading and a return from BraleNiaMyAskActivity reset paging to page 1,
 * while load-more requests the next page. Checked flags live on the ConsultingHistory items, and
 * the host must be a MyConsultHistoryActivity because edit counts are pushed to it through casts.
 */
package com.ralvonia.fragment.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.adapter.ConsultHistoryGuangdongAdapter;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.activity.MyConsultHistoryActivity;
import com.ralvonia.domain.ConsultingHistory;
import com.ralvonia.bralenia.ui.activity.BraleNiaMyAskActivity;
import com.ralvonia.prescription.dialog.ConfirmDialog;
import com.ralvonia.ui.widget.JkFooter;
import com.ralvonia.ui.widget.JkHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.disease.contract.ConsultingContract;
import app.home.presenter.ConsultingHistoryPresenter;
import g.w.pagebase.BaseProgressFragment;
import app.context.ContextManager;
import app.picker.adapter.DividerDecorations;
import app.push.client.UserIdProvider;

import app.util.ScreenUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConsultHistoryFreeFragment extends BaseProgressFragment<ConsultingHistoryPresenter>
    implements ConsultingContract.ConsultingView, CompoundButton.OnCheckedChangeListener {
  public static final String EXTRA_CONSULT_TYPE = "extra_consult_type";

  private ConsultHistoryGuangdongAdapter adapter;

  @BindView(R.id.consultHistorySRL)
  public SmartRefreshLayout refreshLayout;

  @BindView(R.id.consultHistoryRV)
  public RecyclerView consultHistoryRV;

  @BindView(R.id.rlNoNetBlock)
  public RelativeLayout rlNoNetBlock;

  @BindView(R.id.rlNotMsg)
  public RelativeLayout rlNotMsg;

  @BindView(R.id.deleteRL)
  public RelativeLayout deleteRL;

  @BindView(R.id.allselectCB)
  public CheckBox allselectCB;

  /**
   * The fragment's list of all loaded rows. The adapter is built over this same list, and a
   * first-page response clears it before appending.
   */
  private List<ConsultingHistory> histories = new ArrayList<>();

  /**
   * Pages are numbered from 1. pageIndex holds the page the next load will request: it starts at 1
   * and goes up by one after each non-empty page, so after a first page of 10 rows a load-more
   * asks for page 2.
   */
  private int firstPage = 1;
  private int pageIndex = firstPage;
  private int pageSize = 10;

  private int consultType;
  /**
   * Request code for BraleNiaMyAskActivity; onActivityResult reloads when a result with this code
   * comes back.
   */
  public static final int REQUEST_CODE_FREE_ASK = 10003;
  /**
   * emptyCount and initialCount are the two values currentCount is reset to: 0 after an empty
   * first page, 1 at the start of each first-page response. currentCount is the value handed to
   * the activity's updateEditState.
   */
  private int emptyCount = 0;
  private int initialCount = 1;
  @BindView(R.id.deleteBtn)
  public Button deleteBtn;
  public int currentCount = 0;

  /**
   * 带咨询类型参数的fragment创建方式
   *
   * @return 创建好的fragment
   */
  public static ConsultHistoryFreeFragment newInstance(int consultType) {
    ConsultHistoryFreeFragment fragment = new ConsultHistoryFreeFragment();
    Bundle bundle = new Bundle();
    // The type travels in the arguments Bundle, and onCreate copies it into consultType.
    bundle.putInt(EXTRA_CONSULT_TYPE, consultType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_consult_history;
  }

  @Override
  public ConsultingHistoryPresenter createPresenter() {
    return new ConsultingHistoryPresenter(this, getActivity());
  }

  @Override
  public void initData() {
    refreshLayout.setRefreshHeader(new JkHeader(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));
    refreshLayout.setRefreshFooter(new JkFooter(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));
    consultHistoryRV.setLayoutManager(new LinearLayoutManager(activity));
    consultHistoryRV.addItemDecoration(new DividerDecorations(activity, 0, ScreenUtils.dpToPx(activity, 10.0F),
                                                              ContextCompat.getColor(activity, R.color.mi_gray_light)));
    // Pull-to-refresh resets to page 1 before loading; load-more requests the current pageIndex
    // unchanged.
    refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    refreshLayout.setOnLoadmoreListener(refreshLayout -> onLoadMore(refreshLayout));
    adapter = new ConsultHistoryGuangdongAdapter(getActivity(), histories);
    consultHistoryRV.setAdapter(adapter);
    // The adapter callback's onAllCheckedChanged calls setChecked on this box, but
    // onCheckedChanged ignores changes that are not presses, so that path does not loop back into
    // the items.
    allselectCB.setOnCheckedChangeListener(this);
    adapter.setCallback(new ConsultHistoryGuangdongAdapter.ConsultHistoryCallback() {
      @Override
      public void onAllCheckedChanged(boolean allSelect) {
        allselectCB.setChecked(allSelect);
      }

      @Override
      public void onAppraiseClick(String inquiryId) {
        Intent intent = new Intent(activity, BraleNiaMyAskActivity.class);
        // inquiryId must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException. The appraise path also sets IS_SHOW_APPRAISE, which the
        // item-click path leaves out.
        intent.putExtra("INQUIRY_ID", Integer.valueOf(inquiryId));
        intent.putExtra("IS_SHOW_APPRAISE", true);
        startActivityForResult(intent, REQUEST_CODE_FREE_ASK);
      }

      @Override
      public void onItemClick(int position, ConsultingHistory consultingHistory) {
        Intent intent = new Intent(activity, BraleNiaMyAskActivity.class);
        intent.putExtra("INQUIRY_ID", Integer.valueOf(consultingHistory.getInquiryId()));
        startActivityForResult(intent, REQUEST_CODE_FREE_ASK);
      }
    });
    loadData(true);
  }

  private void onRefresh(RefreshLayout refreshLayout) {
    pageIndex = firstPage;
    loadData(false);
  }

  private void onLoadMore(RefreshLayout refreshLayout) {
    loadData(false);
  }

  /**
   * Without a user id no request is made, but the refresh layout is still finished so that a pull
   * gesture does not keep spinning. A null presenter skips the request without any message.
   */
  private void loadData(boolean needShowLoading) {
    if (TextUtils.isEmpty(UserIdProvider.getUserId())) {
      ToastUtils.show(getActivity(), "未登录！");
      finishRefreshing();
      return;
    }
    if (presenter != null) {
      presenter.requestHistoryPage(UserIdProvider.getUserId(), pageSize, pageIndex, needShowLoading);
    }
  }

  @Override
  public void showLoading() {
    ToastUtils.show(getActivity(), "删除失败");
  }

  /**
   * Shows a toast, then resets to the first page and reloads with the loading indicator.
   */
  @Override
  public void hideLoading() {
    ToastUtils.show(getActivity(), "删除成功");
    pageIndex = firstPage;
    loadData(true);
  }

  @Override
  public void showHistory(List<ConsultingHistory> histories) {
    finishRefreshing();
    // A first-page response rebuilds the list: the select-all box is cleared, the delete bar
    // hidden, the adapter mode set to 1000 and the old rows dropped. This setChecked is not a
    // press, so onCheckedChanged returns at once.
    if (pageIndex == firstPage) {
      ((MyConsultHistoryActivity) getActivity()).resetNextText();
      allselectCB.setChecked(false);
      currentCount = initialCount;
      deleteRL.setVisibility(View.GONE);
      adapter.setMode(1000);
      this.histories.clear();
    }
    // An empty later page changes nothing except stopping the refresh. pageIndex stays the same,
    // so the next load-more asks for that page again.
    if (histories == null || histories.size() == 0) {
      if (pageIndex == firstPage) {
        currentCount = emptyCount;
        ((MyConsultHistoryActivity) getActivity()).updateEditState(currentCount);
        rlNoNetBlock.setVisibility(View.GONE);
        rlNotMsg.setVisibility(View.VISIBLE);
      }
    } else { //列表不为空
      ((MyConsultHistoryActivity) getActivity()).updateEditState(currentCount);
      this.histories.addAll(histories);
      adapter.updateData(this.histories, adapter.getMode(), true, allselectCB.isChecked());
      pageIndex++;
      rlNotMsg.setVisibility(View.GONE);
      rlNoNetBlock.setVisibility(View.GONE);
      // A full page enables further loading: 10 rows with pageSize 10 enable load-more, and 7 rows
      // disable it.
      if (histories.size() >= pageSize) {
        refreshLayout.setEnableLoadmore(true);
      } else {
        refreshLayout.setEnableLoadmore(false);
      }
    }
  }

  public void updateTitleCount() {
    MyConsultHistoryActivity mActivity = (MyConsultHistoryActivity) getActivity();
    if (mActivity != null) {
      mActivity.updateEditState(currentCount);
    }
  }

  @Override
  public void showHistoryEmpty() {
    finishRefreshing();
    if (pageIndex == firstPage) { //第一页
      rlNotMsg.setVisibility(View.GONE);
      rlNoNetBlock.setVisibility(View.VISIBLE);
      currentCount = emptyCount;
      ((MyConsultHistoryActivity) getActivity()).updateEditState(currentCount);
    }
  }

  private void finishRefreshing() {
    // Both calls are made because the same callbacks serve refresh and load-more, and the code
    // does not track which of them is running.
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadmore();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    LogUtils.d("free-----------" + "onHidden");
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      consultType = getArguments().getInt(EXTRA_CONSULT_TYPE);
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Only a user press on the checkbox selects rows; programmatic setChecked calls, from
    // showHistory or from the adapter's onAllCheckedChanged, stop here. Every exit calls
    // trackViewOnClick, so the analytics event is recorded once for each change.
    if (!buttonView.isPressed()) {
      SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
      return;
    }
    List<ConsultingHistory> temp = adapter.getHistories();
    if (temp == null || temp.size() == 0) {
      SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
      return;
    }
    Observable.just(temp)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .map(consultHistories -> {
                // 只有已结束的咨询可以被选中
                for (ConsultingHistory history : consultHistories) {
                  // Unfinished consultations keep their checked state, so select-all over three
                  // rows of which one is still open checks just two.
                  if (history.isChatEnd()) {
                    history.setChecked(isChecked);
                  }
                }
                return consultHistories;
              })
              .subscribe(consultHistories -> refreshSelection(consultHistories));
    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
  }

  private void refreshSelection(List<ConsultingHistory> temp) {
    // Redraws with mode 2000 and false, where showHistory passes the current mode and true; the
    // items already carry the new checked flags.
    adapter.updateData(temp, 2000, false, allselectCB.isChecked());
  }

  public void hideDeleteBar() {
    if (adapter.getHistories() != null || adapter.getHistories().size() != 0) {
      deleteRL.setVisibility(View.GONE);
      adapter.closeAllSlides();
    }
  }

  public void showDeleteBar() {
    if (adapter.getHistories() != null && adapter.getHistories().size() != 0) {
      deleteRL.setVisibility(View.VISIBLE);
      adapter.openAllSlides();
    }
  }

  @OnClick({R.id.btnReloading, R.id.deleteBtn})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.btnReloading:
        pageIndex = firstPage;
        loadData(true);
        break;
      case R.id.deleteBtn:
        if (histories == null || histories.size() == 0) {
          return;
        }
        Observable.just(histories)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .map(new Func1<List<ConsultingHistory>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> call(List<ConsultingHistory> consultingHistories) {
                      ArrayList<String> inquiryIds = new ArrayList<String>();
                      for (ConsultingHistory history : consultingHistories) {
                        // Only rows that are both finished and checked are collected: from a
                        // finished checked row, a finished unchecked row and an open checked row,
                        // one id is returned.
                        if (!history.isChatEnd() || !history.isChecked()) {
                          continue;
                        }
                        inquiryIds.add(history.getInquiryId());
                      }
                      return inquiryIds;
                    }
                  })
                  .subscribe(strings -> deleteSelected(strings));
        break;
    }
  }

  private void deleteSelected(ArrayList<String> inquiryIds) {
    if (inquiryIds == null || inquiryIds.size() == 0) {
      ToastUtils.show(getActivity(), "您未选择咨询历史哦");
    } else {
      showDeleteConfirm(inquiryIds);
    }
  }

  private void showDeleteConfirm(ArrayList<String> inquiryIds) {
    ConfirmDialog dialog = new ConfirmDialog(getActivity(), "是否确认删除咨询历史？") {
      @Override
      public void deleteItem(Dialog dialog) {
        // Sends the chosen ids together with the adapter's full list; the local list is not
        // changed here.
        presenter.requestConsultingHistory(UserIdProvider.getUserId(), inquiryIds, adapter.getHistories());
      }

      @Override
      public void onCancelAction(Dialog dialog) {

      }
    };
    dialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_FREE_ASK) {
      // Any result from BraleNiaMyAskActivity reloads from page 1, whatever the resultCode.
      pageIndex = 1;
      loadData(true);
    }
  }
}
