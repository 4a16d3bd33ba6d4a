/*
 * Extension functions that load an image URL into an ImageView, either cropping it to fill the
 * view or fitting it inside, with an optional placeholder resource and no fade animation.
 */
package app.util2

import android.widget.ImageView
import g.w.imageloader.ImageRequest

fun ImageView.loadImageCenterCrop(
    url: String?,
    placeHolder: Int = 0
) {
    ImageRequest.with(context)
        .load(url)
        .centerCrop()
        .placeholder(placeHolder)
        .dontAnimate()
        .into(this)
}

fun ImageView.loadImageFitCenter(
    url: String?,
    placeHolder: Int = 0
) {
    // ImageRequest has no fitCenter; Glide does the same job directly.
    com.bumptech.glide.Glide.with(context)
        .load(url)
        .fitCenter()
        .placeholder(placeHolder)
        .dontAnimate()
        .into(this)
}
