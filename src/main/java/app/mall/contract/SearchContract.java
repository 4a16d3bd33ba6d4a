/*
 * The presenter loads hint tags, submits search content and searches medicine by input. The
 * loading-capable view shows tips or an empty state, records history, shows results or a no-result
 * state, and reports failures as messages.
 */
package app.mall.contract;

import app.base.presenter.Presenter;
import app.mall.loading.LoadingView;

import com.jk.mall.model.MallMedicineInfo;
import com.jk.mall.model.Tip;

import java.util.List;

public interface SearchContract {
    interface SearchPresenter extends Presenter {
        /**
         * @title: 3.1.获取标签（提示数据）
         */
        void loadHistory(String channel, String sign, String type, String inviteCode);

        /**
         * @title: 3.2.提交搜索内容
         */
        void submitSearch(String channel, String sign, String searchTerm, String type, String inviteCode, String searchType);

        /**
         * @title: 3.3.提交搜索词
         */
        void searchMedicine(String input);

    }

    interface SearchView extends LoadingView {
        /**
         * @title: 3.1.获取标签操作
         */
        void showTips(List<Tip> tipList);

        /**
         * The empty-tip state has no arguments.
         */
        void showEmptyTips();

        /**
         * @title: 3.2.提交搜索内容（存在历史里面了）
         */
        void showSearchHistory(String searchContent);

        /**
         * Search failures and suggestion errors arrive through separate message methods.
         */
        void showSearchFailure(String msg);

        /**
         * @title: 3.3.提交搜索词
         */
        void showSuggestError(String message);

        /**
         * @title: 3.4.展示搜索内容
         */
        void showSearchMedicine(MallMedicineInfo list);

        /**
         * @title: 3.5.无搜索结果
         */
        void showNoResult(String searchContent);
    }
}
