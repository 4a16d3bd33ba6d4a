/*
 * Shows a search entry screen with a four-column grid of drug categories loaded from the server.
 * initViews sets up the grid and an empty adapter, then calls getDatas. getDatas fills the adapter
 * and toggles the section title. Tapping the search bar opens MallSearchDrugActivity with no
 * keyword. Tapping a category opens it with that category's name and id in sort-search mode.
 * Network work goes into a CompositeSubscription created in initViews and cleared in onDestroy.
 */
package com.jk.mall.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallDrugSortBean;
import com.jk.mall.ui.base.BaseActivity;

import androidx.annotation.Nullable;

import app.base.presenter.Presenter;
import app.mall.adapter.DrugSortAdapter;
import app.analytics.GridSpacingItemDecoration;
import app.mall.util.SensorsTracker;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.util.ScreenUtils;
import com.jaeger.library.StatusBarUtil;
import mall.api.MallServices;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

public class MallSearchHomeActivity extends BaseActivity {

    @BindView(R2.id.drugSortRV)
    public RecyclerView drugSortRV;
    @BindView(R2.id.sortTV)
    public TextView sortTV;

    private DrugSortAdapter sortAdapter;
    /**
     * The adapter starts on this empty list. Loaded data replaces it through setData rather than
     * being added here.
     */
    private List<MallDrugSortBean> datas = new ArrayList<>();
    private CompositeSubscription subscription;
    public static final int REQUEST_CODE_SEARCH = 1011;

    /**
     * Requests the category list with argument 1 and unwraps the base response. A non-empty list
     * shows the sortTV title and fills the grid; a null or empty list hides the title. Errors go
     * to ErrorHandlingObserver's handling.
     */
    private void getDatas() {
        subscription.add(MallServices.getHostOrderApi()
                .getDrugSortList(1)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<MallDrugSortBean>>() {
                    @Override
                    public void onNext(List<MallDrugSortBean> list) {
                        if (list != null && list.size() > 0) {
                            sortTV.setVisibility(View.VISIBLE);
                            sortAdapter.setData(list);
                        } else {
                            sortTV.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    @OnClick(R2.id.backRL)
    public void onBack() {
        finish();
    }

    @OnClick(R2.id.searchLL)
    public void gotoSearch() {
        // A negative request code makes startActivityForResult act like startActivity, so no
        // result comes back here.
        MallSearchDrugActivity.startMallSearchDrugActivity(this, "", "", false, -1);
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.mall_activity_search_home;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.mall_color_1e9bff), 0);
        subscription = new CompositeSubscription();
        // A grid with 4 columns, separated by an 11 dp white spacing decoration converted to
        // pixels for this screen.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        drugSortRV.setLayoutManager(layoutManager);
        drugSortRV.addItemDecoration(new GridSpacingItemDecoration(ScreenUtils.dpToPx(this, 11), getResources().getColor(R.color.white)));
        sortAdapter = new DrugSortAdapter(this, datas);
        drugSortRV.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener((view, view1, iViewHolder, i, model) -> {
            onDrugSortItemClick(view, view1, iViewHolder, i, model);
        });
        getDatas();
    }

    private void onDrugSortItemClick(View view, View view1, RecyclerView.ViewHolder iViewHolder, int i, Object model) {
        // Null items are ignored. The cast assumes the adapter only holds MallDrugSortBean items.
        if (model != null) {
            MallDrugSortBean data = (MallDrugSortBean) model;
            SensorsTracker.trackClassification(this, R.string.classification_name_gysc, data.getShowName());
            // The category's show name becomes the initial keyword, and true starts the search
            // screen in sort-search mode.
            MallSearchDrugActivity.startMallSearchDrugActivity(this, data.getShowName(), data.getCategoryId(), true, -1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // Clearing unsubscribes any request still in flight, so onNext can't touch views of a
            // destroyed activity.
            subscription.clear();
        }
    }
}
