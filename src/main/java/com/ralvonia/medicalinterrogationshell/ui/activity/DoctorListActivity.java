/*
 * Hosts a doctor search fragment under a search box and routes the box's input to it. Typing
 * reaches the fragment's onKeywordChanged after a 200 ms pause, while the keyboard search action
 * or the search button call applyKeyword. The fragment reports picks back through an entry
 * listener, which fills the box via searchWithType. searchFromTitle tags analytics for the first
 * submitted search and is then cleared.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.R2;
import com.ralvonia.medicalinterrogationshell.ui.view.SearchEditText;
import com.ralvonia.mvp.ui.JkApiBaseActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.util.KeyboardUtils;

import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding.widget.RxTextView;
import app.interrogation.callback.DoctorListCallbacks;
import app.doctor.search.DoctorSearchFragment;
import app.analytics.AnalyticsEvents;
import app.analytics.LocationHelper;
import app.search.model.SearchType;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

@Route(path = "/medicalinterrogationshell/DoctorList")
public class DoctorListActivity extends JkApiBaseActivity {

    @BindView(R2.id.searchEditText)
    public SearchEditText searchEditText;
    @BindView(R2.id.titleLL)
    public View titleLL;

    private DoctorSearchFragment doctorListFragment;
    private DoctorDelivery doctorDelivery;
    private String searchFromTitle;
    private Subscription textChangesSubscription;

    /**
     * Opens the list with ENTRY_FRAGMENT true, so the box takes focus, and records title as the
     * search source for analytics.
     */
    public static void startWithSearchTitle(Activity context,
                                            String title) {
        Intent intent = new Intent(context, DoctorListActivity.class);
        intent.putExtra("ENTRY_FRAGMENT", true);
        intent.putExtra("SEARCH_FROM_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Sets no SEARCH_FROM_TITLE, so initData falls back to the delivery's note as the search
     * source.
     */
    public static void startWithDelivery(Activity context,
                                         boolean openSearchFragment,
                                         DoctorDelivery delivery) {
        Intent intent = new Intent(context, DoctorListActivity.class);
        intent.putExtra("ENTRY_FRAGMENT", openSearchFragment);
        intent.putExtra("DOCTOR_DELIVERY", delivery);
        context.startActivity(intent);
    }

    /**
     * Called by the fragment's entry listener. It logs the pick under its type label, then puts
     * the text in the box, which the text-change stream later passes to onKeywordChanged; unlike
     * search, it leaves searchFromTitle set.
     */
    private void searchWithType(String text, SearchType type) {
        AnalyticsEvents.trackSearchSubmit(text, getSearchTypeLabel(type), searchFromTitle);

        searchEditText.setText(text);
        searchEditText.setImportable(false);
    }

    /**
     * Consumes only the IME search action with non-empty text; any other action, or an empty box,
     * returns false so the editor keeps its default handling.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(searchEditText.getText())) {
                search();
                return true;
            }
        }
        return false;
    }

    /**
     * The fragment is assigned in initViews before the subscription that calls this method is
     * created, so it is not null here.
     */
    private void onSearchTextChanged(CharSequence s) {
        doctorListFragment.onKeywordChanged(s == null ? null : s.toString());
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_doctor_list;
    }

    @Override
    public void initData() {
        searchFromTitle = getIntent().getStringExtra("SEARCH_FROM_TITLE");

        // Extras may be missing entirely, which leaves doctorDelivery null; initViews then puts a
        // null delivery into the fragment arguments.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            doctorDelivery = bundle.getParcelable("DOCTOR_DELIVERY");

            if (doctorDelivery != null) {
                if (TextUtils.isEmpty(searchFromTitle)) {
                    searchFromTitle = doctorDelivery.getNote();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentForImageView(this, 0, titleLL);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initViews() {
        searchEditText.setFocusable(true);

        // A screen restored after rotation already holds its fragment; it gets the listener again.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        doctorListFragment = restored instanceof DoctorSearchFragment ? (DoctorSearchFragment) restored : new DoctorSearchFragment();

        doctorListFragment.setEntryListener((text, type) -> searchWithType(text, type));

        Bundle bundle = new Bundle();
        bundle.putParcelable("DOCTOR_DELIVERY", doctorDelivery);

        boolean entryFragment = getIntent().getBooleanExtra("ENTRY_FRAGMENT", false);
        bundle.putBoolean("ENTRY_FRAGMENT", entryFragment);
        if (!entryFragment) {
            searchEditText.setImportable(false);
        }

        // Only a new fragment gets arguments and is added; a restored one keeps its earlier
        // arguments, and the bundle built above goes unused.
        if (restored == null) {
            doctorListFragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, doctorListFragment);
            transaction.commit();
        }

        AnalyticsEvents.trackHealthDoctorPageView(this, R.string.doctor_list_b,
                "\u533b\u751f\u5217\u8868\u9875");
        searchEditText.setOnEditorActionListener((view, i, keyEvent) -> onSearchAction(view, i, keyEvent));

        if (entryFragment) {
            searchEditText.requestFocus();
        }

        if (doctorDelivery != null && !TextUtils.isEmpty(doctorDelivery.getConsultInfo())) {
            // This text is set before the subscription below exists, and that subscription skips
            // its first emission, so prefilled consult info is never sent to onKeywordChanged.
            searchEditText.setText(doctorDelivery.getConsultInfo());
        }

        // Text changes after the initial value, debounced and delivered on the main thread
        textChangesSubscription = RxTextView.textChanges(searchEditText.getEditText())
                .skip(1)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onSearchTextChanged(s), LogUtils::e);

        LocationHelper.locateWithPermission(mActivity);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super keeps a pending debounced change from reaching the fragment
        // after the activity is destroyed.
        if (textChangesSubscription != null) {
            textChangesSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Handles both the system back key and the backITV click. With text in the box, a true result
     * from returnToEntryIfHidden keeps the activity open; otherwise the keyboard is hidden and
     * control falls through to the superclass.
     */
    @Override
    @OnClick(R2.id.backITV)
    public void onBackPressed() {
        if (doctorListFragment != null) {
            if (!TextUtils.isEmpty(searchEditText.getText())) {
                if (doctorListFragment.returnToEntryIfHidden()) {
                    searchEditText.setImportable(true);
                    return;
                }
            }
        }

        KeyboardUtils.hideSoftInput(this, searchEditText.getEditText());
        super.onBackPressed();
    }

    /**
     * Empty or null text does nothing. Example: with "heart" in the box, the keyboard is hidden,
     * applyKeyword("heart") runs, and a submit event is logged with the default type label and the
     * current source title, which is then nulled so later searches carry none.
     */
    @OnClick(R2.id.searchBTN)
    public void search() {
        Editable text = searchEditText.getText();
        String keyword = text != null ? text.toString() : null;

        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        KeyboardUtils.hideSoftInput(this, searchEditText.getEditText());
        searchEditText.setImportable(false);

        AnalyticsEvents.trackSearchHotDepartmentClick("search_hotdepartment_key_b", "\u641c\u7d22\u5173\u952e\u8bcd\uff08\u533b\u751f\uff09");
        doctorListFragment.applyKeyword(keyword);

        AnalyticsEvents.trackSearchSubmit(keyword, getSearchTypeLabel(SearchType.DEFAULT), searchFromTitle);

        // 记得置空
        searchFromTitle = null;
    }

    @Override
    public DoctorListCallbacks.DoctorListNameView getPresenter() {
        return null;
    }

    /**
     * HISTORY, RECOMMEND and RELATED have their own strings; DEFAULT and any other constant get
     * the default label, and a null type makes the switch throw NullPointerException.
     */
    public String getSearchTypeLabel(SearchType type) {
        switch (type) {
            case HISTORY:
                return getString(R.string.search_type_history);
            case RECOMMEND:
                return getString(R.string.search_type_recommend);
            case RELATED:
                return getString(R.string.search_type_related);
            case DEFAULT:
            default:
                return getString(R.string.search_type_default);
        }
    }
}
