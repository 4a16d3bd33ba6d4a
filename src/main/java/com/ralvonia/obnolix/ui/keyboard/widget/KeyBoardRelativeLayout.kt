/*
 * Same keyboard-adjusting measure flow for a RelativeLayout: KeyboardAdjuster receives this layout
 * as both its view and its ChildMeasurer, and cancelPending runs before the view detaches.
 */
package com.ralvonia.obnolix.ui.keyboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.keyboard.layout.KeyboardAdjuster
import app.keyboard.layout.measure.ChildMeasurer

class KeyBoardRelativeLayout : RelativeLayout, ChildMeasurer {

    var keyBoardDriver = KeyboardAdjuster(this, this)

    override fun keyboardMeasureChild(child: View?, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        // Null children are skipped; others go through the standard measureChild with the given
        // specs.
        child ?: return
        measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec)
    }

    override fun onDetachedFromWindow() {
        keyBoardDriver.cancelPending()
        super.onDetachedFromWindow()
    }

    /**
     * The adjuster's onMeasure runs before RelativeLayout's own measure and onHeightMeasured after
     * it, both with the size-only height taken from hSpec.
     */
    override fun onMeasure(wSpec: Int, hSpec: Int) {
        val outerH = MeasureSpec.getSize(hSpec)
        keyBoardDriver.onMeasure(outerH, wSpec, hSpec)
        super.onMeasure(wSpec, hSpec)
        keyBoardDriver.onHeightMeasured(outerH)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
