/*
 * Pairs a presenter that loads tips for a course using a token with a loading view that displays
 * the returned tip list.
 */
package app.mvp.contract;

import com.ralvonia.domain.DiseaseCourseTips;

import app.base.presenter.Presenter;
import app.mall.loading.LoadingView;
import java.util.List;

public interface CourseTipsContract {
	interface CourseTipsPresenter extends Presenter {
		void loadTips(String courseId, String token);
	}

	interface CourseTipsView extends LoadingView {
		void showTips(List<DiseaseCourseTips> tipsList);
	}
}
