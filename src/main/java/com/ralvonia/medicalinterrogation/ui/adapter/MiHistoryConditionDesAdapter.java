/*
 * Lists past consultation descriptions and marks the one matching the echo data as checked. Each
 * row shows a status icon, the description, a source label chosen from getSourceType, and the
 * creation time. setEchoData changes which row matches, while addDatas and setDatas change the
 * inherited datas2 list.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.ralvonia.api.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiHistoryConditionDescript;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MiHistoryConditionDesAdapter extends CommonAdapter<MiHistoryConditionDescript> {
    /**
     * 回显数据，决定选中/未选中状态
     */
    private String echoAskId;
    /**
     * Paired with echoAskId: a row counts as checked only when both values equal the row's askId
     * and askCtx.
     */
    private String echoAskCtx;

    public MiHistoryConditionDesAdapter(Context context, List<MiHistoryConditionDescript> datas, String echoAskId, String echoAskCtx) {
        super(context, R.layout.mi_recycle_item_history_condition, datas);
        setEchoData(echoAskId, echoAskCtx);
    }

    @Override
    protected void convert(ViewHolder holder, MiHistoryConditionDescript miHistoryConditionDescript, final int position) {
        //状态
        //回显
        if (TextUtils.equals(echoAskId, miHistoryConditionDescript.getAskId()) &&
                TextUtils.equals(echoAskCtx, miHistoryConditionDescript.getAskCtx())) {
            // TextUtils.equals accepts nulls and treats two nulls as equal; the same resource is
            // used for load, placeholder and error, so the icon looks the same while loading or on
            // failure.
            Glide.with(mContext)
                    .load(R.mipmap.mi_btn_invoice_sel_checked)//图片资源
                    .placeholder(R.mipmap.mi_btn_invoice_sel_checked)//占位图
                    .error(R.mipmap.mi_btn_invoice_sel_checked)//错误图片
                    .into((ImageView) holder.getView(R.id.statusIV));
        } else {
            Glide.with(mContext)
                    .load(R.mipmap.mi_btn_invoice_sel_normal)//图片资源
                    .placeholder(R.mipmap.mi_btn_invoice_sel_normal)//占位图
                    .error(R.mipmap.mi_btn_invoice_sel_normal)//错误图片
                    .into((ImageView) holder.getView(R.id.statusIV));
        }
        //描述
        holder.setText(R.id.descriptionTV, miHistoryConditionDescript.getAskCtx());
        //类型：1、2 APP问诊，3 m站问诊，4 微信问诊，其他为其它问诊
        switch (miHistoryConditionDescript.getSourceType()) {
            // Sources 1 and 2 share one label, and 5 and every unlisted value fall through to the
            // same 其它问诊 label.
            case 1:
            case 2:
                holder.setText(R.id.typeTV, "APP问诊");
                break;
            case 3:
                holder.setText(R.id.typeTV, "m站问诊");
                break;
            case 4:
                holder.setText(R.id.typeTV, "微信问诊");
                break;
            case 5:
                holder.setText(R.id.typeTV, "其它问诊");
                break;
            default:
                holder.setText(R.id.typeTV, "其它问诊");
                break;
        }

        //时间
        holder.setText(R.id.timeTV, DateUtils.formatDate(miHistoryConditionDescript.getCreateTime(), DateUtils.YMDHMS));
    }

    @Override
    public void addDatas(List<MiHistoryConditionDescript> datas) {
        // Null or empty input is ignored with no refresh; otherwise the list is created if absent
        // and extended.
        if (datas != null && datas.size() > 0) {
            if (datas2 == null) {
                datas2 = new ArrayList<>();
            }
            datas2.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setDatas(List<MiHistoryConditionDescript> datas) {
        // A null list keeps the current items but still redraws them.
        if (datas != null) {
            datas2.clear();
            datas2.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置回显的问诊数据
     */
    public void setEchoData(String echoAskId, String echoAskCtx) {
        // Nothing is redrawn here; call notifyDataSetChanged afterwards so visible rows pick up
        // the new match.
        this.echoAskId = echoAskId;
        this.echoAskCtx = echoAskCtx;
    }

}
