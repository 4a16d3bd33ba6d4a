/*
 * Adapts a JSON array of banner entries to RecyclerView pages, each page being a CardView from
 * vv_homebanner_item that holds one virtual-view container. onCreateViewHolder inflates the card.
 * onBindViewHolder empties it, obtains a container for the entry's type, binds the entry and sizes
 * the container from bannerPicHeight, the screen width and centerScale. The item count follows the
 * array length and is zero when the array is null.
 */
package app.vaf.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.image.StringUtils
import app.util.ScreenUtils
import com.tmall.wireless.vaf.virtualview.core.IContainer
import com.tmall.wireless.vaf.virtualview.view.banner.BannerLayout
import com.tmall.wireless.virtualview.R
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import org.json.JSONArray
import org.json.JSONException

internal class BannerAdapter :
    RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {


    companion object {
        const val TAG: String = "BannerAdapter_TAG"
    }

    private val vafContext: VafContext
    private val data: JSONArray?
    private val bannerPicHeight: Int
    private val centerScale: Float
    private var itemClickListener: BannerLayout.d_2? = null


    constructor(vafContext: VafContext, data: JSONArray?,
                bannerPicHeight: Int, centerScale: Float) : super() {
        this.vafContext = vafContext
        this.data = data
        this.bannerPicHeight = bannerPicHeight
        this.centerScale = centerScale
    }


    // 按条目的 type 取容器，绑定数据后加入卡片
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // Binding only happens when getItemCount is positive, and that needs a non-null array.
        if (data == null) {
            throw NullPointerException()
        }
        // The modulo wraps positions past the end of the array back onto entries; because the
        // count equals the length, positions pass through unchanged.
        val index = position % data.length()
        // The card is cleared first because a recycled holder still holds the previous page's
        // container.
        holder.getCardView().removeAllViews()
        val elementCount = vafContext.j()
        try {
            val jSONObjectItem = data.getJSONObject(index)
            val virtualViewType = jSONObjectItem.optString("type")
            // An entry without a type leaves the card empty.
            if (StringUtils.isEmpty(virtualViewType)) {
                return
            }
            val container: View = elementCount.c(virtualViewType)
            val vv: ViewBase = (container as IContainer).virtualView
            vv.q1(jSONObjectItem)
            val p = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Both sizes are divided by centerScale; for example, bannerPicHeight 600 with
            // centerScale 1.5 gives a height of 400.
            val height = bannerPicHeight / centerScale
            p.height = height.toInt()
            // Width starts from the full screen width, subtracts the d and f fields of vv.H(), and
            // is then divided by centerScale.
            val width = ((ScreenUtils.getScreenWidth(container.context) - vv.H().d - vv.H().f) / centerScale)
            p.width = width.toInt()
            container.layoutParams = p
            holder.getCardView().addView(container)
            vv.I0()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val itemView = LayoutInflater.from(vafContext.e())
            .inflate(R.layout.vv_homebanner_item, parent, false)
        return BannerViewHolder(itemView)
    }

    fun setOnBannerItemClickListener(onBannerItemClickListener: BannerLayout.d_2?) {
        itemClickListener = onBannerItemClickListener
    }

    override fun getItemCount(): Int {
        return if (data != null) {
            data.length()
        } else {
            0
        }
    }

    inner class BannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private var cardView: CardView


        /**
         * The card is forced to wrap-content size, which replaces whatever the layout file set; a
         * missing cardview_banner id fails when the holder is built.
         */
        init {
            val findViewById = itemView.findViewById<View?>(R.id.cardview_banner)
                ?: throw TypeCastException("null cannot be cast to non-null type androidx.cardview.widget.CardView")
            cardView = findViewById as CardView
            val layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            cardView.layoutParams = layoutParams
            cardView.invalidate()
        }

        fun getCardView(): CardView {
            return cardView
        }

        fun setCardView(cardView: CardView) {
            this.cardView = cardView
        }

    }

}
