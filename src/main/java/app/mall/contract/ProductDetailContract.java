/*
 * Contract for the product detail screen: the presenter loads the detail, shares, collects or
 * uncollects, adds to the cart, buys now and submits a reservation. The loading-capable view shows
 * the detail, banner loading, the presale limit and the cart count, with separate success and
 * error messages for each action.
 */
package app.mall.contract;

import android.content.Context;

import app.base.presenter.Presenter;
import app.mall.loading.LoadingView;

import com.jk.mall.model.MallProductDetail;
import com.jk.mall.model.MallShoppingCarCount;

public interface ProductDetailContract {
    interface ProductDetailPresenter extends Presenter {
        void shareProduct(Context context, String inviteCode, String productId);//分享商品

        /**
         * collectOrCancel is a string selector for collecting or cancelling; this interface does
         * not define its values.
         */
        void collectProduct(String productId, String collectOrCancel);//收藏、取消收藏

        /**
         * Quantity is passed as a string here and in buyNow.
         */
        void addToCart(String specId, String number);//添加到购物车

        void buyNow(String productId, String specId, String number, boolean isPharmacy);//立即购买（商品详情获取的商品id、规格id、购买商品数量）

        void getProductDetials(String productId);//获取商品详情（商品id）

        void submitOrder(String channel, String appVersion, String deviceType, String pharmacies, String specifications, String shopCartId);//预定

    }

    interface ProductDetailView extends LoadingView {
        void showProductDetail(MallProductDetail data);

        void showLoadingBanner();

        /**
         * The presale maximum buy count arrives as a string.
         */
        void showPresale(String maxBuyNum);

        void showCartCount(MallShoppingCarCount data);

        void showCollectError(String msg);

        void showCollectSuccess(String msg);

        void showCollectFailure(String msg);

        void showShareSuccess(String data);

        void showShareError(String msg);

        void showAddCartSuccess();

        void showCartError(String msg);

        void showBuyNowError(String msg);

    }
}
