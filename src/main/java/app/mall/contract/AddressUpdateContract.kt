/*
 * Pairs an address presenter with a callback. The presenter picks an address for an order id that
 * may be null, or sets a default. The callback reports loaded lists, the selected address and
 * failures as message text.
 */
package app.mall.contract

import app.base.presenter.Presenter
import com.jk.mall.model.MallReceiveAddress

interface AddressUpdateContract {
    interface AddressPresenter : Presenter {
        fun chooseAddress(address: MallReceiveAddress, orderId: String?)

        fun setDefaultAddress(idDefault: Boolean, address: MallReceiveAddress?)
    }

    interface AddressCallback {
        fun onAddressDataLoaded(data: List<MallReceiveAddress>?, selectAddress: MallReceiveAddress?)

        fun onAddressDataLoadError(msg: String)

        fun onAddressUpdateSuccess()

        fun onAddressUpdateError(msg: String)
    }

}
