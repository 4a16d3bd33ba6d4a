/*
 * Fills in the shared search entry screen with a SearchDoctorPresenter bound to this fragment; all
 * other entry behaviour comes from AbstractSearchEntryFragment.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import com.ralvonia.medicalinterrogationshell.ui.presenter.SearchDoctorPresenter;
import com.ralvonia.search.contract.SearchEntryContract;
import com.ralvonia.search.fragment.AbstractSearchEntryFragment;

public class SearchDoctorEnterFragment extends AbstractSearchEntryFragment {
    @Override
    protected SearchEntryContract.Presenter getPresenter() {
        return new SearchDoctorPresenter(this);
    }
}
