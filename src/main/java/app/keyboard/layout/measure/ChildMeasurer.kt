/*
 * Lets the host measure KeyboardAdjuster's panel child against the parent's measure specs.
 */
package app.keyboard.layout.measure

import android.view.View

interface ChildMeasurer {
    fun keyboardMeasureChild(child: View?, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int)
}
