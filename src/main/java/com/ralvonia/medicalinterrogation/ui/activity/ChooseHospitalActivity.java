/*
 * Lets the user pick a hospital from a paged, searchable list filtered by city, and hands the
 * choice back to the caller as an Intent result. initViews sets a default city, wires the list and
 * refresh layout, then either asks the presenter to resolve a city or loads the first page
 * directly. The presenter answers through the HospitalView callbacks. page, cityCode and the
 * search text are shared state that loadHospitals reads on every request, so each fresh query
 * first resets page to 1. A hospital typed by hand is checked through the presenter first: if it
 * already exists the user must confirm it, otherwise a new Hospital carrying only the typed name
 * is returned.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.CityInfo;
import com.ralvonia.medicalinterrogation.entity.Hospital;
import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.medicalinterrogation.ui.dialog.CitiesDialog;
import com.ralvonia.ui.window.ConfirmDialog;
import com.ralvonia.view.widget.EditDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.account.AccountService;
import app.analytics.ClinicPrefs;
import app.interrogation.adapter.HospitalAdapter;
import app.interrogation.contract.HospitalContract;
import app.interrogation.presenter.HospitalPresenter;
import app.picker.adapter.DividerDecorations;
import app.ui.recycler.listener.ItemClickListener;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院界面
 */
public class ChooseHospitalActivity extends MiBaseActivity<HospitalPresenter>
        implements ItemClickListener, HospitalContract.HospitalView {
    /**
     * 选择城市的请求码
     */
    private static final int REQUEST_SELECT_CITY = 1001;

    /**
     * Key under which setResultAndFinish stores the chosen Hospital in the result Intent; a caller
     * started through startForResult reads the hospital back with it.
     */
    public static final String EXTRA_HOSPITAL = "extra_hospital";

    @BindView(R.id.titleSearchET)
    public EditText titleSearchET;

    @BindView(R.id.emptyView)
    public TextView emptyView;

    @BindView(R.id.titleSearchDeleteIV)
    public ImageView titleSearchDeleteIV;

    @BindView(R.id.selectCityTV)
    public TextView selectCityTV;


    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    private HospitalAdapter adapter;

    /**
     * Backing list shared with the adapter; onHospitalsLoaded clears it when page 1 arrives and
     * appends to it for later pages.
     */
    private List<Hospital> hospitals;

    /**
     * Number of characters about to be replaced, saved in beforeTextChanged so onTextChanged can
     * tell an edit that emptied the box from a box that was already empty.
     */
    private int previousTextLength = 0;

    //当前页
    private int page = 1;

    //页大小
    private int pageSize = 20;

    private CitiesDialog citiesDialog;

    /**
     * City code sent with every hospital query; it starts as the setDefaultCity value and is
     * replaced by a resolved or picked city.
     */
    private String cityCode;

    private String parentCityCode;

    private Dialog editDialog;

    /**
     * Set once the presenter's city lookup has answered, whether it succeeded or failed, so
     * loadInitialData does not ask for the city again.
     */
    private boolean cityLoaded = false;


    @Override
    public HospitalPresenter getPresenter() {
        return new HospitalPresenter(this);
    }

    @OnClick(R.id.titleSearchDeleteIV)
    public void deleteET() {
        titleSearchET.setText("");
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    public void initViews() {
        super.initViews();
        titleSearchET.setHint("按医院名称搜索");
        // Runs before loadInitialData so that cityCode is set even when no location is stored or
        // the city lookup fails.
        setDefaultCity();
        initRefreshListeners();
        hospitals = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(DividerDecorations.create(this));
        adapter = new HospitalAdapter(this, hospitals);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Runs only after the adapter is attached, because onHospitalsLoaded writes into hospitals
        // and the adapter.
        loadInitialData();

        //搜索框输入法的回车键设置
        titleSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key reruns the query from page 1 with the current text;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadHospitals(true);
                    return true;
                }
                return false;
            }
        });

        //搜索框的子框内容变化的监听
        titleSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousTextLength = count;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: deleting the single character in the box gives count 1 in
                // beforeTextChanged and an empty s here, so the list reloads with no keyword.
                // Calling setText("") on an empty box gives count 0, so nothing reloads.
                if (TextUtils.isEmpty(s)) {
                    if (previousTextLength > 0) {
                        reloadHospitals(true);
                    }
                }
                // The clear icon is shown only while there is text to clear.
                titleSearchDeleteIV.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful city-selection result that carries data is handled, and it shows the
        // returned city's name.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_CITY && data != null) {
            CityInfo cityInfo = (CityInfo) data.getSerializableExtra("cityinfo");
            if (cityInfo != null) {
                selectCityTV.setText(cityInfo.getName());
            }
        }
    }

    /**
     * 加载市，以及定位在该市的医院列表
     */
    private void loadInitialData() {
        ClinicPrefs prefs = ClinicPrefs.getInstance();
        // Without a stored latitude and longitude, or once the lookup has answered, hospitals load
        // for the current cityCode. Otherwise the presenter resolves the city first, and
        // onCityLoaded or onCityLoadFailed then starts the load.
        String lat = prefs.getCityLat();
        String lan = prefs.getCityLang();

        //有定位信息且尚未加载城市时，先加载城市
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lan) || cityLoaded) {
            reloadHospitals(true);
        } else {
            presenter.loadCities();
        }
    }

    @Override
    public void onCityLoaded(NewCity city) {
        // Marked as loaded even when city is null; the earlier cityCode, the default, then stays
        // in use.
        cityLoaded = true;
        if (city != null) {
            cityCode = city.getCode();
            parentCityCode = city.getParentCode();
            selectCityTV.setText(city.getName());
        }
        reloadHospitals(true);
    }

    @Override
    public void onCityLoadFailed() {
        cityLoaded = true;
        // Ends any running pull animation before falling back to a load for the current city.
        finishRefreshing();
        reloadHospitals(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog exists only if selectCity was used, so its presenter is released only in that
        // case.
        if (citiesDialog != null) {
            citiesDialog.releasePresenter();
        }
    }

    private void finishRefreshing() {
        // Both indicators are stopped because a single response may end either a pull-to-refresh
        // or a load-more.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
    }

    /**
     * 初始化刷新回调
     */
    private void initRefreshListeners() {
        // Load-more starts only when the user pulls up, not automatically when the list reaches
        // its end.
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setOnLoadmoreListener(this::onLoadMore);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * 加载更多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Requests whatever page onHospitalsLoaded last advanced to, without resetting it, so the
        // results are appended.
        loadHospitals(false);
    }

    /**
     * 下拉刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh starts again from page 1 like a search does, but passes show as false.
        reloadHospitals(false);
    }

    /**
     * 从第一页重新加载数据
     */
    private void reloadHospitals(boolean show) {
        // Resets to the first page and re-enables load-more before querying.
        page = 1;
        refreshLayout.setEnableLoadmore(true);
        loadHospitals(show);
    }

    private void loadHospitals(boolean show) {
        // The keyword and cityCode are read at call time, so a reload after editing the search box
        // or picking a city uses the new values.
        String keyword = titleSearchET.getText().toString().trim();
        String userID = AccountService.getInstance2().getUserInfo().getUserid();
        presenter.loadHospitals(keyword, cityCode, userID, page, pageSize, show);
    }


    @Override
    public void onRequestFailed() {
        // page is not advanced on failure, so the next pull asks for the same page again.
        finishRefreshing();
        ToastUtils.show(this, R.string.mi_net_error);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_choose_hospital;
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_choose_city;
    }

    @OnClick(R.id.selectCityTV)
    public void selectCity() {
        // A new dialog is built on each tap and kept in the field so onDestroy can release its
        // presenter.
        citiesDialog = new CitiesDialog(this) {

            @Override
            public void onCityPicked(Dialog dialog, CityInfo city) {
                //点击选中城市
                final String cityName = city.getName();
                // The picked city replaces cityCode, and the list reloads from page 1 before the
                // dialog closes.
                cityCode = city.getCode();
                parentCityCode = city.getParentCode();
                selectCityTV.setText(cityName);
                reloadHospitals(true);
                dialog.dismiss();
            }
        };
        citiesDialog.show();
    }

    /**
     * 跳转医院选择
     */
    public static void startForResult(Activity currentActivity, int requestCode) {
        // The caller chooses requestCode and gets the hospital back in onActivityResult under
        // EXTRA_HOSPITAL.
        Intent intent = new Intent(currentActivity, ChooseHospitalActivity.class);
        currentActivity.startActivityForResult(intent, requestCode);
    }


    /**
     * 返回选中的医院
     */
    private void setResultAndFinish(Hospital hospital) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_HOSPITAL, hospital);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(View view, View itemView, RecyclerView.ViewHolder viewHolder,
                            int position, Object data) {
        // The adapter passes the tapped Hospital as data, and it is returned straight away.
        Hospital hospital = (Hospital) data;
        setResultAndFinish(hospital);
    }

    @Override
    public void initData() {

    }

    // ------------------- 设置默认城市(北京)--------------------
    private void setDefaultCity() {
        // Default city, used until a resolved or picked city replaces it.
        cityCode = "110100";
        parentCityCode = "110000";
        selectCityTV.setText("北京");
    }


    @Override
    public void onHospitalsLoaded(List<Hospital> hospitalList) {
        finishRefreshing();
        // Worked example with pageSize 20: a first response of 20 items sets page to 2 and keeps
        // load-more open. A following response of 7 items sets page to 3, grows the list to 27 and
        // marks load-more finished. An empty first page clears the list and shows emptyView, while
        // an empty later page leaves both page and the list unchanged.
        if (page == 1) {
            hospitals.clear();
        }
        if (hospitalList == null || hospitalList.size() == 0) {
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            page++;
            hospitals.addAll(hospitalList);
            emptyView.setVisibility(View.GONE);
        }

        adapter.setData(hospitals);
        // A null or short page means there is no further data, so pulling up stops requesting
        // more.
        if (hospitalList == null || hospitalList.size() < pageSize) {
            refreshLayout.setLoadmoreFinished(true);
        } else {
            refreshLayout.setLoadmoreFinished(false);
        }
    }

    @Override
    public void onHospitalChecked(Hospital hospital, String name) {
        // If the presenter found a named hospital, the user is asked to confirm it. Otherwise a
        // new Hospital holding only the typed name is returned.
        if (hospital != null && hospital.getNameCn() != null) {
            showDuplicateHospitalDialog(hospital);
        } else {
            hospital = new Hospital();
            hospital.setNameCn(name);
            setResultAndFinish(hospital);
        }
        // The edit dialog is closed in both branches once the check has answered.
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }
    }

    @OnClick(R.id.costumHospitalLL)
    public void diyHospital() {
        editDialog = new EditDialog(this, "添加医院", "为更快审核，请输入医院官方全称", "医院名称") {
            @Override
            public void onConfirm(EditDialog dialog, String content) {
                // The typed name goes to the presenter, and its answer arrives in
                // onHospitalChecked.
                presenter.loadHospital(content);
            }
        };
        editDialog.show();
    }

    private void showDuplicateHospitalDialog(final Hospital hospital) {
        // deleteItem is the ConfirmDialog callback overridden here; it returns the existing
        // hospital as the selection.
        new ConfirmDialog(this, "已经添加过该医院", "返回修改", "确认选择") {
            @Override
            public void deleteItem(Dialog dialog) {
                setResultAndFinish(hospital);
            }
        }.show();
    }
}
