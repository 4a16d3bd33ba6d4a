/*
 * Shows the patient record pictures as a RecyclerView list, loading one image per row with Glide.
 * setDatas keeps the adapter's own list in step with the base class data. Tapping a row opens the
 * image preview route with that whole list and the tapped position.
 */
package com.ralvonia.bralenia.ui.adapter

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.ralvonia.bralenia.R
import com.ralvonia.imagepicker.ImagePreviewInfo
import com.ralvonia.ui.widget.recyclerview.CommonAdapter
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder

/**
 * "病例资料"图片列表 RecyclerView 适配器
 */
class BraleNiaPatientRecordPicAdapter(context: Context, pics: ArrayList<String> = arrayListOf<String>()) :
    CommonAdapter<String>(context, R.layout.bralenia_item_patient_record_pic, pics) {

    /**
     * Kept so the click handler navigates from the context the adapter was built with, not from
     * the row view's context.
     */
    val context: Context
    /**
     * This is the same list object passed to the base class constructor. convert reads images from
     * it by position, so its order must match the base data.
     */
    private val picList: ArrayList<String>

    init {
        this.context = context
        this.picList = pics
    }

    override fun setDatas(datas: MutableList<String>?) {
        super.setDatas(datas)

        // The list is copied before the clear because datas may be picList itself. Clearing first
        // would then empty the source and leave no images.
        val items = datas?.toList()
        picList.clear()
        items?.let {
            for (item in it) {
                picList.add(item)
            }
        }

        notifyDataSetChanged()
    }

    override fun convert(holder: ViewHolder?, item: String?, position: Int) {
        holder?.apply {
            // The image comes from picList by position, not from item.
            Glide.with(itemView.context).load(picList[position]).into(getImageView(R.id.picIV))
            itemView.setOnClickListener {
                ARouter.getInstance().build("/ImagePicker/Preview")
                    .withParcelable(
                        "IMAGE_PREVIEW_INFO", ImagePreviewInfo(
                            picList, position, null
                        )
                    )
                    .navigation(this@BraleNiaPatientRecordPicAdapter.context)
            }
        }
    }
}
