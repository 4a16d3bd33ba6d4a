package app.ui.recycler.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row long click of the list adapters; true when the long click is consumed.
 */
public interface ItemLongClickListener {
    boolean onItemLongClick(View itemView, View clickedView, RecyclerView.ViewHolder viewHolder, int position, Object data);
}
