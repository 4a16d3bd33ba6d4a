/*
 * Splits the shopping cart into a view and a releasable presenter. The presenter loads cart data,
 * without a progress display by default, and handles check-all, deletion and quantity changes. The
 * view shows the list, removes rows by position and shows a price summary as whole numbers.
 */
package app.mall.contract

import app.loading.api.StateView
import app.mall.presenter.Destroyable
import com.jk.mall.model.MallShopCarDrug

interface ShopCarContract {
    interface ShopCarView : StateView {

        fun showShopCarData(data: List<MallShopCarDrug>)

        fun showDrugDetail(drug: MallShopCarDrug)

        fun removeItem(position: Int)

        fun updatePriceSummary(
            money: Int,
            amount: Int,
            skuNum: Int,
            freeShippingRange: Int
        )
    }

    interface ShopCarPresenter : Destroyable {

        fun getShopCarData(showProgress: Boolean = false)

        fun showDrugList(drugList: MutableList<MallShopCarDrug?>)

        fun setAllChecked(isChecked: Boolean)

        fun deleteDrug(drug: MallShopCarDrug)

        fun updateNumber(newNumber: Int, drug: MallShopCarDrug)
    }

}
