/*
 * Turns each keyword into a styled single-line TextView for a FlowLayout tag list. Taps and long
 * presses are forwarded to optional listeners along with the keyword text. Each created view is
 * stored at its position in an array, so callers can reach the views later through getViews.
 */
package com.ralvonia.search.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.search.R;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagAdapter;

import java.util.List;

public class KeywordTagAdapter extends TagAdapter<String>{
    private OnTagClickListener tagClickListener;
    private OnTagLongClickListener tagLongClickListener;
    private TextView[] views;

    public KeywordTagAdapter(List<String> keywords) {
        super(keywords);
        // The array has one slot per keyword in the list given here, and a null list gives an
        // empty array.
        int size = keywords == null ? 0 : keywords.size();
        views = new TextView[size];
    }

    /**
     * 获取已设置好的TextViews
     */
    public TextView[] getViews() {
        return views;
    }

    /**
     * 设置关键字点击监听
     */
    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    /**
     * 设置关键字长按监听
     */
    public void setOnTagLongClickListener(OnTagLongClickListener tagLongClickListener) {
        this.tagLongClickListener = tagLongClickListener;
    }

    @Override
    public View getView(FlowLayout parent, int position, final String keyword) {
        TextView tv = new TextView(parent.getContext());
        //设置内边距
        int padding = DensityUtil.dip2px(ContextManager.getContext(), 12);
        int paddingV = DensityUtil.dip2px(ContextManager.getContext(), 7);
        tv.setPadding(padding, paddingV, padding, paddingV);
        tv.setBackground(ContextManager.getContext().getResources()
                .getDrawable(R.drawable.st_background_search_keyword_tag));
        // An ARGB color with full alpha.
        tv.setTextColor(0xff606266);
        // The size is 14 in scaled pixels, the unit that setTextSize(float) uses.
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        tv.setText(keyword);
        tv.setLines(1);
        // Returns true to consume the long press only when a listener is set. Otherwise it returns
        // false, and the press is not marked as handled.
        tv.setOnLongClickListener(v -> {
            //长按事件
            if (tagLongClickListener != null) {
                tagLongClickListener.onTagLongClick(keyword);
                return true;
            }
            return false;
        });
        tv.setOnClickListener(v -> {
            //点击事件
            if (tagClickListener != null) {
                tagClickListener.onTagClick(keyword);
            }
        });
        // Replaces any view stored earlier for this position, so getViews reflects the most
        // recently built views.
        views[position] = tv;
        return tv;
    }

    //定义关键字点击事件接口
    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    //定义关键字长按事件接口
    public interface OnTagLongClickListener {
        void onTagLongClick(String tag);
    }
}
