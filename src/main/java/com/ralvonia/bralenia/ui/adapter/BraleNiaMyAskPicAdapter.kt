/*
 * Shows a list of picture URLs: each row loads its URL into picIV with a corner transform and
 * opens the image preview route when tapped.
 */
package com.ralvonia.bralenia.ui.adapter

import android.content.Context

import cn.ralvonia.api.utils.DensityUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.ralvonia.bralenia.R
import com.ralvonia.bralenia.utils.BraleNiaCornerTransform
import com.ralvonia.imagepicker.ImagePreviewInfo
import com.ralvonia.ui.widget.recyclerview.CommonAdapter
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder

class BraleNiaMyAskPicAdapter(
    private val context: Context,
    private val pics: ArrayList<String> = ArrayList()
) :
    CommonAdapter<String>(context, R.layout.bralenia_item_myask_pic, pics) {

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        holder ?: return
        // Reads pics by position instead of t, which works because the same list was given to
        // CommonAdapter. The radius is 4dp converted to pixels, plus 0.01.
        Glide.with(context).load(pics[position])
            .transform(
                BraleNiaCornerTransform(
                    holder.itemView.context,
                    DensityUtil.dip2px(holder.itemView.context, 4f) + 0.01f
                )
            )
            .into(holder.getImageView(R.id.picIV))
        // Passes the whole list with the tapped index, so the preview opens on this picture and
        // can page through the others.
        holder.itemView.setOnClickListener {
            ARouter.getInstance()
                .build("/ImagePicker/Preview")
                .withParcelable(
                    "IMAGE_PREVIEW_INFO",
                    ImagePreviewInfo(pics, position, null)
                )
                .navigation(context)
        }
    }
}
