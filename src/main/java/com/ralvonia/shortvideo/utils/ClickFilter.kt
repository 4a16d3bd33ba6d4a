/*
 * Reports a click as a fast repeat (true) if it comes 1–300 ms after the last accepted one;
 * otherwise it accepts the click and records its time.
 */
package com.ralvonia.shortvideo.utils

/**
 * 避免短时间内连续点击.
 */
object ClickFilter {
    private var lastClickTime = 0L
    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        return if (1 > (time - lastClickTime) || 300 < time - lastClickTime) {
            lastClickTime = time
            false
        } else true
    }
}
