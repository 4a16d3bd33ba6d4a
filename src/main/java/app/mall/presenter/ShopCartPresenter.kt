/*
 * Presents the shopping cart to a ShopCarContract view. Each public operation sends one request
 * and unwraps the response into a MallShopCar. It then pushes either the whole list or one updated
 * item, plus the price summary, back to the view. When the quantity, selection or select-all calls
 * to the client-ext API fail, onError passes the same arguments to a matching method below, which
 * repeats the change through the order API and reloads the cart with fetchShopCar. All
 * subscriptions go into one CompositeSubscription, so release must run when the view goes away.
 */
package app.mall.presenter

import app.account.AccountService
import app.context.ContextManager
import app.mall.contract.ShopCarContract
import app.net.retrofit.ErrorHandlingObserver
import app.net.retrofit.ResponseHelper
import com.ralvonia.rx.RxProgress
import com.jk.mall.R
import com.jk.mall.model.MallShopCar
import com.jk.mall.model.MallShopCarDrug
import mall.api.MallServices
import rx.subscriptions.CompositeSubscription
import rx.Observable

class ShopCartPresenter(private val view: ShopCarContract.ShopCarView) : ShopCarContract.ShopCarPresenter {
    /**
     * Created lazily on first use. Under RxJava 1, once it has been unsubscribed, any subscription
     * added to it later is unsubscribed immediately, so calls made after release are cancelled at
     * once.
     */
    private val subscriptions: CompositeSubscription by lazy {
        CompositeSubscription()
    }

    override fun getShopCarData(showProgress: Boolean) {
        // Without a login no request is made and the view gets no callback at all, neither error
        // nor the empty state.
        if (!AccountService.getInstance2().isLoggedIn) return

        var observable = fetchShopCar()
        if (showProgress) {
            // A progress indicator is attached only when showProgress is true and
            // view.startOnlyOnce() returns false; in every other combination the request runs
            // without one.
            observable = if (view.startOnlyOnce()) {
                observable
            } else {
                observable.compose(RxProgress.bindNonCancelableToCurrent())
            }
        }

        subscriptions.add(observable.subscribe(object : ErrorHandlingObserver<MallShopCar>() {
            override fun onNext(shopCartResult: MallShopCar?) {
                // A null body counts as a failure: the view gets error() and the price summary is
                // not updated.
                if (shopCartResult == null) {
                    view.error()
                    return
                }
                // A non-empty list is shown; a null list and an empty list both lead to the empty
                // state, built from the empty-cart text, the go-shopping text and the empty-cart
                // image.
                if (shopCartResult.list != null && !shopCartResult.list!!.isEmpty()) {
                    view.showShopCarData(shopCartResult.list!!)
                    view.loadSuccess()
                } else {
                    view.loadEmpty(ContextManager.getContext().getString(R.string.mall_empty_shop_cart),
                            ContextManager.getContext().getString(R.string.mall_go_shopping),
                            R.mipmap.mall_img_shop_cart_empty)
                }

                // Runs for both the filled and the empty case, so totals are refreshed even when
                // the list is empty.
                view.updatePriceSummary(shopCartResult.money, shopCartResult.num,
                        shopCartResult.skuNum, shopCartResult.freeShippingRange)
            }

            override fun onError(e: Throwable?) {
                // The base observer handles the error first, then the view receives the throwable;
                // unlike deleteDrug, updateNumber and setAllChecked, this path has no retry
                // through the order API.
                super.onError(e)
                view.error(e)
            }
        }))
    }

    override fun deleteDrug(drug: MallShopCarDrug) {
        // Chooses the call by the item's current selectStatus: 1 leads to removeFromCart, any
        // other value to addToCart.
        val observable = if (drug.selectStatus == 1) {
            MallServices.getClientExtApi().removeFromCart(drug.productCode)
        } else {
            MallServices.getClientExtApi().addToCart(drug.productCode)
        }
        subscriptions.add(
                observable
                        .map { ResponseHelper.unwrapBaseResponse(it) }
                        .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                        .subscribe(object : ErrorHandlingObserver<MallShopCar?>() {
                            override fun onNext(result: MallShopCar?) {
                                // The response is matched back to the passed item by productCode;
                                // the same object that was passed in is updated and then handed to
                                // showDrugDetail.
                                val found = findDrugInCar(drug.productCode, result)
                                found?.let {
                                    drug.selectStatus = found.selectStatus
                                } ?: run {
                                    drug.selectStatus = 1
                                }

                                view.showDrugDetail(drug)
                                // A null result still refreshes the item display but skips the
                                // price summary.
                                result?.let {
                                    view.updatePriceSummary(it.money, it.num, it.skuNum, it.freeShippingRange)
                                }
                            }

                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                // Repeats the change through the order API; toggleOnServer
                                // branches on drug.selectStatus the same way as above.
                                toggleOnServer(drug)
                            }
                        }))
    }

    /**
     * Sets the quantity for one item, then copies the server's quantity and selection back into
     * that item.
     */
    override fun updateNumber(num: Int, drug: MallShopCarDrug) {
        subscriptions.add(MallServices.getClientExtApi().modifyCartNum(drug.productCode, num)
                .map { ResponseHelper.unwrapBaseResponse(it) }
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(object : ErrorHandlingObserver<MallShopCar?>() {
                    override fun onNext(result: MallShopCar?) {
                        val found = findDrugInCar(drug.productCode, result)
                        found?.let {
                            drug.productNum = found.productNum
                            drug.selectStatus = found.selectStatus
                        } ?: run {
                            // With num = 3 and no entry matching the productCode, the item ends
                            // with productNum 3 and selectStatus 1.
                            drug.productNum = num
                            drug.selectStatus = 1
                        }

                        view.showDrugDetail(drug)
                        result?.let {
                            view.updatePriceSummary(it.money, it.num, it.skuNum, it.freeShippingRange)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // On failure the same quantity is sent through the order API, which also
                        // reloads the cart before updating the item.
                        changeNumOnServer(num, drug)
                    }
                }))
    }

    override fun setAllChecked(checked: Boolean) {
        // true calls selectAllCart; false calls clearCart.
        val action = if (checked) {
            MallServices.getClientExtApi().selectAllCart()
        } else {
            MallServices.getClientExtApi().clearCart()
        }
        subscriptions.add(action.map { ResponseHelper.unwrapBaseResponse(it) }
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(object : ErrorHandlingObserver<MallShopCar?>() {
                    override fun onNext(shopCartResult: MallShopCar?) {
                        // Same handling as getShopCarData: null means error, a non-empty list is
                        // shown, anything else shows the empty state, and prices are updated
                        // whenever the result is non-null.
                        shopCartResult ?: run {
                            view.error()
                            return
                        }
                        if (shopCartResult.list != null && !shopCartResult.list!!.isEmpty()) {
                            view.showShopCarData(shopCartResult.list!!)
                            view.loadSuccess()
                        } else {
                            view.loadEmpty(ContextManager.getContext().getString(R.string.mall_empty_shop_cart),
                                    ContextManager.getContext().getString(R.string.mall_go_shopping),
                                    R.mipmap.mall_img_shop_cart_empty)
                        }

                        view.updatePriceSummary(shopCartResult.money, shopCartResult.num,
                                shopCartResult.skuNum, shopCartResult.freeShippingRange)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // Repeats the request through the order API with the same flag.
                        checkAllOnServer(checked)
                    }
                }))
    }

    /**
     * Sends every item's product code in one batchDelCart request and redraws the whole cart from
     * the response.
     */
    override fun showDrugList(drugList: MutableList<MallShopCarDrug?>) {
        // An empty list sends no request and produces no view callback.
        if (drugList.isEmpty()) {
            return
        }

        val productCodeList = ArrayList<Int>(drugList.size)
        drugList.forEach {
            // Each entry and its productCode must be non-null, since both are unwrapped with !!; a
            // null throws before any request is made.
            productCodeList.add(it!!.productCode!!)
        }
        // The body is a map with the single key productCodeList; for items with codes 5 and 9 it
        // is {productCodeList=[5, 9]}.
        val params = hashMapOf<String, List<Int>>().apply {
            put("productCodeList", productCodeList)
        }
        // There is no onError override here, so failures reach only the base observer.
        subscriptions.add(MallServices.getCartOrderApi().batchDelCart(params)
                .map { ResponseHelper.unwrapBaseResponse(it) }
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(object : ErrorHandlingObserver<MallShopCar?>() {
                    override fun onNext(shopCartResult: MallShopCar?) {
                        shopCartResult ?: run {
                            view.error()
                            return
                        }
                        if (shopCartResult.list != null && !shopCartResult.list!!.isEmpty()) {
                            view.showShopCarData(shopCartResult.list!!)
                            view.loadSuccess()
                        } else {
                            view.loadEmpty(ContextManager.getContext().getString(R.string.mall_empty_shop_cart),
                                    ContextManager.getContext().getString(R.string.mall_go_shopping),
                                    R.mipmap.mall_img_shop_cart_empty)
                        }

                        view.updatePriceSummary(shopCartResult.money, shopCartResult.num,
                                shopCartResult.skuNum, shopCartResult.freeShippingRange)
                    }
                }))
    }

    override fun release() {
        // Cancels every request started through this presenter, so responses that arrive
        // afterwards trigger no view callback.
        subscriptions.unsubscribe()
    }

    /**
     * Builds only the request and the unwrap step; progress and threading are left to each caller,
     * which lets the order-API methods chain it with flatMap.
     */
    private fun fetchShopCar(): Observable<MallShopCar> {
        val action = MallServices.getCartOrderApi().cartList
                .map { ResponseHelper.unwrapBaseResponse(it) }

        return action
    }

    /**
     * Returns the first entry whose productCode equals the given one. For code 42 and entries with
     * codes null, 7, 42, the third is returned. A null code never matches, because entries with a
     * null productCode are skipped.
     */
    private fun findDrugInCar(productCode: Int?, car: MallShopCar?): MallShopCarDrug? {
        // A null cart or a null list returns null, which callers treat as "item not found".
        car?.list ?: run {
            return null
        }

        car.list?.let {
            for (drug in it) {
                if (drug.productCode != null && productCode == drug.productCode) {
                    return drug
                }
            }
        }
        return null
    }

    // Sends the change through the order API, then reloads the cart.
    fun changeNumOnServer(num: Int, drug: MallShopCarDrug) {
        // The order-API call must emit before the cart is fetched again on the io scheduler;
        // results then move to the main thread before the view is touched.
        subscriptions.add(MallServices.getCartOrderApi().modifyCartNum(drug.productCode, num)
                .map { ResponseHelper.unwrapBaseResponse(it) }
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap {
                    // The value emitted by the first call is ignored; the item and prices come
                    // from the reloaded cart.
                    fetchShopCar()
                }

                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(object : ErrorHandlingObserver<MallShopCar?>() {
                    override fun onNext(result: MallShopCar?) {
                        val found = findDrugInCar(drug.productCode, result)
                        found?.let {
                            drug.productNum = found.productNum
                            drug.selectStatus = found.selectStatus
                        } ?: run {
                            // Same fallback as updateNumber: the requested num and selectStatus 1
                            // when the item is missing.
                            drug.productNum = num
                            drug.selectStatus = 1
                        }

                        view.showDrugDetail(drug)
                        result?.let {
                            view.updatePriceSummary(it.money, it.num, it.skuNum, it.freeShippingRange)
                        }
                    }
                }))
    }

    // Sends the change through the order API, then reloads the cart.
    fun checkAllOnServer(isChecked: Boolean) {
        // true calls selectAll, false calls delAll on the order API.
        val action = if (isChecked) {
            MallServices.getCartOrderApi().selectAll()
        } else {
            MallServices.getCartOrderApi().delAll()
        }
        // Without an onError override, a failure here reaches only the base observer and nothing
        // retries it.
        subscriptions.add(action.map { ResponseHelper.unwrapBaseResponse(it) }
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap {
                    fetchShopCar()
                }
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(object : ErrorHandlingObserver<MallShopCar?>() {
                    // Redraws the whole cart the same way as setAllChecked.
                    override fun onNext(shopCartResult: MallShopCar?) {
                        shopCartResult ?: run {
                            view.error()
                            return
                        }
                        if (shopCartResult.list != null && !shopCartResult.list!!.isEmpty()) {
                            view.showShopCarData(shopCartResult.list!!)
                            view.loadSuccess()
                        } else {
                            view.loadEmpty(ContextManager.getContext().getString(R.string.mall_empty_shop_cart),
                                    ContextManager.getContext().getString(R.string.mall_go_shopping),
                                    R.mipmap.mall_img_shop_cart_empty)
                        }

                        view.updatePriceSummary(shopCartResult.money, shopCartResult.num,
                                shopCartResult.skuNum, shopCartResult.freeShippingRange)
                    }
                }))
    }

    // Sends the change through the order API, then reloads the cart.
    fun toggleOnServer(drug: MallShopCarDrug) {
        // Branches on selectStatus like deleteDrug: 1 leads to deleteSelectedProduct, any other
        // value to addSelectedProduct.
        val observable = if (drug.selectStatus == 1) {
            MallServices.getCartOrderApi().deleteSelectedProduct(drug.productCode)
        } else {
            MallServices.getCartOrderApi().addSelectedProduct(drug.productCode)
        }
        subscriptions.add(
                observable
                        .map { ResponseHelper.unwrapBaseResponse(it) }
                        .observeOn(rx.schedulers.Schedulers.io())
                        .flatMap {
                            fetchShopCar()
                        }
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                        .subscribe(object : ErrorHandlingObserver<MallShopCar?>() {
                            // Takes selectStatus from the reloaded cart, or 1 when the item is
                            // absent or the result is null.
                            override fun onNext(result: MallShopCar?) {
                                val found = findDrugInCar(drug.productCode, result)
                                found?.let {
                                    drug.selectStatus = found.selectStatus
                                } ?: run {
                                    drug.selectStatus = 1
                                }

                                view.showDrugDetail(drug)
                                result?.let {
                                    view.updatePriceSummary(it.money, it.num, it.skuNum, it.freeShippingRange)
                                }
                            }
                        }))
    }

}
