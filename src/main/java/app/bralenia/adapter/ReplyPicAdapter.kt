/*
 * Shows the images attached to a patient message, loading each URL at a fixed size with a ratio
 * derived from 4dp. A tap on a cell opens the image preview route with the whole list and the
 * tapped index. ReplyAdapter creates a new instance for each patient row, passing the URLs through
 * the constructor.
 */
package app.bralenia.adapter

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.bralenia.R
import com.ralvonia.imagepicker.ImagePreviewInfo

import g.w.imageloader.ImageRequest
import g.w.imageloader.Transformation
import app.picker.adapter.BaseListAdapter
import app.picker.adapter.holder.BaseViewHolder
import app.util.ScreenUtils

class ReplyPicAdapter constructor(private val context: Context,private val pics:ArrayList<String> = ArrayList()):
    BaseListAdapter<String>(context,R.layout.bralenia_item_myask_pic,pics) {

    override fun convert(holder: BaseViewHolder?, item: String?, position: Int) {
        holder?.let {
            // The ratio is 4dp converted to pixels plus 0.01; on a screen where 4dp is 12px it
            // becomes 12.01.
            ImageRequest.with(context).url(pics[position])
                .transformation(
                    Transformation.TransformationBuilder()
                        .setFixedSize(true)
                        .setRatio(ScreenUtils.dpToPx(it.itemView.context,4f)+0.01f)
                        .build()
                )
                .into(it.getView(R.id.picIV))
            // The listener captures position at bind time, so the preview opens at the index the
            // cell had when it was last bound.
            it.itemView.setOnClickListener {
                ARouter.getInstance().build("/ImagePicker/Preview").withParcelable(
                    "IMAGE_PREVIEW_INFO",
                    ImagePreviewInfo(pics,position,null)
                ).navigation(context)
            }
        }
    }
}
