/*
 * Shows delivery options as a single-choice list. selectedWay starts at the caller's default,
 * convert checks the row whose deliveryWayId matches it, and a tap replaces it, redraws the rows
 * and reports the choice to the optional listener.
 */
package app.pay.adapter

import android.content.Context
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean.DeliveryWayBean
import com.ralvonia.medicalinterrogationshell.R
import app.picker.adapter.BaseListAdapter
import app.picker.adapter.holder.BaseViewHolder

/**
 * FileName: DeliveryWayAdapter
 */
class DeliveryWayAdapter(
	context: Context,
	data: List<DeliveryWayBean>, defaultSelect: DeliveryWayBean,
	private val clickListener: OnDeliveryWayClickListener? = null,
	layoutId: Int = R.layout.mi_recycle_item_select_distribution
) : BaseListAdapter<DeliveryWayBean>(context, layoutId, data) {

	var selectedWay: DeliveryWayBean = defaultSelect

	override fun convert(holder: BaseViewHolder?, item: DeliveryWayBean?, position: Int) {
		holder?.apply {
			setText(R.id.distributionTV, item?.describe)
			// Matching is by deliveryWayId rather than by reference, so a default object that is
			// not an element of data can still check its row.
			setChecked(R.id.distributionCB, selectedWay.deliveryWayId == item?.deliveryWayId)
			convertView.setOnClickListener {
				selectedWay = data[position]
				// Rebinding every row is what unchecks the previously selected one.
				notifyDataSetChanged()
				clickListener?.onItemSelected(selectedWay)
			}
		}
	}

	interface OnDeliveryWayClickListener {
		fun onItemSelected(item: DeliveryWayBean)
	}
}
