/*
 * Pairs a view that shows loading, a consulting history list or an empty state with a presenter.
 * The presenter requests history pages for a doctor and takes doctor IM codes with an existing
 * list.
 */
package app.disease.contract;

import app.base.presenter.Presenter;

import com.ralvonia.domain.ConsultingHistory;

import java.util.List;

public interface ConsultingContract {

    interface ConsultingView {

        void showLoading();

        void hideLoading();


        void showHistory(List<ConsultingHistory> data);

        void showHistoryEmpty();

    }

    interface ConsultingPresenter extends Presenter {
        void requestHistoryPage(String doctorId, int page, int pageSize, boolean hasRedDot);

        void requestConsultingHistory(String doctorId, List<String> doctorImcodes, List<ConsultingHistory> data);
    }
}
