/*
 * Search results fragment that, on each keyword search, resets its parameters for a new keyword or
 * restarts at page 1 for the same one, then asks the presenter to search.
 */
package app.doctor.search;

import android.text.TextUtils;

import com.ralvonia.medicalinterrogationshell.ui.fragment.SearchDoctorResultFragment;

public class KeywordSearchResultFragment extends SearchDoctorResultFragment {

    @Override
    public void searchKeyword(String keyword) {
        // 关键词变化时重置搜索条件，否则从第一页重新搜索
        if (!TextUtils.equals(keyword,searchParams.getKeyword())){
            resetSearchParams();
            searchParams.setKeyword(keyword);
        }else {
            searchParams.setPage(1);
        }
        // The true flag is passed on every search, whether or not the keyword changed.
        presenter.searchDoctors(true, searchParams);
    }
}
