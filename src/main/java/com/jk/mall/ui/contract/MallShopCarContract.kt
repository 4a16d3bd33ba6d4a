/*
 * Connects the shopping cart screen with its presenter. The presenter loads the cart, applies
 * check, quantity and removal changes, and then returns the list, totals or a single changed row
 * to the view.
 */
package com.jk.mall.ui.contract

import com.ralvonia.progressbar.interfaces.IProgressView
import com.jk.mall.model.MallShopCarDrug
import com.jk.mall.ui.presenter.MallIBasePresenter

interface MallShopCarContract {
    interface IView : IProgressView {
        //设置列表
        fun setShopCarList(data: MutableList<MallShopCarDrug>)

        //设置购物车数据，金额，数量,sku,满减信息
        fun setShopCarData(money: Int, amount: Int, skuNum: Int, freeShippingRange: Int)

        //更新当前对象的观察者视图
        fun notifyAdapterItemDataChanged(position: Int)

        //修改药品
        fun drugModified(drug: MallShopCarDrug)
    }

    interface IPresenter : MallIBasePresenter {
        //请求购物车列表
        fun getShopCarData(showProgress: Boolean = false)

        //勾选购物车商品逻辑
        fun modifyDrugCheck(drug: MallShopCarDrug)

        //操作数量(newNumber为商品改变后的数量)
        fun modify(newNumber: Int, drug: MallShopCarDrug)

        //全选及全部取消
        fun checkAll(isChecked: Boolean)

        //删除选中的
        fun removeDrugs(drugList: MutableList<MallShopCarDrug>)
    }
}
