/*
 * List adapter for picking one avatar from drawable resource ids, showing a selection marker on
 * the item at checkPos. Tapping an item moves checkPos to it and redraws the whole list so the old
 * marker hides; checkPos is public and holds the chosen position.
 */
package com.ralvonia.bj.user.ui.adapter

import android.content.Context
import android.view.View
import com.ralvonia.bj.user.R
import com.ralvonia.ui.widget.recyclerview.CommonAdapter
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder

class UserChooseAvatarAdapter : CommonAdapter<Int> {

    var checkPos = 0
    private val ctx: Context?

    constructor(context: Context?, datas: MutableList<Int>?, checkPos: Int) : super(
        context, R.layout.user_item_avatar, datas
    ) {
        this.ctx = context
        this.checkPos = checkPos
    }

    override fun convert(holder: ViewHolder?, avatarRes: Int?, position: Int) {
        holder?.apply {
            getImageView(R.id.avatarIV).setImageResource(
                avatarRes ?: throw NullPointerException()
            )
            getImageView(R.id.avatarSelIV).visibility = if (checkPos == position) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (checkPos == position) return
                    checkPos = position
                    notifyDataSetChanged()
                }
            })
        }
    }
}
