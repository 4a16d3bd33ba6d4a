/*
 * Lists advice messages for a message code passed in through start. initData reads the code and
 * the title from the intent. initViews wires the adapter, refresh layout and presenter, and the
 * presenter calls back into showAdviceList, appendAdviceList, showEmpty, showLoading and
 * setNoMore. Adapter callbacks open a doctor's detail screen, an education material link or a
 * full-screen image preview. Pull-to-refresh and both retry callbacks call loadAdvice, while
 * load-more calls refreshAdvice.
 */
package com.ralvonia.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvonia.doctor.activity.adapter.AdviceListAdapter;
import com.ralvonia.domain.AdviceMsgBean;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.zallanex.R;
import com.ralvonia.sdk.imagepicker.window.PerViewPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.ScreenUtils;
import app.doctor.contract.AdviceContract;
import app.message.presenter.AdvicePresenter;
import app.interrogation.nav.ChatNavigator;

import java.util.ArrayList;
import java.util.List;

public class AdviceListActivity extends BaseTitleBarActivity<AdviceContract.AdvicePresenter> implements AdviceContract.AdviceView, AdviceListAdapter.PictureClickListener {
    /**
     * Keys written by start and read back in initData.
     */
    private static final String MESSAGE_CODE_KEY = "EXTRA_MESSAGE_CODE";
    private static final String MESSAGE_NAME_KEY = "EXTRA_MESSAGE_NAME";

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(com.ralvonia.live.R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    private PerViewPopupWindow previewWindow;

    private String messageCode;
    private String messageName;

    private AdviceListAdapter adviceAdapter;

    @Override
    public int getLayout() {
        return com.ralvonia.doctor.R.layout.activity_advice_list;
    }

    @Override
    public int getTitleRes() {
        // No title resource is given; the title comes from messageName in initViews.
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        // initViews uses both fields, so they must be read before it runs.
        messageCode = getIntent().getStringExtra(MESSAGE_CODE_KEY);
        messageName = getIntent().getStringExtra(MESSAGE_NAME_KEY);
    }

    @Override
    public void initViews() {
        super.initViews();

        // 17dp is converted to pixels for the left icon size.
        titleBar.setLeftIconFontSizeAndColor(ScreenUtils.dpToPx(this, 17.0F), getResources().getColor(com.ralvonia.doctor.R.color.color_1e9bff));
        titleBar.setTitle(messageName);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adviceAdapter = new AdviceListAdapter();
        adviceAdapter.setPictureClickListener(this);
        recyclerView.setAdapter(adviceAdapter);

        refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshAction(refreshLayout));
        refreshLayout.setOnLoadmoreListener(refreshLayout -> onLoadMoreAction(refreshLayout));
        refreshLayout.setEnableLoadmore(true);

        adviceAdapter.setConsultClickListener(new AdviceListAdapter.ConsultClickListener() {
            @Override
            public void onConsultClick(AdviceMsgBean advice) {
                // A null advice is ignored; the doctor id reaches the detail screen wrapped in a
                // DoctorDelivery under "DOCTOR_DELIVERY".
                if (advice != null) {
                    Intent intent = new Intent(AdviceListActivity.this, DoctorDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("DOCTOR_DELIVERY", DoctorDelivery.newBuilder().doctorId(advice.getDoctorId()).build());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        adviceAdapter.setAdviceClickListener(new AdviceListAdapter.AdviceClickListener() {
            @Override
            public void onAdviceClick(AdviceMsgBean advice) {
                // Rows without an education link do nothing on click.
                if (advice != null && !TextUtils.isEmpty(advice.getEducationDataLink())) {
                    ChatNavigator.openEducationMaterial(advice.getEducationDataLink(),
                            advice.getId(),
                            advice.getEducationDataName());
                }
            }
        });

        presenter.sendAdvice(messageCode);

        // refreshAdvices and reloadAdvices both call loadAdvice, so the progress retry and the
        // no-network retry do the same thing.
        addProgressBar(() -> refreshAdvices());
        showLoadingOrNoNet(() -> reloadAdvices());
        presenter.cancelRequest();
    }

    @Override
    public AdviceContract.AdvicePresenter getPresenter() {
        return new AdvicePresenter(this);
    }

    private void refreshAdvices() {
        presenter.loadAdvice();
    }

    private void reloadAdvices() {
        presenter.loadAdvice();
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
    public void showEmpty() {
        // When no progress view exists, the empty state is not shown.
        if (null != progressBarView) {
            progressBarView.loadEmptyWithoutRepeatBT(getString(com.ralvonia.doctor.R.string.notice_center_no_message), com.ralvonia.doctor.R.drawable.img_default_msg);
        }
    }

    @Override
    public void onPictureClick(ArrayList<String> urlList, int pos) {
        // A null or empty list opens no preview.
        if (null != urlList && urlList.size() > 0) {
            showImagePreview(urlList, pos, refreshLayout);
        }
    }

    private void showImagePreview(ArrayList<String> imagePathList, int itemPosition, View view) {

        // Any open preview is closed first, so only one popup shows at a time.
        if (null != previewWindow && previewWindow.isShowing()) {
            previewWindow.dismiss();
        }

        // The preview opens at the tapped position and is anchored to the refresh layout.
        previewWindow = new PerViewPopupWindow(this, new ImagePreviewInfo(imagePathList, itemPosition, null, 2));
        previewWindow.showAtView(view);
    }

    @Override
    public void showLoading(boolean isShowLoad) {
        onVisibilityChanged(isShowLoad);

        // When loading ends, both indicators are stopped, because the view does not track whether
        // a refresh or a load-more started the request.
        if (!isShowLoad) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void setNoMore(boolean isShowLoad) {
        // true disables further load-more until it is called again with false.
        refreshLayout.setLoadmoreFinished(isShowLoad);
    }

    @Override
    public void showAdviceList(List<AdviceMsgBean> advices) {
        adviceAdapter.appendAdvices(advices);
    }

    @Override
    public void appendAdviceList(List<AdviceMsgBean> advices) {
        adviceAdapter.setAdvices(advices);
    }

    private void onRefreshAction(RefreshLayout refreshlayout) {
        presenter.loadAdvice();
    }

    private void onLoadMoreAction(RefreshLayout refreshlayout) {
        presenter.refreshAdvice();
    }

    public static void start(Context context, String messageCode, String messageName) {
        // A null context starts nothing.
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, AdviceListActivity.class);
        intent.putExtra(MESSAGE_CODE_KEY, messageCode);
        intent.putExtra(MESSAGE_NAME_KEY, messageName);
        context.startActivity(intent);
    }
}
