/*
 * View and presenter interfaces for the home screen. The presenter requests banners, notices,
 * icons, departments, doctors and hot topics, one at a time or through refreshHome, requestAll and
 * requestHomeData. The view receives each result, loading and refresh states, load errors and an
 * empty state.
 */
package app.disease.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.domain.HomeIcon;
import com.ralvonia.domain.HotDepartment;
import com.ralvonia.domain.RecommendDoctor;

import java.util.ArrayList;
import java.util.List;

public interface HomeContract {

    interface HomeView  extends VisibilityListener {

        void setLoading(boolean isShow);

        void showDoctors(List<RecommendDoctor> data);

        void showIcons(ArrayList<HomeIcon> homeIconList);

        void hideRefresh();

        void showLoadError(Throwable e);

        void showNoData();

        void showBanners(List<HomeBannerBean.BannerListBean> data);

        void showDepartments(List<HotDepartment> data);

        /**
         * Banners and notices share one bean type, so both can arrive in a single call.
         */
        void showBannersAndNotice(List<HomeBannerBean.BannerListBean> banners,List<HomeBannerBean.BannerListBean> notices);

        void showKeywords(List<String> data);
    }

    interface HomePresenter  extends Presenter{

        void requestBanners();

        void requestIcons();

        void requestDepartments();

        void requestDoctors();

        void setRefreshing(boolean b);

        void requestBannerList();

        void requestNotice();

        void requestHotTopics();

        void refreshHome();

        void requestAll();

        void requestHomeData();
    }
}
