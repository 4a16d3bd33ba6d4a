/*
 * Binds shopping-cart drug rows of a RecyclerView and turns taps on each row's checkbox, minus,
 * plus and amount views into calls on the presenter or view passed to the constructor. How a row
 * looks depends on two flags: whether its drug is invalid, and whether the adapter is in edit
 * mode, where the checkbox shows isEditChecked instead of selectStatus. The quantity handlers look
 * up the item from getDatas() when the tap happens and never change productNum themselves; the new
 * count goes to presenter.updateNumber. setEditMode and setAllChecked rebind every row, and
 * getCheckedDrugs and isAllSelected read the selection back using the same mode rules.
 */
package com.jk.mall.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.adapter.MultiTypeListAdapter
import app.config.domain.ApiUrls
import app.endpoint.MallUrl
import app.mall.contract.ShopCarContract
import app.util.MoneyUtils
import com.ralvonia.ui.widget.BoldTextView
import com.jk.mall.R
import com.jk.mall.model.MallShopCarDrug
import com.jk.mall.ui.dialogs.MallEditShopCarAmountDialog
import g.w.imageloader.ImageRequest

/**
 * <Pre>
 *   商城-购物车商品列表适配器
 * </Pre>
 *
 */
class MallShopCarAdapter(val presenter: ShopCarContract.ShopCarPresenter,
                         val view: ShopCarContract.ShopCarView) : MultiTypeListAdapter<MallShopCarDrug>(mDatas = mutableListOf()) {

    /** 当前是否处于编辑模式 */
    private var editMode: Boolean = false

    /**
     * Input field that currently holds focus, if any; clearEditFocus reads it and resets it to
     * null.
     */
    private var activeEditText: EditText? = null


    /**
     * 若[activeEditText]不为null，则清除其焦点
     * @return 原本没有获得焦点的输入框时返回true
     */
    private fun clearEditFocus(): Boolean {
        // The field is copied to a local so the null check and the clearFocus call act on the same
        // object.
        val activeEdit = activeEditText
        return if (activeEdit == null) {
            true
        } else {
            // The field is cleared at the same time, so the next call on an unchanged field
            // returns true.
            activeEdit.clearFocus()
            activeEditText = null
            false
        }
    }


    /** 绑定购物车条目信息 */
    private fun bindDrugItem(itemView: View, item: MallShopCarDrug, position: Int) {
        // A relative productImageUrl is joined to the mall image host; when productImageUrl is
        // null the request gets an empty url.
        val imgUrl = item.productImageUrl?.let { ApiUrls.joinUrl(MallUrl.HOST_MALL_DONGGUAN_IMG.baseUrl, it) } ?: ""
        ImageRequest
                .with(itemView.context)
                .url(imgUrl)
                .placeholderResId(R.mipmap.mall_img_medicine_default01)
                .errorResId(R.mipmap.mall_img_medicine_default01)
                .centerCrop()
                .into(itemView.findViewById<ImageView>(R.id.drugImgIV))
        itemView.findViewById<BoldTextView>(R.id.drugNameTV).text = item.productName
        itemView.findViewById<TextView>(R.id.drugSpecificationsTV).text = item.packing
        itemView.findViewById<BoldTextView>(R.id.ourPriceTV).text = MoneyUtils.formatPrice("¥", item.ourPrice)
        itemView.findViewById<BoldTextView>(R.id.amountTV).text = item.productNum.toString()

        // 最后一个条目不显示分割线
        if (position == getDatas().size - 1) {
            itemView.findViewById<View>(R.id.dividerV).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.dividerV).visibility = View.VISIBLE
        }

        // An invalid drug greys its name and amount, shows both quantity buttons as disabled,
        // hides the price and shows the invalid tag. Outside edit mode its checkbox is unchecked
        // and disabled.
        if (item.isInvalid) {
            itemView.findViewById<BoldTextView>(R.id.drugNameTV).setTextColor(itemView.resources.getColor(R.color.mall_font_gray03))
            itemView.findViewById<ImageButton>(R.id.minusBtn).setImageResource(R.mipmap.mall_btn_cart_minus_unable)
            itemView.findViewById<ImageButton>(R.id.plusBtn).setImageResource(R.mipmap.mall_btn_cart_plus_unable)
            itemView.findViewById<BoldTextView>(R.id.amountTV).setTextColor(itemView.resources.getColor(R.color.mall_font_gray03))
            itemView.findViewById<TextView>(R.id.invalidTagTV).visibility = View.VISIBLE
            itemView.findViewById<BoldTextView>(R.id.ourPriceTV).visibility = View.GONE
            itemView.findViewById<CheckBox>(R.id.drugCB).isChecked = if (editMode) item.isEditChecked else false
            itemView.findViewById<CheckBox>(R.id.drugCB).isEnabled = editMode
        } else {
            // 设置"+"按钮的图标
            if (item.productNum >= item.maxNumLimit) {
                itemView.findViewById<ImageButton>(R.id.plusBtn).setImageResource(R.mipmap.mall_btn_cart_plus_unable)
            } else {
                itemView.findViewById<ImageButton>(R.id.plusBtn).setImageResource(R.mipmap.mall_btn_cart_plus_enable)
            }

            // 设置"-"按钮的图标
            if (item.productNum == 1) {
                itemView.findViewById<ImageButton>(R.id.minusBtn).setImageResource(R.mipmap.mall_btn_cart_minus_unable)
            } else {
                itemView.findViewById<ImageButton>(R.id.minusBtn).setImageResource(R.mipmap.mall_btn_cart_minus_enable)
            }

            // Every color, visibility and enabled state set in the invalid branch is set again
            // here. Without this, a recycled view that last showed an invalid drug would keep its
            // grey styling.
            itemView.findViewById<BoldTextView>(R.id.drugNameTV).setTextColor(itemView.resources.getColor(R.color.mall_black))
            itemView.findViewById<BoldTextView>(R.id.amountTV).setTextColor(itemView.resources.getColor(R.color.mall_color_36))
            itemView.findViewById<TextView>(R.id.invalidTagTV).visibility = View.GONE
            itemView.findViewById<BoldTextView>(R.id.ourPriceTV).visibility = View.VISIBLE
            itemView.findViewById<CheckBox>(R.id.drugCB).isChecked = if (editMode) item.isEditChecked else item.selectStatus == 1
            itemView.findViewById<CheckBox>(R.id.drugCB).isEnabled = true
        }
    }


    /**
     * 点击"减少"数量按钮
     * @param position 条目下标位置
     */
    private fun onMinusClicked(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        // While an input has focus, a tap only clears that focus and changes nothing. The count
        // changes only on a tap made while no input is focused.
        if (!clearEditFocus()) return

        val item = getDatas()[position]
        // A count of 1 never drops to 0 through this button.
        if (item.productNum == 1 || item.isInvalid) return
        presenter.updateNumber(item.productNum - 1, item)
    }


    /**
     * 点击"增加"数量按钮
     * @param position 条目下标位置
     */
    private fun onPlusClicked(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        if (!clearEditFocus()) return

        val item = getDatas()[position]
        if (item.isInvalid || item.productNum >= item.maxNumLimit) return
        presenter.updateNumber(item.productNum + 1, item)
    }


    /**
     * 点击购物车商品数量
     * @param position 条目下标位置
     * @param count 商品数量view
     */
    private fun onAmountClicked(position: Int, count: TextView) {
        if (position == RecyclerView.NO_POSITION) return
        val item = getDatas()[position]
        if (item.isInvalid) return
        // The dialog starts with the amount text currently shown, not with item.productNum.
        object : MallEditShopCarAmountDialog(count.context, count.text.toString()) {
            override fun onAmountChanged(amount: Int) {
                // An entered 0 becomes 1, so the dialog cannot set a count below 1. For example,
                // entering 0 calls updateNumber(1, item), and entering 7 calls updateNumber(7,
                // item).
                val editNum = if (amount == 0) 1 else amount
                presenter.updateNumber(editNum, item)
            }
        }.show()
    }


    /**
     * 点击checkBox：若当前处于编辑模式，切换编辑选中状态并通知[ShopCarContract.ShopCarView]，
     * 否则切换商品的选中状态并通知presenter
     * @return 非编辑模式下商品无效时返回false
     */
    private fun onDrugCheckClicked(checkBox: CheckBox, item: MallShopCarDrug): Boolean {

        // In edit mode invalid items can also be toggled, because only the non-edit branch checks
        // isInvalid.
        if (editMode) {
            item.isEditChecked = !item.isEditChecked
            view.showDrugDetail(item)
        } else {
            if (item.isInvalid) {
                return false
            }
            // Android has already flipped the CheckBox by the time its click listener runs.
            // Flipping it again puts back the previous visual state, and the presenter call
            // decides what follows.
            checkBox.isChecked = !checkBox.isChecked
            presenter.deleteDrug(item)
        }
        return true
    }

    /**
     * Listeners are attached only when position is 0; any other value gets none. Each listener
     * reads holder.adapterPosition when the click happens, so it follows the row even if the row
     * has moved since the holder was created.
     */
    override fun onViewHolderCreated(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView

        // 为药品条目设置点击事件
        when (position) {
            0 -> {
                itemView.findViewById<CheckBox>(R.id.drugCB).setOnClickListener {
                    // NO_POSITION is checked here because indexing getDatas() with it would fail.
                    if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    onDrugCheckClicked(it as CheckBox, getDatas()[holder.adapterPosition])
                }
                itemView.findViewById<ImageButton>(R.id.minusBtn).setOnClickListener { onMinusClicked(holder.adapterPosition) }
                itemView.findViewById<ImageButton>(R.id.plusBtn).setOnClickListener { onPlusClicked(holder.adapterPosition) }
                itemView.findViewById<BoldTextView>(R.id.amountTV).setOnClickListener { onAmountClicked(holder.adapterPosition, itemView.findViewById<BoldTextView>(R.id.amountTV)) }
            }
            else -> {
            }
        }
    }

    /**
     * 设置全选商品的样式：非编辑模式时，设置所有有效药品的选中状态；
     * 编辑模式时，设置当前列表所有商品的编辑选中状态
     */
    fun setAllChecked(isChecked: Boolean) {
        // In edit mode every item is set, invalid ones included. Outside edit mode, invalid items
        // keep their selectStatus.
        getDatas().forEach {
            when {
                editMode -> {
                    it.isEditChecked = isChecked
                }
                it.isInvalid -> {
                    // 无效商品不参与全选
                }
                else -> {
                    it.selectStatus = if (isChecked) 1 else 0
                }
            }
        }
        // This rebinds the whole list, because any number of rows may have changed.
        notifyDataSetChanged()
    }

    override fun convert(itemView: View, item: MallShopCarDrug, position: Int) {
        when (item.type) {
            MallShopCarDrug.Type.DRUG -> {
                bindDrugItem(itemView, item, position)
            }
            else -> {
            }
        }
    }


    /** 刷新药品信息 */
    fun refreshDrug(drug: MallShopCarDrug) {
        // The item is looked up with indexOf, so it is matched by equals against the current list.
        val index = getDatas().indexOf(drug)
        notifyItemChanged(index)
    }


    /** 获取当前模式下选中的商品 */
    fun getCheckedDrugs(): MutableList<MallShopCarDrug> {
        val checkedDrugs = mutableListOf<MallShopCarDrug>()
        for (it in getDatas()) {
            if (editMode) {
                if (it.isEditChecked) {
                    checkedDrugs.add(it)
                }
            } else {
                if (!it.isInvalid && it.selectStatus == 1) {
                    checkedDrugs.add(it)
                }
            }
        }
        return checkedDrugs
    }


    /** 根据当前模式下的选中状态，判断是否可以设置左上角全选checkbox的全选样式 */
    fun isAllSelected(): Boolean {
        // In edit mode this counts every item; outside edit mode it counts only items that are not
        // invalid.
        var hasValidDrugCount = 0
        for (it in getDatas()) {
            // In edit mode one item without isEditChecked is enough to make the result false, and
            // invalid items are included in the check.
            if (editMode) {
                if (!it.isEditChecked) {
                    return false
                }
                hasValidDrugCount += 1
            } else {
                if (!it.isInvalid) {
                    hasValidDrugCount += 1
                    if (it.selectStatus != 1) {
                        return false
                    }
                }
            }
        }
        // An empty list, or a list whose items are all invalid outside edit mode, gives false. For
        // example, two valid selected items plus one invalid item give true, because only the two
        // valid items are counted.
        return if (hasValidDrugCount > 0) true else false
    }


    /**
     * Every row is rebound, because the checkbox state and whether it is enabled both depend on
     * the mode.
     */
    fun setEditMode(isEdit: Boolean) {
        editMode = isEdit
        notifyDataSetChanged()
    }
}
