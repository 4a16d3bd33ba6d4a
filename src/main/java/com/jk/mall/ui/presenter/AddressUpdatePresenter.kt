/*
 * Loads the user's receive addresses and changes the delivery address of an order, reporting each
 * outcome to the view. Every request's Subscription is stored in one list so that onUnSubscribe
 * can cancel all pending calls when the screen goes away. loadData sends a Bearer header built
 * from the current account's access token, then picks out the list entry matching the address the
 * screen already had selected.
 */
package com.jk.mall.ui.presenter

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.core.account.AccountService
import com.jk.mall.model.MallReceiveAddress
import com.jk.mall.net.core.ErrorAction
import com.jk.mall.net.core.MallErrorAction
import com.jk.mall.net.service.MallAddressService
import com.jk.mall.ui.contract.AddressUpdateContract
import rx.Subscription
import rx.functions.Action1

class AddressUpdatePresenter(iView: AddressUpdateContract.IView) : AddressUpdateContract.IPresenter {

    private val view: AddressUpdateContract.IView = iView
    private val subscriptions = java.util.ArrayList<Subscription>()

    /**
     * 选中的地址并在初始化传入当前选中的地址
     */
    private fun findMatchingAddress(
        list: List<MallReceiveAddress>,
        address: MallReceiveAddress?
    ): MallReceiveAddress? {
        // Returns null unless the given address is flagged as selected and the list has entries,
        // so an unselected address never marks anything.
        if (address == null || !address.isSelected || list.isEmpty()) {
            return null
        }
        list.forEach {
            if (address.id == it.id) {
                // Marks the list's own object, so the list handed to the view shows the selection.
                // When several entries share the id, only the first is marked.
                it.isSelected = true
                return it
            }
        }
        return null
    }

    override fun commitAddressUpdate(address: MallReceiveAddress, orderId: String?) {
        //修改订单地址
        val subscription = MallAddressService.getOrderBJApi()
            .updateOrderAddress(address.id, orderId)
            .subscribe(Action1<BaseResponse<Void>> { s ->
                if (s.msg.isSuccess) {
                    view.onAddressUpdateSuccess()
                } else {
                    view.onAddressUpdateError(s.msg.info)
                }
            }, object : ErrorAction<Throwable>() {
                override fun errorMsg(errMsg: String) {
                    view.onAddressUpdateError(errMsg)
                }
            })
        // Kept so onUnSubscribe can cancel it if the view closes before the server answers.
        subscriptions.add(subscription)
    }

    /**
     * 查询用户地址
     */
    override fun loadData(idDefault: Boolean, dataBean: MallReceiveAddress?) {
        val subscription = MallAddressService.getAddressApi()
            .getRecieverAddress(buildAuthHeader(), idDefault)
            .subscribe(Action1<List<MallReceiveAddress>> { list ->
                view.onAddressDataLoaded(list, findMatchingAddress(list, dataBean))
            }, object : MallErrorAction() {
                override fun errorMessage(errorMessage: String) {
                    view.onAddressDataLoadError(errorMessage)
                }
            })
        subscriptions.add(subscription)
    }

    override fun onUnSubscribe() {
        subscriptions.forEach {
            it.unsubscribe()
        }
    }

    private fun buildAuthHeader(): String {
        // Read on every call, so the header always uses the account that is logged in at that
        // moment.
        val userInfo = AccountService.getInstance()?.userInfo

        val token = userInfo?.accessToken
        return "Bearer $token"
    }

}
