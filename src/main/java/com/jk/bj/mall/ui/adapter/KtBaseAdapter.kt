/*
 * A RecyclerView adapter that inflates one layout for every row and holds a mutable list of items.
 * It hands each row's view and item to the subclass's bindView, and it forwards a tap on a row to
 * onItemClick with the item at that row's current position.
 */
package com.jk.bj.mall.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class KtBaseAdapter<T>(val layoutId: Int, mDatas: MutableList<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * mDatas only reads and replaces the private datas field, so assigning it swaps the list the
     * adapter shows without notifying RecyclerView.
     */
    var mDatas: MutableList<T>
        set(value) {
            datas = value
        }
        get() = datas
    private var datas: MutableList<T> = mDatas

    /**
     * An empty batch returns before notifyDataSetChanged, so nothing redraws; otherwise the items
     * are appended and every row is rebound.
     */
    fun addDatas(datas: MutableList<T>) {
        if (datas.isEmpty()) {
            return
        } else {
            this.datas.addAll(datas)
            notifyDataSetChanged()
        }
    }


    override fun getItemCount() = datas.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindView(holder.itemView, datas.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {
            init {
                // The listener is set once per holder, so it reads adapterPosition at click time
                // to get the item the reused view now shows.
                itemView.setOnClickListener {
                    if (onItemClick != null) {
                        onItemClick!!.invoke(itemView, mDatas.get(this.adapterPosition))
                    }
                }
                initViewHolder(this)
            }
        }
    }


    /**
     * Null or empty input clears the held list in place; non-empty input is kept by reference, not
     * copied.
     */
    fun setDatas(datas: MutableList<T>?) {
        if (datas == null || datas.isEmpty()) {
            this.datas.clear()
        } else {
            this.datas = datas
        }
        notifyDataSetChanged()
    }

    abstract fun bindView(itemView: View, data: T)
    fun initViewHolder(holder: RecyclerView.ViewHolder) {}
    var onItemClick: ((itemView: View?, item: T) -> Unit)? = null


}
