/*
 * Shows one drug product's detail page: the static start method opens it with a product code and
 * price, and initViews checks the code and asks the presenter to load the detail and the
 * introduction. The presenter answers through updateDrugDetail, updateDrugIntroduction and
 * undateSku, which fill the header, image banner, prescription tag, web introduction and cart
 * badge. The drugDetail field is set only by updateDrugDetail and read by the click handlers, so
 * the effect and buy buttons do nothing until the detail has arrived. Add-to-cart, buy, cart and
 * ask-doctor actions all run inside LoginHelper.loginOrRun, so their bodies only run through the
 * loginSuccess callback.
 */
package com.jk.mall.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.core.account.entity.UserInfo
import com.ralvonia.ui.widget.CircularImageView
import com.ralvonia.ui.widget.banner.AdsLooper
import com.jk.mall.R
import com.jk.mall.model.MallDrugDetail
import com.jk.mall.ui.popupwindow.MallDrugEditAmountPopupWindow
import app.util.MoneyUtils
import app.util.ScreenUtils
import app.util.ToastUtils
import app.loading.DefaultViewFactory
import app.loading.StateViewManager
import app.loading.api.ButtonClickListener
import app.mall.contract.DrugDetailContract
import app.mall.presenter.DrugDetailPresenter
import mall.order.popup.DrugEffectPopupWindow
import mall.order.popup.DrugGuaranteePopupWindow
import app.account2.LoginCallback
import app.loginflow.LoginHelper
import app.context.ContextManager
import app.config.domain.ApiUrls
import app.endpoint.MallUrl
import app.picker.AdsImageLoader
import g.w.imageloader.ImageRequest
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.mall_activity_drug_detail.*
import q.rorbin.badgeview.QBadgeView

class MallDrugDetailActivity : MallBaseKtMvpActivity<DrugDetailContract.DrugDetailPresenter>(), DrugDetailContract.DrugDetailView {
    override fun getLayoutId(): Int = R.layout.mall_activity_drug_detail

    companion object {
        const val EXTRA_PRODUCT_CODE = "EXTRA_PRODUCT_CODE"
        const val EXTRA_PRODUCT_PRICE = "EXTRA_PRODUCT_PRICE"

        /**
         * Starts the screen from the shared context in ContextManager rather than an Activity,
         * which is why FLAG_ACTIVITY_NEW_TASK is added; Android requires that flag when starting
         * an activity from a non-activity context.
         */
        fun start(productCode: Int, price: String) {
            val context = ContextManager.getContext()
            val intent = Intent(context, MallDrugDetailActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_PRODUCT_CODE, productCode)
            intent.putExtra(EXTRA_PRODUCT_PRICE, price)
            context.startActivity(intent)
        }
    }

    override fun initPresenter(): DrugDetailContract.DrugDetailPresenter? {
        return DrugDetailPresenter(this)
    }

    /**
     * Read from the intent in initViews; 0 means the extra was missing and the screen closes.
     */
    var productCode: Int? = null
    private var price: String? = null
    /**
     * Null until the presenter delivers the detail; click handlers check it before using the
     * product.
     */
    var drugDetail: MallDrugDetail? = null
    /**
     * Created on the first buy click and reused afterwards, so it keeps the product from the
     * detail loaded at that time.
     */
    var mMallDrugEditAmountPopupWindow: MallDrugEditAmountPopupWindow? = null
    private var mBadgeView: QBadgeView? = null

    /**
     * The retry button of the loading state view calls onRepeat, which repeats both loads from
     * initViews.
     */
    override fun initProgressBarView(viewGroup: ViewGroup) {
        mIProgressBarController = StateViewManager(object : DefaultViewFactory(this, viewGroup) {
            override fun getMarginTopDp(): Int {
                return 0
            }
        })

        val controller = mIProgressBarController
        controller!!.setDefaultButtonClickListener(object : ButtonClickListener {
            override fun onButtonClicked() {
                onRepeat()
            }
        })

    }

    override fun initStatusBar(view: View) {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mallTitleTV.text = "药品详情"
        mallTitleTV.alpha = 0f
        // The title fades in over the first 70dp of scrolling; with a density of 3 this is 210px,
        // so scrollY 105 gives alpha 0.5.
        val titleBarHeight = ScreenUtils.dpToPx(this, 70f)
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            mallTitleTV.alpha = scrollY.toFloat() / titleBarHeight
        })
        // getIntExtra falls back to 0 when the extra is absent, which the check below treats as
        // invalid and closes the screen.
        productCode = intent.getIntExtra(EXTRA_PRODUCT_CODE, 0)
        price = intent.getStringExtra(EXTRA_PRODUCT_PRICE)
        if (productCode == 0) {
            ToastUtils.show(ContextManager.getContext(), "无效的商品信息")
            finish()
            return
        }
        // Both requests go out together; their results come back separately through
        // updateDrugDetail and updateDrugIntroduction.
        presenter?.loadDrugDetail(productCode!!, price!!)
        presenter?.loadDrugIntroduction(productCode!!)
    }

    override fun onRepeat() {
        presenter?.loadDrugDetail(productCode!!, price!!)
        presenter?.loadDrugIntroduction(productCode!!)
    }

    /**
     * Refreshes the cart badge each time the screen comes back into view, for example after
     * returning from the cart screen.
     */
    override fun onRestart() {
        super.onRestart()
        presenter?.loadShopCarCount()
    }

    override fun setListeners() {
        mallBackIV.setOnClickListener { finish() }
        guaranteeMoreIV.setOnClickListener {
            DrugGuaranteePopupWindow(this)
                    .showAtLocation(mallTitleTV, Gravity.BOTTOM, 0, 0)
        }
        effectMoreIV.setOnClickListener {
            val detail = drugDetail ?: return@setOnClickListener
            DrugEffectPopupWindow(this, "功效", detail.product.introduction)
                    .showAsBottom(mallTitleTV)
        }
        addToCarBtn.setOnClickListener {
            LoginHelper.loginOrRun(object : LoginCallback {

                override fun loginSuccess(user: UserInfo) {
                    // Only positive product codes are sent to the cart; a null or non-positive
                    // code makes the click do nothing after login.
                    productCode?.let {
                        if (it > 0) {
                            presenter?.addToShopCar(it)
                        }
                    }
                }

            })
        }
        buyBtn.setOnClickListener {
            // Stops here until the detail has loaded, because the amount popup needs the product.
            drugDetail ?: return@setOnClickListener
            LoginHelper.loginOrRun(object : LoginCallback {

                override fun loginSuccess(user: UserInfo) {
                    if (mMallDrugEditAmountPopupWindow == null) {
                        mMallDrugEditAmountPopupWindow = MallDrugEditAmountPopupWindow(this@MallDrugDetailActivity, drugDetail!!.product)
                    }
                    mMallDrugEditAmountPopupWindow!!.showAsBottom(mallTitleTV)
                }

            })
        }
        shopCarTV.setOnClickListener {
            LoginHelper.loginOrRun(object : LoginCallback {

                override fun loginSuccess(user: UserInfo) {
                    startActivity(Intent(this@MallDrugDetailActivity, MallShopCarActivity::class.java))
                }

            })
        }
        askDoctorTV.setOnClickListener { LoginHelper.loginOrRun(object : LoginCallback {

            override fun loginSuccess(user: UserInfo) {
                ARouter.getInstance().build("/mi/myDoctorList").navigation()
            }

        }) }
    }

    /**
     * The badge is made once, bound to shopCarTV and cached in mBadgeView; later calls only
     * restyle it and set the new number.
     */
    override fun undateSku(sku: Int) {
        val badgeView = mBadgeView ?: (QBadgeView(this).bindTarget(shopCarTV) as QBadgeView).also { mBadgeView = it }
        badgeView.setBadgeBackgroundColor(resources.getColor(R.color.mall_color_red))
        badgeView.setBadgeTextColor(resources.getColor(R.color.white)) // 文本的颜色
        badgeView.setBadgeTextSize(8f, true) // 文本大小
        badgeView.setBadgeGravity(Gravity.END or Gravity.TOP)
        badgeView.setGravityOffset(12f, 8f, true) // 偏移距离
        badgeView.setBadgeNumber(sku)
    }

    /**
     * Stores the detail for the click handlers, then fills the text fields, the banner and the
     * prescription tag.
     */
    override fun updateDrugDetail(drugDetail: MallDrugDetail) {
        this.drugDetail = drugDetail
        drugNameTV.text = drugDetail.product.productName
        drugPriceTV.text = MoneyUtils.format("￥", drugDetail.product.price)
        packageTV.text = drugDetail.product.packing
        effectTV.text = drugDetail.product.introduction.replace("\n", "")
        factoryTV.text = drugDetail.product.manufacturer
        if (drugDetail.images.isNotEmpty()) {
            // Images with an empty URL are skipped. With three images where one has no URL, the
            // banner gets two items. If every URL is empty, one blank item is added so the banner
            // still has a page, which the loader below shows as the default drug picture.
            val datas = ArrayList<AdsLooper.Item>(drugDetail.images.size)
            for (imageBean in drugDetail.images) {
                val item = AdsLooper.Item()
                if (TextUtils.isEmpty(imageBean.imageUrl)) {
                    continue
                }
                // Image paths are joined onto the base URL of the mall image host.
                item.setImageUrl(ApiUrls.joinUrl(MallUrl.HOST_MALL_DONGGUAN_IMG.baseUrl, imageBean.imageUrl))
                item.setBean(imageBean)
                datas.add(item)
            }
            if (datas.isEmpty()) {
                datas.add(AdsLooper.Item())
            }
            adsBanner.adsLooperPicLoadListener = object : AdsImageLoader {
                override fun loadAdsPic(model: Any?, imageView: CircularImageView) {
                    ImageRequest.with(this@MallDrugDetailActivity).model(model).placeholderResId(R.mipmap.mall_img_details_medicine_default).errorResId(R.mipmap.mall_img_details_medicine_default).centerCrop().into(imageView)
                }
            }
            adsBanner.setDatas(datas)
        } else {
            // When there are no images at all, the banner is hidden and the default picture is
            // shown, with its height set to the banner's current width.
            defaultIV.visibility = View.VISIBLE
            adsBanner.visibility = View.GONE
            val layoutParams = defaultIV.layoutParams
            layoutParams.height = adsBanner.width
            defaultIV.layoutParams = layoutParams
        }
        // Type 2 shows an "OTC" tag on red, type 3 an "OTC" tag on green, and types 4 and 5 an
        // "RX" tag on green, which also changes the buy button text. Any other value leaves the
        // tag and button as the layout set them.
        if (drugDetail.product.prescriptionType == 2) {
            rxTagTV.text = "OTC"
            rxTagTV.visibility = View.VISIBLE
            rxTagTV.background = resources.getDrawable(R.drawable.mall_conner_red_rx)
        } else if (drugDetail.product.prescriptionType == 3) {
            rxTagTV.text = "OTC"
            rxTagTV.visibility = View.VISIBLE
            rxTagTV.background = resources.getDrawable(R.drawable.mall_conner_green_rx)
        } else if (drugDetail.product.prescriptionType == 4 || drugDetail.product.prescriptionType == 5) {
            rxTagTV.text = "RX"
            rxTagTV.visibility = View.VISIBLE
            rxTagTV.background = resources.getDrawable(R.drawable.mall_conner_green_rx)
            buyBtn.text = getString(R.string.mall_submit_now)
        }
    }

    /**
     * Enables JavaScript and fits the page to the screen width before loading the HTML. Loading it
     * with url as the base URL lets relative links and resources in the HTML resolve against that
     * address.
     */
    override fun updateDrugIntroduction(url: String, html: String) {
        var settings = webView.settings
        settings.javaScriptEnabled = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.defaultTextEncodingName = "utf-8"
        webView.loadDataWithBaseURL(url, html, "text/html; charset=UTF-8", null, null)
    }
}
