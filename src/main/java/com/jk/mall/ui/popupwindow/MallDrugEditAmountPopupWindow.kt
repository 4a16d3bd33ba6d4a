/*
 * Shows a popup for one product with its image, name, packing and formatted price, and lets the
 * user choose a quantity before submitting. The minus and plus buttons and the edit dialog only
 * write new text into the amount view, and AmountTextWatcher then clamps that text to 1–200 and
 * swaps the button images. Submit sends the product code and the parsed amount to the presenter
 * through initOrder and dismisses the popup when the callback runs. dismiss unsubscribes the
 * presenter first, so closing the popup in any way releases it.
 */
package com.jk.mall.ui.popupwindow

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.jk.mall.R
import com.jk.mall.model.MallDrugDetail
import com.jk.mall.model.MallProductParam
import com.jk.mall.ui.dialogs.MallEditShopCarAmountDialog

import androidx.core.util.Consumer

import app.util.MoneyUtils

import g.w.imageloader.ImageRequest
import app.config.domain.ApiUrls
import app.endpoint.MallUrl
import mall.order.popup.DimmedPopupWindow
import com.jk.mall.ui.presenter.MallToinitOrderPresenter

import java.util.ArrayList

/**
 * 商城内加入购物车等弹窗
 */

class MallDrugEditAmountPopupWindow(activity: Activity, drugDetail: MallDrugDetail.ProductBean) : DimmedPopupWindow(activity) {

    var presenter: MallToinitOrderPresenter? = MallToinitOrderPresenter(null)

    init {
        val root = LayoutInflater.from(activity).inflate(R.layout.mall_window_drug_edit, null)
        contentView = root
        ImageRequest.with(activity).url(ApiUrls.joinUrl(MallUrl.HOST_MALL_DONGGUAN_IMG.getBaseUrl(), drugDetail.getThumbnailUrl()))
                .placeholderResId(R.mipmap.mall_img_medicine_default01)
                .errorResId(R.mipmap.mall_img_medicine_default01)
                .centerCrop()
                .into(root.findViewById<ImageView>(R.id.drugImgIV))
        root.findViewById<TextView>(R.id.drugNameTV).text = drugDetail.getProductName()
        root.findViewById<TextView>(R.id.drugSpecificationsTV).text = drugDetail.getPacking()
        root.findViewById<TextView>(R.id.ourPriceTV).text = MoneyUtils.format("￥", drugDetail.getPrice())
        root.findViewById<View>(R.id.closeIV).setOnClickListener { dismiss() }
        val amountView: TextView = root.findViewById(R.id.amountTV)
        val minusBtn: ImageButton = root.findViewById(R.id.minusBtn)
        val plusBtn: ImageButton = root.findViewById(R.id.plusBtn)
        val submitBtn: Button = root.findViewById(R.id.submitBTN)
        // For prescription types 4 and 5 the submit button is relabelled with mall_submit_now; all
        // other types keep the label set in the layout.
        if (drugDetail.getPrescriptionType() == 4 || drugDetail.getPrescriptionType() == 5){
            submitBtn.text = activity.getString(R.string.mall_submit_now)
        }
        // Every write to amountView from the buttons, the dialog or parseAmount passes through
        // this watcher, so those callers do not need their own upper bound.
        amountView.addTextChangedListener(AmountTextWatcher(amountView, minusBtn, plusBtn))
        minusBtn.setOnClickListener {
            val num = parseAmount(amountView)
            // Stops at 1; the watcher would reset 0 to 1 anyway, but returning early avoids a
            // needless write.
            if (num <= 1) {
                return@setOnClickListener
            }
            amountView.text = (num - 1).toString()
        }
        // This handler has no upper check: pressing plus at 200 writes "201", and the watcher
        // rewrites it to "200".
        root.findViewById<View>(R.id.plusBtn).setOnClickListener {
            val num = parseAmount(amountView)
            amountView.text = (num + 1).toString()
        }
        root.findViewById<View>(R.id.amountTV).setOnClickListener {
            object : MallEditShopCarAmountDialog(amountView.context, amountView.text.toString()) {
                override fun onAmountChanged(num: Int) {
                    amountView.text = num.toString()
                }
            }.show()
        }
        root.findViewById<View>(R.id.submitBTN).setOnClickListener {
            val list = ArrayList<MallProductParam>()
            // The list always holds exactly one entry, the current product with its parsed amount.
            list.add(MallProductParam(drugDetail.getProductCode(), parseAmount(amountView)))
            // The Consumer passed in only dismisses the popup, which also unsubscribes the
            // presenter.
            presenter?.initOrder("1", list, "", false, Consumer<Any> { dismiss() })
        }
    }

    override fun dismiss() {
        // Unsubscribing before super.dismiss() lets go of the presenter's work whether the popup
        // closes through the close icon or the submit callback.
        presenter?.onUnSubscribe()
        super.dismiss()
    }

    /**
     * Returns the text as an Int; empty or non-integer text such as "abc" is replaced with "1" and
     * gives 1, and that write also runs the watcher.
     */
    private fun parseAmount(amountTV: TextView): Int {
        if (TextUtils.isEmpty(amountTV.text)) {
            amountTV.text = "1"
            return 1
        }
        return try {
            val num = amountTV.text.toString().toInt()
            num
        } catch (e: Exception) {
            amountTV.text = "1"
            1
        }
    }

    /**
     * Keeps the amount between 1 and 200 and updates the minus/plus button images.
     */
    class AmountTextWatcher(private val amountView: TextView, private val minusBtn: ImageButton, private val plusBtn: ImageButton) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Setting amountView.text inside this method runs the watcher again with the new value.
         * For example, "0" becomes "1", and the second pass then disables the minus image and
         * enables the plus image.
         */
        override fun afterTextChanged(s: Editable?) {
            if (TextUtils.isEmpty(s)) {
                amountView.text = "1"
                minusBtn.setImageResource(R.mipmap.mall_btn_cart_minus_unable)
            }
            try {
                val num = s.toString().toInt()
                if (num <= 0) {
                    amountView.text = "1"
                    minusBtn.setImageResource(R.mipmap.mall_btn_cart_minus_unable)
                    return
                }
                // For example, 250 is rewritten to "200"; the re-entry with "200" enables the
                // minus image and keeps the plus image disabled.
                if (num > 200) {
                    amountView.text = "200"
                    plusBtn.setImageResource(R.mipmap.mall_btn_cart_plus_unable)
                    return
                }
                // Only the images change at the limits; both click listeners stay active, so the
                // bounds are kept by the minus guard and by this clamp.
                if (num == 1) {
                    minusBtn.setImageResource(R.mipmap.mall_btn_cart_minus_unable)
                } else {
                    minusBtn.setImageResource(R.mipmap.mall_btn_cart_minus_enable)
                }
                if (num == 200) {
                    plusBtn.setImageResource(R.mipmap.mall_btn_cart_plus_unable)
                } else {
                    plusBtn.setImageResource(R.mipmap.mall_btn_cart_plus_enable)
                }
            } catch (e: Exception) {
                amountView.text = "1"
                minusBtn.setImageResource(R.mipmap.mall_btn_cart_minus_unable)
            }
        }
    }
}
