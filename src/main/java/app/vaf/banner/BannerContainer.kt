/*
 * Wraps a BannerLayoutImp as a native virtual view. Attribute keys from BannerConfig are forwarded
 * to layout setters, and bound data is turned into a JSON array for the layout. Child containers
 * are passed back through l1.j() when L0 runs. The base class gets the first chance at every
 * attribute, and Builder makes a new instance on each call.
 */
package app.vaf.banner

import android.view.View
import cn.ralvonia.api.utils.LogUtils
import com.tmall.wireless.vaf.virtualview.core.IContainer
import com.tmall.wireless.vaf.virtualview.view.banner.BannerLayout
import com.tmall.wireless.vaf.virtualview.view.banner.BannerLayoutImp
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.NativeViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewCache
import org.json.JSONArray
import org.json.JSONObject

class BannerContainer(context: VafContext, viewCache: ViewCache?) :
    NativeViewBase(context, viewCache) {

    /**
     * Built from context.c() and owned by this view; init links the layout back to this view and
     * stores it in the inherited A1.
     */
    private val bannerLayout: BannerLayoutImp = BannerLayoutImp(context.c())

    private val vafContext: VafContext

    init {
        this.vafContext = context
        bannerLayout.setVirtualView(this)
        A1 = bannerLayout
    }

    // 将子容器交还给容器服务回收，再清空布局
    private fun releaseChildren() {
        val elementCount = l1.j()
        var index = 0
        // The count is read once and the views are removed only after the loop, so indices stay
        // valid while each child goes to g. Every child must implement IContainer.
        val childCount: Int = bannerLayout.getChildCount()
        while (index < childCount) {
            val childAt = bannerLayout.getChildAt(index)
                ?: throw TypeCastException("null cannot be cast to non-null type com.tmall.wireless.vaf.virtualview.core.IContainer")
            elementCount.g(childAt as IContainer)
            ++index
        }
        bannerLayout.removeAllViews()
    }

    /**
     * The base work runs first, then the children are released.
     */
    override fun L0() {
        super.L0()
        releaseChildren()
    }

    override fun N0(key: Int, value: Float): Boolean {
        // The base class is asked first and only the keys it rejects are tried here; a key unknown
        // to both ends with the base class's second answer.
        var result = super.N0(key, value)
        if (!result) {
            result = true
            when (key) {
                BannerConfig.moveSpeed -> bannerLayout.setMoveSpeed(value)
                BannerConfig.centerScale -> bannerLayout.setCenterScale(value)
                else -> result = super.N0(key, value)
            }
        }
        return result
    }

    override fun O0(key: Int, value: Int): Boolean {
        var result = super.O0(key, value)
        if (!result) {
            result = true
            when (key) {
                // Only the value 1 turns auto-play on; any other value turns it off.
                BannerConfig.autoPlaying -> bannerLayout.setAutoPlaying(value == 1)
                BannerConfig.indicatorHeight -> bannerLayout.setIndicatorHeight(value)
                BannerConfig.indicatorTopMargin -> bannerLayout.setIndicatorTop(value)
                BannerConfig.indicatorBottomMargin -> bannerLayout.setIndicatorBottom(value)
                BannerConfig.itemSpace -> bannerLayout.setItemSpace(value)
                BannerConfig.pageIndicatorWidth -> bannerLayout.setPageIndicatorWidth(value)
                BannerConfig.currentPageIndicatorWidth -> bannerLayout.setCurrentPageIndicatorWidth(value)
                BannerConfig.pageIndicatorColor -> bannerLayout.setPageIndicatorColor(value)
                BannerConfig.currentPageIndicatorColor -> bannerLayout.setCurrentPageIndicatorColor(
                    value
                )
                BannerConfig.bannerPicHeight -> bannerLayout.setBannerPicHeight(value)
                else -> result = super.O0(key, value)
            }
        }
        return result
    }

    override fun a1(data: Any) {
        super.a1(data)
        // Data that is already an array is kept as is. An object from either JSON library is
        // replaced by its array under the key from S().
        var jsonArray: Any? = data
        if (data is JSONObject) {
            jsonArray = data.optJSONArray(S())
        } else if (data is com.alibaba.fastjson.JSONObject) {
            jsonArray = data.getJSONArray(S())
        }
        // Arrays from both JSON libraries go to the same setter with listeners that behave the
        // same and ignore the clicked position and view; null or any other value is only logged.
        if (jsonArray is JSONArray) {
            bannerLayout.setData(vafContext, (jsonArray as JSONArray?)!!,
                object : BannerLayout.d_2 {
                    // 点击条目时发送事件并刷新
                    override fun a(position: Int, view: View?) {
                        l1.m().a(
                            0,
                            com.tmall.wireless.vaf.virtualview.event.EventData.b(l1, this@BannerContainer)
                        )
                        this@BannerContainer.I0()
                    }
                })
        } else if (jsonArray is com.alibaba.fastjson.JSONArray) {
            bannerLayout.setData(vafContext, (jsonArray as com.alibaba.fastjson.JSONArray?)!!,
                object : BannerLayout.d_2 {
                    // 点击条目时发送事件并刷新
                    override fun a(position: Int, view: View?) {
                        l1.m().a(
                            0,
                            com.tmall.wireless.vaf.virtualview.event.EventData.b(l1, this@BannerContainer)
                        )
                        this@BannerContainer.I0()
                    }
                })
        } else {
            LogUtils.e("Banner_TEST", "setData not array")
        }
    }

    class Builder : ViewBase.IBuilder {
        /**
         * Makes a fresh BannerContainer on each call, so no instance is shared between views.
         */
        override fun a(context: VafContext, viewCache: ViewCache): ViewBase {
            return BannerContainer(context, viewCache)
        }
    }

    companion object {
        private const val TAG = "Banner_TEST"
    }
}
