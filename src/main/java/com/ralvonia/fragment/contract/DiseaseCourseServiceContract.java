/*
 * MVP contract for the treatment-course screen. The presenter fetches the course list, course
 * details and recommended articles, with a separate FromDB variant for articles. The view gets
 * each result or a failure callback, and IProgressBarControl gives it control of a progress
 * indicator.
 */
package com.ralvonia.fragment.contract;

import com.ralvonia.domain.DiseaseCourseDetailModel;
import com.ralvonia.domain.DiseaseCourseListModel;
import com.ralvonia.domain.RecommendArticle;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

import java.util.List;

public interface DiseaseCourseServiceContract {
    interface IView extends IProgressBarControl {
        void showCourseListDialog(List<DiseaseCourseListModel> result);

        void courseListFail(String message);

        void showDetails(DiseaseCourseDetailModel result);

        void courseDetailFail();

        /**
         * Recommendations reach the view as a plain list of RecommendArticle, whereas the API
         * returns DiseaseCourseRecommendModel.
         */
        void showRecommend(List<RecommendArticle> lastList);

        void onRecommendError(String message);
    }

    interface Presenter extends BasePresenter {
        void getCourseList();

        void getCourseDetailFirst();

        void getCourseDetail(String archiveId,String courseCode);

        /**
         * Both recommendation methods take needRefresh as an int, not a boolean.
         */
        void getRecommendArticle(String drugIds, String courseCode, String lastRequestTime, int needRefresh);

        void getRecommendArticleFromDB(String archiveId, String courseCode, int needRefresh);
    }
}
