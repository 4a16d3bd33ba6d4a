/*
 * A list adapter that shows avatar drawable resource ids with a single selection. Each row shows
 * its image and marks itself when its position equals checkedPos. Tapping a different row moves
 * the selection and refreshes the whole list.
 */
package app.user.avatar

import android.content.Context
import android.view.View
import app.picker.adapter.BaseListAdapter
import app.picker.adapter.holder.BaseViewHolder
import com.ralvonia.bj.user.R

class AvatarAdapter(
        private val context: Context?,
        datas: List<Int>?,
        checkPos: Int
) : BaseListAdapter<Int?>(context, R.layout.user_item_avatar, datas) {

    private var checkedPos = checkPos

    override fun convert(holder: BaseViewHolder?, item: Int?, position: Int) {
        holder?.let {
            val avatarIV = it.getImageView(R.id.avatarIV)
            // Each item must be non-null; a null entry throws here.
            avatarIV.setImageResource(item!!)
            val avatarSelIV = it.getImageView(R.id.avatarSelIV)
            avatarSelIV.visibility = if (checkedPos == position) View.VISIBLE else View.INVISIBLE
            it.itemView.setOnClickListener {view->
                if (checkedPos == position) return@setOnClickListener
                checkedPos = position
                notifyDataSetChanged()
            }
        }
    }

    fun getCheckedPos() = checkedPos
    /**
     * This only stores the position; the caller must refresh the adapter for the mark to move.
     */
    fun setCheckedPos(pos: Int) {
        checkedPos = pos
    }
}
