/*
 * A 350dp-tall, full-width popup that lists departments in a three-column grid and dims the host
 * activity from construction until dismiss. Subclasses supply onDepartmentSelected, which receives
 * the popup itself and the tapped department, so they decide whether and when to close it.
 * Construction inflates and binds the layout immediately and lowers the activity's window alpha.
 * dismiss restores the alpha and releases the bindings. The entry whose id matches
 * selectedDepartmentId is drawn in the blue button colour.
 */
package com.ralvonia.medicalinterrogationshell.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;

import app.util.ScreenUtils;

import app.picker.adapter.MultiItemTypeAdapter;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.DividerDecorations;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public abstract class DepartmentSelectPopupWindow extends PopupWindow {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.top_view)
    public View mTopView;
    private Activity activity;
    private List<DepartmentInfo> departments;
    private Unbinder unbinder;
    /**
     * Stored as an int but compared as text against each department's id in convert.
     */
    private int selectedDepartmentId;

    public DepartmentSelectPopupWindow(List<DepartmentInfo> departments, @NonNull Activity activity,int selectedDepartmentId) {
        super(activity);

        this.activity = activity;
        this.departments = departments;
        this.selectedDepartmentId = selectedDepartmentId;

        setAnimationStyle(R.style.popupWindowAnimationScale);

        initViews();
    }

    /**
     * Changes the alpha of the whole activity window, not the popup's. The value is 0.5 during
     * construction and 1 on dismiss.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public class DepartmentAdapter extends BaseListAdapter<DepartmentInfo> {

        public DepartmentAdapter(Context context, int layoutId, List<DepartmentInfo> list) {
            super(context, layoutId, list);
        }

        /**
         * selectedDepartmentId 12 becomes "12" and matches only a department whose id equals that
         * exact string. Every other row, including all rows when no id matches, uses the black
         * text colour.
         */
        @Override
        public void convert(BaseViewHolder holder, DepartmentInfo bean, int position) {
            holder.setText(R.id.tv_title, bean.getName());
            // Highlight the currently selected department
            holder.setTextColor(R.id.tv_title,  context
                    .getResources().getColor(String.valueOf(selectedDepartmentId).equals(bean.getDepartmentId()) ? R.color.mi_color_blue_btn : R.color.mi_text_black));
        }
    }

    public void initViews() {
        View rootView = View.inflate(activity, R.layout.dialog_department_select, null);
        setContentView(rootView);
        // Binding must come before the mRecyclerView calls below, which use the bound field.
        unbinder = ButterKnife.bind(this, rootView);

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(ScreenUtils.dpToPx(activity, 350.0F));

        ColorDrawable dw = new ColorDrawable(0x0);
        setBackgroundDrawable(dw);

        setFocusable(true);
        setOutsideTouchable(true);

        // Dimming happens here, during construction, not when the popup is shown, and only dismiss
        // restores full opacity.
        setWindowAlpha(0.5f);

        MultiItemTypeAdapter adapter = new DepartmentAdapter(activity, R.layout.item_department_dialog, departments);
        // Three columns. The two DividerDecorations take different first ints, 1 and 0, with sizes
        // of 1dp in the base background colour and 20dp in white.
        GridLayoutManager gridAity = new GridLayoutManager(activity, 3);
        mRecyclerView.setLayoutManager(gridAity);
        mRecyclerView.addItemDecoration(new DividerDecorations(activity, 1, ScreenUtils.dpToPx(activity, 1.0F), ContextCompat.getColor(activity, R.color.base_bg_color)));
        mRecyclerView.addItemDecoration(new DividerDecorations(activity, 0, ScreenUtils.dpToPx(activity, 20.0F), ContextCompat.getColor(activity, R.color.white)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((itemView, parent, holder, position, data) -> {
            onItemClick(itemView, parent, holder, position,data);
        });
    }

    /**
     * Looks up the department by adapter position in the same list the adapter was given and
     * ignores the data argument, so position must index departments.
     */
    private void onItemClick(View itemView, View parent, RecyclerView.ViewHolder holder, int position, Object data) {
        onDepartmentSelected(this,departments.get(position));
    }

    public abstract void onDepartmentSelected(DepartmentSelectPopupWindow window, DepartmentInfo departmentInfo);

    /**
     * Alpha is restored after super.dismiss. The unbinder is nulled so a second dismiss skips
     * unbinding, which would otherwise throw.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1);
        if (unbinder!=null){
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Both top_view and tv_department close the popup without reporting a selection.
     */
    @OnClick({R.id.top_view,R.id.tv_department})
    public void onViewClicked() {
        dismiss();
    }
}
