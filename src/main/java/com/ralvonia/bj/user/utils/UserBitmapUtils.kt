/*
 * Decodes a Base64 string into a Bitmap.
 */
package com.ralvonia.bj.user.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object UserBitmapUtils{

    /**
     * 字符串转bitmap
     */
    fun stringToBitmap(mStr:String):Bitmap?{
        var bitmap: Bitmap? = null
        try {
            val bitmapArray:ByteArray = Base64.decode(mStr, Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }
}
