/*
 * Binds each CheckListProduct to one list row by filling two TextViews: the product name, and the
 * ourPrice value formatted by MoneyUtils with the ￥ sign.
 */
package app.pay.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.ralvonia.medicalinterrogation.net.model.CheckListProduct
import com.ralvonia.medicalinterrogationshell.R
import app.util.MoneyUtils
import app.picker.adapter.BaseListAdapter
import app.picker.adapter.holder.BaseViewHolder

/**
 * FileName: CheckListProductAdapter
 */
class CheckListProductAdapter(context: Context, data: List<CheckListProduct>,layoutId:Int = R.layout.mi_item_check_list_product) : BaseListAdapter<CheckListProduct>(context, layoutId, data) {

	@SuppressLint("SetTextI18n")
	override fun convert(holder: BaseViewHolder, t: CheckListProduct, position: Int) {
		holder.convertView.findViewById<TextView>(R.id.productNameTV)?.setText(MoneyUtils.emptyIfNull(t.productName))
		// Both lookups use ?. so a layout passed in without these ids leaves that field unset
		// instead of throwing; the layout defaults to mi_item_check_list_product.
		holder.convertView.findViewById<TextView>(R.id.productPriceTV)?.setText(MoneyUtils.formatPrice("￥", t.ourPrice))
	}
}
