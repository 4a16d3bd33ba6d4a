/*
 * Shows receive addresses in a list and keeps one chosen address. bindItem fills each row and
 * records in selectedAddress the bound row that is marked selected. A row tap runs selectAddress,
 * which flips the tapped address and clears the one recorded before, then tells the listener. The
 * edit button only forwards to the listener and does not change the selection.
 */
package app.mall.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.interrogation.adapter.RecyclerListAdapter
import com.jk.mall.R
import com.jk.mall.model.MallReceiveAddress

class AddressUpdateAdapter(private val itemClickListener: OnAddressItemClickListener? = null) :
        RecyclerListAdapter<AddressUpdateAdapter.AddressViewHolder, MallReceiveAddress>() {

    /**
     * This is set only while binding a row whose isSelected is true, so after a tap it changes
     * once the redrawn row binds again.
     */
    private var selectedAddress: MallReceiveAddress? = null

    interface OnAddressItemClickListener {
        fun onItemClick(item: MallReceiveAddress, position: Int)

        //编辑按钮
        fun onEditItemClick(item: MallReceiveAddress, position: Int)

    }

    override fun getLayoutId(): Int = R.layout.mall_recycle_item_edit_address

    override fun bindItem(holder: AddressViewHolder, data: MallReceiveAddress, position: Int) {

        //收件人
        holder.itemView.findViewById<TextView>(R.id.nameTv).text = data.consignee
        //联系电话
        holder.itemView.findViewById<TextView>(R.id.contactPhoneTV).text = data.consigneePhone2
        //收件地址
        holder.itemView.findViewById<TextView>(R.id.wholeAddressTV).text = data.deliveryAddress
        //选择状态
        holder.itemView.findViewById<ImageView>(R.id.itemSelectIv).isSelected = data.isSelected
        if (data.isSelected) {
            selectedAddress = data
        }
        //默认标记
        holder.itemView.findViewById<TextView>(R.id.defaultTV).visibility = if (data.isIsDefault) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            selectAddress(data, position)
            itemClickListener?.onItemClick(data, position)
        }

        //编辑
        holder.itemView.findViewById<TextView>(R.id.editTV).setOnClickListener {
            itemClickListener?.onEditItemClick(data, position)
        }
    }


    override fun createViewHolder(view: View): AddressViewHolder {
        return AddressViewHolder(view)
    }

    inner class AddressViewHolder(iView: View) : RecyclerView.ViewHolder(iView)


    /**
     * Example: A at 0 is recorded and B at 1 is tapped. B turns selected and row 1 redraws; B is
     * not A, so A is cleared, findPosition gives 0 and row 0 redraws. Tapping A again only flips
     * A.
     */
    private fun selectAddress(address: MallReceiveAddress, position: Int) {
        // 更新当前项的选中状态
        address.isSelected = !address.isSelected
        notifyItemChanged(position)

        // 点击的不是已记录的选中项时
        if (!isSelectedAddress(address)) {
            // 取消上一个选中项的选中状态
            selectedAddress?.isSelected = false
            val previousPosition = findPosition(selectedAddress)
            if (previousPosition != -1 && previousPosition != position) {
                notifyItemChanged(previousPosition)
            }
        }
    }

    private fun isSelectedAddress(address: MallReceiveAddress): Boolean {
        return selectedAddress != null && selectedAddress!!.id == address.id
    }

    /**
     * Matches by id, not by reference, and returns the first matching index, or -1 for null or no
     * match.
     */
    private fun findPosition(address: MallReceiveAddress?): Int {
        address?.let {
            for (i in items.indices) {
                if (items[i].id == it.id) {
                    return i
                }
            }
        }
        return -1
    }
}
