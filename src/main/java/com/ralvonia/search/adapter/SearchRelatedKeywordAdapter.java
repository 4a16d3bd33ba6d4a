/*
 * Shows a list of strings as plain text rows built in code, with no layout resource. setItems
 * hands the list to the base adapter, which calls convert for each row, and a click on a row
 * passes that row's string to the listener given at construction.
 */
package com.ralvonia.search.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The words related to what is typed, one row each; a tap hands the word to the listener.
 */
public class SearchRelatedKeywordAdapter extends BaseRecyclerAdapter<SearchRelatedKeywordAdapter.ViewHolder, String> {

    public interface OnKeywordListener {
        void onKeyword(String keyword);
    }

    private final OnKeywordListener listener;

    public SearchRelatedKeywordAdapter(OnKeywordListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        setData(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context in the inherited field, which the padding lookup below then
        // reads.
        context = parent.getContext();
        TextView textView = new TextView(context);
        // 15 dp is converted to pixels with the display density, so a density of 2 gives 30 px on
        // every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(15);
        textView.setTextColor(0xff303133);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return getViewHolder(textView);
    }

    @Override
    protected void convert(ViewHolder holder, String keyword, int position) {
        holder.keywordTV.setText(keyword);
        // The click listener is set again on each bind, so a recycled row reports the word it
        // shows now; with a null listener taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onKeyword(keyword);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Rows are built by onCreateViewHolder as TextViews rather than inflated, so 0 is returned
        // here.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView keywordTV;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because the row view is the TextView that onCreateViewHolder creates.
            keywordTV = (TextView) itemView;
        }
    }
}
