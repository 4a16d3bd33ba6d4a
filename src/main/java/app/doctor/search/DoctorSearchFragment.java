/*
 * Search screen for doctors. It reads its launch arguments, then shows either the entry fragment
 * or a results fragment configured from a DoctorDelivery. initData and createResultFragment read
 * the fields initView fills, so they see null or false if initView has not run first. No presenter
 * is supplied.
 */
package app.doctor.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.net.model.FirstDepartment;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.fragment.SearchDoctorResultFragment;
import com.ralvonia.search.fragment.AbstractSearchFragment;

import app.base.presenter.Presenter;

/**
 * desc : 问医生搜索页面
 */

public class DoctorSearchFragment extends AbstractSearchFragment<SearchEntryFragment, SearchDoctorResultFragment> {

    /**
     * Argument keys set by callers. The delivery itself is read under the literal key
     * DOCTOR_DELIVERY instead.
     */
    public final static String ENTRY_FRAGMENT_KEY = "ENTRY_FRAGMENT";
    public final static String HOME_SEARCH_KEY = "HOME_SEARCH";
    public final static String SEARCH_FROM_TITLE_KEY = "SEARCH_FROM_TITLE";


    private DoctorDelivery doctorDelivery;
    private boolean homeSearch;
    private String fromTitle;

    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_search_doctor;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives null or false. For example, homeSearch is false when HOME_SEARCH
            // is absent.
            doctorDelivery = arguments.getParcelable("DOCTOR_DELIVERY");
            homeSearch = arguments.getBoolean(HOME_SEARCH_KEY);
            fromTitle = arguments.getString(SEARCH_FROM_TITLE_KEY);
        }
    }

    @Override
    public SearchEntryFragment createEntryFragment() {
        return new SearchEntryFragment();
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Only an explicit true under ENTRY_FRAGMENT shows the entry page. Otherwise results are
        // shown, with the delivery's search word as the keyword, or null without a delivery.
        if (arguments != null && arguments.getBoolean(ENTRY_FRAGMENT_KEY)) {
            showEntryFragment();
        } else {
            keyword = doctorDelivery != null ? doctorDelivery.getSearchWord() : null;
            showResultFragment();
        }
    }

    @Override
    public SearchDoctorResultFragment createResultFragment() {
        // Home searches use the KeywordSearchResultFragment subclass, which handles repeated
        // keywords by restarting at page 1.
        SearchDoctorResultFragment searchDoctorResultFragment = homeSearch ? new KeywordSearchResultFragment() : new SearchDoctorResultFragment();
        String department = doctorDelivery == null ? null : doctorDelivery.getDepartmentId();
        String secondaryDepartment = doctorDelivery == null ? null : doctorDelivery.getSonDepartmentId();
        String departmentName = doctorDelivery == null ? null : doctorDelivery.getDepartmentName();
        // The tracking title comes from the delivery when present. It falls back to fromTitle only
        // when there is no delivery at all.
        String action = doctorDelivery == null ? fromTitle : doctorDelivery.getTrackTitle();
        // Example: a delivery with no department id and no search word gives true. A delivery with
        // either one set, or no delivery, gives false.
        boolean isFromExperts = doctorDelivery == null ? false : TextUtils.isEmpty(doctorDelivery.getDepartmentId()) && TextUtils.isEmpty(doctorDelivery.getSearchWord());
        Bundle bundle = new Bundle();
        bundle.putString("INIT_SEARCH_KEYWORD", keyword);
        bundle.putString("INIT_SEARCH_DEPARTMENT_NAME", departmentName);
        bundle.putString("INIT_SEARCH_DEPARTMENT", department);
        bundle.putString("INIT_SEARCH_SON_DEPARTMENT", secondaryDepartment);
        bundle.putString("INIT_SEARCH_FROM_TITLE", action);
        bundle.putBoolean("INIT_SEARCH_IS_FROM_EXPERTS", isFromExperts);
        // FIRST_DEPARTMENT is added only when both the department id and name are non-empty.
        if (doctorDelivery != null && !TextUtils.isEmpty(doctorDelivery.getDepartmentId()) && !TextUtils.isEmpty(doctorDelivery.getDepartmentName())) {
            bundle.putParcelable("FIRST_DEPARTMENT", new FirstDepartment(doctorDelivery.getDepartmentId(), doctorDelivery.getDepartmentName()));
        }
        searchDoctorResultFragment.setArguments(bundle);
        return searchDoctorResultFragment;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }
}
