/*
 * Defines the medicine list screen's presenter and view. The presenter checks whether items in a
 * list group can be added, fetches medicine detail by specification id and pharmacy, and adds a
 * SKU to the cart. The view, a StateView, shows list or search results tagged 0 for pull-down
 * refresh or 1 for pull-up loading, an end-of-list state or an empty state.
 */
package app.mall.contract;

import app.base.presenter.Presenter;
import app.loading.api.StateView;

import com.jk.mall.model.MallMedicine;

import java.util.List;

public interface MedicineContract {
    /**
     * isAddable answers synchronously, while the other two methods return nothing and leave
     * results to the view.
     */
    interface MedicinePresenter extends Presenter {

        /**
         * @title: 根据索引集合获取item数据
         */
        boolean isAddable(List<MallMedicine> list, int group);

        /**
         * @title: 4.查询药品详情
         */
        void queryMedicineDetail(String medicineSpecifyId, String pharmacy);

        /**
         * @title: 5.加入购物车（商品详情不存在状态下的商品加入购物车）
         */
        void addMedicineToCart(String pharmacy, String sku, boolean status);
    }

    /**
     * The type argument in the list and search methods separates pull-down (0) results from
     * pull-up (1) results.
     */
    interface MedicineView extends StateView {
        /**
         * @param type：0：代表是下拉刷新的数据设置，1：代表是上拉刷新的数据设置
         * @title: 3.1.获取商品信息操作
         */
        void showMedicineList(List<MallMedicine> medicineList, int type);//显示药品列表信息

        /**
         * @param type：0：代表是下拉刷新的数据设置，1：代表是上拉刷新的数据设置
         * @title: 3.2.搜索（列表简介中）数据设置
         */
        void showSearchResult(List<MallMedicine> medicineList, int type);

        /**
         * @title: 3.3.到底了
         */
        void showLoadingMore();

        /**
         * @title: 3.4.适配器相中数据设置
         */
        void showEmptyMedicine();

    }
}
