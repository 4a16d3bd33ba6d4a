/*
 * Wraps LinearLayout measuring with a KeyboardAdjuster, which gets this layout both as its view
 * and as the ChildMeasurer it calls back; detaching calls the adjuster's cancelPending.
 */
package com.ralvonia.obnolix.ui.keyboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.keyboard.layout.KeyboardAdjuster
import app.keyboard.layout.measure.ChildMeasurer

class KeyBoardLinearLayout : LinearLayout, ChildMeasurer {

    var keyBoardDriver = KeyboardAdjuster(this, this)

    override fun keyboardMeasureChild(child: View?, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        // A null child is ignored.
        child ?: return
        measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec)
    }

    override fun onDetachedFromWindow() {
        keyBoardDriver.cancelPending()
        super.onDetachedFromWindow()
    }

    /**
     * The adjuster sees the spec's size alone (e.g. 1920 from an AT_MOST 1920 spec) before super
     * measures, and onHeightMeasured then receives that same value.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val outerH = MeasureSpec.getSize(heightMeasureSpec)
        keyBoardDriver.onMeasure(outerH, widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        keyBoardDriver.onHeightMeasured(outerH)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
