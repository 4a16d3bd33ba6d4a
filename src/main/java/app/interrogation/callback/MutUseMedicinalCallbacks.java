/*
 * Declares a listener that gets one MutUseMedicinalBean or an error message, and a
 * Presenter-derived view with a single saved callback.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import com.ralvonia.medicalinterrogation.net.model.MutUseMedicinalBean;

/**
 * 常用药
 */
public interface MutUseMedicinalCallbacks {

    interface MutUseMedicinalListener {

        void showMedicinalDetail(MutUseMedicinalBean data);

        void showMedicinalError(String message);
    }

    interface MutUseMedicinalView extends Presenter {
        void showMedicinalSaved(String message, String scene);

    }

}
