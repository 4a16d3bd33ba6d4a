/*
 * Pairs a view and a presenter for choosing a delivery address. loadData fills the list and
 * reports a selected address. commitAddressUpdate reports back through the success or error
 * callback.
 */
package com.jk.mall.ui.contract

import com.ralvonia.mvp.presenter.BasePresenter
import com.jk.mall.model.MallReceiveAddress

interface AddressUpdateContract {
    interface IView {
        /**
         * Both the list and the selected address may be null.
         */
        fun onAddressDataLoaded(data: List<MallReceiveAddress>?, selectAddress: MallReceiveAddress?)
        fun onAddressDataLoadError(msg: String)
        fun  onAddressUpdateSuccess()
        fun onAddressUpdateError(msg: String)
    }

    interface IPresenter : BasePresenter {
        fun loadData(idDefault: Boolean, address: MallReceiveAddress?)
        fun commitAddressUpdate(address: MallReceiveAddress, orderId: String?)
    }
}
