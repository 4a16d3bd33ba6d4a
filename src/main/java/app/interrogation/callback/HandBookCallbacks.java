/*
 * Declares a VisibilityListener-derived view that shows an MiHandBook or an empty state, and a
 * Presenter-derived view for handbook error messages.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.entity.MiHandBook;

/**
 * 手册回调
 */
public interface HandBookCallbacks {

    interface HandBookListView extends VisibilityListener {
        void showHandBookEmpty();

        void showHandBook(MiHandBook data);
    }

    interface HandBookView extends Presenter {
        void showHandBookError(String message);
    }
}
