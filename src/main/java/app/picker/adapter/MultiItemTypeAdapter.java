package app.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.picker.adapter.base.ItemDelegate;
import app.picker.adapter.holder.BaseViewHolder;
import app.ui.recycler.listener.ItemLongClickListener;

/**
 * RecyclerView adapter over a list whose rows are drawn by item delegates: each item takes the
 * first delegate (in the order added) that accepts it. The list is the adapter's own (a null list
 * starts empty); setData replaces its content, addData appends, both refresh the rows. A click on
 * a row goes to the item click listener, a long click to the long click listener, if set.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    protected List<T> data;
    protected OnItemClickListener onItemClickListener;
    protected ItemLongClickListener onItemLongClickListener;
    private final List<ItemDelegate<T>> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<>();
    }

    public MultiItemTypeAdapter<T> addItemDelegate(ItemDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemDelegate<T> delegate) {
        return addItemDelegate(delegate);
    }

    /**
     * The index of the delegate that takes the item; an item no delegate takes is an error.
     */
    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No item delegate for position " + position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = delegates.get(viewType).getLayoutId();
        return new BaseViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder.itemView, v, holder, pos, data.get(pos));
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getAdapterPosition();
                return pos != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(holder.itemView, v, holder, pos, data.get(pos));
            });
        }
        delegates.get(holder.getItemViewType()).convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (data != this.data) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
        }
        notifyDataChanged();
    }

    public void addData(List<T> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
