/*
 * Shows departments as list rows, each with an icon and a name. getLayoutId names the row layout,
 * createHolder returns an empty holder whose fields its binding class fills, and bindView copies
 * one DepartmentInfo into that holder.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogationshell.R;

import g.w.imageloader.ImageRequest;
import app.interrogation.adapter.BaseListAdapter;

public class DoctorDepartmentListAdapter extends BaseListAdapter<DoctorDepartmentListAdapter.ViewHolder, DepartmentInfo> {

    public DoctorDepartmentListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_item_department;
    }

    @Override
    public ViewHolder createHolder() {
        return new ViewHolder();
    }

    @Override
    public void bindView(ViewHolder viewHolder, DepartmentInfo data, int position) {
        // The icon address from getIcon is loaded into the image view through the image loader,
        // using the adapter's context.
        ImageRequest.with(context).load(data.getIcon()).into(viewHolder.ivDepartmentListItem);
        viewHolder.tvDepartmentListItem.setText(data.getName());

    }

    /**
     * Inner holder with no constructor of its own; its view fields stay null until the matching
     * binding class assigns them.
     */
    public class ViewHolder {
        @BindView(R.id.iv_department_list_item)
        public ImageView ivDepartmentListItem;
        @BindView(R.id.tv_department_list_item)
        public TextView tvDepartmentListItem;
    }


}
