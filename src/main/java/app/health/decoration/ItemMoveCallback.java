/*
 * ItemTouchHelper callback that allows dragging but not swiping, and reports each accepted move to
 * a HolderRangeListener as from and to adapter positions.
 */
package app.health.decoration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.recyclerview.widget.ItemTouchHelper;

public class ItemMoveCallback extends ItemTouchHelper.Callback
{

  private HolderRangeListener moveListener;

  public ItemMoveCallback(HolderRangeListener moveListener) {
    this.moveListener = moveListener;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
    boolean gridViews = recyclerView.getLayoutManager() instanceof GridLayoutManager ||
        recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager;
    // grid: drag in all four directions; list: up and down only
    int itemMap = gridViews ? 15 : 3;
    // 15 is UP|DOWN|LEFT|RIGHT (1+2+4+8) and 3 is UP|DOWN; the swipe flags are 0.
    return ItemTouchHelper.Callback.makeMovementFlags(itemMap, 0);
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public boolean isLongPressDragEnabled() {
    // With long-press drag off, a drag starts only through an explicit ItemTouchHelper.startDrag
    // call.
    return false;
  }

  /**
   * this method is called when item is moved.
   */
  @Override
  public boolean onMove(RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder,
      androidx.recyclerview.widget.RecyclerView.ViewHolder target) {
    // Holders of different view types never swap, so an item cannot move among rows of another
    // type; returning false leaves both in place.
    if (viewHolder.getItemViewType() != target.getItemViewType()) {
      return false;
    }
    // With a null listener the move is still accepted, but nothing is notified.
    if (moveListener != null) {
      moveListener.onRangeChange(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }
    return true;
  }

  /**
   * this method is called when item is swiped.
   */
  @Override
  public void onSwiped(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int direction) {
  }

  public void setMoveListener(HolderRangeListener moveListener) {
    this.moveListener = moveListener;
  }
}
