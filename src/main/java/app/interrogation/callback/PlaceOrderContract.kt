/*
 * Extends the insurance order contract with delivery addresses. The presenter lists all addresses,
 * loads one default address and maps a MallReceiveAddress to a ManagerAddress, with both sides
 * nullable. The view is told of the loaded address, submitted or placed orders and order errors.
 */
package app.interrogation.callback

import android.content.Context
import app.interrogation.contract.InsuranceOrderContract
import com.ralvonia.medicalinterrogation.entity.MallReceiveAddress
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress
import com.ralvonia.medicalinterrogation.net.model.MiMisPlaceOrder

interface PlaceOrderContract : InsuranceOrderContract {
    interface PlaceOrderPresenter : InsuranceOrderContract.OrderPresenter {
        /**
         * 获取所有地址
         */
        fun fetchAddressList()

        /**
         * 查询一条地址
         */
        fun loadDefaultAddress()

        fun convertAddress(mallReceiveAddress: MallReceiveAddress?): ManagerAddress?

        override fun submitInsuranceOrder(
            prescriptionId: String,
            consigneeName: String,
            consigneePhone: String,
            orderNotes: String,
            medInsType: Int
        ) {}

        /**
         * Also empty by default; it takes a delivery address id where submitInsuranceOrder takes a
         * consignee name and phone.
         */
        fun placeOrderWithAddress(
            context: Context,
            prescriptionId: String,
            deliveryAddressId: String,
            orderNotes: String,
            medInsType: Int
        ) {}
    }

    interface PlaceOrderView : InsuranceOrderContract.OrderView {
        fun onOrderSubmitted(placeOrder: MiMisPlaceOrder)
        fun onOrderPlaced(placeOrder: MiMisPlaceOrder)
        fun onOrderError(errorMsg: String)

        fun onAddressLoaded(address: ManagerAddress?)
    }
}
