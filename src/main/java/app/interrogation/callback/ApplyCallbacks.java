/*
 * Groups two callback contracts for applying and continuing. ApplyListener gets apply info, an
 * empty state or a cancel signal. ApplyView also extends Presenter and gets continue data or an
 * error message.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import com.ralvonia.medicalinterrogation.entity.MiApplyInfo;
import com.ralvonia.medicalinterrogation.net.model.ApplyContinueDeliver;

/**
 * 申请与续方回调
 */
public interface ApplyCallbacks {

    interface ApplyListener {
        void onApplyCancelled();

        void showApplyInfo(MiApplyInfo data);

        void onApplyEmpty();
    }

    interface ApplyView extends Presenter {
        void showContinueApply(ApplyContinueDeliver data);

        void showApplyError(String message);
    }
}
