/*
 * Supplies tag views for a flow layout, styling each tag bold with a filled border when selected
 * and regular with a plain border otherwise. toggleSelection applies the selection rules to the
 * shared tag models and then asks the layout to redraw.
 */
package g.w.f0.answer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.ralvonia.ui.widget.taglayout.TagAdapter as BaseTagAdapter
import com.ralvonia.zallanex.R
import com.ralvonia.zallanex.net.model.TagModel
import com.ralvonia.zallanex.widget.VariableBoldTextView
import com.ralvonia.ui.widget.taglayout.FlowLayout

class TagAdapter(private val mContext: Context?, datas: List<TagModel>) :
        BaseTagAdapter<TagModel>(datas) {
    /**
     * This is the same list given to the base adapter, so selection changes made here show up in
     * its items.
     */
    var tags: List<TagModel> = datas
        private set


    override fun getView(parent: FlowLayout?, position: Int, tagModel: TagModel): View {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.pre_tag_item_answer, null)
        val preTagTV = inflate.findViewById<VariableBoldTextView>(R.id.preTagTV)
        if (tagModel.isSelected) {
            preTagTV.setTextBold()
            preTagTV.setBackgroundResource(R.drawable.pre_shape_bg_ebf6f_border_1e9bf_radius16)
        } else {
            preTagTV.setTextRegular()
            preTagTV.setBackgroundResource(R.drawable.pre_shape_bg_border_1e9bf_radius16)
        }
        preTagTV.text = tagModel.content ?: ""
        return inflate
    }

    fun toggleSelection(position: Int) {
        val pos = getItem(position)
        //每次选中全部清除其他的选中值
        if (pos.isExclusive) {
            if (pos.isSelected) {
                return
            } else {
                tags.forEach {
                    it.isSelected = false
                }
                pos.isSelected = true
            }

        } else {
            // A regular tag first deselects every exclusive tag and then flips its own state, so
            // it can be combined with other regular tags.
            tags.forEach {
                if (it.isExclusive) {
                    it.isSelected = false
                }
            }
            pos.isSelected = !pos.isSelected
        }
        notifyDataChanged()
    }
}
