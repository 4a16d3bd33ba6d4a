/*
 * Lists the people a medicine purchase can be made for and keeps a single selected row by
 * position. The constructor picks the starting row by matching a user id. convert styles each row
 * as selected or unselected and wires two clicks: tapping the row moves the selection and redraws,
 * and tapping the edit text passes the item to the OnItemClickListener. getSelectedUser reads the
 * same selectedPosition to return the chosen person.
 */
package app.mall.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.jk.mall.R;
import com.jk.mall.listener.OnItemClickListener;
import com.jk.mall.model.JKMedicineUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * 药品购买的用户选择
 */
public class MedicineUserAdapter extends BaseListAdapter<JKMedicineUser> {
    //选中的位置
    private int selectedPosition = 0;
    /**
     * Receives only edit-button clicks; row taps are handled inside the adapter.
     */
    private OnItemClickListener<JKMedicineUser> onItemClickListener;

    /**
     * The selection starts at row 0 unless the id matches a user in the list.
     */
    public MedicineUserAdapter(Context context, List<JKMedicineUser> list, String id) {
        super(context, R.layout.mall_item_medicine_user_info, list);
        selectPositionById(list, id);
    }

    /**
     * The loop scans the whole list, so when several users share the id the last match wins. With
     * no match, an empty id or a null list the position stays 0.
     */
    private void selectPositionById(List<JKMedicineUser> list, String id) {
        if (null != list && !TextUtils.isEmpty(id)) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getId())) {
                    selectedPosition = i;
                }
            }
        }
    }

    /**
     * Replaces the items but leaves selectedPosition unchanged, so the same index stays
     * highlighted after new data arrives.
     */
    @Override
    public void setData(List<JKMedicineUser> list) {
        this.data = list;
        super.setData(list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final JKMedicineUser data, final int i) {
        TextView nameTV = baseViewHolder.getView(R.id.item_medicine_user_info_name_tv);
        TextView sexAndAgeTV = baseViewHolder.getView(R.id.item_medicine_user_info_sex_and_age_tv);
        TextView phoneTV = baseViewHolder.getView(R.id.item_medicine_user_info_tel_tv);
        TextView idCardTV = baseViewHolder.getView(R.id.item_medicine_user_info_id_card_tv);
        TextView editTV = baseViewHolder.getView(R.id.item_medicine_user_info_edit_tv);
        TextView relationTV = baseViewHolder.getView(R.id.item_medicine_user_info_relation);
        baseViewHolder.setText(R.id.item_medicine_user_info_name_tv, data.getName());
        // A sex value of 0 shows 男 and any other value shows 女. The age adds 岁 only when present,
        // so sex 1 with age "30" gives "女 30岁".
        baseViewHolder.setText(R.id.item_medicine_user_info_sex_and_age_tv, (data.getSex() == 0 ? "男 " : "女 ") + (TextUtils.isEmpty(data.getAge()) ? "" : (data.getAge() + "岁")));
        SpannableStringBuilder strBuilder = new SpannableStringBuilder("手机号：" + data.getConsigneePhone());
        if (!TextUtils.isEmpty(data.getConsigneePhone())) {
            // Index 4 is the length of the label "手机号：", so only the number after it turns bold.
            // When the number is empty, no span is added.
            strBuilder.setSpan(new StyleSpan(Typeface.BOLD), 4, strBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        phoneTV.setText(strBuilder);
        strBuilder = new SpannableStringBuilder("身份证：" + data.getIdCardNumber());
        if (!TextUtils.isEmpty(data.getIdCardNumber())) {
            // "身份证：" is also four characters long, so the bold span again starts right after the
            // label.
            strBuilder.setSpan(new StyleSpan(Typeface.BOLD), 4, strBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        idCardTV.setText(strBuilder);
        baseViewHolder.setText(R.id.item_medicine_user_info_relation, data.getRelationLabel());
        relationTV.setText(data.getRelationLabel());
        // The relation badge is removed from the layout when there is no label, so no empty tag is
        // shown.
        if (!TextUtils.isEmpty(data.getRelationLabel())) {
            relationTV.setVisibility(View.VISIBLE);
        } else {
            relationTV.setVisibility(View.GONE);
        }
        int textColor;
        // Every view's colour and background is set in both branches so that a reused row never
        // keeps the previous row's selection look.
        if (selectedPosition == i) {
            baseViewHolder.getConvertView().setBackgroundResource(R.drawable.mall_shape_radius_medicine_user_gray);
            textColor = context.getResources().getColor(R.color.mall_color_1095fa);
            nameTV.setTextColor(textColor);
            sexAndAgeTV.setTextColor(textColor);
            phoneTV.setTextColor(textColor);
            idCardTV.setTextColor(textColor);
            editTV.setTextColor(textColor);
            relationTV.setTextColor(context.getResources().getColor(R.color.white));
            relationTV.setBackgroundResource(R.drawable.mall_shape_blue_3);
        } else {
            baseViewHolder.getConvertView().setBackgroundResource(R.drawable.mall_shape_radius_5_f8f8f8);
            textColor = context.getResources().getColor(R.color.mall_color_b3);
            nameTV.setTextColor(textColor);
            sexAndAgeTV.setTextColor(textColor);
            phoneTV.setTextColor(textColor);
            idCardTV.setTextColor(textColor);
            editTV.setTextColor(textColor);
            relationTV.setTextColor(context.getResources().getColor(R.color.white));
            relationTV.setBackgroundResource(R.drawable.mall_shape_bf_3);
        }

        // The listeners are recreated on each bind so that they capture the row's current position
        // i.
        baseViewHolder.getConvertView().setOnClickListener(v -> onSelectClick(i, v));
        baseViewHolder.getView(R.id.item_medicine_user_info_edit_tv).setOnClickListener(v -> onEditClick(baseViewHolder, i, data, v));
    }

    @SensorsDataInstrumented
    private void onSelectClick(int position, View v) {
        // The position is checked against the list size before the selection moves. The click is
        // reported to analytics in either case.
        if (data.size() > position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
        // Reports the click to the Sensors analytics SDK, which this annotated method is marked
        // for.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onEditClick(BaseViewHolder baseViewHolder, int position, JKMedicineUser data, View v) {
        if (null != onItemClickListener) {
            // The listener receives the row view, the tapped edit view, the position and the bound
            // user.
            onItemClickListener.onItemClick(baseViewHolder.itemView, v, position, data);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public JKMedicineUser getSelectedUser() {
        // Returns null when there is no data or the stored position lies beyond the list.
        if (-1 != selectedPosition && null != data && data.size() > selectedPosition) {
            return data.get(selectedPosition);
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener<JKMedicineUser> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
