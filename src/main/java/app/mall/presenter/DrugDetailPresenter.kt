/*
 * Loads a drug's detail, its instruction HTML and the cart count for a view, and adds drugs to the
 * cart. loadDrugDetail tries one detail API first. On failure it reports the error and falls back
 * to updateDrugDetail, which uses another API. Both paths overwrite the product's price and code
 * with the caller's values. The instruction page is fetched with Jsoup on an IO thread, has its
 * double-escaped entities replaced, and is delivered on the main thread. All requests join one
 * CompositeSubscription. After release unsubscribes it, RxJava unsubscribes any later addition at
 * once.
 */
package app.mall.presenter

import android.text.TextUtils
import app.account.AccountService
import app.context.ContextManager
import app.config.domain.ApiUrls
import app.net.retrofit.ErrorHandlingObserver
import app.net.retrofit.ResponseHelper
import app.endpoint.MallUrl
import com.jk.mall.net.api.MallOrderBJApi
import mall.api.MallServices
import mall.api.DrugDetailServices
import com.jk.mall.net.service.MallAddressService
import app.mall.contract.DrugDetailContract
import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.rx.RxProgress
import com.jk.mall.R
import com.jk.mall.model.MallDrugDetail
import com.jk.mall.model.MallShopCarSku
import app.util.ToastUtils
import org.jsoup.Jsoup
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import java.io.IOException

class DrugDetailPresenter(iView: DrugDetailContract.DrugDetailView)
    : DrugDetailContract.DrugDetailPresenter {
    private val view = iView
    /**
     * Created on first use. It holds every request from this presenter so that release can cancel
     * them together.
     */
    private val subscriptions: rx.subscriptions.CompositeSubscription by lazy { rx.subscriptions.CompositeSubscription() }


    /**
     * 替换html转义字符
     */
    private fun replaceHtmlEntities(html: String): String {
        // Only double-escaped entities are handled: "a &amp;ge; 5" becomes "a ≥ 5", while a plain
        // "&ge;" is left alone. The patterns contain no regex metacharacters, so they match
        // literally.
        return html.replace("&amp;ldquo;".toRegex(), "\u201c").replace("&amp;rdquo;".toRegex(), "\u201d")
                .replace("&amp;mdash;".toRegex(), "--")
                .replace("&amp;middot;".toRegex(), "\u2022")
                .replace("&amp;hellip;".toRegex(), "…")
                .replace("&amp;beta;".toRegex(), "β")
                .replace("&amp;ge;".toRegex(), "≥")
                .replace("&amp;gt;".toRegex(), ">")
                .replace("&amp;le;".toRegex(), "≤")
                .replace("&amp;lt;".toRegex(), "<")
    }

    private fun updateDrugDetail(productCode: Int, price: String) {
        view.startOnlyOnce()
        subscriptions.add(DrugDetailServices.getDrugDetailApi()
                .getDrugDetail(productCode, true)
                .map(object : Func1<BaseResponse<MallDrugDetail?>?, MallDrugDetail> {
                    override fun call(response: BaseResponse<MallDrugDetail?>?): MallDrugDetail {
                        // Anything thrown while unwrapping goes to the error action below, not to
                        // the success action.
                        return ResponseHelper.unwrapBaseResponse<MallDrugDetail>(response)
                    }
                })
                .subscribe(object : Action1<MallDrugDetail> {
                    override fun call(mallDrugDetail: MallDrugDetail) {
                        // The caller's price and product code replace whatever the server returned
                        // for them.
                        mallDrugDetail.product.price = price
                        mallDrugDetail.product.productCode = productCode
                        view.updateDrugDetail(mallDrugDetail)
                        view.loadSuccess()
                    }
                }, object : Action1<Throwable?> {
                    override fun call(throwable: Throwable?) {
                        ToastUtils.showRes(ContextManager.getContext(), R.string.net_error)
                        LogUtils.e(throwable)
                        view.error(throwable)
                    }
                }))
        // The cart count is requested at once, alongside the detail request, not after it
        // completes.
        loadShopCarCount()
    }

    /**
     * 从服务器上下载html
     */
    private fun downloadHtml(downloadUrl: String): String {
        val html: String
        // Both network failures and empty pages become IllegalArgumentException. Rx routes that to
        // loadDrugIntroduction's error action.
        html = try {
            Jsoup.connect(downloadUrl).get().html()
        } catch (e: IOException) {
            throw IllegalArgumentException(e)
        }
        if (TextUtils.isEmpty(html)) {
            throw IllegalArgumentException("load html null")
        }
        return html
    }

    override fun loadDrugIntroduction(productCode: Int) {
        // For example, product code 42 joins the base URL with
        // "product/instructionBook/42?statusTypes=2,4,14".
        val url = ApiUrls.joinUrl(MallUrl.MALL_DRUG_INTRODUCTION.baseUrl, "product/instructionBook/" +
                productCode + "?statusTypes=2,4,14")
        subscriptions.add(Observable.just(url)
                .observeOn(Schedulers.io())
                .map(object : Func1<String, String> {
                    override fun call(s: String): String {
                        return downloadHtml(s)
                    }
                })
                .map(object : Func1<String, String> {
                    override fun call(s: String): String {
                        return replaceHtmlEntities(s)
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<String> {
                    override fun call(s: String) {
                        // The view receives the request URL along with the processed HTML.
                        view.updateDrugIntroduction(url, s)
                    }
                }, object : Action1<Throwable?> {
                    // Failure here only logs and shows a toast. The view's error() is not called.
                    override fun call(throwable: Throwable?) {
                        LogUtils.e(LogUtils.LogType.NETWORK_LOG, throwable)
                        ToastUtils.showText(ContextManager.getContext(), "加载药品说明失败")
                    }
                }))
    }

    override fun release() {
        subscriptions.unsubscribe()
    }

    override fun addToShopCar(productCode: Int){
        val orderBjApi = MallAddressService.getOrderBJApi()

        // Always adds a quantity of 1.
        val observable = orderBjApi
                .addDrug(productCode, 1).
                        map(object : Func1<BaseResponse<Void?>?, Void?> {
                            override fun call(response: BaseResponse<Void?>?): Void? {
                                return ResponseHelper.unwrapBaseResponse<Void?>(response)
                            }
                        }).
                        compose(RxProgress.bindNonCancelableToCurrent())
        // Only onNext is overridden, so errors go to ErrorHandlingObserver's handling. On success
        // the cart count is reloaded so the view reflects the addition.
        subscriptions.add(observable.subscribe(object : ErrorHandlingObserver<Void?>() {
            override fun onNext(`object`: Void?) {
                    ToastUtils.showText(ContextManager.getContext(), "添加成功，购药清单中可查看")
                loadShopCarCount()
            }
        }))

    }


    override fun loadDrugDetail(productCode: Int, price: String) {
        view.startOnlyOnce()
        subscriptions.add(MallServices.getClientExtApi().getDrugDetail(productCode)
                .map(object : Func1<BaseResponse<MallDrugDetail?>?, MallDrugDetail> {
                    override fun call(response: BaseResponse<MallDrugDetail?>?): MallDrugDetail {
                        return ResponseHelper.unwrapBaseResponse<MallDrugDetail>(response)
                    }
                })
                .subscribe(object : Action1<MallDrugDetail> {
                    override fun call(mallDrugDetail2: MallDrugDetail) {
                        mallDrugDetail2.product.price = price
                        mallDrugDetail2.product.productCode = productCode
                        view.updateDrugDetail(mallDrugDetail2)
                        // Unlike the fallback path, this path also takes the SKU count from the
                        // detail.
                        view.undateSku(mallDrugDetail2.skuNum)
                        view.loadSuccess()
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        ToastUtils.showRes(ContextManager.getContext(), R.string.net_error)
                        LogUtils.e(throwable)
                        view.error(throwable)
                        // The view gets error() before the fallback starts, and gets it again if
                        // the fallback also fails.
                        updateDrugDetail(productCode, price)
                    }
                }))
    }

    override fun loadShopCarCount() {
        val accountService: AccountService = AccountService.getInstance2()
        // When not logged in, nothing is requested and the view's count is left unchanged.
        if (accountService.isLoggedIn) {
            val orderBjApi: MallOrderBJApi = MallAddressService.getOrderBJApi()
            subscriptions.add(orderBjApi.getSku()
                    .map(object : Func1<BaseResponse<MallShopCarSku?>?, MallShopCarSku> {
                        override fun call(response: BaseResponse<MallShopCarSku?>?): MallShopCarSku {
                            return ResponseHelper.unwrapBaseResponse<MallShopCarSku>(response)
                        }
                    })
                    .subscribe(object : ErrorHandlingObserver<MallShopCarSku?>() {
                        override fun onNext(mallShopCarSku: MallShopCarSku?) {
                            // A null result keeps the count the view already shows.
                            if (mallShopCarSku == null) {
                                return
                            }
                            view.undateSku(mallShopCarSku.skuNum)
                        }

                        // Any failure sets the count to 0. This override does not call the
                        // parent's onError.
                        public override fun onError(throwable: Throwable?) {
                            view.undateSku(0)
                        }
                    }))
        }
    }
}
