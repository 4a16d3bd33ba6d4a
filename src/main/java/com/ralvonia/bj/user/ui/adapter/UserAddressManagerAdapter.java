/*
 * Binds each MallAddress to a recycled list row with receiver, phone, full address and a default
 * tag, and forwards taps to an EditAndItemClickListener. The selectable flag and the selected id
 * are fixed at construction. They decide whether a checkbox shows, which row is checked and
 * whether whole-row taps are reported. Edit taps are reported in both modes.
 */
package com.ralvonia.bj.user.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralvonia.bj.user.R;
import com.jk.mall.model.MallAddress;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class UserAddressManagerAdapter extends CommonAdapter<MallAddress>
{
    /**
     * Set from the constructor's editable argument; when true, rows show the checkbox and report
     * row taps.
     */
    private boolean selectable;
    /**
     * Id of the row to check; null or empty leaves every checkbox unchecked.
     */
    private String selectedAddressId;
    private EditAndItemClickListener listener;

    public UserAddressManagerAdapter(Context context,
                                     boolean editable,
                                     String selectedAddressId,
                                     List<MallAddress> list,
                                     EditAndItemClickListener listener)
    {
        super(context, R.layout.user_recycle_item_manager_address, list);
        this.selectable = editable;
        this.selectedAddressId = selectedAddressId;
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final MallAddress address, final int position)
    {
        if (address == null)
        {
            return;
        }

        if (selectable)
        {
            holder.setVisible(R.id.selectAddressCB, true);
            // The selected id is compared with each item's address id, e.g. a selected id "12"
            // checks only the row whose getAddressId() is "12".
            if (!TextUtils.isEmpty(selectedAddressId) && TextUtils.equals(selectedAddressId, address.getAddressId()))
            {
                holder.setChecked(R.id.selectAddressCB, true);
            } else
            {
                holder.setChecked(R.id.selectAddressCB, false);
            }
        } else
        {
            holder.setVisible(R.id.selectAddressCB, false);
        }

        // The name line shows only when both name and phone are non-empty, joined by three spaces.
        // The else branches here and below blank the view because a reused row would otherwise
        // keep its previous item's text.
        if (!TextUtils.isEmpty(address.getRecieverName()) && !TextUtils.isEmpty(address.getContacePhone()))
        {
            holder.setText(R.id.recieverNameTV, address.getRecieverName() + "   " + address.getContacePhone());
        } else
        {
            holder.setText(R.id.recieverNameTV, "");
        }

        if (!TextUtils.isEmpty(address.getWholeAddress()))
        {
            holder.setText(R.id.wholeAddressTV, address.getWholeAddress());
        } else
        {
            holder.setText(R.id.wholeAddressTV, "");
        }

        // Visibility is set in both branches so a recycled row that showed the default tag hides
        // it again.
        if (address.isDefaultAddress())
        {
            holder.setVisible(R.id.defaultTV, true);
        } else
        {
            holder.setVisible(R.id.defaultTV, false);
        }

        //地址item点击事件
        if(selectable)
        {
            // The listener captures this bind's position and address, so a tap reports the values
            // from the row's latest bind.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        listener.itemClick(position, address);
                    }
                }
            });
        }

        //编辑按钮点击事件
        holder.getView(R.id.editTV).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.edit(address);
                }
            }
        });
    }

    /**
     * edit receives the tapped row's address; itemClick receives its adapter position and address
     * and is called only in selectable mode.
     */
    public interface EditAndItemClickListener
    {
        void edit(MallAddress address);

        void itemClick(int position, MallAddress address);
    }

}
