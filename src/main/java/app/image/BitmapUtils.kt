/*
 * Top-level helpers that decode image files into downsampled bitmaps, join relative paths to a
 * root, check whether a context is still usable, and parse JSON text into a map.
 * decodeSampledBitmap first reads only the bounds, then uses calculateInSampleSize to pick the
 * factor for the real decode.
 */
package app.image

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.image.StringUtils
import cn.ralvonia.api.utils.LogUtils
import com.alibaba.fastjson.JSON
import java.io.File
import kotlin.math.roundToInt

/*
* 计算压缩倍率
* */
fun calculateInSampleSize(
    options: BitmapFactory.Options,
    reqWidth: Int,
    reqHeight: Int
): Int {
    val width = options.outWidth
    val height = options.outHeight
    var inSampleSize = 1

    // A factor is applied only when both sides exceed the request, and it comes from the width
    // ratio rounded. For example, 4000x3000 requested at 1000x1000 gives 4; the height does not
    // change the value.
    if (width > reqWidth && height > reqHeight) {
        inSampleSize = (width.toFloat() / reqWidth).roundToInt().coerceAtLeast((width.toFloat() / reqWidth).roundToInt())
    }

    return inSampleSize
}

/*
*
* decode压缩图片，返回bitmap
* */
fun decodeSampledBitmap(
    pathName: String?,
    reqWidth: Int, reqHeight: Int
): Bitmap? {
    if (StringUtils.isEmpty(pathName)) {
        return null
    }
    // First decode with inJustDecodeBounds=true to check dimensions
    val options = BitmapFactory.Options()
    // This bounds-only pass fills outWidth and outHeight without allocating pixels.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(pathName, options)

    // Calculate inSampleSize
    if (reqWidth != 0 && reqHeight != 0) {
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
    }

    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false
    return BitmapFactory.decodeFile(pathName, options)
}

// 非 http/https 地址时拼接到根路径下
fun resolveUrl(uri: String?, rootPath: String?): String? {
    if (StringUtils.isEmpty(uri)) {
        return uri
    }
    // The scheme is matched anywhere in the string. Otherwise rootPath is joined with the platform
    // separator, and a null rootPath becomes the text null.
    return if (uri!!.contains("http://") || uri.contains("https://")) {
        uri
    } else rootPath + File.separator + uri
}

fun isContextAlive(context:  Context?): Boolean {
//    context无效就取消
    if (context == null) {
        return false
    }
    if (context is Activity) {
        return if (context.isDestroyed || context.isFinishing) {
            false
        } else {
            true
        }
    }
    return true
}

/*
*  将 JSON 字符串解析为 Map，解析失败时返回 null
* */
fun parseJsonToMap(jsonStr: String?): Map<String, Any>? {
    if (jsonStr == null) {
        return null
    }
    var map: Map<String, Any>? = null
    try {
        // Any parse failure is logged and null is returned, so callers cannot tell bad JSON apart
        // from null input.
        map = JSON.parseObject(jsonStr, Map::class.java) as Map<String, Any>
    } catch (e: Exception) {
        LogUtils.e("parse JSONObject to map error:" + e.localizedMessage)
    }
    return map
}
