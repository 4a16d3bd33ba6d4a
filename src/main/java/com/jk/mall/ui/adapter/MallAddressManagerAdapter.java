/*
 * Binds receiver address rows with name, phone, full address and a default badge, and forwards
 * taps to an EditAndItemClickListener. The edit button is always wired to edit(), while a tap on
 * the whole row calls itemClick() only when the adapter was created clickable.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.mall.R;
import com.jk.mall.model.MallReceiveAddress;

import java.util.List;

/**
 * 收货地址管理的adapter
 */
public class MallAddressManagerAdapter extends CommonAdapter<MallReceiveAddress> {

    private boolean clickable;
    private EditAndItemClickListener listener;

    public MallAddressManagerAdapter(Context context, boolean clickable, List<MallReceiveAddress> data, EditAndItemClickListener listener) {
        super(context, R.layout.mall_recycle_item_manager_address, data);
        this.clickable = clickable;
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final MallReceiveAddress selectReceiveAddress, final int position) {
        // A null item returns before any view is touched, so a recycled row keeps the content of
        // the item it showed before.
        if (selectReceiveAddress == null) {
            return;
        }

        // Empty or null values are set to an empty string explicitly, so a recycled row never
        // keeps a previous address's text.
        if (!TextUtils.isEmpty(selectReceiveAddress.getConsignee())) {
            holder.setText(R.id.recieverNameTV, selectReceiveAddress.getConsignee());
        } else {
            holder.setText(R.id.recieverNameTV, "");
        }

        if (!TextUtils.isEmpty(selectReceiveAddress.getConsigneePhone2())) {
            holder.setText(R.id.contacePhoneTV, selectReceiveAddress.getConsigneePhone2());
        } else {
            holder.setText(R.id.contacePhoneTV, "");
        }
        if (!TextUtils.isEmpty(selectReceiveAddress.getDeliveryAddress())) {
            holder.setText(R.id.wholeAddressTV, selectReceiveAddress.getDeliveryAddress());
        } else {
            holder.setText(R.id.wholeAddressTV, "");
        }

        // Visibility is set in both cases so that a reused row drops the badge of an earlier
        // default address.
        if (selectReceiveAddress.isIsDefault()) {
            holder.setVisible(R.id.defaultTV, true);
        } else {
            holder.setVisible(R.id.defaultTV, false);
        }

        // When clickable is false, this method sets no row listener at all.
        if (clickable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position and item are captured at bind time, so they describe this
                        // row as of its most recent bind.
                        listener.itemClick(position, selectReceiveAddress);
                    }
                }
            });
        }
        holder.getView(R.id.editTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.edit(selectReceiveAddress);
                }
            }
        });
    }

    /**
     * Callback for the two tap targets. The adapter checks for a null listener before each call.
     */
    public interface EditAndItemClickListener {
        /**
         * 编辑
         */
        void edit(MallReceiveAddress selectReceiveAddress);

        /**
         * 整体点击
         */
        void itemClick(int position,MallReceiveAddress selectReceiveAddress);
    }
}
