/*
 * Shows a full-width drop-down with two linked department lists. Picking a left-hand entry swaps
 * the right-hand list to that entry's sub-departments, and picking a right-hand entry sends the
 * pair to the search result fragment and closes the window. The constructor prepares both adapters
 * from the given ids before initViews binds the layout, so the first display already shows the
 * chosen pair. showWithSelection serves later displays: it moves both selections, opens the window
 * under the anchor, then scrolls each list. The secondary adapter's filterName holds the
 * first-department id whose children it lists, and both reselection paths compare against it
 * before replacing items.
 */
package com.ralvonia.medicalinterrogationshell.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.FirstDepartment;
import com.ralvonia.medicalinterrogation.net.model.SecondaryDepartment;
import com.ralvonia.medicalinterrogation.ui.adapter.FirstDepartmentAdapter;
import com.ralvonia.medicalinterrogation.ui.adapter.SecondaryDepartmentAdapter;
import com.ralvonia.medicalinterrogationshell.ui.fragment.SearchDoctorResultFragment;

import app.context.ContextManager;
import app.analytics.AnalyticsEvents;

import java.util.List;

@Deprecated
public class DepartmentPopWindow extends PopupWindow {

    @BindView(R.id.first_department)
    public RecyclerView firstDepartmentRV;
    @BindView(R.id.secondary_department)
    public RecyclerView secondaryDepartmentRV;

    private FirstDepartmentAdapter firstDepartmentAdapter;
    private SecondaryDepartmentAdapter secondaryDepartmentAdapter;

    private Unbinder unbinder;

    public DepartmentPopWindow(Context context,
                               SearchDoctorResultFragment fragment,
                               List<FirstDepartment> data,
                               String firstDepartmentId,
                               String secondaryDepartmentId) {
        super(context);

        // Both adapters report clicks through lambdas that capture the constructor's context and
        // fragment, so later selections need no stored reference to either.
        firstDepartmentAdapter = new FirstDepartmentAdapter(data, department -> onFirstDepartmentSelected(context, department));
        firstDepartmentAdapter.setSelectedById(firstDepartmentId);
        secondaryDepartmentAdapter = new SecondaryDepartmentAdapter(secondaryDepartment -> onSecondaryDepartmentSelected(context, fragment, secondaryDepartment));
        secondaryDepartmentAdapter.setFilterName(firstDepartmentId);
        // getSelectedDepartment is read right after setSelectedById, so the initial right-hand
        // list holds the children of whichever first department that call selected. setFilterName
        // just above records the same id, so later comparisons treat it as current.
        secondaryDepartmentAdapter.setItems(firstDepartmentAdapter.getSelectedDepartment().getSubDepartment());
        secondaryDepartmentAdapter.updateSelection(firstDepartmentId, secondaryDepartmentId);

        initViews();
    }

    /**
     * Scrolls only when the list holds at least 6 items. With 10 items, selected position 2 is
     * below 10 - 6 = 4, so row 2 is pinned to the top. Selected position 7 is not below 4, so the
     * list is scrolled to make the last row, 9, visible instead.
     */
    private void scrollFirstDepartmentToSelection() {
        int selectedPosition = firstDepartmentAdapter.getSelectedPosition();
        int itemCount = firstDepartmentAdapter.getItemCount();

        if (itemCount < 6) {
            return;
        }
        if (selectedPosition < (itemCount - 6)) {
            // The cast relies on the LinearLayoutManager installed in initViews.
            // scrollToPositionWithOffset with offset 0 aligns the row's top with the list's top,
            // which plain scrollToPosition does not guarantee.
            LinearLayoutManager layoutManager = (LinearLayoutManager) firstDepartmentRV.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(selectedPosition, 0);
        } else {
            firstDepartmentRV.scrollToPosition(itemCount - 1);
        }
    }

    private void onFirstDepartmentSelected(Context context, FirstDepartment firstDepartment) {
        AnalyticsEvents.trackDoctorListClick(context, R.string.select_first_department_b, firstDepartment.getDepartmentName());

        // Re-tapping the first department whose children are already listed does nothing here, so
        // the current right-hand list and its selection are kept.
        if (!TextUtils.equals(firstDepartment.getDepartmentId(), secondaryDepartmentAdapter.filterName)) {
            secondaryDepartmentAdapter.setFilterName(firstDepartment.getDepartmentId());
            secondaryDepartmentAdapter.setItems(firstDepartment.getSubDepartment());

            // isSelected and getSelectedPosition are asked after setItems, so they reflect the
            // adapter's selection against the new list; that row is rebound and brought into view.
            if (secondaryDepartmentAdapter.isSelected()) {
                secondaryDepartmentAdapter.notifyItemChanged(secondaryDepartmentAdapter.getSelectedPosition());
                scrollSecondaryDepartmentToSelection();
            }
        }
    }

    private void onSecondaryDepartmentSelected(Context context, SearchDoctorResultFragment fragment, SecondaryDepartment department) {
        FirstDepartment firstDepartment = firstDepartmentAdapter.getSelectedDepartment();
        // The analytics label joins both names with a hyphen, so names A and B give "A-B". The
        // first department comes from the left adapter's current selection, not from the clicked
        // item.
        String event = firstDepartment.getDepartmentName() + "-" + department.getDepartmentName();
        AnalyticsEvents.trackDoctorListClick(context, R.string.select_second_department_b, event);

        // The chosen pair goes to the fragment first, and the window closes only afterwards.
        fragment.applyDepartmentFilter(firstDepartment, department);

        dismiss();
    }

    /**
     * Uses the same 6-item threshold rule as scrollFirstDepartmentToSelection, but is skipped
     * entirely when the right-hand adapter has no selection.
     */
    private void scrollSecondaryDepartmentToSelection() {
        if (secondaryDepartmentAdapter.isSelected()) {
            int selectedPosition = secondaryDepartmentAdapter.getSelectedPosition();
            int itemCount = secondaryDepartmentAdapter.getItemCount();

            if (itemCount < 6) {
                return;
            }
            if (selectedPosition < (itemCount - 6)) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) secondaryDepartmentRV.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(selectedPosition, 0);
            } else {
                secondaryDepartmentRV.scrollToPosition(itemCount - 1);
            }
        }
    }

    /**
     * The null check lets this be called more than once, because the binding's own unbind throws
     * if it runs twice.
     */
    public void unbindViews() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Limit the height to the screen space below the anchor
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: with a 1920-pixel display and an anchor whose visible bottom edge is at
            // 400, the height becomes 1520. Below API 24 the MATCH_PARENT height from initViews
            // stays.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public void initViews() {
        // Inflates with the context from ContextManager rather than the constructor's context,
        // with no parent. It binds the annotated fields before setContentView, and the
        // RecyclerView setup below depends on those fields being non-null.
        View contentView = LayoutInflater.from(ContextManager.getContext()).inflate(R.layout.pop_search_department, null);
        unbinder = ButterKnife.bind(this, contentView);
        setContentView(contentView);

        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x0);
        setBackgroundDrawable(dw);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

        firstDepartmentRV.setLayoutManager(new LinearLayoutManager(ContextManager.getContext()));
        firstDepartmentRV.setAdapter(firstDepartmentAdapter);
        secondaryDepartmentRV.setLayoutManager(new LinearLayoutManager(ContextManager.getContext()));
        secondaryDepartmentRV.setAdapter(secondaryDepartmentAdapter);
    }

    /**
     * Overridden to carry the click binding, so tapping the container view dismisses the window
     * through the generated binding.
     */
    @Override
    @OnClick(R.id.container)
    public void dismiss() {
        super.dismiss();
    }

    public void showWithSelection(
            View anchor,
            List<SecondaryDepartment> subDepartments,
            String firstDepartmentId,
            String secondaryDepartmentId) {
        // The old selected row is notified before the selection moves and the new one after, so
        // both the previously and the newly selected rows rebind.
        firstDepartmentAdapter.notifyItemChanged(firstDepartmentAdapter.getSelectedPosition());
        firstDepartmentAdapter.setSelectedById(firstDepartmentId);
        firstDepartmentAdapter.notifyItemChanged(firstDepartmentAdapter.getSelectedPosition());

        // subDepartments replaces the right-hand list only when the first-department id differs
        // from filterName; otherwise the passed list is ignored.
        if (!TextUtils.equals(firstDepartmentId, secondaryDepartmentAdapter.filterName)) {
            secondaryDepartmentAdapter.setFilterName(firstDepartmentId);
            secondaryDepartmentAdapter.setItems(subDepartments);
        }
        // Notifies before and after updateSelection so both the old and the new secondary rows
        // rebind.
        secondaryDepartmentAdapter.notifyItemChanged(secondaryDepartmentAdapter.getSelectedPosition());
        secondaryDepartmentAdapter.updateSelection(firstDepartmentId, secondaryDepartmentId);
        secondaryDepartmentAdapter.notifyItemChanged(secondaryDepartmentAdapter.getSelectedPosition());

        showAsDropDown(anchor);

        // Scrolling happens after showAsDropDown, once the window is shown.
        scrollFirstDepartmentToSelection();
        scrollSecondaryDepartmentToSelection();
    }
}
