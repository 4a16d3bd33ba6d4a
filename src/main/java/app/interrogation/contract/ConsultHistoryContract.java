package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.entity.ConsultHistoryDetail;

import java.util.List;

public interface ConsultHistoryContract {
    public interface ConsultHistoryView {
        void showLoading();

        void showEmpty();

        void showError();

        void showHistory(List<ConsultHistoryDetail> consultHistoryDetails);

        void showLatest(JKIMLatestInterrogation latest);

        void showDone();
    }

    public interface ConsultHistoryPresenter extends Presenter {
        void loadHistory(String visitType, List<String> videoDrugPermission);

        /**
         * videoDrugPermission is one String here, while loadHistory takes a List<String>. Callers
         * must convert between the two.
         */
        void searchHistory(String content, String videoDrugPermission, int pageNo, int pageSize, boolean uploadDoctor);

        void deleteHistory(String interrogationId);
    }
}
