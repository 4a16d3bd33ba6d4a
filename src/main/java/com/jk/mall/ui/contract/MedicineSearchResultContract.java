/*
 * Defines the search result screen: keyword tips, paged medicine search and adding an item to the
 * cart. Each call reports through success and failure callbacks, plus an empty state for tips.
 */
package com.jk.mall.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.MallMedicineInfo;
import com.jk.mall.model.Tip;
import com.jk.mall.ui.base.IBaseView;

import java.util.List;

public interface MedicineSearchResultContract {

    interface IView extends IBaseView {
        void setTipsDataView(List<Tip> tipSearches);

        void setTipsDataFailureView(String msg);

        void setTipsDataEmptyView();

        void setSearchMedicineDataView(MallMedicineInfo result);

        void setSearchMedicineLoadFailureView(String msg);

        void setAddShotcartSuccessView(String success);

        void setAddShotcartFailureView(String msg);

    }

    interface Presenter extends BasePresenter {

        void tipsByKeyWord(String keyWord);

        void searchMedicine(String shopId, String keyWord, String pageNum, String pageSize);

        /**
         * Unlike MallMedicineDetailsContract.addShoppingCar, this takes a skuType and no
         * isHtmlProduct.
         */
        void addShoppingCar(String skuId, String quantity, String productId, String medicineId, String channel, String skuType);
    }
}
