/*
 * Shows a list of receive addresses, each row with consignee, phone, full address, a
 * default-address tag and a selection icon driven by the item's isSelected flag. Binding happens
 * in convert, and it also records the selected row in selectedAddress. A row tap runs
 * toggleSelection before passing the tap to the listener. toggleSelection flips the tapped item
 * and clears the previously tracked selection. The edit button bypasses selection and only reports
 * to the listener.
 */
package com.jk.mall.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvonia.search.adapter.BaseRecyclerAdapter
import com.jk.mall.R
import com.jk.mall.model.MallReceiveAddress

/**
 * The listener is optional; with none, taps still change the selection but nothing is reported.
 */
class MallAddressUpdateAdapter @JvmOverloads constructor(private val itemClickListener: OnItemClickListener? = null) : BaseRecyclerAdapter<MallAddressUpdateAdapter.MallAddressUpdateViewHolder, MallReceiveAddress>() {
    private var selectedAddress: MallReceiveAddress? = null

    inner class MallAddressUpdateViewHolder(iView: View) : RecyclerView.ViewHolder(iView) {

    }


    override fun getViewHolder(view: View): MallAddressUpdateViewHolder {
        return MallAddressUpdateViewHolder(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.mall_recycle_item_edit_address
    }

    /**
     * Row views are looked up on every bind, and both click listeners are replaced each time, so
     * they always capture the current data and position.
     */
    override fun convert(holder: MallAddressUpdateViewHolder, data: MallReceiveAddress, position: Int) {
        val itemView: View = holder.itemView
        val nameTv = itemView.findViewById<TextView>(R.id.nameTv)
        nameTv.text = data.consignee
        val contactPhoneTV = itemView.findViewById<TextView>(R.id.contactPhoneTV)
        contactPhoneTV.text = data.consigneePhone2
        val wholeAddressTV = itemView.findViewById<TextView>(R.id.wholeAddressTV)
        wholeAddressTV.text = data.deliveryAddress
        val selectIv = itemView.findViewById<ImageView>(R.id.itemSelectIv)
        selectIv.isSelected = data.isSelected
        // selectedAddress is assigned here during binding (or looked up on a tap when unset), and never cleared
        // in this class, so it can lag behind a tap until the row rebinds.
        if (data.isSelected) {
            selectedAddress = data
        }
        //是否为默认地址
        val defaultTV = itemView.findViewById<TextView>(R.id.defaultTV)
        defaultTV.visibility = if (data.isIsDefault) View.VISIBLE else View.GONE
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Selection is updated first, so the listener already sees the new isSelected
                // values.
                toggleSelection(data, position)
                itemClickListener?.onItemClick(data, position)
            }

        })

        val edit_temp = itemView.findViewById<TextView>(R.id.editTV)
        edit_temp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                itemClickListener?.onEditItemClick(data, position)
            }

        })
    }

    /**
     * Matches by id rather than by reference and returns -1 for a null address or one no longer in
     * data.
     */
    private fun indexOfAddress(address: MallReceiveAddress?): Int {
        if (address != null) {
            for (index in data.indices) {
                if (data[index].id == address.id) {
                    return index
                }
            }
        }

        return -1
    }

    private fun isSelectedAddress(address: MallReceiveAddress): Boolean {
        return selectedAddress != null && selectedAddress?.id == address.id
    }

    /**
     * For example, with row 0 tracked as selected, tapping row 2 sets row 2 selected and clears
     * row 0. Both rows are redrawn. Tapping the tracked row itself only flips it off, leaving
     * nothing else touched.
     */
    private fun toggleSelection(address: MallReceiveAddress, position: Int) {
        address.isSelected = !address.isSelected
        notifyItemChanged(position)
        if (selectedAddress == null) {
            // Falls back to any other selected item, skipping the tapped one, so a first tap can
            // still clear an earlier selection.
            selectedAddress = data.firstOrNull { it.isSelected && it.id != address.id }
        }
        if (!isSelectedAddress(address)) {
            selectedAddress?.isSelected = false
            val lastItemIndex = indexOfAddress(selectedAddress)
            // The tapped position was already redrawn above, so it is not notified twice.
            if (lastItemIndex != -1 && lastItemIndex != position) {
                notifyItemChanged(lastItemIndex)
            }
        }
    }


    interface OnItemClickListener {
        fun onItemClick(item: MallReceiveAddress, position: Int)

        fun onEditItemClick(item: MallReceiveAddress, position: Int)
    }

}
