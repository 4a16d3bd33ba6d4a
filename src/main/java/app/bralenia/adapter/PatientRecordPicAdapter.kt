/*
 * Shows a list of image URLs: each cell loads its URL into picIV, and a tap opens the image
 * preview route with the full list and the tapped index. convert reads from pics rather than item,
 * so setData must refill pics whenever the base data changes.
 */
package app.bralenia.adapter

import android.content.Context
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.bralenia.R
import com.ralvonia.imagepicker.ImagePreviewInfo

import g.w.imageloader.ImageRequest
import app.picker.adapter.BaseListAdapter
import app.picker.adapter.holder.BaseViewHolder

class PatientRecordPicAdapter constructor(val context: Context,private val pics:ArrayList<String> = arrayListOf())
    :BaseListAdapter<String>(context,R.layout.bralenia_item_patient_record_pic,pics) {

    /**
     * The preview receives pics itself plus the position, so the previewer can page through every
     * picture starting at the tapped one.
     */
    override fun convert(holder: BaseViewHolder?, item: String?, position: Int) {
        holder?.let {
            val itemView = it.itemView
            val picIV: ImageView = it.getView(R.id.picIV)
            ImageRequest.with(itemView.context)
                .url(pics[position])
                .into(picIV)
            it.itemView.setOnClickListener {
                ARouter.getInstance().build("/ImagePicker/Preview")
                    .withParcelable("IMAGE_PREVIEW_INFO",ImagePreviewInfo(pics,position,null))
                    .navigation(context)
            }
        }
    }

    override fun setData(datas: List<String>?) {
        super.setData(datas)
        // The snapshot is taken before pics.clear(), so passing pics itself (or the list the base
        // adapter shares with it) keeps its items instead of leaving the adapter empty.
        val items = datas?.toList()
        pics.clear()
        items?.let {
           it.forEach { item->
               pics.add(item)
           }
        }
        notifyDataSetChanged()
    }
}
