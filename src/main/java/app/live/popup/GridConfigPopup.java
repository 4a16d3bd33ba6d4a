/*
 * Variant of the live config popup that lays the same items out in a two-column grid and is
 * shorter, 296dp instead of 460dp. Its initRecycler override runs from the parent constructor, in
 * place of the vertical list setup.
 */
package app.live.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.live.adapter.LiveConfigAdapter;
import com.ralvonia.live.model.LiveModel;

import androidx.annotation.NonNull;

import app.util.ScreenUtils;

import java.util.List;

public class GridConfigPopup extends ConfigPopup {
    public GridConfigPopup(Activity activity, List<LiveModel.LiveDiscovery> items) {
        super(activity, items);
        // Runs after the parent has set 460dp, so this height is the one used.
        setHeight(ScreenUtils.dpToPx(activity, 296.0F));
    }

    private void dismissOnSelect(int position) {
        dismiss();
    }

    @Override
    public void initRecycler() {
        LiveConfigAdapter mAdapter = new LiveConfigAdapter(items);
        mAdapter.setOnItemClickListener(position ->
                dismissOnSelect(position));
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view
                    , @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childPosition = parent.getChildAdapterPosition(view);
                // Even positions are the left column and get a 21dp right gap; position 3, for
                // example, is in the right column of the second row, so it gets only a 21dp top
                // gap. Positions 0 and 1 form the first row and get no top gap, and NO_POSITION
                // (-1) matches neither test.
                if (childPosition % 2 == 0) {
                    outRect.right = ScreenUtils.dpToPx(activity, 21.0F);
                }
                if (childPosition > 1) {
                    outRect.top = ScreenUtils.dpToPx(activity, 21.0F);
                }
            }
        });
    }
}
