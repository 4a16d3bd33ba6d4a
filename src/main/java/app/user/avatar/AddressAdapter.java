/*
 * List adapter that binds MallAddress items into address rows. In select mode a checkbox is shown
 * and checked only for the row whose address id equals selectedAddressId, and tapping the row
 * passes its position and address to the listener. The edit label reports the address in both
 * modes. Every bind sets each text, visibility and check state explicitly, so recycled rows never
 * show the previous item.
 */
package app.user.avatar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralvonia.bj.user.R;
import com.jk.mall.model.MallAddress;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

public class AddressAdapter extends BaseListAdapter<MallAddress>
{
    /**
     * Fixed at construction; it decides both the checkbox visibility and whether row clicks are
     * wired.
     */
    private boolean selectMode;
    /**
     * Set only in the constructor, so the checked row changes only when an adapter is built with a
     * new id.
     */
    private String  selectedAddressId;
    private AddressItemListener listener;

    public AddressAdapter(Context context, boolean selectMode, String selectedAddressId, List<MallAddress> turnsReturnAddress, AddressItemListener listener)
    {
        super(context, R.layout.user_recycle_item_manager_address, turnsReturnAddress);
        this.selectMode = selectMode;
        this.selectedAddressId = selectedAddressId;
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, final MallAddress address, final int position)
    {
        // A null item skips every binding step, so the row keeps whatever the previous item set.
        if (address != null)
        {
            // select
            if (selectMode)
            {
                holder.setVisible(R.id.selectAddressCB, true);
                // A null or empty selectedAddressId leaves every row unchecked, even when an
                // address id is also empty.
                if (!TextUtils.isEmpty(selectedAddressId) && TextUtils.equals(selectedAddressId, address.getAddressId()))
                {
                    holder.setChecked(R.id.selectAddressCB, true);
                }
                else
                {
                    // Clearing the check explicitly stops a recycled row from staying checked from
                    // an earlier item.
                    holder.setChecked(R.id.selectAddressCB, false);
                }
            }
            else
            {
                holder.setVisible(R.id.selectAddressCB, false);
            }
            //reciever name & contace phone
            if (!TextUtils.isEmpty(address.getRecieverName()) && !TextUtils.isEmpty(address.getContacePhone()))
            {
                holder.setText(R.id.recieverNameTV, address.getRecieverName() + "   " + address.getContacePhone());
            }
            else
            {
                holder.setText(R.id.recieverNameTV, "");
            }
            // address
            if (!TextUtils.isEmpty(address.getWholeAddress()))
            {
                holder.setText(R.id.wholeAddressTV, address.getWholeAddress());
            }
            else
            {
                holder.setText(R.id.wholeAddressTV, "");
            }
            // default address
            if (address.isDefaultAddress())
            {
                holder.setVisible(R.id.defaultTV, true);
            }
            else
            {
                holder.setVisible(R.id.defaultTV, false);
            }

            //click address item
            if (selectMode)
            {
                // position is captured when the row is bound, so the listener receives the index
                // from that bind.
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v)
                    {
                        if (listener != null)
                        {
                            listener.onAddressSelected(position, address);
                        }
                        // Click tracking runs after the callback, even when no listener was given.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            //click address edit
            holder.getView(R.id.editTV).setOnClickListener(new View.OnClickListener()
            {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        listener.onAddressEdit(address);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    // listener
    public interface AddressItemListener
    {
        // 地址被点击
        void onAddressSelected(int position, MallAddress address);

        // 地址被修改
        void onAddressEdit(MallAddress address);
    }
}
