/*
 * Extends PagerHelper so that it asks a listener for more pages as the user nears the end of the
 * adapter.
 */
package app.shortvideo.pager

import androidx.viewpager2.widget.ViewPager2

class LoopPageHelper<T>(mViewPager: ViewPager2) : PagerHelper<T>(mViewPager) {

    private var loopEnabled = true
    private var listener: OnLoopListener? = null
    private var threshold = 5

    private val pageListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if(getAdapter() == null) return
            // Fires once per arming. With 20 pages and threshold 5, selecting position 15 or later
            // calls onLoopNeeded; loopEnabled then stays false until setLoopEnabled(true).
            if (getAdapter()!!.itemCount - position <= threshold && isLoopEnabled() && listener != null) {
                listener?.onLoopNeeded()
                loopEnabled = false
            }
        }
    }

    override fun setAdapter(adapter: LoopAdapter<*, T>?) {
        // The page listener goes into the helper's callback map, so it runs only once
        // super.setAdapter has registered the dispatcher with the ViewPager2.
        addOnPageChangeCallback(pageListener)
        super.setAdapter(adapter)
    }

    fun setLoopEnabled(loopEnabled: Boolean) {
        this.loopEnabled = loopEnabled
    }

    fun isLoopEnabled() = loopEnabled

    fun setListener(listener: OnLoopListener?) {
        this.listener = listener
    }

    fun getListener() = listener

    fun setThreshold(threshold: Int) {
        this.threshold = threshold
    }

    fun getThreshold() = threshold

    interface OnLoopListener {
        fun onLoopNeeded()
    }
}
