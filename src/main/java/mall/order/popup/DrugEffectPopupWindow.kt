/*
 * Popup with a close button that shows a caller-supplied title and effect text in the dimmed
 * bottom window.
 */
package mall.order.popup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.jk.mall.R

class DrugEffectPopupWindow(activity: Activity, title: String, content: String) : DimmedPopupWindow(activity) {
    init {
        // Inflated with a null parent, so layout params from the XML root are not applied; the
        // width comes from the base class.
        contentView = LayoutInflater.from(activity).inflate(R.layout.mall_window_drug_effect, null)

        contentView.findViewById<View>(R.id.closeIV).setOnClickListener {
           dismiss()
        }

        contentView.findViewById<TextView>(R.id.effectTV).text = content
        contentView.findViewById<TextView>(R.id.titleTV).text = title
    }
}
