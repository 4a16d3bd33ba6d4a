/*
 * Bottom sheet with two lists for picking a city: the left list holds top-level groups and the
 * right list the children of the selected group. onCreate lays out the window and lists, then asks
 * the presenter to load; the presenter answers through onCitiesLoaded or onNetError. Clicks from
 * both adapters arrive at onItemClick, which tracks the selected group and hands a tapped child to
 * the subclass through onCityPicked. The presenter is created in the constructor and detached only
 * through releasePresenter.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.CityInfo;
import com.ralvonia.medicalinterrogation.entity.NewCity;

import app.util.ToastUtils;

import app.picker.adapter.DividerDecorations;
import app.ui.recycler.listener.ItemClickListener;
import app.interrogation.adapter.LeftCityAdapter;
import app.interrogation.adapter.RightCityAdapter;
import app.interrogation.contract.CityListContract;
import app.interrogation.presenter.CityPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class CitiesDialog extends Dialog implements ItemClickListener, CityListContract.CityListView {
    @BindView(R.id.leftRV)
    public RecyclerView leftRV;
    @BindView(R.id.rightRV)
    public RecyclerView rightRV;

    private LeftCityAdapter leftAdapter;
    private RightCityAdapter rightAdapter;

    public CityPresenter presenter;

    public Context context;
    /**
     * Index into cities of the group whose children the right list shows. It starts at 0 to match
     * the first group shown after loading.
     */
    private int selectedLeftIndex = 0;
    private List<NewCity> cities;
    private List<CityInfo> childCities;

    public CitiesDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        presenter = new CityPresenter(this);
    }


    /**
     * Empty override, so the back key neither cancels nor closes the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNetError() {
        ToastUtils.show(context, context.getResources().getString(R.string.mi_net_error));
    }

    @Override
    public void onCitiesLoaded(List<NewCity> cityInfoList) {
        // A null or empty result leaves both lists without adapters and cities null, so no row can
        // be clicked.
        if (cityInfoList == null || cityInfoList.size() == 0) return;
        this.cities = cityInfoList;

        leftAdapter = new LeftCityAdapter(context, cityInfoList);
        leftRV.setAdapter(leftAdapter);

        childCities = new ArrayList<>();
        rightAdapter = new RightCityAdapter(context, childCities);
        // The right list starts with the first group's children, matching selectedLeftIndex 0.
        List<CityInfo> children = cities.get(0).getChildren();
        rightAdapter.replaceData(children);
        rightRV.setAdapter(rightAdapter);

        leftAdapter.setOnItemClickListener(this);
        rightAdapter.setOnItemClickListener(this);
    }

    /**
     * Detaches the presenter created in the constructor. This class never calls it itself, so the
     * owner must.
     */
    public void releasePresenter() {
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_department);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        ButterKnife.bind(this);


        DividerDecorations divider = new DividerDecorations(
                this.context,
                LinearLayoutManager.VERTICAL,
                1,
                ContextCompat.getColor(this.context, R.color.divider));
        leftRV.addItemDecoration(divider);
        rightRV.addItemDecoration(divider);
        // Each list gets its own LinearLayoutManager because RecyclerView rejects a layout manager
        // already attached to another list. The divider decoration, by contrast, is shared.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        leftRV.setLayoutManager(layoutManager);

        LinearLayoutManager layout = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        rightRV.setLayoutManager(layout);

        // Loading starts only after binding, since the result callback sets adapters on leftRV and
        // rightRV.
        presenter.loadCities();
    }

    @Override
    public void onItemClick(View view, View subView, RecyclerView.ViewHolder holder, int pos, Object data) {
        // Lists are told apart by the id of the RecyclerView holding the clicked row.
        if (((View) view.getParent()).getId() == R.id.leftRV) {
            selectedLeftIndex = pos;
            leftAdapter.setSelectedCity(cities.get(pos));
            List<CityInfo> rightCities = cities.get(pos).getChildren();
            rightAdapter.replaceData(rightCities);
        } else if (((View) view.getParent()).getId() == R.id.rightRV) {
            CityInfo cityInfo;
            // Example: tapping left row 2 sets selectedLeftIndex to 2, and tapping right row 1
            // afterwards picks cities.get(2).getChildren().get(1). When the index is 0, both
            // branches read the same group.
            if (selectedLeftIndex == 0) {
                cityInfo = cities.get(0).getChildren().get(pos);
            } else {
                cityInfo = cities.get(selectedLeftIndex).getChildren().get(pos);
            }
            onCityPicked(this, cityInfo);
        }
    }

    public abstract void onCityPicked(android.app.Dialog dialog, CityInfo city);
}
