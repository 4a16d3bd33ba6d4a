/*
 * Binds health info entries as name and content rows, showing the prompt "添加" in place of empty
 * content.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiHealthInfo;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * 健康信息数据适配器
 */
public class HealthInfoAdapter extends BaseListAdapter<MiHealthInfo> {

    public HealthInfoAdapter(Context context, List<MiHealthInfo> data) {
        super(context, R.layout.mi_recycle_item_health_info, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MiHealthInfo item, int position) {
        holder.setText(R.id.nameTV, item.getName());
        // Null or empty content shows the add prompt, so the row still invites the user to fill it
        // in.
        if (TextUtils.isEmpty(item.getContent())) {
            holder.setText(R.id.contentTV, "添加");
        } else {
            holder.setText(R.id.contentTV, item.getContent());
        }

    }
}
