/*
 * Splits drug detail into a view and a releasable presenter. The view adds detail, sku and
 * introduction updates to the shared loading states, and the presenter loads counts, detail and
 * introduction and adds to the cart by product code.
 */
package app.mall.contract

import app.loading.api.StateView
import app.mall.presenter.Destroyable
import com.jk.mall.model.MallDrugDetail

interface DrugDetailContract {
    interface DrugDetailView : StateView {
        fun updateDrugDetail(drugDetail: MallDrugDetail)
        fun undateSku(sku: Int)
        fun updateDrugIntroduction(url: String, html: String)
    }


    interface DrugDetailPresenter : Destroyable {
        fun loadShopCarCount()
        fun loadDrugIntroduction(productCode: Int)
        fun loadDrugDetail(productCode: Int, price: String)
        fun addToShopCar(productCode: Int)
    }


}
