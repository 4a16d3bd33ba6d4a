/*
 * Fills every row of a string list with the same medication-person labels, a visible default tag
 * and a checked default box. Edit, delete and row taps go to an EditDeleteAndItemClickListener.
 * Row taps pass the position, and the address arguments passed back are always null.
 */
package com.ralvonia.bj.user.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ralvonia.bj.user.R;
import com.jk.mall.model.MallAddress;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class UserMedicationPersonSelectAdapter extends CommonAdapter<String>
{

    private EditDeleteAndItemClickListener listener;
    public UserMedicationPersonSelectAdapter(Context context,List<String> list,EditDeleteAndItemClickListener listener)
    {
        super(context, R.layout.user_recycle_item_medication_person, list);
        this.listener = listener;

    }

    @Override
    protected void convert(ViewHolder holder, String t, final int position)
    {
        // The labels are literal strings, so each row looks the same whatever its list item is.
        holder.setText(R.id.medicationPersonTV,"用药人：");
        holder.setVisible(R.id.defaultTV,true);
        holder.setText(R.id.sexTV,"性别：");
        holder.setText(R.id.ageTV,"年龄：");
        holder.setText(R.id.phoneTV,"联系电话：");
        holder.setText(R.id.idcardTV,"身份证号：");
        holder.setChecked(R.id.defaultCB,true);
        // Each tap checks for a null listener, so a null listener from the constructor turns the
        // callbacks off without failing.
        holder.setOnClickListener(R.id.editTV, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listener != null)
                {
                    listener.edit(null);
                }
            }
        });
        holder.setOnClickListener(R.id.deleteTV, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listener != null)
                {
                    listener.delete();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listener != null)
                {
                    listener.itemClick(position,null);
                }
            }
        });
    }


    /**
     * edit and itemClick take a MallAddress, but this adapter passes null in every call; delete
     * carries no row information.
     */
    public interface EditDeleteAndItemClickListener{
        void edit(MallAddress address);
        void itemClick(int position,MallAddress address);
        void delete();
    }
}
