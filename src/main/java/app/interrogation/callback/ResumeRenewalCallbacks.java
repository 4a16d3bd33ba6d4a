/*
 * Declares a listener that gets a list of MiResumeRenewal or an empty signal, and a
 * Presenter-derived view with a two-String result callback.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import com.ralvonia.medicalinterrogation.entity.MiResumeRenewal;

import java.util.List;

/**
 * 续方回调
 */
public interface ResumeRenewalCallbacks {

    interface ResumeRenewalListener {
        void showRenewalList(List<MiResumeRenewal> data);

        void onRenewalEmpty();
    }

    interface ResumeRenewalView extends Presenter {
        void showRenewalResult(String scene, String message);
    }
}
