/*
 * Declares a Presenter-derived upload view that takes a request id with a Boolean result, and a
 * listener for pack loaded, selected, reset and error events.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionPack;

/**
 * PrescriptionPackBase
 */
public interface PrescriptionPackCallbacks {

    interface PackUploadView extends Presenter {
        /**
         * result is a boxed Boolean, so it can be null as well as true or false.
         */
        void onPackUploaded(String requestId, Boolean result);
    }

    interface PackListener {
        void onPackLoaded(PrescriptionPack pack);

        void onPackSelected(String scene);

        void onPackReset();

        void onPackError(String message);
    }
}
