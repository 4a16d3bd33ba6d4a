/*
 * Declares touch gesture callbacks, each with an empty default body so implementers override only
 * the events they need.
 */
package com.ralvonia.playerbase.touch

import android.view.MotionEvent

interface OnTouchGestureListener {
    fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) {
    }

    fun onDown(event: MotionEvent) {}
    fun onSingleTapConfirmed(event: MotionEvent) {}
    fun onDoubleTap(event: MotionEvent) {}
    fun onLongPress(event: MotionEvent) {}
    fun onEndGesture() {}
}
