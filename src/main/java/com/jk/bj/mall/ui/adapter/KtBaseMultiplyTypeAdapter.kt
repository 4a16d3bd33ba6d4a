/*
 * A RecyclerView adapter for rows with different layouts, where each item supplies its own view
 * type and layout id through a TypeLayoutPair. getItemViewType records each item's type-to-layout
 * pair in typeLayoutMap, and onCreateViewHolder later reads the layout from there. The adapter
 * therefore relies on RecyclerView asking for a position's type before it creates a holder of that
 * type. Rows pass taps and long presses to optional handlers, and they give the view, the item and
 * its position to bindView.
 */
package com.jk.bj.mall.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.SoftReference

abstract class KtBaseMultiplyTypeAdapter<T : KtBaseMultiplyTypeAdapter.MultiplyType>(mDatas: MutableList<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mDatas: MutableList<T>
        set(value) {
            datas = value
        }
        get() = datas
    private var datas: MutableList<T> = mDatas

    open fun addDatas(datas: MutableList<T>) {
        if (datas.isEmpty()) {
            return
        } else {
            this.datas.addAll(datas)
            notifyDataSetChanged()
        }
    }


    override fun getItemCount() = datas.size

    /**
     * For example, an item whose pair has type 2 and layout id L stores 2 -> L and returns 2; a
     * later item of type 2 with another layout overwrites L.
     */
    override fun getItemViewType(position: Int): Int {
        var pair = datas.get(position).getTypeLayoutPair()
        typeLayoutMap.put(pair.type, pair.layoutId)
        return pair.type
    }

    private val typeLayoutMap = HashMap<Int, Int>()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindView(holder.itemView, datas.get(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The !! throws if no item with this viewType has gone through getItemViewType yet.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(typeLayoutMap[viewType]!!, parent, false)) {
            init {
                itemView.setOnClickListener {
                    if (onItemClick != null) {
                        onItemClick!!.invoke(itemView, mDatas.get(this.adapterPosition))
                    }
                }
                itemView.setOnLongClickListener {
                   // The long press returns the handler's result. With onItemLongClick unset, it
                   // returns false.
                   return@setOnLongClickListener onItemLongClick?.invoke(itemView, mDatas.get(this.adapterPosition)) ?: false
                }
                initViewHolder(this, viewType)
            }
        }
    }


    open fun setDatas(datas: MutableList<T>?) {
        if (datas == null || datas.isEmpty()) {
            this.datas.clear()
        } else {
            this.datas = datas
        }
        notifyDataSetChanged()
    }

    abstract fun bindView(itemView: View, data: T, position: Int)
    open fun initViewHolder(holder: RecyclerView.ViewHolder, viewType: Int) {}

    var onItemClick: ((itemView: View?, item: T) -> Unit)? = null
    var onItemLongClick: ((itemView: View?, item: T) -> Boolean)? = null

    class TypeLayoutPair(var type: Int, var layoutId: Int) {
        companion object {
            private val pool = ArrayList<SoftReference<TypeLayoutPair>>()
            /**
             * Returns a pooled pair whose type and layout id both match, so equal requests share
             * one object for as long as it stays reachable. On a miss it creates a pair and adds a
             * soft reference to it. References the collector has cleared stay in the pool and are
             * skipped.
             */
            public fun valueOf(type: Int, layoutId: Int): TypeLayoutPair {
                for (softReference in pool) {
                    var pair = softReference.get()
                    if (pair != null && type == pair.type && layoutId == pair.layoutId) {
                        return pair
                    }
                }
                var pair = TypeLayoutPair(type, layoutId)
                pool.add(SoftReference(pair))
                return pair
            }
        }
    }

    interface MultiplyType {
        public fun getTypeLayoutPair(): TypeLayoutPair
    }
}
