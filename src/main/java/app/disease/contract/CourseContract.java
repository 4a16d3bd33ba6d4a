/*
 * View and presenter interfaces for the course screen. The presenter loads the course list, a
 * course's detail, its messages and drug tips. The view shows titles, lists, detail, recommended
 * articles, messages or an empty state. The view also receives visibility callbacks through
 * VisibilityListener.
 */
package app.disease.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.domain.DiseaseCourseDetailModel;
import com.ralvonia.domain.DiseaseCourseListModel;
import com.ralvonia.domain.RecommendArticle;

import java.util.List;

public interface CourseContract {

    interface CourseView  extends VisibilityListener {

        void showMessage(String title);

        void showCourseTitle(String courseName);

        void showCourseList(List<DiseaseCourseListModel> diseaseCourseList);

        void showCourseEmpty();

        void showRecommendArticles(List<RecommendArticle> data);

        void showCourseDetail(DiseaseCourseDetailModel data);
    }

    interface CoursePresenter  extends Presenter{

        void refreshCourse();

        void requestCourseMsg(String patientId, String courseCode, String time ,int count);

        void requestDrugTips(String courseCode,String drugId,int click);

        void requestCourseList();

        void requestCourseDetail(String patientId, String courseCode);
    }
}
