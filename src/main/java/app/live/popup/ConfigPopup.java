/*
 * Shows a bottom popup that lists live discovery items in a vertical list and dims the host
 * activity while open. showAtBottom dims the window and shows the popup, selecting any item
 * dismisses it, and the dismiss listener restores full brightness. The constructor calls
 * initRecycler only after every field is set, so a subclass override can rely on activity, items
 * and recyclerView.
 */
package app.live.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.live.R;
import com.ralvonia.live.adapter.LiveConfigAdapter;
import com.ralvonia.live.model.LiveModel;

import androidx.annotation.NonNull;

import app.util.ScreenUtils;

import app.context.ContextManager;

import java.util.List;

public class ConfigPopup extends PopupWindow {
    public Activity activity;
    public RecyclerView recyclerView;
    public List<LiveModel.LiveDiscovery> items;

    public ConfigPopup(final Activity activity, List<LiveModel.LiveDiscovery> items) {
        super(activity);
        this.activity = activity;
        this.items = items;
        final View view = LayoutInflater.from(activity).inflate(R.layout
                .live_popup_window_config_portrait, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed 460dp height; a subclass can replace it after the super constructor returns.
        setHeight(ScreenUtils.dpToPx(activity, 460.0F));
        setAnimationStyle(R.style.bj_live_portrait_window_anim_style);
        // Fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Together with focusable, taps outside the popup dismiss it, which also runs the alpha
        // restore.
        setOutsideTouchable(true);
        setFocusable(true);
        recyclerView = view.findViewById(R.id.recyclerView);
        setOnDismissListener(this::onDismiss);
        // Must stay last: initRecycler needs recyclerView and items assigned above.
        initRecycler();
    }

    private void dismissOnSelect(int position) {
        dismiss();
    }

    private void onDismiss() {
        setWindowAlpha(1f);
    }

    public void initRecycler() {
        LiveConfigAdapter mAdapter = new LiveConfigAdapter(items);
        mAdapter.setOnItemClickListener(position -> dismissOnSelect(position));
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first row gets no top gap, and every later row is pushed down by 15dp.
                if (parent.getChildLayoutPosition(view) == 0) {
                    return;
                }
                outRect.top = ScreenUtils.dpToPx(ContextManager.getContext(), 15.0F);
            }
        });
    }


    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // A value of 1 means fully restored, so the dim flag is cleared; any other value, e.g. 0.7
        // from showAtBottom, sets it.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void showAtBottom(View anchor) {
        // Ignored while already shown, so the window is not dimmed or shown twice.
        if (isShowing()) {
            return;
        }
        setWindowAlpha(0.7f);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

}
