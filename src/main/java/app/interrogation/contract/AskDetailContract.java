package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.entity.MiAskDetail;

/**
 * 问题详情
 */
public interface AskDetailContract {

    public interface AskDetailView extends LoadingView {
        void showAskDetail(MiAskDetail detail, boolean scrollTop);

        void showSubmitted();

        void showEmpty();

        void showError(String msg);

        void showDoctor(String doctorId);
    }

    public interface AskDetailPresenter extends Presenter {
        void loadDetail(String askId);

        /**
         * images is a single String here, not a list.
         */
        void submitAsk(String askId, String content, String images, boolean isCheckSecond);
    }
}
