/*
 * Contract for the recommended-doctor list: the presenter refreshes or loads more pages, and the
 * view gets a refreshed list through displayRecommendDoctor, an added page through
 * loadMoreFinished, and whether more may load through enableLoadMore.
 */
package com.ralvonia.doctor.activity.contracts;

import com.ralvonia.domain.RecommendDoctor;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;
import com.ralvonia.mvp.ui.baseview.IProgressBarViewControl;

import java.util.List;

/**
 * desc:推荐医生列表
 */

public interface RecommendDoctorContract {
    interface IView extends IProgressBarControl, IProgressBarViewControl {
        void displayRecommendDoctor(List<RecommendDoctor> mData);

        void enableLoadMore(boolean isEnable);

        void loadMoreFinished(List<RecommendDoctor> mList);
    }

    interface Presenter extends BasePresenter {
        void refreshRecommendDoctor();//刷新获取列表数据信息

        void loadMoreRecommendDoctor();//加载更多获取列表数据
    }
}
