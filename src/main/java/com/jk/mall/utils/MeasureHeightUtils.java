/*
 * Sets a ListView's layout height to the summed measured height of every adapter row plus the
 * dividers between them.
 */
package com.jk.mall.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MeasureHeightUtils {

    /**
     * 复杂的列表嵌套 代入控件（TextView）过多，根据内部控件计算ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);

            // measure(0,0) passes UNSPECIFIED for both dimensions, so each row reports its natural
            // size.
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider fewer than rows: 3 rows of 50px with a 2px divider give 154, and no rows
        // give 0.
        params.height = totalHeight + (listView.getDividerHeight()*Math.max(adapter.getCount()-1, 0));
        listView.setLayoutParams(params);
    }
}
