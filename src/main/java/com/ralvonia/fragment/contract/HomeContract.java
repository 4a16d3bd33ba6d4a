/*
 * MVP contract for the home screen. The presenter loads icons, banners, hot departments, common
 * illnesses, recommended doctors and unread-message state. For most sections the view has a show
 * method, and for some also a hide method, and IProgressBarControl lets it drive a progress
 * indicator.
 */
package com.ralvonia.fragment.contract;

import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.domain.HomeIcon;
import com.ralvonia.domain.HotDepartment;
import com.ralvonia.domain.RecommendDoctor;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

import java.util.ArrayList;
import java.util.List;

public interface HomeContract {

    interface IView extends IProgressBarControl{

        void iViewGetHomeIconSuccess(ArrayList<HomeIcon> list);

        void iViewHasUnReadMessage(boolean isUnRead);

        /**
         * Hot departments, common illnesses and recommended doctors each have a display and hide
         * pair, so the presenter picks one call per section. Only hideRecommendDoctor receives the
         * error that caused it.
         */
        void displayHotDepartments(List<HotDepartment> list);
        void hideHotDepartments();

        void displayCommonIllness(List<String> list);
        void hideCommonIllness();

        void iViewGetHomeBannersSuccess(List<HomeBannerBean.BannerListBean> bannerList);

        /**
         * Receives two banner lists: the full list and a separate list for the looping display.
         */
        void displayAdsLooper(List<HomeBannerBean.BannerListBean> list, List<HomeBannerBean.BannerListBean> looperList);

        void displayRecommendDoctor(List<RecommendDoctor> recommendDoctors);

        void hideRecommendDoctor(Throwable throwable);
    }

    interface Presenter extends BasePresenter {

        void refresh();

        void getSplashImage();

        void getHomeIcon();

        void getHotDepartment();

        void getDoctorClasses();

        void getCommonIllness();

        void locationAndGetBanner();

        void getBanner();

        void getUnReadMessage();


        void getRecommendDoctor();

        /**
         * init takes an isRefresh flag; refresh is declared separately with no arguments.
         */
        void init(boolean isRefresh);
    }

}
