/*
 * Shows a full-page editor for news columns in a three-span grid. A caller opens it through
 * startForResult with allowed, forbidden and line lists plus a role. initViews then styles the
 * title bar by role, builds the drag adapter and hands the intent lists to the presenter, and
 * onColumnsLoaded pushes the presenter's split lists back into the adapter. Drag positions from
 * ItemMoveCallback arrive through the three range callbacks and move items inside the adapter,
 * while adapter callbacks report edit mode, start drags, save the order through the presenter and
 * return a picked column. After each data load or move, onLoadStart re-derives from allowList
 * whether emptyTV shows.
 */
package com.ralvonia.healthnews.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.healthnews.R;
import com.ralvonia.healthnews.R2;
import com.ralvonia.healthnews.model.HnColumnBean;
import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.ralvonia.ui.widget.IconTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.util.ScreenUtils;

import app.health.decoration.HolderRangeListener;
import app.health.decoration.ItemMoveCallback;
import app.health.decoration.ItemSpaceDecoration;
import app.health.column.presenter.ColumnEditPresenterImpl;
import app.healthnews.contract.ColumnContract;
import app.healthnews.pager.ColumnDragAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import com.jaeger.library.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 打开更多，栏目编辑模式
 */
public class HnColumnManagerActivity extends JkApiBaseActivity<ColumnContract.ColumnPresenter> implements ColumnContract.ColumnLoadView,
        HolderRangeListener, ColumnDragAdapter.EditModeListener, ColumnDragAdapter.DragListener {

    /**
     * Request code callers may pass to startForResult; RESULT_CODE is the result code, set only
     * when a column is picked in onColumnSelected.
     */
    public static final int REQUEST_CODE = 0x0065;
    public static final int RESULT_CODE  = 0x012D;

    /**
     * Intent extra keys: the three list keys carry Serializable lists into this screen, ROLE_EXTRA
     * carries an int read by setupTitleBar, and RESULT_BEAN_EXTRA carries the chosen bean back.
     */
    public static final String LINE_LIST_EXTRA      = "extra.column.follow.line.list";
    public static final String ALLOW_LIST_EXTRA     = "extra.column.follow.allow.list";
    public static final String FORBIDDEN_LIST_EXTRA = "extra.column.follow.forbidden.list";
    public static final String RESULT_BEAN_EXTRA    = "extra.result.column.follow.bean";
    public static final String ROLE_EXTRA           = "extra.result.application.role";

    /*==========================================================================
    控件、变量
    ==========================================================================*/
    @BindView(R2.id.titleBarLayout)
    public        ViewGroup                  titleBarLayout; // 标题栏布局
    @BindView(R2.id.titleTV)
    public        TextView                   titleTV;// 页面标题
    @BindView(R2.id.nextTV)
    public        IconTextView               nextTV;// 右上角关闭按钮
    @BindView(R2.id.backIV)
    public        IconTextView               backIV; // 返回
    @BindView(R2.id.recyclerView)
    public        RecyclerView               recyclerView;// 列表
    @BindView(R2.id.emptyTV)
    public        TextView                   emptyTV; // 空文案
    public        ColumnDragAdapter          columnAdapter;// 适配器
    /**
     * Both lists start empty so the adapter and onLoadStart have lists before data arrives;
     * onColumnsLoaded replaces the references rather than filling them.
     */
    public        List<HnColumnBean>         allowList           = new ArrayList<>();// 允许调整的数据
    public        List<HnColumnBean>         forbiddenList       = new ArrayList<>();// 不允许调整的数据
    /**
     * Created in setupRecyclerView and used by onHolderBound to start drags.
     */
    private       ItemTouchHelper                        itemTouchHelper;// 拖拽
    /**
     * Mirrors the adapter's mode as last reported through onEditModeChanged; false until the
     * adapter reports otherwise.
     */
    private       boolean                    editMode            = false;// 当前模式

    /*==========================================================================
    打开栏目编辑页面
    ==========================================================================*/
    public static void startForResult(Fragment fragment,
                                      @Nullable List<HnColumnBean> allowList,
                                      @Nullable List<HnColumnBean> forbiddenList,
                                      @Nullable List<HnColumnBean> lineList,
                                      int role, int requestCode) {

        // Returns silently when the fragment is null or detached, since the animation call below
        // needs its activity.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        Intent intent = new Intent(fragment.getContext(), HnColumnManagerActivity.class);
        // A null list is stored as a null extra; a non-null list must be Serializable or this cast
        // throws ClassCastException.
        intent.putExtra(ALLOW_LIST_EXTRA, (Serializable) allowList);
        intent.putExtra(FORBIDDEN_LIST_EXTRA, (Serializable) forbiddenList);
        intent.putExtra(LINE_LIST_EXTRA, (Serializable) lineList);
        intent.putExtra(ROLE_EXTRA, role);
        // Launching from the fragment sends the result to that fragment's onActivityResult under
        // requestCode.
        fragment.startActivityForResult(intent, requestCode);
        // Slides this screen in from the bottom; each finishing path in this class plays
        // push_bottom_out to match.
        fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    /*==========================================================================
    private 方法
    ==========================================================================*/
    private void getDataFromServer() {
        // Reads the lists back under the same keys startForResult used; any of them can be null,
        // and the presenter receives them as they are.
        List<HnColumnBean> allowColumns = (List<HnColumnBean>) getIntent().getSerializableExtra(ALLOW_LIST_EXTRA);
        List<HnColumnBean> forbiddenColumns = (List<HnColumnBean>) getIntent().getSerializableExtra(FORBIDDEN_LIST_EXTRA);
        List<HnColumnBean> lineColumns = (List<HnColumnBean>) getIntent().getSerializableExtra(LINE_LIST_EXTRA);
        presenter.showColumns(allowColumns, forbiddenColumns, lineColumns);
    }

    private void setupRecyclerView() {
        // The adapter starts with the empty field lists; real data reaches it later through
        // updateData.
        columnAdapter = new ColumnDragAdapter(this, allowList, forbiddenList);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(columnAdapter);
        recyclerView.addItemDecoration(new ItemSpaceDecoration(ScreenUtils.dpToPx(this, 10f)));
        // 类型 4 和 1 的栏目占满一行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each row has 3 spans: a column of type 4 or 1 takes all 3 and fills a row, any
                // other type takes 1, so types 2, 3, 1 at positions 0 to 2 give two tiles on one
                // row and then a full-width row.
                int channelType = columnAdapter.getData().get(position).getType();
                return channelType == 4 || channelType == 1 ? 3 : 1;
            }
        });
        recyclerView.getItemAnimator().setMoveDuration(200L);
        // ItemMoveCallback receives this activity, which implements HolderRangeListener, so drag
        // positions come back to onRangeStart, onRangeChange and onRangeEnd.
        ItemMoveCallback itemMoveCallback = new ItemMoveCallback(this);
        itemTouchHelper = new ItemTouchHelper(itemMoveCallback);
        columnAdapter.setChannelCallback(this);
        columnAdapter.setEditModeListener(this);
        columnAdapter.setDragListener(this);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // With allowList still empty, this shows emptyTV until data arrives.
        onLoadStart();
    }

    private void setupTitleBar() {
        titleTV.setText("所有栏目");
        backIV.setVisibility(View.GONE);
        // Defaults to 1 when the extra is absent; only 2 selects the first scheme, and every other
        // value gets the second.
        int role = getIntent().getIntExtra(ROLE_EXTRA, 1);

        if (role == 2) {
            int color = R.color.hn_color_5aa5ff;
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);
            StatusBarUtil.setDarkMode(this);
            titleBarLayout.setBackgroundResource(color);
            titleTV.setTextColor(Color.WHITE);
            nextTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.hn_icon_close_doctor, 0, 0, 0);
        } else {
            int color = R.color.hn_color_f1;
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);
            StatusBarUtil.setLightMode(this);
            titleBarLayout.setBackgroundResource(color);
            titleTV.setTextColor(Color.BLACK);
            nextTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.hn_icon_close_patient, 0, 0, 0);
        }
    }

    /**
     * Shared by all three range callbacks: the adapter moves the item, passing autoDrag through,
     * and the emptyTV check is rerun after each move.
     */
    private void applyFollowChange(int fromPosition, int toPosition, boolean autoDrag) {
        columnAdapter.moveItem(fromPosition, toPosition, autoDrag);
        onLoadStart();
    }

    /*==========================================================================
    public 方法
    ==========================================================================*/
    @Override
    public int getLayout() {
        return R.layout.hn_activity_column_manager;
    }

    @Override
    public void initViews() {
        // Order matters: setupRecyclerView creates columnAdapter, which onColumnsLoaded calls when
        // data comes back, so the data request comes last.
        setupTitleBar();
        setupRecyclerView();
        getDataFromServer();
    }

    @OnClick(R2.id.nextTV)
    @SensorsDataInstrumented
    public void onClick(View view) {
        // 关闭
        finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRangeStart(int fromPosition, int toPosition) {
        // Start and end pass autoDrag false; only the intermediate changes in onRangeChange pass
        // true.
        applyFollowChange(fromPosition, toPosition, false);
    }

    @Override
    public void onRangeChange(int fromPosition, int toPosition) {
        applyFollowChange(fromPosition, toPosition, true);
    }

    @Override
    public void onRangeEnd(int fromPosition, int toPosition) {
        applyFollowChange(fromPosition, toPosition, false);
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onHolderBound(BaseViewHolder viewHolder) {
        // Starts dragging the holder that the adapter hands over, right away through
        // ItemTouchHelper.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onSaveColumns(List<HnColumnBean> columnItems) {
        // The adapter's saved order goes to the presenter; nothing here changes what is sent back
        // to the caller.
        presenter.onColumnsResult(columnItems);
    }

    /**
     * 点击item
     */
    @Override
    public void onColumnSelected(HnColumnBean bean, int position) {
        // Sends the tapped bean back under RESULT_BEAN_EXTRA with RESULT_CODE; position is not
        // used.
        Intent intent = new Intent();
        intent.putExtra(RESULT_BEAN_EXTRA, bean);
        setResult(RESULT_CODE, intent);
        overridePendingTransition(0, R.anim.push_bottom_out);
        finish();
    }

    @Override
    public void onLoadStart() {
        // 存在类型 5 的栏目时隐藏空文案
        boolean hasEmptyItem = false;
        for (HnColumnBean bean : allowList) {
            if (bean.getType() == 5) {
                hasEmptyItem = true;
                break;
            }
        }
        emptyTV.setVisibility(hasEmptyItem ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onColumnsLoaded(List<HnColumnBean> allowList, List<HnColumnBean> fobiddenList) {
        // Both fields take the presenter's lists so later onLoadStart checks see the new data, and
        // the adapter is handed the same references.
        this.allowList = allowList;
        this.forbiddenList = fobiddenList;
        columnAdapter.updateData(allowList, fobiddenList);
        onLoadStart();
    }

    @Override
    public void onBackPressed() {
        // No result is set before going back, unlike onColumnSelected.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public ColumnContract.ColumnPresenter getPresenter() {
        // Builds a new ColumnEditPresenterImpl bound to this view on each call.
        return new ColumnEditPresenterImpl(this);
    }
}
