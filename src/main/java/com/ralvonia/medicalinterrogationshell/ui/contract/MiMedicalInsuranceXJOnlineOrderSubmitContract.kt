/*
 * Extends the base insurance order-submit contract with an online ordering flow. The presenter
 * places orders by delivery address id, loads the user's default receiving address, converts
 * MallReceiveAddress into ManagerAddress and stops an SDK. The view receives address updates,
 * order placement, and payment success or failure.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract

import android.content.Context

import com.ralvonia.medicalinterrogation.entity.MallReceiveAddress
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress
import com.ralvonia.medicalinterrogation.net.model.MiMisPlaceOrder
import com.ralvonia.medicalinterrogation.ui.contract.MiMedicalInsuranceOrderSubmitContract

interface MiMedicalInsuranceXJOnlineOrderSubmitContract : MiMedicalInsuranceOrderSubmitContract {
    /**
     * Both placeOrder overloads have empty default bodies, so an implementation that does not
     * override them does nothing when they are called.
     */
    interface IPresenter : MiMedicalInsuranceOrderSubmitContract.IPresenter {

        /**
         * 下单（带 Context）
         */
        fun placeOrder(context: Context, prescriptionId: String, deliveryAddressId: String,
                       orderNotes: String, medInsType: Int) {
        }

        /**
         * 下单
         */
        override fun placeOrder(prescriptionId: String, consigneeName: String, consigneePhone: String,
                                orderNotes: String, medInsType: Int) {
        }


        /**
         * 将mallReceiveAddress转化为ManagerAddress
         */
        fun parseAddress(mallReceiveAddress: MallReceiveAddress?): ManagerAddress?

        /**
         * 获取用户默认收货地址
         */
        fun getDefaultReceiverAddress()

        /**
         * 停止SDK
         */
        fun stopSDK()

    }

    /**
     * These four callbacks have no default bodies, so every implementer must supply them in
     * addition to the base IView members.
     */
    interface IView : MiMedicalInsuranceOrderSubmitContract.IView {

        /**
         * 更新收货地址
         */
        fun onViewUpdateAddress(address: ManagerAddress?)

        /**
         * 下单成功
         */
        fun onViewPlaceOrderSuccess(placeOrder: MiMisPlaceOrder)

        /**
         * 支付成功
         */
        fun onViewPaySuccess(placeOrder: MiMisPlaceOrder)

        /**
         * 支付出错
         */
        fun onViewPayFail(errorMsg: String)
    }

}
