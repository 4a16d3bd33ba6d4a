/*
 * Renders a column-management list whose row layout is picked from each HnColumnBean's type: 1 is
 * a header with an edit toggle, 4 is an "all columns" header, 2 is a fixed selected column, 3 is a
 * removable selected column and 5 is an unselected channel. In edit mode, tapping a type 3 row
 * retypes it to 5 and passes its current and target positions to HolderRangeListener.onRangeEnd.
 * Tapping a type 5 row enters edit mode, retypes it to 3 and passes positions to onRangeStart. All
 * delegates share the editMode flag, which setEditMode changes while also refreshing the rows on
 * screen. Leaving edit mode from the header sends every type 3 item to DragListener.onSaveColumns.
 * recyclerView is captured in onCreateViewHolder, so setEditMode and the click guards rely on a
 * holder having been created.
 */
package app.healthnews.pager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.health.decoration.HolderRangeListener;
import app.picker.adapter.MultiItemTypeAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import app.picker.adapter.base.ItemDelegate;

import com.ralvonia.healthnews.R;
import com.ralvonia.healthnews.model.HnColumnBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多栏目拖拽适配器
 */

public class ColumnDragAdapter extends MultiItemTypeAdapter<HnColumnBean> {
    //标题 列表 派发点击事件回调
    private DragListener dragListener;
    //渠道部分 滑动事件回调
    private HolderRangeListener channelCallback;
    //编辑状态切换监听
    private EditModeListener editModeListener;
    //所属recyclerview
    private RecyclerView recyclerView;
    /**
     * A MOVE on a type 3 row more than this many milliseconds after its ACTION_DOWN starts a drag
     * through onHolderBound. lastTouchTime holds that DOWN time and is reset to 0 on UP or CANCEL.
     */
    private static final long longPressDelay = 100;
    private long lastTouchTime = 0;
    //计算插入位置时参考的栏目列表
    private List<HnColumnBean> fixedColumns;
    //编辑
    private boolean editMode;

    /**
     * The view-type delegates are registered here, so they are in place before the first bind.
     */
    public ColumnDragAdapter(Context context, List<HnColumnBean> data, List<HnColumnBean> fixedColumns) {
        super(context, data);
        this.fixedColumns = fixedColumns;
        setupViewTypes();
    }

    private void setupViewTypes() {
        //标题 type = 1
        addItemViewDelegate(new ItemDelegate<HnColumnBean>() {
            @Override
            public int getLayoutId() {
                return R.layout.hn_item_drag_title_focus;
            }

            @Override
            public boolean isForViewType(HnColumnBean item, int position) {
                return item.getType() == 1;
            }

            @Override
            public void convert(BaseViewHolder holder, HnColumnBean item, int position) {
                holder.setText(R.id.titleTV, item.getLabelName());
                holder.getView(R.id.desTV).setTag(true);
                // setEditMode flips the flag before the check below, so the check sees the new
                // value; only a tap that ends editing saves the type 3 items.
                holder.getView(R.id.editLL).setOnClickListener(view -> {
                    setEditMode(!editMode);
                    if (!editMode && dragListener != null) {
                        //副本 保存
                        List<HnColumnBean> selectedColumns = selectChannels();
                        dragListener.onSaveColumns(selectedColumns);
                    }
                });
            }
        });

        //全部内容 4
        addItemViewDelegate(new ItemDelegate<HnColumnBean>() {
            @Override
            public int getLayoutId() {
                return R.layout.hn_item_drag_title_all;
            }

            @Override
            public boolean isForViewType(HnColumnBean item, int position) {
                return item.getType() == 4;
            }

            @Override
            public void convert(BaseViewHolder holder, HnColumnBean item, int position) {
                holder.setText(R.id.titleTV, item.getLabelName());
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            }
        });

        //不可编辑的已选栏目 type = 2
        addItemViewDelegate(new ItemDelegate<HnColumnBean>() {
            @Override
            public boolean isForViewType(HnColumnBean item, int position) {
                return item.getType() == 2;
            }

            @Override
            public int getLayoutId() {
                return R.layout.hn_item_drag_column_focus_diseditable;
            }

            @Override
            public void convert(BaseViewHolder holder, HnColumnBean item, int position) {
                holder.setText(R.id.titleTV, item.getLabelName());
                // A fixed column only reports a selection when the list is outside edit mode and
                // no item animation is running.
                holder.getView(R.id.rootRL).setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAnimationIdle(recyclerView) && !editMode && dragListener != null) {
                            //编辑时或动画中不响应
                            dragListener.onColumnSelected(item, position);
                        }
                    }
                });
            }
        });

        //编辑中 已选择的栏目 type = 3
        addItemViewDelegate(new ItemDelegate<HnColumnBean>() {

            @Override
            public int getLayoutId() {
                return R.layout.hn_item_drag_column_focus_editable;
            }

            @Override
            public boolean isForViewType(HnColumnBean item, int position) {
                return item.getType() == 3;
            }

            @Override
            public void convert(BaseViewHolder holder, HnColumnBean item, int position) {
                holder.setText(R.id.titleTV, item.getLabelName());
                //删除按钮
                holder.setVisible(R.id.deleteIV, editMode);
                holder.getView(R.id.deleteIV).setTag(true);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                holder.itemView.setLayoutParams(layoutParams);

                //编辑状态点击移出到渠道部分，非编辑状态回调选中
                holder.getView(R.id.rootRL).setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAnimationIdle(recyclerView)) {
                            if (editMode) {
                                //根据栏目id查询栏目索引
                                int targetIndex = computeInsertIndex(item);
                                int fromPos = holder.getAdapterPosition();
                                // Retyping before the callback means the next bind of this item
                                // matches the type 5 delegate, because isForViewType reads
                                // getType.
                                item.setType(5);
                                // Targets outside 0 to getItemCount() - 2 fall back to the last
                                // index. With 10 items, a computed 12 or 9 becomes data.size() -
                                // 1.
                                if (targetIndex < 0 || targetIndex >= getItemCount() - 1) {
                                    targetIndex = data.size() - 1;
                                }
                                if (channelCallback != null)
                                    channelCallback.onRangeEnd(fromPos, targetIndex);
                            } else if (dragListener != null) {
                                // The position passed is the one captured when the row was bound,
                                // not the current adapter position.
                                dragListener.onColumnSelected(item, position);
                            }
                        }
                    }
                });

                //长按移动
                holder.setOnTouchListener(R.id.rootRL, new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Outside edit mode touches are ignored. Every branch returns false, so
                        // the click listener on the same view still receives the events.
                        if (!editMode) return false;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                lastTouchTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                lastTouchTime = 0;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Example: DOWN at 1000 ms and MOVE at 1150 ms gives 150 > 100, so
                                // the holder is handed over for dragging; a MOVE at 1050 ms is
                                // not.
                                if (System.currentTimeMillis() - lastTouchTime > longPressDelay && channelCallback != null) {
                                    channelCallback.onHolderBound(holder);
                                }
                                break;
                        }
                        return false;
                    }
                });
            }
        });

        //编辑状态下 type = 5 其他渠道栏目
        addItemViewDelegate(new ItemDelegate<HnColumnBean>() {

            @Override
            public boolean isForViewType(HnColumnBean item, int position) {
                return item.getType() == 5;
            }

            @Override
            public int getLayoutId() {
                return R.layout.hn_item_drag_channel;
            }

            @Override
            public void convert(BaseViewHolder holder, HnColumnBean item, int position) {
                holder.setText(R.id.titleTV, item.getLabelName());
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                holder.itemView.setLayoutParams(layoutParams);
                holder.getView(R.id.rootRL).setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAnimationIdle(recyclerView)) {
                            //进入编辑状态
                            if (!editMode) {
                                // Tapping a channel while not editing first switches the whole
                                // list into edit mode, then moves the channel up.
                                setEditMode(true);
                            }
                            // computeEditedIndex gives the row just before the type 4 header, so
                            // targetIndex + 1 is the header's own index. Example: header at 5
                            // gives 4, and onRangeStart receives 5.
                            int targetIndex = computeEditedIndex(item);
                            int fromPos = holder.getAdapterPosition();
                            item.setType(3);
                            // When the header is at position 0 the result is -1, which is raised
                            // to 0, so the target becomes 1.
                            if (targetIndex < 0) {
                                targetIndex = 0;
                            }
                            if (channelCallback != null) {
                                channelCallback.onRangeStart(fromPos, targetIndex + 1);
                            }
                        }

                    }
                });
            }
        });
    }

    /*** 全部栏目标题之前最后一项的索引*/
    private int computeEditedIndex(HnColumnBean item) {
        // Counts the rows before the first type 4 item, starting from -1, so the result is the
        // header position minus one. For types [1,2,3,3,4] this returns 3. Without a header it
        // returns getItemCount() - 1.
        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (data.get(i).getType() == 4) break;
            index++;
        }
        return index;
    }

    /*** 获取选中的栏目*/
    private List<HnColumnBean> selectChannels() {
        // Keeps list order and skips null entries. Only type 3 items are collected, so fixed type
        // 2 columns are never in the saved list.
        List<HnColumnBean> selected = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            HnColumnBean column = data.get(i);
            if (column != null && column.getType() == 3)
                selected.add(column);
        }
        return selected;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent passed here is the RecyclerView itself. It is stored for setEditMode and the
        // animation-idle checks.
        recyclerView = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);
    }

    /*** 数据移动*/
    public void moveItem(int fromPosition, int toPosition, boolean skipRangeNotify) {
        // Removing before inserting means toPosition indexes the list after removal. The range
        // change rebinds from the lower index to the end, so positions captured in convert
        // refresh. Example: moving 2 to 5 in 8 items rebinds 6 rows starting at 2. Passing true
        // for skipRangeNotify only animates the move.
        HnColumnBean moved = data.get(fromPosition);
        data.remove(fromPosition);
        data.add(toPosition, moved);
        notifyItemMoved(fromPosition, toPosition);
        if (skipRangeNotify) return;
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), data.size() - Math.min(fromPosition, toPosition));
    }

    /*** 根据栏目id 查找栏目角标 */
    private int computeInsertIndex(HnColumnBean item) {
        // index is incremented before the break, so this loop leaves index at the type 4 header's
        // position, or at data.size() - 1 when there is no header.
        int index = -1;
        for (HnColumnBean dataItem : data) {
            index++;
            //直到全部栏目标题
            if (dataItem.getType() == 4)
                break;
        }
        if (fixedColumns == null) {
            return index;
        }
        // Walks fixedColumns up to the entry with the item's label code, adding one for each entry
        // whose type is not 2 or 3. Example: header at 5 and fixed order [A type 5, B type 2,
        // item] gives 6. A null entry or a null item stops the walk.
        for (HnColumnBean fixed : fixedColumns) {
            if (fixed == null || item == null) {
                break;
            }
            //栏目id相同说明已经到达位置，结束循环；其余非2、3类型的栏目计数
            if (fixed.getLabelCode() == item.getLabelCode() ||
                    fixed.getType() == 2 || fixed.getType() == 3) {
                if (fixed.getLabelCode() == item.getLabelCode()) {
                    break;
                }
            } else {
                index++;
            }
        }
        return index;
    }

    /**
     * Replaces the adapter's list contents in place rather than swapping the reference; a null
     * argument leaves the list empty.
     */
    public void updateData(List<HnColumnBean> data, List<HnColumnBean> fixedColumns) {
        this.fixedColumns = fixedColumns;
        this.data.clear();
        if (data != null)
            this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setChannelCallback(HolderRangeListener channelCallback) {
        this.channelCallback = channelCallback;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setEditModeListener(EditModeListener editModeListener) {
        this.editModeListener = editModeListener;
    }

    /*** 编辑模式*/
    public void setEditMode(boolean editMode) {
        // Only rows currently attached to the RecyclerView are updated here. Rows bound later take
        // their state from editMode inside convert.
        this.editMode = editMode;
        if (editModeListener != null) {
            editModeListener.onEditModeChanged(editMode);
        }
        for (int i = 0, n = recyclerView.getChildCount(); i < n; i++) {
            View child = recyclerView.getChildAt(i);
            ImageView deleteIV = (ImageView) child.findViewById(R.id.deleteIV);
            if (deleteIV != null) {
                // A missing tag counts as false, so only delete icons tagged true at bind time can
                // become visible.
                boolean enableDelete = deleteIV.getTag() == null ? false : (boolean) deleteIV.getTag();
                deleteIV.setVisibility(enableDelete && editMode ? View.VISIBLE : View.GONE);
            }

            TextView editTV = (TextView) child.findViewById(R.id.editTV);
            ImageView editIV = (ImageView) child.findViewById(R.id.editIV);
            if (editIV != null) {
                editTV.setText(this.editMode ? "完成" : "编辑");
            }

            if (editIV != null) {
                editIV.setImageResource(this.editMode ? R.mipmap.hn_icon_success : R.mipmap.hn_icon_edit);
            }
        }
    }

    /**
     * 栏目点击与保存回调定义
     */
    public interface DragListener {

        void onColumnSelected(HnColumnBean item, int fromPos);

        void onSaveColumns(List<HnColumnBean> data);

    }

    /**
     * 编辑状态监听
     */
    public interface EditModeListener {
        void onEditModeChanged(boolean editMode);
    }

    /**
     * Base class for the row click listeners. isAnimationIdle is true only while the
     * RecyclerView's item animator is not running, and the listeners act on a click only in that
     * case.
     */
    public static abstract class SafeClickListener implements View.OnClickListener {
        public boolean isAnimationIdle(RecyclerView recyclerView) {
            return !recyclerView.getItemAnimator().isRunning();
        }
    }

}
