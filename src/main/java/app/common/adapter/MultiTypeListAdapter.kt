/*
 * Adapter for rows with several layouts. Each item supplies a TypeLayoutPair: getItemViewType
 * returns its type and records which layout that type uses, and onCreateViewHolder inflates the
 * recorded layout. Click and long-click listeners are attached once per holder and look up the
 * item by the holder's current position. Subclasses fill rows in convert and can adjust new
 * holders in onViewHolderCreated. Pairs come from a shared pool, so items with equal type and
 * layout reuse one instance.
 */
package app.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import java.lang.ref.SoftReference

abstract class MultiTypeListAdapter<T : MultiTypeListAdapter.TypeLayoutProvider>(
    mDatas: MutableList<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var datas: MutableList<T> = mDatas
    /**
     * Maps each view type to its layout resource. It is filled only in getItemViewType, so a type
     * must pass through there before a holder for it is created, or the lookup in
     * onCreateViewHolder fails.
     */
    private val typeLayoutMap = HashMap<Int, Int>()
    private var itemClickListener: ((View, T) -> Unit)? = null
    var itemLongClickListener: ((View, T) -> Boolean)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(typeLayoutMap[viewType]!!, parent, false)
        val holder = object : ViewHolder(view) {
            init {
                itemView.setOnClickListener {
                    if (adapterPosition != RecyclerView.NO_POSITION) itemClickListener?.invoke(itemView, datas[adapterPosition])
                }
                itemView.setOnLongClickListener {
                    (if (adapterPosition != RecyclerView.NO_POSITION) itemLongClickListener?.invoke(itemView, datas[adapterPosition]) else null) ?: false
                }
            }
        }
        onViewHolderCreated(holder, viewType)
        return holder
    }

    open fun addAll(datas: List<T>) {
        if (datas.isEmpty()) {
            return
        }
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun getDatas(): List<T> = datas

    fun getItemClickListener(): ((View, T) -> Unit)? = itemClickListener

    open fun onViewHolderCreated(holder: ViewHolder, viewType: Int) {}

    open fun updateDatas(datas: MutableList<T>?) {
        if (datas.isNullOrEmpty()) this.datas.clear() else this.datas = datas
        notifyDataSetChanged()
    }

    fun setDatas(datas: MutableList<T>) {
        this.datas = datas
    }

    fun setItemClickListener(listener: ((View, T) -> Unit)?) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int = datas.size

    override fun getItemViewType(position: Int): Int {
        val pair = datas[position].getTypeLayoutPair()
            // If a type is later reported with a different layout, the map entry is overwritten.
            // Holders already created for that type keep the old layout when they are recycled.
            typeLayoutMap[pair.type] = pair.layoutId
        return pair.type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        convert(holder.itemView, datas[position], position)
    }

    abstract fun convert(itemView: View, data: T, position: Int)

    class TypeLayoutPair(var type: Int, var layoutId: Int) {
        companion object Factory {
            // 已创建的实例，相同类型与布局时复用
            private val pool = ArrayList<SoftReference<TypeLayoutPair>>()

            /**
             * Scans the pool linearly and skips references the garbage collector has cleared; a
             * new pair is added only when none match. The returned instance is shared, so setting
             * type or layoutId on it changes it for every item holding it.
             */
            fun obtain(type: Int, layoutId: Int): TypeLayoutPair {
                pool.forEach {
                    val temp = it.get()
                    if (temp != null && type == temp.type && layoutId == temp.layoutId) {
                        return temp
                    }
                }
                val target = TypeLayoutPair(type, layoutId)
                pool.add(SoftReference(target))
                return target
            }
        }
    }

    interface TypeLayoutProvider {
        fun getTypeLayoutPair(): TypeLayoutPair
    }
}
