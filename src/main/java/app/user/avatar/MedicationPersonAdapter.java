/*
 * Adapter for medication-person rows over a list of strings. Each row is bound with the same fixed
 * label prefixes, a visible default tag and a checked default checkbox. Edit, delete and row taps
 * are sent to MedicationPersonListener: edit passes a null address, delete passes nothing, and a
 * row tap passes only the position.
 */
package app.user.avatar;

import android.content.Context;
import android.view.View;

import com.ralvonia.bj.user.R;
import com.jk.mall.model.MallAddress;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

public class MedicationPersonAdapter extends BaseListAdapter<String> {
    private MedicationPersonListener listener;

    public MedicationPersonAdapter(Context context, List<String> turnsReturnAddress, MedicationPersonListener listener) {
        super(context, R.layout.user_recycle_item_medication_person, turnsReturnAddress);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, final String address, final int position) {
        //用药人
        holder.setText(R.id.medicationPersonTV, "用药人：");
        // default address
        holder.setVisible(R.id.defaultTV, true);
        // These labels are fixed prefixes, each ending in a full-width colon.
        holder.setText(R.id.sexTV, "性别：");
        holder.setText(R.id.ageTV, "年龄：");
        holder.setText(R.id.phoneTV, "联系电话：");
        holder.setText(R.id.idcardTV, "身份证号：");
        // The default checkbox is checked on every row, not on one chosen row.
        holder.setChecked(R.id.defaultCB, true);
        //click family medication person edit
        holder.setOnClick(R.id.editTV, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // A null address is passed, so implementations of onAddressEdit must accept
                    // null.
                    listener.onAddressEdit(null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //click family medication person delete
        holder.setOnClick(R.id.deleteTV, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // delete carries no position or item, so the listener cannot tell from this
                    // call which row was tapped.
                    listener.delete();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    // Only the position identifies the tapped row; the address argument is always
                    // null.
                    listener.onAddressSelected(position, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    // listener
    public interface MedicationPersonListener {
        // 地址被点击
        void onAddressSelected(int position, MallAddress address);

        // 地址被修改
        void onAddressEdit(MallAddress address);

        // 删除
        void delete();
    }
}
