/*
 * Adds ImageView extensions that load a possibly null URL through Glide without animation,
 * differing only in centerCrop versus fitCenter scaling.
 */
package com.common

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 通用加载图片方法
 */
fun ImageView.loadImageCenterCrop(url: String?, placeHolder: Int = 0) {
    Glide.with(context).load(url).centerCrop()
            .placeholder(placeHolder).dontAnimate().into(this)
}

fun ImageView.loadImageFitCenter(url: String?, placeHolder: Int = 0) {
    Glide.with(context).load(url).fitCenter()
            .placeholder(placeHolder).dontAnimate().into(this)
}
