/*
 * Two-column popup for choosing a department. The left list holds first-level departments, and the
 * right list holds the sub-departments of the one picked on the left. Picking a sub-department, or
 * a first-level department that has none, passes the choice to the asking activity's setDepartment
 * and closes the popup. The constructor builds both adapters and then calls initViews, which
 * inflates the layout, binds the two lists and attaches the adapters. Showing at a location dims
 * the activity window to 0.7 alpha, and the dismiss listener sets it back to 1; showWithSelection
 * also restores and scrolls to an earlier choice.
 */
package com.ralvonia.bralenia.ui.window;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvonia.bralenia.R;
import com.ralvonia.bralenia.network.module.BraleNiaFirstDepartment;
import com.ralvonia.bralenia.network.module.BraleNiaSecondaryDepartment;
import com.ralvonia.bralenia.ui.activity.BraleNiaAskQuestionActivity;
import com.ralvonia.bralenia.ui.adapter.BraleNiaFirstDepartmentAdapter;
import com.ralvonia.bralenia.ui.adapter.BraleNiaSecondaryDepartmentAdapterBraleNia;

import app.util.ScreenUtils;

import app.context.ContextManager;

import java.util.List;

public class BraleNiaDepartmentPopWindow extends PopupWindow {
    /**
     * Filled by ButterKnife.bind in initViews and set to null again by unbindViews, so both list
     * fields are only usable between those two calls.
     */
    @BindView(R.id.first_department)
    public RecyclerView firstDepartmentRV;
    @BindView(R.id.secondary_department)
    public RecyclerView secondaryDepartmentRV;

    /**
     * Both adapters are created in the constructor before any view exists, and are attached to
     * their lists in initViews.
     */
    private BraleNiaFirstDepartmentAdapter firstDepartmentAdapter;
    private BraleNiaSecondaryDepartmentAdapterBraleNia secondaryDepartmentAdapter;

    /**
     * Supplies the window whose alpha changes while the popup shows, and receives the chosen
     * departments.
     */
    private BraleNiaAskQuestionActivity activity;
    /**
     * Binding returned by ButterKnife in initViews; unbindViews releases it once and then nulls
     * it.
     */
    private Unbinder unbinder;

    public BraleNiaDepartmentPopWindow(BraleNiaAskQuestionActivity activity, List<BraleNiaFirstDepartment> firstDepartments) {
        super(activity);
        this.activity = activity;
        // The selection callbacks capture the constructor's activity argument, the same object
        // stored in the field above.
        firstDepartmentAdapter = new BraleNiaFirstDepartmentAdapter(firstDepartments, department ->
                onFirstDepartmentSelected(activity, department));
        secondaryDepartmentAdapter = new BraleNiaSecondaryDepartmentAdapterBraleNia(department ->
                onSecondaryDepartmentSelected(activity, department));
        // When the left adapter already reports a selected item, the right list starts with that
        // item's sub-departments; otherwise no data is set here.
        if (firstDepartmentAdapter.getSelectedItem() != null) {
            secondaryDepartmentAdapter.setData(firstDepartmentAdapter.getSelectedItem().getSubDepartment());
        }

        // Runs last because it attaches the two adapters created above; running it earlier would
        // attach null adapters.
        initViews();
    }

    /**
     * With 10 rows, a selection at position 3 (3 < 10 - 6) is pinned to the top with no offset,
     * while one at position 7 leads to scrolling to row 9, the last. With fewer than six rows
     * nothing scrolls. The cast holds because initViews installs a LinearLayoutManager.
     */
    private void scrollFirstDepartmentToSelected() {
        if (firstDepartmentAdapter.getSelectedPosition() == null) {
            return;
        }

        int selectedPosition = firstDepartmentAdapter.getSelectedPosition();
        int itemCount = firstDepartmentAdapter.getItemCount();
        if (itemCount < 6) {
            return;
        }
        if (selectedPosition < itemCount - 6 && firstDepartmentRV.getLayoutManager() != null) {
            ((LinearLayoutManager) firstDepartmentRV.getLayoutManager()).scrollToPositionWithOffset(selectedPosition, 0);
        } else {
            firstDepartmentRV.scrollToPosition(itemCount - 1);
        }
    }

    private void restoreAlpha() {
        setWindowAlpha(1f);
    }

    /**
     * Acts only when the tapped department's id differs from the parent id the right list holds,
     * so tapping the current one again does nothing. TextUtils.equals treats two nulls as equal.
     */
    private void onFirstDepartmentSelected(BraleNiaAskQuestionActivity activity,
            BraleNiaFirstDepartment firstDepartment) {
        if (!TextUtils.equals(firstDepartment.getDepartmentId(), secondaryDepartmentAdapter.selectedParentId)) {
            // The right list switches to this department's children; if the adapter then reports a
            // selected row, that row is redrawn and scrolled into view.
            secondaryDepartmentAdapter.setSelectedParentId(firstDepartment.getDepartmentId());
            secondaryDepartmentAdapter.setData(firstDepartment.getSubDepartment());
            if (secondaryDepartmentAdapter.isParentSelected()
                    && secondaryDepartmentAdapter.getSelectedPosition() != null) {
                secondaryDepartmentAdapter.notifyItemChanged(secondaryDepartmentAdapter.getSelectedPosition());
                scrollSecondaryDepartmentToSelected();
            }

            // A department with a null or empty sub-department list is a final choice. The
            // activity gets it with a null secondary department, and the popup closes, which also
            // restores the window alpha through the dismiss listener.
            if (firstDepartment.getSubDepartment() == null
                    || firstDepartment.getSubDepartment().size() == 0) {
                activity.setDepartment(firstDepartment, null);
                dismiss();
            }
        }
    }

    private void onSecondaryDepartmentSelected(BraleNiaAskQuestionActivity activity,
            BraleNiaSecondaryDepartment secondaryDepartment) {
        // Pairs the tapped sub-department with whatever the left adapter reports as selected at
        // that moment.
        activity.setDepartment(firstDepartmentAdapter.getSelectedItem(), secondaryDepartment);
        dismiss();
    }

    /**
     * Follows the same scrolling rule as the left list, but is skipped unless the adapter reports
     * its parent as selected. For example, with 8 rows, position 1 (1 < 2) goes to the top, and
     * position 5 leads to scrolling to row 7.
     */
    private void scrollSecondaryDepartmentToSelected() {
        if (!secondaryDepartmentAdapter.isParentSelected()) {
            return;
        }

        Integer selectedPosition = secondaryDepartmentAdapter.getSelectedPosition();
        if (selectedPosition == null) {
            return;
        }

        int itemCount = secondaryDepartmentAdapter.getItemCount();
        if (itemCount < 6) {
            return;
        }
        if (selectedPosition < itemCount - 6 && secondaryDepartmentRV.getLayoutManager() != null) {
            ((LinearLayoutManager) secondaryDepartmentRV.getLayoutManager()).scrollToPositionWithOffset(selectedPosition, 0);
        } else {
            secondaryDepartmentRV.scrollToPosition(itemCount - 1);
        }
    }

    /**
     * Changes the activity window's attributes, not the popup's, so the whole screen behind the
     * popup is dimmed or restored.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;      //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * After this runs, the two list fields are null, and a second call does nothing because the
     * unbinder has been cleared.
     */
    public void unbindViews() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void initViews() {
        // Inflation uses the context from ContextManager, not the activity. ButterKnife.bind must
        // run before the list fields are used below.
        View popView = LayoutInflater.from(ContextManager.getContext()).inflate(R.layout.bralenia_pop_search_department, null);
        unbinder = ButterKnife.bind(this, popView);
        setContentView(popView);
        setFocusable(true);
        setOutsideTouchable(true);
        // The background is a fully transparent color drawable.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // The height is fixed at 276 dp converted to pixels for this screen; showAsDropDown may
        // replace it.
        setHeight(ScreenUtils.dpToPx(ContextManager.getContext(), 276f));

        firstDepartmentRV.setLayoutManager(new LinearLayoutManager(ContextManager.getContext()));
        firstDepartmentRV.setAdapter(firstDepartmentAdapter);

        secondaryDepartmentRV.setLayoutManager(new LinearLayoutManager(ContextManager.getContext()));
        secondaryDepartmentRV.setAdapter(secondaryDepartmentAdapter);

        // Pairs with the dimming in showAtLocation: each dismiss sets the window alpha back to 1.
        setOnDismissListener(this::restoreAlpha);

    }

    /**
     * Shows the popup at the bottom of parent first, which dims the window through the override
     * below. It then applies the earlier selection and scrolls both lists to it.
     */
    public void showWithSelection(View parent, BraleNiaFirstDepartment firstDepartment, BraleNiaSecondaryDepartment secondaryDepartment) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The secondary selection is applied only when both departments are given. The row is
        // redrawn once the adapter reports a selected position.
        if (firstDepartment != null && secondaryDepartment != null) {
            secondaryDepartmentAdapter.selectDepartment(firstDepartment.getDepartmentId(), secondaryDepartment.getDepartmentId());
            if (secondaryDepartmentAdapter.getSelectedPosition() != null) {
                secondaryDepartmentAdapter.notifyItemChanged(secondaryDepartmentAdapter.getSelectedPosition());
            }
        }
        // The left selection is looked up by id, and its row is redrawn when the adapter finds it.
        // A null first department leaves both adapters' selections as they were.
        if (firstDepartment != null) {
            firstDepartmentAdapter.selectByDepartmentId(firstDepartment.getDepartmentId());
            if (firstDepartmentAdapter.getSelectedPosition() != null) {
                firstDepartmentAdapter.notifyItemChanged(firstDepartmentAdapter.getSelectedPosition());
            }
        }
        // Scrolling runs after both selections are applied, so it uses the new selected positions.
        scrollFirstDepartmentToSelected();
        scrollSecondaryDepartmentToSelected();
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int definedHeight=anchor.getResources().getDisplayMetrics().heightPixels-rect.bottom;
            setHeight(definedHeight);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is dimmed only after super has shown the popup, so an exception while showing
        // leaves the alpha unchanged.
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(0.7f);
    }
}
