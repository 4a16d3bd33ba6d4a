package app.health.decoration;

import app.picker.adapter.holder.BaseViewHolder;

/**
 * Drag of a column in the column editor: the drag starts on a holder, moves between positions
 * and ends.
 */
public interface HolderRangeListener {
    void onRangeStart(int fromPosition, int toPosition);

    void onRangeChange(int fromPosition, int toPosition);

    void onRangeEnd(int fromPosition, int toPosition);

    void onHolderBound(BaseViewHolder viewHolder);
}
