/*
 * Declares a Presenter-derived view with one recommendation callback, and a listener that gets a
 * used-medicine list or an error message.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;

/**
 * 推荐药物
 */
public interface RecommendedMedicineCallbacks {

    interface RecommendedMedicineView extends Presenter {
        /**
         * The order is message, count, dosage, id, status, then selected; count, dosage and status
         * are all ints, so only position separates them.
         */
        void showRecommendation(String message, int count, int dosage, String id, int status, boolean selected);

    }

    interface RecommendedMedicineListener {
        void onUsedListLoaded(MiRecommendedMedicineUsedList response);

        void onUsedListError(String message);
    }
}
