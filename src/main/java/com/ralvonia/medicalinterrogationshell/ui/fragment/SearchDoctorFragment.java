/*
 * Hosts doctor search and shows either the entry screen or the results screen, depending on its
 * arguments. initData reads a DoctorDelivery, a home-search flag and a fallback title from the
 * arguments. initViews then picks the screen, taking the keyword from the delivery when it goes
 * straight to results. createResultFragment builds the results fragment and packs the delivery's
 * department, keyword and title into its arguments.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.net.model.FirstDepartment;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.search.fragment.AbstractSearchFragment;

public class SearchDoctorFragment extends AbstractSearchFragment<SearchDoctorEnterFragment, SearchDoctorResultFragment> {
  public static final String ENTRY_FRAGMENT = "ENTRY_FRAGMENT";
  public static final String HOME_SEARCH = "HOME_SEARCH";
  public static final String SEARCH_FROM_TITLE = "SEARCH_FROM_TITLE";
  private DoctorDelivery doctorDelivery;
  private boolean isHomeSearch;
  private String mSearchFromTitle;

  @Override
  protected int getLayout() {
    return R.layout.mi_fragment_search_doctor;
  }

  @Override
  protected void initViews() {
    Bundle bundle = getArguments();
    // The ENTRY_FRAGMENT flag decides the starting screen. Without arguments, or with the flag
    // false, the results screen is shown, with a null keyword when there is no delivery.
    if (bundle != null && bundle.getBoolean(ENTRY_FRAGMENT)) {
      showEntryFragment();
    } else {
      mSearchKeyword = doctorDelivery != null ? doctorDelivery.getSearchWord() : null;
      showResultFragment();
    }
  }

  @Override
  protected void initData() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      doctorDelivery = bundle.getParcelable("DOCTOR_DELIVERY");
      isHomeSearch = bundle.getBoolean(HOME_SEARCH);
      mSearchFromTitle = bundle.getString(SEARCH_FROM_TITLE);
    }
  }

  @Override
  protected SearchDoctorResultFragment createResultFragment() {
    SearchDoctorResultFragment fragment;
    // Home searches get the SearchDoctorResultForHomeFragment subclass, and both kinds receive the
    // same arguments.
    if (isHomeSearch) {
      fragment = new SearchDoctorResultForHomeFragment();
    } else {
      fragment = new SearchDoctorResultFragment();
    }
    String department = doctorDelivery == null ? null : doctorDelivery.getDepartmentId();
    String sonDepartment = doctorDelivery == null ? null : doctorDelivery.getSonDepartmentId();
    String departmentName = doctorDelivery == null ? null : doctorDelivery.getDepartmentName();
    // The delivery's track title wins whenever a delivery exists, even if that title is null;
    // SEARCH_FROM_TITLE is used only when there is no delivery.
    String trackTitle =
        doctorDelivery == null ? mSearchFromTitle : doctorDelivery.getTrackTitle();
    boolean isFromExperts;
    // True only when a delivery exists with both its department id and its search word empty; a
    // missing delivery gives false.
    if (doctorDelivery != null && TextUtils.isEmpty(doctorDelivery.getDepartmentId())
        && TextUtils.isEmpty(doctorDelivery.getSearchWord())) {
      isFromExperts = true;
    } else {
      isFromExperts = false;
    }
    Bundle bundle = new Bundle();
    bundle.putString("INIT_SEARCH_KEYWORD", mSearchKeyword);
    bundle.putString("INIT_SEARCH_DEPARTMENT_NAME", departmentName);
    bundle.putString("INIT_SEARCH_DEPARTMENT", department);
    bundle.putString("INIT_SEARCH_SON_DEPARTMENT", sonDepartment);
    bundle.putString("INIT_SEARCH_FROM_TITLE", trackTitle);
    bundle.putBoolean("INIT_SEARCH_IS_FROM_EXPERTS", isFromExperts);
    // FIRST_DEPARTMENT is added only when the delivery has both a department id and a name, so the
    // results screen may find it absent.
    if (doctorDelivery != null && !TextUtils.isEmpty(doctorDelivery.getDepartmentId()) && !TextUtils.isEmpty(doctorDelivery.getDepartmentName())) {
      FirstDepartment firstDepartment = new FirstDepartment(doctorDelivery.getDepartmentId(), doctorDelivery.getDepartmentName());
      bundle.putParcelable("FIRST_DEPARTMENT", firstDepartment);
    }
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected SearchDoctorEnterFragment createEntryFragment() {
    return new SearchDoctorEnterFragment();
  }

  @Override
  protected BasePresenter getPresenter() {
    return null;
  }
}
