/*
 * Shows a dimmed popup that lists delivery ways in a RecyclerView and returns the chosen one to an
 * optional listener. Tapping an item only updates selectedDeliveryWay through the adapter
 * callback. The listener hears nothing until the submit button is tapped, which reports the
 * current choice and then dismisses. The close button dismisses without reporting anything.
 */
package app.order.popup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pay.adapter.DeliveryWayAdapter
import app.util.ScreenUtils
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean
import com.ralvonia.medicalinterrogationshell.R
import mall.order.popup.DimmedPopupWindow

class DeliveryWayPopup(
    activity: Activity,
    data: List<InitOrderBean.DeliveryWayBean>,
    defaultSelect: InitOrderBean.DeliveryWayBean,//默认的
    deliveryWayListener: DeliveryWayListener? = null
) :
    DimmedPopupWindow(activity) {
    /**
     * Starts as defaultSelect, so submitting without tapping any item reports the default.
     */
    private var selectedDeliveryWay: InitOrderBean.DeliveryWayBean = defaultSelect
    private val deliveryList: RecyclerView
    init {
        // The popup height is fixed at 367 dp, converted to pixels for the activity's screen.
        height = ScreenUtils.dpToPx(
            activity,
            367f
        )
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.mi_order_select_distribution_pop, null)
        setContentView(contentView)
        contentView.findViewById<View>(R.id.closeIV).setOnClickListener(View.OnClickListener {
            dismiss()
        })
        contentView.findViewById<View>(R.id.submitBTN).setOnClickListener(View.OnClickListener {
            // The listener is optional; when it is null, submit only dismisses the popup.
            deliveryWayListener?.onDeliveryWaySelected(selectedDeliveryWay)
            dismiss()
        })
        deliveryList = contentView.findViewById(R.id.distributionRV)
        deliveryList.layoutManager = LinearLayoutManager(activity)
        // The adapter receives the same initial selection, so its highlighted item and this field
        // start out in agreement.
        deliveryList.adapter =
            DeliveryWayAdapter(activity, data, selectedDeliveryWay, object : DeliveryWayAdapter.OnDeliveryWayClickListener {
                override fun onItemSelected(item: InitOrderBean.DeliveryWayBean) {
                    selectedDeliveryWay = item
                }
            })
    }

    interface DeliveryWayListener {
        fun onDeliveryWaySelected(item: InitOrderBean.DeliveryWayBean)
    }

}
