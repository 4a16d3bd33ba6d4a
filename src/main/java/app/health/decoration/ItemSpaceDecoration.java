/*
 * Adds half the given space to each item's left and right, so neighbours sit one space apart.
 */
package app.health.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpaceDecoration extends RecyclerView.ItemDecoration
{
  private int space;

  public ItemSpaceDecoration(int space) {
    this.space = space;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Odd values truncate: a space of 5 gives 2 per side.
    outRect.left = space / 2;
    outRect.right = space / 2;
  }
}
