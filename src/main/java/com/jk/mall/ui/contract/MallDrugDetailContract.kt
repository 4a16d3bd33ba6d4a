/*
 * Pairs a drug detail view with its presenter. The presenter fetches detail, introduction and sku
 * data by product code and pushes each result to the matching view method.
 */
package com.jk.mall.ui.contract

import com.ralvonia.progressbar.interfaces.IProgressView
import com.jk.mall.model.MallDrugDetail
import com.jk.mall.ui.presenter.MallIBasePresenter

interface MallDrugDetailContract {
    /**
     * Extending IProgressView lets the presenter drive loading, empty and error states directly.
     */
    interface IView : IProgressView {
        //更新 药品详情
        fun updateDrugDetail(drugDetail: MallDrugDetail)

        //更新sku
        fun undateSku(sku: Int)

        //成功的药品简介
        fun updateDrugIntroduction(url: String, html: String)
    }

    interface IPresenter : MallIBasePresenter {
        //请求药品详情数据
        fun getDrugDetail(productCode: Int, price: String)

        //获取产品简介
        fun getDrugIntroduction(productCode: Int)

        fun getSku()
        //添加到购物车
        fun addToShopCart(productCode: Int)
    }
}
