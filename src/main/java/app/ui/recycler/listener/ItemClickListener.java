package app.ui.recycler.listener;

import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;

/**
 * Row click of the list adapters: onItemClick(itemView, clicked view, holder, position, item).
 */
public interface ItemClickListener extends OnItemClickListener {
}
