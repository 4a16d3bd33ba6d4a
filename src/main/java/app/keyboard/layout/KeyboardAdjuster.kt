/*
 * Animates a panel child's height so that it swaps smoothly with the soft keyboard or with another
 * panel. The host passes its measured height to onMeasure and onHeightMeasured. A change of at
 * least heightThreshold px counts as the keyboard opening (a drop) or closing (a rise).
 * showKeyboard and switchPanel instead set animating, mode and childMeasuredHeight and request
 * layout, so the next small-change pass is treated as a panel switch. onMeasure pins the child at
 * its start height and sets expandedHeight, then onHeightMeasured animates between them.
 */
package app.keyboard.layout

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.chat.helper.KeyboardUtils
import app.keyboard.layout.animation.KeyboardAnimator
import app.keyboard.layout.callback.KeyboardChildListener
import app.keyboard.layout.event.KeyboardStateListener
import app.keyboard.layout.measure.ChildMeasurer
import kotlin.math.abs

class KeyboardAdjuster(var keyboardView: ViewGroup, var keyboardMeasurer: ChildMeasurer) {

    var keyboardListener: KeyboardStateListener? = null
    var visibilityListener: KeyboardChildListener? = null

    /**
     * The panel whose height is driven. Every access is null-safe, so without it only the
     * listeners and state change.
     */
    var childView: View? = null
    /** 键盘是否显示 */
    var keyboardShown: Boolean? = null
    /** 键盘高度差（单位：像素，px） */
    var keyboardHeightDiff = 0

    private var expandedHeight = 0    // 子视图展开后的测量高度（单位：像素，px）
    private var animating = false
    /**
     * The start height of a switch animation: 0 when only showing, otherwise the hidden panel's
     * measured height.
     */
    private var childMeasuredHeight = 0
    val animationEnabled = true
    /** 键盘平滑过程的时长 */
    var animationDuration = 150
    /** 键盘高度差阈值（单位：像素，px） */
    var heightThreshold = 180

    /** 初始化为-1，表示未测量 */
    private var lastMeasuredHeight = -1
    /** 面板切换模式：MODE_BOTH、MODE_HIDE_ONLY 或 MODE_SHOW_ONLY */
    private var mode = MODE_BOTH
    private val handler = Handler(Looper.getMainLooper())

    // 动画：高度平滑变化
    private fun animateHeight(start: Int, end: Int) {
        // The first callback clamps each value to at least 0 and reassigns layoutParams to trigger
        // relayout. The second hides the child and calls onHideFinished only when the keyboard is
        // shown or in hide-only mode, and always restores WRAP_CONTENT (-2).
        KeyboardAnimator.animate(start, end, animationDuration, {
            childView?.layoutParams?.height = it.coerceAtLeast(0)
            childView?.setLayoutParams(childView?.layoutParams)
            postVisibilityUpdate()
        }, {
            if (keyboardShown == true || mode == MODE_HIDE_ONLY){
                visibilityListener?.onHideFinished()
                childView?.visibility = View.GONE
            }
            childView?.layoutParams?.height = -2
        })
    }

    // 初始化状态
    private fun resetState() {
        animating = false
        mode = MODE_BOTH
        childMeasuredHeight = 0
    }

    // 更新显示
    private fun postVisibilityUpdate() {
        // Each call drops the previous post, so repeated frames end in a single onShowFinished.
        handler.removeCallbacksAndMessages(null)
        val delay = if (animationEnabled) 0L else 50L
        handler.postDelayed({ visibilityListener?.onShowFinished() }, delay)
    }

    /**
     * 切换输入框或面板显示状态。
     * - 若 [editText] 不为 null，则按输入框逻辑处理（显示或隐藏键盘并调整子视图可见性）
     * - 若 [editText] 为 null，则仅处理两个面板之间的切换
     * @param editText 当前输入框（可为 null）
     * @param showChildView 目标显示的子视图（可为 null）
     * @param hideChildView 要隐藏的子视图（可为 null）
     */
    fun toggleInputOrPanel(editText: EditText? = null, showChildView: View? = null, hideChildView: View? = null) {
        if (editText != null) {
            showKeyboard(editText, showChildView)
        } else {
            switchPanel(showChildView, hideChildView)
        }
    }

    /**
     * 显示软键盘或切换子视图（适用于有输入框的场景）
     * - 如果键盘未显示且传入的 showChildView 处于 GONE 状态，则切换显示子视图；
     * - 否则若键盘未显示，则请求显示软键盘；
     * - 若键盘已显示，则隐藏软键盘并显示子视图。
     */
    fun showKeyboard(editText: EditText, showChildView: View? = null) {
        resetState()
        // A keyboardShown of false and of null both count as not shown. In the last branch the
        // panel becomes visible at once, and onMeasure adjusts its height when the keyboard's
        // height change arrives.
        if (keyboardShown != true && showChildView != null
            && showChildView.visibility == View.GONE) {
            // 键盘未显示，显示子视图
            switchPanel(showChildView, null)
        } else if (keyboardShown != true) {
            editText.requestFocus()
            KeyboardUtils.showSoftInputView(keyboardView.context, editText, 1)
        } else {
            // 键盘已显示，隐藏键盘
            KeyboardUtils.hideSoftInput(keyboardView.context, editText)
            showChildView?.visibility = View.VISIBLE
        }
    }

    /**
     * 切换两个子视图的显示状态（无输入框的场景）
     */
    fun switchPanel(showChildView: View?, hideChildView: View?) {
        // When both views are null it returns before resetState, so any earlier mode stays in
        // place.
        if (hideChildView == null && showChildView == null) return
        resetState()
        if (hideChildView == null) {
            // 显示新视图
            animating = true
            mode = MODE_SHOW_ONLY
            childMeasuredHeight = 0
            showChildView?.visibility = View.VISIBLE
            // requestLayout makes the next onMeasure see animating with a small height change and
            // set up the animation.
            keyboardView.requestLayout()
        } else if (showChildView == null) {
            // 隐藏旧视图
            animating = true
            mode = MODE_HIDE_ONLY
            // The panel is not set GONE here; the second animation callback hides childView in
            // hide-only mode.
            childMeasuredHeight = hideChildView.measuredHeight
            keyboardView.requestLayout()
        } else {
            // 切换两个子视图
            childMeasuredHeight = hideChildView.measuredHeight
            hideChildView.visibility = View.GONE
            animating = true
            mode = MODE_BOTH
            showChildView.visibility = View.VISIBLE
            keyboardView.requestLayout()
        }
    }

    /**
     * 根据测量高度的变化，启动子视图的高度动画。
     */
    fun onHeightMeasured(measureHeight: Int) {
        if (!animationEnabled) {
            lastMeasuredHeight = measureHeight
            return
        }

        // animating is cleared after one use, so only the first pass after a switch animates from
        // childMeasuredHeight to expandedHeight.
        if (animating) {
            lastMeasuredHeight = measureHeight
            animateHeight(childMeasuredHeight, expandedHeight)
            animating = false
        } else {
            // Uses keyboardShown and keyboardHeightDiff set in onMeasure. Example: last 1800, now
            // 1000, shown, diff 800, expandedHeight 900 animates 100 to 0. When closed, the panel
            // instead grows from keyboardHeightDiff to expandedHeight.
            if (abs(measureHeight - lastMeasuredHeight) >= heightThreshold) {
                // 高度变化超过阈值：根据键盘状态，使用已保存的键盘高度差执行动画
                when (keyboardShown) {
                    false -> {
                        lastMeasuredHeight = measureHeight
                        animateHeight(keyboardHeightDiff, expandedHeight)
                    }
                    true -> {
                        lastMeasuredHeight = measureHeight
                        animateHeight(expandedHeight - keyboardHeightDiff, 0)
                    }
                    null -> lastMeasuredHeight = measureHeight
                }
            } else {
                lastMeasuredHeight = measureHeight
            }
        }
    }

    /**
     * 键盘尺寸测量。
     */
    fun onMeasure(measureHeight: Int, widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first call only records a baseline. onMeasure never updates lastMeasuredHeight after
        // that, so its diffs are taken against the last value onHeightMeasured stored.
        if (lastMeasuredHeight < 0) {
            lastMeasuredHeight = measureHeight
            return
        }

        var heightDiff = measureHeight - lastMeasuredHeight
        // A change within the threshold during a requested switch is a panel change, and a diff
        // exactly equal to heightThreshold lands here. The target is 0 for hide-only, otherwise
        // the child's measured height. The child is pinned at childMeasuredHeight until
        // onHeightMeasured animates it.
        if  (abs(heightDiff) <= heightThreshold && animating) {
            if (animationEnabled) {
                if (mode == MODE_HIDE_ONLY) {
                    expandedHeight = 0
                } else {
                    childView?.visibility = View.VISIBLE
                    keyboardMeasurer.keyboardMeasureChild(childView, widthMeasureSpec, heightMeasureSpec)
                    expandedHeight = childView?.measuredHeight ?: 0
                }
                childView?.layoutParams?.height = childMeasuredHeight.coerceAtLeast(0)
                childView?.setLayoutParams(childView?.layoutParams)
            }
            postVisibilityUpdate()
        } else if (abs(heightDiff) >= heightThreshold && heightDiff < 0) {
            // 键盘展开（相较于上次）
            keyboardHeightDiff = abs(heightDiff)
            // A drop, for example from 1800 to 1000, records an 800 px keyboard. The panel shrinks
            // to expandedHeight minus 800, at least 0.
            keyboardShown = true
            keyboardListener?.onKeyboardStateChanged(true, keyboardHeightDiff)
            if (animationEnabled) {
                childView?.layoutParams?.height = (expandedHeight - keyboardHeightDiff).coerceAtLeast(0)
                childView?.setLayoutParams(childView?.layoutParams)
            }else{
                childView?.visibility = View.GONE
            }
            postVisibilityUpdate()
        } else if (abs(heightDiff) >= heightThreshold && heightDiff > 0) {
            // 键盘收起（相较于上次）
            keyboardHeightDiff = abs(heightDiff)
            // On a rise the panel is made visible and measured. expandedHeight falls back to
            // keyboardHeightDiff only when childView is null, and the panel starts at the
            // keyboard's height.
            keyboardShown = false
            keyboardListener?.onKeyboardStateChanged(false, keyboardHeightDiff)
            childView?.visibility = View.VISIBLE
            if (animationEnabled) {
                keyboardMeasurer.keyboardMeasureChild(childView, widthMeasureSpec, heightMeasureSpec)
                expandedHeight = childView?.measuredHeight ?: keyboardHeightDiff
                childView?.layoutParams?.height = keyboardHeightDiff.coerceAtLeast(0)
                childView?.setLayoutParams(childView?.layoutParams)
            }
            postVisibilityUpdate()
        }
    }

    /**
     * 取消所有挂起的回调
     */
    fun cancelPending(){
        // Only clears the handler; it does not touch KeyboardAnimator.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val MODE_BOTH = 100
        const val MODE_HIDE_ONLY = 200
        const val MODE_SHOW_ONLY = 300
    }
}
