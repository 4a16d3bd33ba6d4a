/*
 * Computes how a video of a given size is scaled and placed inside a canvas for each
 * ImageView.ScaleType, and keeps the outcome in mutable fields. A caller runs computeLayout with
 * both sizes, then reads scale, the per-axis scales, widthFit and the offsets through the getters.
 * Each run starts from reset defaults, and the setters can override any value until the next run.
 * Offsets are the top-left position of the scaled video in canvas units, so a negative offset
 * means the video overflows on that side.
 */
package app.geometry

import android.widget.ImageView.ScaleType
import kotlin.math.max

class VideoScaler {
    private var offsetX = 0F
    private var offsetY = 0F

    // 填充模式时
    private var widthFit = false// 宽全等比

    // 填充模式时
    private var scaleX = 1F// 宽比
    private var scaleY = 1F// 高比
    /**
     * Uniform factor; it equals scaleX and scaleY in every mode except FIT_XY, where it is the
     * larger of the two.
     */
    private var scale = 1F
    /**
     * Returns to identity: no offset, factor 1 and widthFit false, which is also all that CENTER
     * leaves in place.
     */
    private fun reset() {
        offsetX = 0F
        offsetY = 0F
        scaleX = 1F
        scaleY = 1F
        scale = 1F
        widthFit = false
    }

    fun getScale(): Float {
        return scale
    }

    fun isWidthFit(): Boolean {
        return widthFit
    }

    fun getScaleX(): Float {
        return scaleX
    }

    fun getScaleY(): Float {
        return scaleY
    }

    fun getOffsetX(): Float {
        return offsetX
    }

    fun getOffsetY(): Float {
        return offsetY
    }

    // 按 scaleType 计算视频在画布中的缩放比例与偏移
    fun computeLayout(
        canvasWidth: Float,
        canvasHeight: Float,
        videoWidth: Float,
        videoHeight: Float,
        scaleType: ScaleType,
    ) {
        // A zero size returns before reset, so the previous layout stays readable and no division
        // by zero happens.
        if (canvasWidth == 0f || canvasHeight == 0f || videoWidth == 0f || videoHeight == 0f) {
            return
        }
        reset()
        // These offsets centre the video at its natural size; for example, canvas 1080x1920 with
        // video 720x1280 gives dx 180 and dy 320.
        val dx = (canvasWidth - videoWidth) / 2
        val dy = (canvasHeight - videoHeight) / 2
        val videoRatio = videoWidth / videoHeight
        val vWidthRatio = canvasWidth / videoWidth
        val vHeightRatio = canvasHeight / videoHeight
        val canvasRatio = canvasWidth / canvasHeight

        when (scaleType) {
            ScaleType.CENTER_CROP -> {
//                高比大，要先按高铺满，左右超出
//                图比容器长
                if (videoRatio > canvasRatio) {
                    scale = vHeightRatio
                    widthFit = false
                    scaleX = vHeightRatio
                    scaleY = vHeightRatio
                    offsetX = (canvasWidth - scale * videoWidth) / 2//超出的
//                先按宽铺满，上下超出
                } else {
                    scale = vWidthRatio
                    widthFit = true
                    scaleX = vWidthRatio
                    scaleY = vWidthRatio
                    offsetY = (canvasHeight - scale * videoHeight) / 2//超出的
                }
            }

            // Shows the video at natural size, only centred; the factors stay at 1 from reset.
            ScaleType.CENTER -> {
                offsetX = dx
                offsetY = dy
            }

            ScaleType.CENTER_INSIDE -> {
                // Both sides must be strictly smaller to stay unscaled. Otherwise the video is
                // fitted inside as in FIT_CENTER, and here that fit never enlarges it.
                if (videoWidth < canvasWidth && videoHeight < canvasHeight) {
//                无操作的 居中就行
                    offsetX = dx
                    offsetY = dy
                } else if (videoRatio > canvasRatio) {//说明是横的
//                    宽填满
                    scale = vWidthRatio
                    widthFit = true
                    scaleX = vWidthRatio
                    scaleY = vWidthRatio
                    offsetY = (canvasHeight - videoHeight * scale) / 2
                } else {
//                    高填满
                    scale = vHeightRatio
                    widthFit = false
                    scaleX = vHeightRatio
                    scaleY = vHeightRatio
                    offsetX = (canvasWidth - videoWidth * scale) / 2
                }
            }

            ScaleType.FIT_XY -> {
                // The axes scale independently, so the aspect ratio is not kept, and scale and
                // widthFit report the larger ratio. For example, canvas 1000x500 with video
                // 500x500 gives scaleX 2, scaleY 1, scale 2 and widthFit true.
                scale = max(vHeightRatio, vWidthRatio)
                widthFit = if (vWidthRatio > vHeightRatio) {
                    true
                } else {
                    false
                }
                scaleX = vWidthRatio
                scaleY = vHeightRatio
            }

            ScaleType.FIT_CENTER -> {
                // Same fit as the scaling branches of CENTER_INSIDE, but small videos are also
                // enlarged to touch the canvas edges.
                if (videoRatio > canvasRatio) {
//                    宽铺满
                    scale = vWidthRatio
                    widthFit = true
                    scaleX = vWidthRatio
                    scaleY = vWidthRatio
                    offsetY = (canvasHeight - videoHeight * scale) / 2
                } else {
//                    高填满
                    scale = vHeightRatio
                    widthFit = false
                    scaleX = vHeightRatio
                    scaleY = vHeightRatio
                    offsetX = (canvasWidth - videoWidth * scale) / 2
                }
            }

            ScaleType.FIT_START -> {
                // Fits as in FIT_CENTER but sets no offset, so the video stays in the top-left
                // corner.
                if (videoRatio > canvasRatio) {
//                    横比纵比大  宽铺满
                    scale = vWidthRatio
                    widthFit = true
                    scaleX = vWidthRatio
                    scaleY = vWidthRatio
                } else {
                    scale = vHeightRatio
                    widthFit = false
                    scaleX = vHeightRatio
                    scaleY = vHeightRatio
                }
            }

            ScaleType.FIT_END -> {
                if (videoRatio > canvasRatio) {
//                    宽铺满
                    scale = vWidthRatio
                    widthFit = true
                    scaleX = vWidthRatio
                    scaleY = vWidthRatio
                    // The whole leftover space, not half of it, pushes the video to the bottom
                    // edge; the else branch likewise aligns it to the right edge.
                    offsetY = canvasHeight - videoHeight * scale
                } else {
//                    高填满
                    scale = vHeightRatio
                    widthFit = false
                    scaleX = vHeightRatio
                    scaleY = vHeightRatio
                    offsetX = canvasWidth - videoWidth * scale
                }

            }
            else -> {
                // 宽铺满
                scale = vWidthRatio
                widthFit = true
                scaleX = vWidthRatio
                scaleY = vWidthRatio
            }
        }
    }

    /**
     * Each setter overwrites one result without recomputing the others; the next computeLayout
     * resets them all.
     */
    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun setWidthFit(widthFit: Boolean) {
        this.widthFit = widthFit
    }

    fun setScaleX(scaleX: Float) {
        this.scaleX = scaleX
    }

    fun setScaleY(scaleY: Float) {
        this.scaleY = scaleY
    }

    fun setOffsetX(offsetX: Float) {
        this.offsetX = offsetX
    }

    fun setOffsetY(offsetY: Float) {
        this.offsetY = offsetY
    }
}
