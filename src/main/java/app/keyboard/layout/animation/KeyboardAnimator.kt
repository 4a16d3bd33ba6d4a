package app.keyboard.layout.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/**
 * Animates a panel height from one pixel value to another over the given time, reporting each
 * intermediate height and then the end.
 */
object KeyboardAnimator {

    fun animate(start: Int, end: Int, duration: Int, onUpdate: (Int) -> Unit, onEnd: () -> Unit) {
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = duration.toLong()
        animator.addUpdateListener { onUpdate(it.animatedValue as Int) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
        animator.start()
    }
}
