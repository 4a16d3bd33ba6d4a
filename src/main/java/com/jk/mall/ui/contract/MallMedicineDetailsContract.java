/*
 * Defines the product detail screen. The presenter loads the product, adds it to or removes it
 * from favorites, checks its favorite state, reads the cart count and adds items to the cart. Each
 * call reports to a success or failure callback on the view.
 */
package com.jk.mall.ui.contract;

import android.content.Context;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.MallProductDetail;
import com.jk.mall.model.MallShoppingCarCount;
import com.jk.mall.ui.base.IBaseView;

public interface MallMedicineDetailsContract {

    interface IView extends IBaseView {

        void setDetailsDataView(MallProductDetail data);

        void setDetailsDataFailureView(String msg);

        void setCollecteProductSuccessView(String msg);

        void setCollecteProductFailureView(String msg);

        void setCancelCollecteProductSuccessView(String msg);

        void setCancelCollecteProductFailureView(String msg);

        void setShoppingCarCountView(MallShoppingCarCount data);

        void setShoppingCarCountFailureView(String msg);

        void setFavoriteCheckedSuccessView();

        void setFavoriteCheckedFailureView();

        void viewAddShoppingCarSuccess(String msg);

        void viewAddShoppingCarFailure(String msg);
    }

    interface Presenter extends BasePresenter {

        void getProductDetials(String id);

        void collecteProduct(String productId, String type);

        void cancelCollectProduct(String productId, String type);

        void getShoppingCarCount(Context context, String registerId, String fromApp);

        void favoriteChecked(String productId, String medicineId, String type, boolean isHtmlProduct);

        /**
         * Quantity and isHtmlProduct are passed as strings here, while favoriteChecked takes
         * isHtmlProduct as a boolean.
         */
        void addShoppingCar(String skuId, String quantity, String productId, String medicineId, String isHtmlProduct,
                            String channel);
    }
}
