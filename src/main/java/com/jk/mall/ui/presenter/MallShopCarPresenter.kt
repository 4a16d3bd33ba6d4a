/*
 * Drives a shopping cart screen: each method sends one cart request (load, check all, change
 * quantity, toggle one item, remove items) and pushes the reply into the view. Check all, quantity
 * change and single-item toggle first call getMallBffApi, and if that request errors, their
 * onError retries through a matching backup method on getOrderBJApi. The backup method repeats the
 * write, then fetches the full cart with flatMap. Replies that carry a whole cart go through one
 * branch: a null reply shows an error, a null or empty list shows the empty-cart placeholder, and
 * any other list is shown. Every request is added to one shared CompositeSubscription, which
 * onUnSubscribe releases.
 */
package com.jk.mall.ui.presenter

import com.ralvonia.bj.network.impl.CallBack
import com.ralvonia.bj.network.impl.Pretreat
import com.ralvonia.core.account.AccountService
import com.ralvonia.core.context.ContextManager
import com.ralvonia.rx.RxProgress
import com.jk.mall.R
import com.jk.mall.model.MallShopCar
import com.jk.mall.model.MallShopCarDrug
import com.jk.mall.net.service.MallAddressService
import com.jk.mall.ui.contract.MallShopCarContract
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class MallShopCarPresenter(private val view: MallShopCarContract.IView) : MallShopCarContract.IPresenter {

    /**
     * Created on first access through the subscription getter, then reused for every request this
     * presenter makes.
     */
    private val subscriptionLazy by lazy { CompositeSubscription() }

    /**
     * Cold cart-detail request on the order API, unwrapped by Pretreat. getShopCarData uses it
     * directly, and each backup method chains it after its write.
     */
    private fun getShopCarDataObservable(): Observable<MallShopCar> = MallAddressService.getOrderBJApi().shopCartDetail
            .map { Pretreat.pretreat(it) }
    /**
     * 全部选中或全部取消选中
     */
    override fun checkAll(isChecked: Boolean) {
        // true calls the check-all endpoint and false the uncheck-all endpoint, both on the bff
        // API.
        val observable = if (isChecked) MallAddressService.getMallBffApi().drugAllChecked()
        else MallAddressService.getMallBffApi().drugAllUnchecked()
        subscription.add(observable
                .map { Pretreat.pretreat(it) }
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(object : CallBack<MallShopCar>() {
                    // After the base CallBack handling, the same toggle is retried on the order
                    // API. checkAllBackUp overrides no onError, so a second failure gets only the
                    // base handling and no further retry.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        checkAllBackUp(isChecked)
                    }

                    override fun onNext(data: MallShopCar?) {
                        if (null ==data) {
                            view.error()
                        } else {
                            // A null list and an empty list both lead to the empty-cart
                            // placeholder with its text, button label and image.
                            if (data.list == null || data.list!!.isEmpty()) {
                                view.loadEmpty(ContextManager.getContext().getString(R.string.mall_empty_shop_cart)
                                        , ContextManager.getContext().getString(R.string.mall_go_shopping),
                                        R.mipmap.mall_img_shop_cart_empty)
                            } else {
                                view.setShopCarList(data.list!!.toMutableList())
                                view.loadSuccess()
                            }
                            // Totals are pushed in both branches, so an empty cart still shows the
                            // money and counts from the reply.
                            view.setShopCarData(data.money, data.num,data.skuNum,data.freeShippingRange)
                        }
                    }
                }))
    }

    /**
     * 全部选中或全部取消选中
     */
    fun checkAllBackUp(isChecked: Boolean) {
        // Fallback for checkAll, on the order API instead of the bff API.
        val observable = if (isChecked) MallAddressService.getOrderBJApi().drugAllChecked()
        else MallAddressService.getOrderBJApi().drugAllUnchecked()
        // The write's own reply is dropped: flatMap replaces it with a fresh cart-detail fetch
        // started on the io scheduler. The view calls then run on the main thread after the second
        // observeOn.
        subscription.add(observable
                .map { Pretreat.pretreat(it) }
                .observeOn(Schedulers.io())
                .flatMap { getShopCarDataObservable() }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(object : CallBack<MallShopCar>() {
                    override fun onNext(data: MallShopCar?) {
                        if (null ==data) {
                            view.error()
                        } else {
                            if (data.list == null || data.list!!.isEmpty()) {
                                view.loadEmpty(ContextManager.getContext().getString(R.string.mall_empty_shop_cart)
                                        , ContextManager.getContext().getString(R.string.mall_go_shopping),
                                        R.mipmap.mall_img_shop_cart_empty)
                            } else {
                                view.setShopCarList(data.list!!.toMutableList())
                                view.loadSuccess()
                            }
                            view.setShopCarData(data.money, data.num,data.skuNum,data.freeShippingRange)
                        }
                    }
                }))
    }

    override fun getShopCarData(needHint: Boolean) {
        // When not logged in, the method returns without a request and without touching the view.
        if (!AccountService.getInstance().isLogin) return
        // A non-cancelable progress indicator is bound only when needHint is true and
        // view.startOnlyOnce() returns false. In every other case the load runs with no RxProgress
        // binding.
        val observable= if (needHint) {
            if (view.startOnlyOnce()) {
                getShopCarDataObservable()
            }else{
                getShopCarDataObservable()
                        .compose(RxProgress.bindNonCancelableToCurrent())
            }

        }else{
            getShopCarDataObservable()
        }

        subscription.add(
                observable
                     .subscribe(object : CallBack<MallShopCar>() {
                         // Unlike the write methods, a failed load has no fallback and hands the
                         // error to the view.
                         override fun onError(e: Throwable?) {
                             super.onError(e)
                             view.error(e)
                         }

                         override fun onNext(data: MallShopCar?) {
                             if (null == data) {
                                 view.error()
                             } else {
                                 if (data.list == null || data.list!!.isEmpty()) {
                                     view.loadEmpty(ContextManager.getContext().getString(R.string.mall_empty_shop_cart)
                                             , ContextManager.getContext().getString(R.string.mall_go_shopping),
                                             R.mipmap.mall_img_shop_cart_empty)
                                 } else {
                                     view.setShopCarList(data.list!!.toMutableList())
                                     view.loadSuccess()
                                 }
                                 view.setShopCarData(data.money, data.num,data.skuNum,data.freeShippingRange)
                             }
                         }
                     }))

    }


    /**
     * Sends the new quantity for drugVH's product code to the bff API. drugVH is updated in place
     * and then handed back through view.drugModified.
     */
    override fun modify(quantity: Int, drugVH: MallShopCarDrug) {

        subscription.add(MallAddressService.getMallBffApi().modifyCartNum(drugVH.productCode, quantity)
                .map { Pretreat.pretreat(it) }
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(object : CallBack<MallShopCar>() {
                    // Retries the same quantity change on the order API through modifyBackup.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        modifyBackup(quantity, drugVH)
                    }

                    override fun onNext(data: MallShopCar?) {
                        // productCode must be non-null, or the !! here throws before the view is
                        // updated.
                        val findDrug = findDrug(drugVH.productCode!!, data)
                        // If the reply lists the product, its server-side count and select state
                        // are copied. Otherwise the requested quantity is kept and the item is
                        // marked selected. For example, with quantity 3 and the product missing,
                        // productNum becomes 3 and selectStatus becomes 1.
                        if (findDrug != null) {
                            drugVH.productNum = findDrug.productNum
                            drugVH.selectStatus = findDrug.selectStatus
                        } else {
                            drugVH.productNum = quantity
                            drugVH.selectStatus= 1
                        }
                        view.drugModified(drugVH)
                        // drugModified runs even for a null reply, but totals are refreshed only
                        // when a reply arrived.
                        data?.let {
                            view.setShopCarData(data.money, data.num,data.skuNum,data.freeShippingRange)
                        }
                    }
                }))

    }

    /**
     * Fallback for modify: same write on the order API, followed by a full cart fetch, so findDrug
     * searches the fresh cart and not the write's reply.
     */
    fun modifyBackup(quantity: Int, drugVH: MallShopCarDrug) {
        subscription.add(MallAddressService.getOrderBJApi().modifyCartNum(drugVH.productCode, quantity)
                .map { Pretreat.pretreat(it) }
                .observeOn(Schedulers.io())
                .flatMap { getShopCarDataObservable() }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(object : CallBack<MallShopCar>() {
                    override fun onNext(data: MallShopCar?) {
                        val findDrug = findDrug(drugVH.productCode!!, data)
                        if (findDrug != null) {
                            drugVH.productNum = findDrug.productNum
                            drugVH.selectStatus =findDrug.selectStatus
                        } else {
                            drugVH.productNum = quantity
                            drugVH.selectStatus= 1
                        }
                        view.drugModified(drugVH)
                        data?.let {
                            view.setShopCarData(data.money,data.num,data.skuNum,data.freeShippingRange)
                        }
                    }

                }))

    }

    /**
     * 更新勾选状态
     */
    override fun modifyDrugCheck(drugVH: MallShopCarDrug) {
        // selectStatus 1 is treated as currently checked, so it sends uncheck; any other value
        // sends check. For example, 1 calls drugUnchecked and 0 calls drugChecked.
        val observable = if (drugVH.selectStatus == 1) MallAddressService.getMallBffApi().drugUnchecked(drugVH.productCode)
        else MallAddressService.getMallBffApi().drugChecked(drugVH.productCode)
        subscription.add(observable
                .map { Pretreat.pretreat(it) }
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(object : CallBack<MallShopCar>() {
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // Retries the same toggle on the order API with the unchanged drugVH, so
                        // the backup picks the same direction.
                        modifyDrugCheckBackUp(drugVH)
                    }

                    override fun onNext(data: MallShopCar?) {
                        // Only selectStatus is copied back. When the product is absent from the
                        // reply, it is set to 1 whatever direction was sent.
                        val findDrug = findDrug(drugVH.productCode!!, data)
                        if (findDrug != null) {
                            drugVH.selectStatus =findDrug.selectStatus
                        } else {
                            drugVH.selectStatus= 1
                        }
                        view.drugModified(drugVH)
                        data?.let {
                            view.setShopCarData(data.money,data.num,data.skuNum,data.freeShippingRange)
                        }
                    }

                }))
    }

    /**
     * 更新勾选状态
     */
    fun modifyDrugCheckBackUp(drugVH: MallShopCarDrug) {
        // Chooses its direction from selectStatus exactly as modifyDrugCheck does, but calls the
        // order API.
        val observable = if (drugVH.selectStatus == 1) MallAddressService.getOrderBJApi().drugUnchecked(drugVH.productCode)
        else MallAddressService.getOrderBJApi().drugChecked(drugVH.productCode)
        // As in the other backups, the toggle's reply is replaced by a fresh cart-detail fetch
        // before findDrug runs.
        subscription.add(observable
                .map { Pretreat.pretreat(it) }
                .observeOn(Schedulers.io())
                .flatMap { getShopCarDataObservable() }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(object : CallBack<MallShopCar>() {
                    override fun onNext(data: MallShopCar?) {
                        val findDrug = findDrug(drugVH.productCode!!, data)
                        if (findDrug != null) {
                            drugVH.selectStatus =findDrug.selectStatus
                        } else {
                            drugVH.selectStatus= 1
                        }
                        view.drugModified(drugVH)
                        data?.let {
                            view.setShopCarData(data.money,data.num,data.skuNum,data.freeShippingRange)
                        }
                    }

                }))
    }


    /**
     * Cancels every request added so far. In RxJava 1 a CompositeSubscription stays unsubscribed,
     * so requests made on this presenter afterwards are unsubscribed as soon as they are added.
     */
    override fun onUnSubscribe() {
        subscription.unsubscribe()
    }

    /**
     * Every method reaches the shared CompositeSubscription through this getter, which forces the
     * lazy creation on first use.
     */
    private val subscription get() = subscriptionLazy

    override fun removeDrugs(removeDrugList: MutableList<MallShopCarDrug>) {
        // An empty list sends no request and leaves the view unchanged.
        if (removeDrugList.isEmpty()) return
        // Collects one product code per item, keeping duplicates. Each productCode must be
        // non-null or the !! throws.
        val codeList = ArrayList<Int>(removeDrugList.size)
        removeDrugList.forEach { codeList.add(it.productCode!!) }
        val params = HashMap<String, List<Int>>()
        // The codes travel as the single productCodeList entry of the request body.
        params["productCodeList"] = codeList
        // Removal uses only the order API and has no onError override, so a failure gets only the
        // base CallBack handling.
        subscription.add(MallAddressService.getOrderBJApi().removeDrugs(params)
                .map { Pretreat.pretreat(it) }
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(object : CallBack<MallShopCar>() {
                    override fun onNext(data: MallShopCar?) {
                        if (null == data ) {
                            view.error()
                        } else {
                            if (data.list == null || data.list!!.isEmpty()) {
                                view.loadEmpty(ContextManager.getContext().getString(R.string.mall_empty_shop_cart)
                                        , ContextManager.getContext().getString(R.string.mall_go_shopping),
                                        R.mipmap.mall_img_shop_cart_empty)
                            } else {
                                view.setShopCarList(data.list!!.toMutableList())
                                view.loadSuccess()
                            }
                            view.setShopCarData(data.money, data.num,data.skuNum,data.freeShippingRange)
                        }
                    }
                }))
    }

    /**
     * Linear search of the reply's list that returns the first item whose productCode equals code.
     * It returns null when data is null, its list is null, or nothing matches.
     */
    private fun findDrug(code: Int, data: MallShopCar?): MallShopCarDrug? {
        if (null == data?.list) return null
        // forEach is inline, so this return leaves findDrug itself at the first match rather than
        // only the lambda.
        data.list!!.forEach { if (code == it.productCode) return it }
        return null
    }

}
