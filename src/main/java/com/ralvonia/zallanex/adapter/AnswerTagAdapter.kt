/*
 * Tag adapter for a flow layout that keeps selection state on the TagModel items themselves.
 * setSelectState applies the exclusive and non-exclusive rules, then triggers a redraw so that
 * getView restyles selected tags with bold text on a filled background.
 */
package com.ralvonia.zallanex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.ralvonia.zallanex.R
import com.ralvonia.zallanex.net.model.TagModel
import com.ralvonia.zallanex.widget.VariableBoldTextView
import com.ralvonia.ui.widget.taglayout.FlowLayout
import com.ralvonia.ui.widget.taglayout.TagAdapter

class AnswerTagAdapter(private val mContext: Context?, private var datas: List<TagModel>) : TagAdapter<TagModel>(datas) {

    /**
     * Exclusive tags act like single choices. For example, tapping exclusive C while A and B are
     * selected leaves only C selected, while tapping non-exclusive A clears every exclusive tag
     * and toggles A.
     */
    fun setSelectState(position: Int) {
        val model = getItem(position)
        //互斥
        if (model.isExclusive) {
            if (model.isSelected) {
                // Tapping an already selected exclusive tag is ignored, so it cannot be deselected
                // this way and no redraw happens.
                return
            }
            for (tempModel in datas) {
                tempModel.isSelected = false
            }
            model.isSelected = true
        }
        else {
            //非互斥
            for (tempModel in datas) {
                if (tempModel.isExclusive) {
                    tempModel.isSelected = false
                }
            }
            model.isSelected = !model.isSelected
        }
        // A redraw is required because selection lives only in the models, and getView reads
        // isSelected when it rebuilds each tag.
        notifyDataChanged()
    }

    fun getTagList(): List<TagModel> = datas

    override fun getView(parent: FlowLayout?, position: Int, tagModel: TagModel): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.pre_tag_item_answer, null)
        val tagTV = view.findViewById<VariableBoldTextView>(R.id.preTagTV)
        if (tagModel.isSelected) {
            tagTV.setTextBold()
            tagTV.setBackgroundResource(R.drawable.pre_shape_bg_ebf6f_border_1e9bf_radius16)
        } else {
            tagTV.setTextRegular()
            tagTV.setBackgroundResource(R.drawable.pre_shape_bg_border_1e9bf_radius16)
        }
        // A null content shows as an empty label.
        tagTV.text = tagModel.content?:""
        return view
    }
}
