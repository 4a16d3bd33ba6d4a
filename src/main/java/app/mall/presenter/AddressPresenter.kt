/*
 * Handles receiver addresses for a view. chooseAddress asks the server to set an order's address
 * and reports either success or the server's message. setDefaultAddress loads the address list
 * with a bearer token and tells the view which loaded entry matches the caller's selected address.
 * Each request's Subscription is kept in one list, and detach unsubscribes all of them so no
 * callback reaches a view that has gone away.
 */
package app.mall.presenter

import app.account.AccountService
import mall.network.callback.HttpErrorSubscriber
import mall.network.callback.NetworkErrorSubscriber
import com.jk.mall.net.service.MallAddressService
import app.mall.contract.AddressUpdateContract
import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.jk.mall.model.MallReceiveAddress
import rx.Subscription
import rx.functions.Action1

class AddressPresenter(iView: AddressUpdateContract.AddressCallback)
    : AddressUpdateContract.AddressPresenter {
    private val view = iView
    private val subscriptions: MutableList<Subscription> = ArrayList()

    private val authorization: String
        /**
         * The header is built again on each read. If there is no account or no token, the
         * null-safe chain gives null, and the concatenation then yields the text "Bearer null".
         */
        private get() = "Bearer " + AccountService.getInstance2()?.userInfo?.accessToken

    override fun chooseAddress(address: MallReceiveAddress, orderId: String?) {
        subscriptions.add(MallAddressService.getOrderBJApi().updateOrderAddress(address.id, orderId)
                .subscribe(object : Action1<BaseResponse<Void?>> {
                    override fun call(voidBaseResponse: BaseResponse<Void?>) {
                        // The server's success flag decides the outcome. On failure, its info text
                        // is passed on as the error message.
                        if (voidBaseResponse.msg.isSuccess) {
                            view.onAddressUpdateSuccess()
                        } else {
                            view.onAddressUpdateError(voidBaseResponse.msg.info)
                        }
                    }
                }, object : NetworkErrorSubscriber<Throwable?>() {
                    // Transport failures reach the view through the same error callback, as a
                    // message string from NetworkErrorSubscriber.
                    override fun onError(errMsg: String) {
                        view.onAddressUpdateError(errMsg)
                    }
                }))
    }

    /**
     * Unsubscribes every request added since construction, including ones that have already
     * finished.
     */
    override fun detach() {
        for (subscription in subscriptions) {
            subscription.unsubscribe()
        }
    }

    override fun setDefaultAddress(idDefault: Boolean, address: MallReceiveAddress?) {
        val observable = MallAddressService.getAddressApi()
                .getRecieverAddress(authorization, idDefault)
        subscriptions.add(observable.subscribe(object : Action1<List<MallReceiveAddress>> {
            override fun call(mallReceiveAddresses: List<MallReceiveAddress>) {
                // The second argument is null when markSelected finds no match.
                view.onAddressDataLoaded(mallReceiveAddresses, markSelected(mallReceiveAddresses, address))
            }
        }, object : HttpErrorSubscriber() {
            override fun onErrorMessage(errorMessage: String) {
                view.onAddressDataLoadError(errorMessage)
            }
        }))
    }

    // Marks the loaded entry with the same id as the selected address and returns it.
    private fun markSelected(mallReceiveAddresses: List<MallReceiveAddress>,
                             address: MallReceiveAddress?): MallReceiveAddress? {
        // Only a non-null address already flagged isSelected is matched. For example, a selected
        // id 7 against loaded ids [3, 7] flags and returns the second entry. Only the first entry
        // with a matching id is flagged, and the others are left as they are.
        if (address != null && address.isSelected && mallReceiveAddresses.isNotEmpty()) {
            for (eachAddress in mallReceiveAddresses) {
                if (address.id == eachAddress.id) {
                    eachAddress.isSelected = true
                    return eachAddress
                }
            }
        }
        return null
    }
}
