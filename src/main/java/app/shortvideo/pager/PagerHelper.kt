/*
 * Wraps a ViewPager2 and a LoopAdapter so that a list can be paged endlessly. setAdapter registers
 * a single dispatcher with the pager. When scrolling stops, the dispatcher snaps edge pages back
 * to real pages, then passes each event on to the callbacks map. LoopAdapter pads the data with
 * one extra page at each end and converts between displayed positions and data positions.
 */
package app.shortvideo.pager

import android.util.ArrayMap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

open class PagerHelper<V> (private var viewPager: ViewPager2) {

    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Edge correction happens only when the adapter loops and the pager has come to rest;
            // callbacks receive the idle state afterwards.
            adapter?.run {
                if (isLoopEnabled && state == ViewPager2.SCROLL_STATE_IDLE) {
                    correctEdgePosition()
                }
            }

            callbacks.forEach {
                it.value?.onPageScrollStateChanged(state)
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            callbacks.forEach {
                it.value?.onPageScrolled(position,positionOffset,positionOffsetPixels)
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            callbacks.forEach {
                it.value?.onPageSelected(position)
            }
        }
    }

    private val pageChangeListener = PageChangeListener()
    private var adapter: LoopAdapter<*, V>? = null
    /**
     * Keyed by toString(), so adding the same callback object again replaces its entry.
     */
    private var callbacks = ArrayMap<String, ViewPager2.OnPageChangeCallback?>()

    fun findViewByTag(tag: Any?): View? = viewPager?.findViewWithTag(tag)
    fun getCurrentItem(): Int = viewPager.currentItem
    @get:JvmName("currentItemValue")
    val currentItem: Int get() = viewPager.currentItem
    fun getAdapter(): LoopAdapter<*, V>? = adapter
    fun getViewPager(): ViewPager2 = viewPager
    fun post(action: Runnable?) = viewPager.post(action)
    fun addOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        callbacks[callback.toString()] = callback
    }

    /**
     * Leaves a null entry behind, which dispatch skips through the safe call.
     */
    fun removeOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        callbacks[callback.toString()] = null
    }

    /**
     * Unregistering first keeps repeated setAdapter calls from registering the dispatcher twice.
     */
    open fun setAdapter(adapter: LoopAdapter<*, V>?) {
        viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        this.adapter = adapter
        viewPager.adapter = adapter
    }

    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        viewPager.setCurrentItem(item, smoothScroll)
    }

    /**
     * Stores the adapter for lookups and edge correction without attaching it to the pager.
     */
    fun setAdapterOnly(adapter: LoopAdapter<*, V>?){
        this.adapter = adapter
    }

    /**
     * Replaces only the pager; the dispatcher stays registered on the previous pager until
     * setAdapter runs.
     */
    fun setViewPager(viewPager: ViewPager2){
        this.viewPager = viewPager
    }

    fun setOffscreenPageLimit(limit: Int){
        viewPager.offscreenPageLimit = limit
    }

    fun setOrientation(orientation: Int){
        viewPager.orientation = orientation
    }

    abstract class LoopAdapter<T : RecyclerView.ViewHolder, V> : RecyclerView.Adapter<T>() {
        @JvmField
        protected var items: ArrayList<V>? = null
        @get:JvmName("loopEnabledValue")
        @set:JvmName("loopEnabledValue")
        var isLoopEnabled = true
        fun isLoopEnabled() = isLoopEnabled
        fun setLoopEnabled(loopEnabled: Boolean) {
            isLoopEnabled = loopEnabled
        }
        val datasource: ArrayList<V>? get() = items
        fun getDataPosition(position: Int) = toRealPosition(position)

        fun getItems(): ArrayList<V>? = items

        // In loop mode two extra pages wrap the real items at both ends.
        override fun getItemCount(): Int {
            // Lists of 0 or 1 items get no padding. For example, 3 items in loop mode give 5
            // pages.
            return items?.let {
                return if (isLoopEnabled) {
                    if (it.size == 0 || it.size == 1) {
                        it.size
                    } else {
                        it.size + 2
                    }
                } else {
                    it.size
                }
            } ?: 0
        }

        /**
         * Shifts past the leading padding page. With 3 items (5 pages), data position 0 shows at
         * page 1 and data position 2 at page 3.
         */
        fun toDisplayPosition(position: Int): Int {
            var pos = position
            if (isLoopEnabled && items != null) {
                pos += 1
                pos %= itemCount
            }
            return pos
        }

        /**
         * Inverse of toDisplayPosition. With 3 items, page 0 maps to (0-1+3)%3 = 2, page 4 maps to
         * 0, and page 1 maps to 0.
         */
        fun toRealPosition(position: Int): Int {
            var pos = position
            if (isLoopEnabled) {
                items?.let {
                    pos -= 1
                    pos += it.size
                    pos %= it.size
                }
            }
            return pos
        }

        fun setItems(items: ArrayList<V>?){
            this.items = items
        }
    }

    // Jumps from a wrap-around edge page to the matching real page.
    private fun correctEdgePosition() {
        // With 5 pages, resting on page 0 jumps without animation to page 3 (the last item), and
        // resting on page 4 jumps to page 1. Adapters with a single page are left alone.
        val loopAdapter = adapter ?: return
        if (loopAdapter.itemCount > 1) {
            when {
                getCurrentItem() == 0 -> {
                    setCurrentItem(loopAdapter.itemCount - 2, false)
                }
                getCurrentItem() == loopAdapter.itemCount - 1 -> {
                    setCurrentItem(1, false)
                }
            }
        }
    }
}
