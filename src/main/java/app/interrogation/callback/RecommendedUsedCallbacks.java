/*
 * Declares a listener for the recommended used-medicine list. It gets the full list, single
 * ListInfo entries for select, detail and edit, tips, errors and an empty signal. A
 * Presenter-derived view covers used results and showing and updating items.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;

/**
 * 常用推荐回调
 */
public interface RecommendedUsedCallbacks {

    interface RecommendedUsedListener {
        void showRecommendedList(MiRecommendedMedicineUsedList data);

        void showRecommendedSelect(String message, MiRecommendedMedicineUsedList.ListInfo medicineInfo);

        void showRecommendedDetail(MiRecommendedMedicineUsedList.ListInfo data, int scene, String message);

        void showRecommendedEdit(MiRecommendedMedicineUsedList.ListInfo info, int scene);

        void showRecommendedTip(String message);

        void showRecommendedError(String message);

        void onRecommendedEmpty();
    }

    interface RecommendedUsedView extends Presenter {
        /**
         * Three ints and a boolean named Y are mixed with two Strings, so the six arguments are
         * told apart only by position.
         */
        void showRecommendedUsed(String message, int scene, int status, String id, boolean Y, int type);

        void showRecommendedItem(MiRecommendedMedicineUsedList.ListInfo data);

        /**
         * Takes a ListInfo with an int scene, the same shape as showRecommendedEdit.
         */
        void updateRecommendedItem(MiRecommendedMedicineUsedList.ListInfo data, int scene);
    }
}
