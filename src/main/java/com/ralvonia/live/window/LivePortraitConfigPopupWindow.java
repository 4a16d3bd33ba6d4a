/*
 * A bottom-anchored popup, as wide as the screen and 460dp tall, that lists discoveries in a
 * vertical list and closes when an item is tapped. The constructor inflates the layout, sets
 * window options and stores the fields, then calls initRecyclerView last, which subclasses may
 * override. show dims the activity window through setBackgroundAlpha, and the dismiss listener
 * restores full opacity, so every close undoes the dimming.
 */
package com.ralvonia.live.window;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.live.R;
import com.ralvonia.live.adapter.LiveConfigAdapter;
import com.ralvonia.live.model.LiveModel;

import java.util.List;

public class LivePortraitConfigPopupWindow extends PopupWindow {

    /**
     * These fields are assigned in the constructor before initRecyclerView runs, so overrides can
     * read them.
     */
    protected Activity activity;
    protected List<LiveModel.LiveDiscovery> liveDiscoveries;
    protected RecyclerView recyclerView;

    public LivePortraitConfigPopupWindow(Activity activity, List<LiveModel.LiveDiscovery> liveDiscoveries) {
        super(activity);
        this.activity = activity;
        this.liveDiscoveries = liveDiscoveries;
        // With no parent given, the root's own layout size is ignored, and the window size set
        // below decides the size instead.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.live_popup_window_config_portrait, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DensityUtil.dip2px(activity, 460));
        setAnimationStyle(R.style.bj_live_portrait_window_anim_style);
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
        // This lookup must happen before initRecyclerView is called below.
        recyclerView = contentView.findViewById(R.id.recyclerView);
        // Undoes the dimming that show applied, however the popup is closed.
        setOnDismissListener(() -> setBackgroundAlpha(1f));
        // Runs as the last step of construction. Subclasses override it to change the layout and
        // spacing.
        initRecyclerView();
    }

    /**
     * Changes the whole activity window's alpha. Any value other than exactly 1 also sets
     * FLAG_DIM_BEHIND, and 1 clears it. The change takes effect only when the attributes are
     * written back with setAttributes.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void show(View anchor) {
        // The early return keeps a second call from dimming the window again or showing the popup
        // twice.
        if (isShowing()) {
            return;
        }
        setBackgroundAlpha(0.7f);
        // The anchor only supplies the window token. Gravity.BOTTOM with zero offsets pins the
        // popup to the bottom of the screen.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    protected void initRecyclerView() {
        LiveConfigAdapter adapter = new LiveConfigAdapter(liveDiscoveries);
        adapter.setOnItemClickListener(liveDiscovery -> dismiss());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                // The first item gets no top gap, and every later item gets 15dp above it.
                if (position == 0) {
                    return;
                }
                outRect.top = DensityUtil.dip2px(ContextManager.getContext(), 15);
            }
        });
    }
}
