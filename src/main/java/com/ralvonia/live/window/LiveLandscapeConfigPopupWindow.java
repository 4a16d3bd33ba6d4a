/*
 * Shows the same list of discoveries as the portrait popup, laid out as a shorter two-column grid.
 * The parent constructor builds the content view and calls the overridden initRecyclerView. This
 * constructor then lowers the height to 296dp. Clicking any item only dismisses the popup.
 */
package com.ralvonia.live.window;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.live.adapter.LiveConfigAdapter;
import com.ralvonia.live.model.LiveModel;

import java.util.List;

public class LiveLandscapeConfigPopupWindow extends LivePortraitConfigPopupWindow {

    public LiveLandscapeConfigPopupWindow(Activity activity, List<LiveModel.LiveDiscovery> liveDiscoveries) {
        super(activity, liveDiscoveries);
        // Runs after the parent constructor has set 460dp, so this value replaces it.
        setHeight(DensityUtil.dip2px(activity, 296));
    }

    /**
     * Called from the parent constructor, so it can only use inherited fields that are assigned
     * before that call.
     */
    @Override
    protected void initRecyclerView() {
        LiveConfigAdapter adapter = new LiveConfigAdapter(liveDiscoveries);
        adapter.setOnItemClickListener(liveDiscovery -> dismiss());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new GridLayoutManager(activity, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Even positions sit in the left column and get a 21dp gap on their right.
                // Position 2 gets the gap; position 3 does not.
                if (position % 2 == 0) {
                    outRect.right = DensityUtil.dip2px(activity, 21);
                }
                // Positions 0 and 1 form the first row and get no top gap. From position 2 on,
                // each item is pushed down 21dp.
                if (position > 1) {
                    outRect.top = DensityUtil.dip2px(activity, 21);
                }
            }
        });
    }
}
