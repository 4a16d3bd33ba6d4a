/*
 * Base RecyclerView adapter for a single row layout. It inflates layoutId for every row, passes
 * each bound row's view and item to the subclass's convert, and forwards row clicks to an optional
 * listener along with the clicked item. The item list is held by reference, so each list-changing
 * method decides whether RecyclerView is notified.
 */
package app.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

abstract class BaseListAdapter<T>(
        private val layoutId: Int,
        mDatas: MutableList<T>
) : RecyclerView.Adapter<ViewHolder>() {
    private var datas: MutableList<T> = mDatas
    private var itemClickListener: ((View, T) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The click listener is attached once per holder rather than on every bind. It reads the
        // holder's position at click time, so it still reports the right item after rows move.
        val holder: ViewHolder = object : ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {}
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val position = holder.adapterPosition
                // The position is NO_POSITION while the row is pending removal or layout, and the
                // click is then ignored.
                if (position == RecyclerView.NO_POSITION) return
                itemClickListener?.invoke(holder.itemView, datas[position])

            }
        })
        onItemViewCreated(holder)
        return holder
    }

    fun addAll(datas: List<T>) {
        if (datas.isEmpty()) {
            return
        }
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun getLayoutId(): Int = layoutId

    fun getDatas(): List<T> = datas

    fun getItemClickListener(): ((View, T) -> Unit)? = itemClickListener

    /**
     * Replaces the list reference without any notify call, so the caller must notify RecyclerView
     * afterwards.
     */
    fun setDatas(datas: MutableList<T>) {
        this.datas = datas
    }

    fun setItemClickListener(listener: ((View, T) -> Unit)?) {
        itemClickListener = listener
    }

    open fun onItemViewCreated(holder: ViewHolder) {}
    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        convert(holder.itemView, datas[position])
    }

    fun updateDatas(datas: MutableList<T>?) {
        // A null or empty argument clears the current list in place, which may be a list the
        // caller handed in earlier. Any other argument replaces the list by reference.
        if (datas.isNullOrEmpty()) this.datas.clear() else this.datas = datas
        notifyDataSetChanged()
    }

    abstract fun convert(itemView: View, data: T)
}
