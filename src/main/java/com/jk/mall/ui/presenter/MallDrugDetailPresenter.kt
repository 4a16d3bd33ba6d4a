/*
 * Drives the drug detail screen. It loads the detail from the BFF API and, if that fails, retries
 * once through the drug API. It also fetches the instruction-book HTML with Jsoup on an IO thread,
 * adds the drug to the cart, and refreshes the cart SKU count. All Rx work goes into one lazily
 * created CompositeSubscription, which onUnSubscribe cancels; in RxJava 1, anything added after
 * that is unsubscribed at once. Detail results get the caller's price and productCode written over
 * the server values before they reach the view.
 */
package com.jk.mall.ui.presenter

import android.text.TextUtils
import cn.ralvonia.api.utils.LogUtils
import cn.ralvonia.api.utils.ToastUtil
import com.ralvonia.bj.network.Hosts
import com.ralvonia.bj.network.impl.CallBack
import com.ralvonia.bj.network.impl.Pretreat
import com.ralvonia.core.account.AccountService
import com.ralvonia.core.context.ContextManager
import com.ralvonia.rx.RxProgress
import com.jk.mall.R
import com.jk.mall.model.MallDrugDetail
import com.jk.mall.model.MallShopCarSku
import com.jk.mall.net.Urls
import com.jk.mall.net.service.MallAddressService
import com.jk.mall.net.service.MallMedicineService
import com.jk.mall.ui.contract.MallDrugDetailContract
import org.jsoup.Jsoup
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.io.IOException

/**
 * 药品详情
 */
class MallDrugDetailPresenter(iView: MallDrugDetailContract.IView) : MallDrugDetailContract.IPresenter {

    private val view = iView
    private val subscription by lazy {
        CompositeSubscription()
    }

    /**
     * Runs after fetchHtml on the IO thread. The patterns hold no regex metacharacters, so each
     * one matches literally; for example "&amp;ge;5" becomes "≥5".
     */
    private fun decodeHtmlEntities(html: String): String {
        // Only the double-escaped entities listed are turned into characters. Any other &amp;
        // sequence stays as it is.
        return html
            .replace("&amp;ldquo;".toRegex(), "“")
            .replace("&amp;rdquo;".toRegex(), "”")
            .replace("&amp;mdash;".toRegex(), "--")
            .replace("&amp;middot;".toRegex(), "•")
            .replace("&amp;hellip;".toRegex(), "…")
            .replace("&amp;beta;".toRegex(), "β")
            .replace("&amp;ge;".toRegex(), "≥")
            .replace("&amp;gt;".toRegex(), ">")
            .replace("&amp;le;".toRegex(), "≤")
            .replace("&amp;lt;".toRegex(), "<")
    }

    /**
     * 根据网络地址加载html
     *
     * @param url url
     * @return html string
     */
    private fun fetchHtml(url: String): String {
        val html: String = try {
            // This is a blocking network call, so it must not run on the main thread;
            // getDrugIntroduction moves it to Schedulers.io().
            Jsoup.connect(url).get().html()
        } catch (e: IOException) {
            // Inside the Rx map the exception goes to the subscriber's error action, which logs it
            // and shows the failure toast.
            throw  IllegalArgumentException(e)
        }
        // An empty document also counts as a failure, so the view never gets blank text.
        if (TextUtils.isEmpty(html)) {
            throw IllegalArgumentException("load html null")
        }
        return html
    }

    override fun addToShopCart(productCode: Int) {
        // Adds a quantity of 1 behind a non-cancelable progress bound to the current screen. On
        // success it shows a toast and reloads the SKU count, so the cart badge matches the
        // server.
        subscription.add(
            MallAddressService.getOrderBJApi().addDrug(productCode, 1)
                .map { Pretreat.pretreat(it) }
                .compose(RxProgress.bindNonCancelableToCurrent())
                .subscribe(object : CallBack<Void>() {
                    override fun onNext(t: Void?) {
                        ToastUtil.showShort(ContextManager.getContext(), "添加成功，购药清单中可查看")
                        getSku()
                    }
                })
        )
    }

    override fun getDrugDetail(productCode: Int, price: String) {
        view.startOnlyOnce()
        subscription.add(
            MallAddressService.getMallBffApi().getDrugDetail(
                productCode
            )
                .map { Pretreat.pretreat(it) }
                .subscribe(Action1<MallDrugDetail> {
                    // The price shown comes from the caller, not from the server response.
                    it.product.price = price
                    it.product.productCode = productCode
                    view.updateDrugDetail(it)
                    // Only this primary path takes the SKU count from the detail; the fallback
                    // asks getSku instead.
                    view.undateSku(it.skuNum)
                    view.loadSuccess()
                }, Action1<Throwable> {
                    ToastUtil.showShort(ContextManager.getContext(), R.string.net_error)
                    LogUtils.e(it)
                    view.error(it)
                    // Tells the view about the error, then tries once more through the backup API.
                    // The backup has no retry of its own, so at most two detail requests are made.
                    getDrugDetailBackUp(productCode, price)
                })
        )
    }

    override fun getDrugIntroduction(productCode: Int) {
        // The path always carries the same statusTypes filter; only the product code changes.
        val introductionUrl = Hosts.appendPath(
            Urls.MALL_DRUG_INTRODUCTION.getBaseUrl(),
            "product/instructionBook/$productCode?statusTypes=2,4,14"
        )
        subscription.add(
            Observable.just(introductionUrl)
                .observeOn(Schedulers.io())
                .map { s -> fetchHtml(s) }
                .map { s -> decodeHtmlEntities(s) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<String> { s -> view.updateDrugIntroduction(introductionUrl, s) },
                    Action1<Throwable> {
                        LogUtils.e(LogUtils.Type.NETWORK_LOG, it)
                        ToastUtil.showShort(ContextManager.getContext(), "加载药品说明失败")
                    })
        )
    }

    override fun getSku() {
        // Guests are never queried, and their count is left as it is.
        if (AccountService.getInstance().isLogin) {
            subscription.add(
                MallAddressService.getOrderBJApi().sku
                    .map { Pretreat.pretreat(it) }
                    .subscribe(object : CallBack<MallShopCarSku>() {
                        override fun onNext(t: MallShopCarSku?) {
                            // A null body is ignored and keeps the current count.
                            val skuNum = t ?: return
                            view.undateSku(skuNum.skuNum)
                        }

                        override fun onError(e: Throwable?) {
                            // Any failure resets the count shown to 0.
                            view.undateSku(0)
                        }
                    })
            )
        }
    }

    override fun onUnSubscribe() {
        subscription.unsubscribe()
    }

    private fun getDrugDetailBackUp(productCode: Int, priString: String) {
        // Calls startOnlyOnce again, just as the primary path did.
        view.startOnlyOnce()
        subscription.add(
            MallMedicineService.getMallDrugApi().getDrugDetail(
                productCode,
                true
            )
                .map { Pretreat.pretreat(it) }
                .subscribe(Action1<MallDrugDetail> {
                    it.product.price = priString
                    it.product.productCode = productCode
                    view.updateDrugDetail(it)
                    view.loadSuccess()
                }, Action1<Throwable> {
                    ToastUtil.showShort(ContextManager.getContext(), R.string.net_error)
                    LogUtils.e(it)
                    view.error(it)
                })
        )
        // Starts right after the detail request is subscribed, without waiting for it, so both
        // calls run at the same time.
        getSku()
    }
}
