/*
 * Lists saved delivery addresses with the consignee's name, phone, full address and a default
 * badge. Row taps and edit-button taps are reported to one AddressActionListener. Whether whole
 * rows respond to taps is fixed at construction, while the edit button is wired on every bind.
 */
package app.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jk.mall.R;
import com.jk.mall.model.MallReceiveAddress;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class ReceiveAddressAdapter extends BaseListAdapter<MallReceiveAddress> {


    /**
     * itemClick receives the bound position together with the address; edit receives only the
     * address.
     */
    public interface AddressActionListener {
        void itemClick(int position, MallReceiveAddress item);

        void edit(MallReceiveAddress bean);
    }


    /**
     * Decides only whether a click listener is attached to each row's root view.
     */
    private boolean itemClickable;

    private AddressActionListener listener;

    public ReceiveAddressAdapter(Context context, boolean itemClickable, List<MallReceiveAddress> data, AddressActionListener listener) {
        super(context, R.layout.mall_recycle_item_manager_address, data);
        this.itemClickable = itemClickable;
        this.listener = listener;
    }


    @Override
    public void convert(BaseViewHolder holder, final MallReceiveAddress address, final int position) {
        if (address == null) {
            return;
        }

        //收货人姓名
        if (!TextUtils.isEmpty(address.getConsignee())) {
            holder.setText(R.id.recieverNameTV, address.getConsignee());
        } else {
            holder.setText(R.id.recieverNameTV, "");
        }
        //收货人电话
        if (!TextUtils.isEmpty(address.getConsigneePhone2())) {
            holder.setText(R.id.contacePhoneTV, address.getConsigneePhone2());
        } else {
            holder.setText(R.id.contacePhoneTV, "");
        }

        //全部地址
        if (!TextUtils.isEmpty(address.getDeliveryAddress())) {
            holder.setText(R.id.wholeAddressTV, address.getDeliveryAddress());
        } else {
            holder.setText(R.id.wholeAddressTV, "");
        }


        // The badge is shown or hidden explicitly on every bind for the same recycling reason.
        if (address.isIsDefault()) {
            holder.setVisible(R.id.defaultTV, true);
        } else {
            holder.setVisible(R.id.defaultTV, false);
        }


        if (itemClickable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at tap time, so with a null listener taps do
                    // nothing.
                    if (listener != null) {
                        // The position passed is the one captured when this row was bound.
                        listener.itemClick(position, address);
                    }
                }
            });
        }

        holder.getView(R.id.editTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.edit(address);
                }
            }
        });
    }
}
