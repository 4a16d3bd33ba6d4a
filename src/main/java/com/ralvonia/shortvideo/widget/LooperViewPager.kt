/*
 * Wraps ViewPager2 so that its pages loop. In looper mode the adapter adds two items: position 0
 * shows the last data item and the final position shows the first. When scrolling settles on
 * either copy, the pager jumps without animation to the real page with the same data. One internal
 * callback, attached in setAdapter, forwards page events to the callbacks registered through this
 * class, so none of them fire until setAdapter has been called.
 */
package com.ralvonia.shortvideo.widget

import android.util.ArrayMap
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * 封装ViewPager2
 *
 * 只提供
 * 1. 无限滚动
 * 2. 滚动边界处理
 * 3. 封装常用的几个函数
 */
open class LooperViewPager<V>(mViewPager: ViewPager2) {


    /**
     * 配合LooperViewPager使用的Adapter
     */
    abstract class LooperAdapter<T: RecyclerView.ViewHolder,V> : RecyclerView.Adapter<T>(){

        //是否开启无限循环
        var isLooper = true

        //数据集合
        var datasource: ArrayList<V>? = null

        //获取数据 如果是轮训状况  pos=0 和 pos=list.size-1 的数据重复
        // 获取位置0的布局是 pos=list.size-1 的位置数据
        // 获取位置list.size-1 的布局是 pos=0 的位置数据
        fun getDataPosition(position: Int):Int  {
            // Example with 3 data items (5 positions): position 0 maps to 2, positions 1 to 3 map
            // to 0 to 2, and position 4 maps back to 0. With one item, position 0 stays 0.
            return if (isLooper && datasource != null) (position - 1 + datasource!!.size) % datasource!!.size else position
        }

        //数据的 position 转轮训状况下的 position
        fun getMapPosition(position: Int):Int {
            // Example with 3 data items: data 0 maps to position 1 and data 2 maps to position 3.
            // With one item (count 1) it maps to 0.
            return if (isLooper && datasource != null) (position + 1) % itemCount else position
        }

        /**
         * A single item gets no edge copies, so it cannot loop. Without looping the count is just
         * the data size.
         */
        override fun getItemCount(): Int = if (datasource != null) {
            if (isLooper) {
                when(datasource!!.size) {
                    1 -> {
                        //只有一个的时候不存在滑动
                        1
                    }
                    0 ->{
                        0
                    }
                    else -> {
                        datasource!!.size + 2
                    }
                }
            } else {
                datasource!!.size
            }
        } else {
            0
        }

    }

    private var callbacks = ArrayMap<String, ViewPager2.OnPageChangeCallback>()

    protected var mAdapter: LooperAdapter<*,V>? = null

    protected var mViewPager: ViewPager2 = mViewPager

    val currentItem: Int
        get() = mViewPager.currentItem

    fun post(runnable: Runnable?): Boolean {
        return mViewPager.post(runnable)
    }

    /**
     * 注册自己的PageChangeCallBack
     */
    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        // Registering the same object again replaces its entry rather than adding a second one.
        callbacks.put(callback.toString(), callback)
    }

    private val mInternalCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Entries set to null by unregisterOnPageChangeCallback are skipped by the `?.`.
            for (item in callbacks) {
                item.value?.onPageSelected(position)
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            for (item in callbacks) {
                item.value?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        }


        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // The edge jump waits until scrolling is idle, and it runs before the state is
            // forwarded to the registered callbacks.
            if (mAdapter?.isLooper == true
                            && state == ViewPager2.SCROLL_STATE_IDLE) {
                jumpAtLoopEdge()
            }
            for (item in callbacks) {
                item.value?.onPageScrollStateChanged(state)
            }
        }
    }


    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        mViewPager.setCurrentItem(item, smoothScroll)
    }

    /**
     * 轮训 设置adapter
     */
    open fun setAdapter(adapter: LooperAdapter<*,V>?) {
        // Removing the internal callback first keeps repeated setAdapter calls from attaching it
        // twice.
        mViewPager.unregisterOnPageChangeCallback(mInternalCallback)
        mViewPager.registerOnPageChangeCallback(mInternalCallback)
        mAdapter = adapter
        mViewPager.adapter = adapter
    }

    fun setOffscreenPageLimit(limit: Int) {
        mViewPager.offscreenPageLimit = limit
    }

    fun setOrientation(orientation: Int) {
        mViewPager.orientation = orientation
    }

    /**
     * 边界处理设置current
     */
    private fun jumpAtLoopEdge() {

        mAdapter?:return

        // Example: with 3 data items (5 positions), settling on 0 jumps to 3, the real last page,
        // and settling on 4 jumps to 1, the real first page.
        if (mAdapter!!.itemCount > 1) {

            val currentItem = currentItem
            when (currentItem) {
                0 -> {
                    setCurrentItem(mAdapter?.itemCount!! - 2, false)
                }

                mAdapter?.itemCount!! - 1 -> {
                    setCurrentItem(1, false)
                }
                else -> {

                }
            }
        }
    }

    /**
     * 取消自己的PageChangeCallBack
     */
    fun unregisterOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        // Stores null instead of removing the key, so the entry stays in the map but is skipped
        // during forwarding.
        callbacks.put(callback.toString(), null)
    }

    fun <T : View> findViewWithTag(tag: Any?): T? {
        return mViewPager.findViewWithTag(tag)
    }
}
