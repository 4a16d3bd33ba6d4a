/*
 * Binds each AuthorityBean to an item_authority_list row: name, description and a status label
 * reading 已允许 in color_66 when the switch is on, or 权限设置 in color_1e9bff when it is off.
 */
package com.ralvonia.doctor.activity.adapter;

import android.content.Context;

import com.ralvonia.doctor.R;
import com.ralvonia.doctor.entity.AuthorityBean;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class AuthorityListAdapter extends CommonAdapter<AuthorityBean> {

    public AuthorityListAdapter(Context context, List<AuthorityBean> datas) {
        super(context, R.layout.item_authority_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AuthorityBean s, int position) {

        // Hides the divider only at the last index of datas2, e.g. with 3 items only position 2
        // has none; both branches are set because rows are reused.
        if (position == datas2.size() - 1) {
            holder.setVisible(R.id.lineView, false);
        } else {
            holder.setVisible(R.id.lineView, true);
        }

        holder.setText(R.id.authorityNameTV, s.getAuthorityName());
        holder.setText(R.id.authorityDesTV, s.getAuthorityDes());
        holder.setText(R.id.authoritySwitchTV, s.isAuthoritySwitch() ? "已允许" : "权限设置");
        holder.setTextColor(R.id.authoritySwitchTV, mContext.getResources().getColor(s.isAuthoritySwitch() ? R.color.color_66 : R.color.color_1e9bff));
    }
}
