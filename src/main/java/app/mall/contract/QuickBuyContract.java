/*
 * The presenter searches by a content string. The view shows the quick-buy result, an empty state
 * or an error message.
 */
package app.mall.contract;

import app.base.presenter.Presenter;

import com.jk.mall.model.MallQuickBuyMedicineBean;

public interface QuickBuyContract {
    interface QuickBuyView {

        void showEmptyResult();

        void showQuickBuyResult(MallQuickBuyMedicineBean data);

        void showSearchError(String errmsg);

    }

    interface QuickBuyPresenter extends Presenter {
        void searchQuickBuy(String content);

    }
}
