/*
 * Shows medicine users as cards, highlights one card as the selected user, and reports selection
 * and edit taps back to the caller. The constructor picks the first selection by id. convert
 * styles each card from the shared selectedPosition. A card tap changes that index and redraws
 * every row so the old highlight clears, and getSelectedMedicineUser resolves the index against
 * datas2, which setDatas keeps on the current list.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.mall.R;
import com.jk.mall.listener.OnItemClickListener;
import com.jk.mall.model.JKMedicineUser;

import java.util.List;

public class MallMedicineUserAdapter extends CommonAdapter<JKMedicineUser> {
    /**
     * Index of the highlighted card; it starts at 0, so the first card is selected when no id
     * matches.
     */
    private int selectedPosition = 0;
    private OnItemClickListener<JKMedicineUser> editClickListener ;

    public MallMedicineUserAdapter(Context context, List<JKMedicineUser> datas,String itemId) {
        super(context, R.layout.mall_item_medicine_user_info, datas);
        // Runs after super so the list is in place; it only moves selectedPosition and does not
        // redraw.
        selectUserById(datas, itemId);
    }

    /**
     * 设置选中的患者
     * @param datas
     * @param itemId
     */
    private void selectUserById(List<JKMedicineUser> datas, String itemId) {
        // A null list or empty id leaves the default index 0.
        if (datas == null || TextUtils.isEmpty(itemId)) {
            return;
        }
        // The loop has no break, so with duplicate ids the last match wins; for example, ids a, b,
        // a searched for "a" give index 2.
        for (int i = 0; i < datas.size(); i++) {
            if (itemId.equals(datas.get(i).getId())) {
                selectedPosition = i;
            }
        }
    }

    public JKMedicineUser getSelectedMedicineUser() {
        // Returns null for index -1 or for an index past the list end, for example index 3 on a
        // list of 2 users.
        if (selectedPosition == -1) return null;
        if (datas2!=null&&datas2.size()>selectedPosition){
          return   datas2.get(selectedPosition);
        }
        return null;
    }

    @Override
    public void setDatas(List<JKMedicineUser> datas) {
        // Stored before super.setDatas so that lookups and the click bounds check read the new
        // list; selectedPosition is kept, so the same index may now name a different user.
        this.datas2 = datas;
        super.setDatas(datas);
    }

    public void setEditClickListener(OnItemClickListener<JKMedicineUser> editClickListener) {
        this.editClickListener = editClickListener;
    }

    @Override
    public void convert(ViewHolder holder, final JKMedicineUser item, final int position) {
        TextView tvName = (TextView) holder.getView(R.id.item_medicine_user_info_name_tv);
        TextView tvSexAndAge = (TextView) holder.getView(R.id.item_medicine_user_info_sex_and_age_tv);
        TextView tvTel = (TextView) holder.getView(R.id.item_medicine_user_info_tel_tv);
        TextView tvIdCard = (TextView) holder.getView(R.id.item_medicine_user_info_id_card_tv);
        TextView tvEdit = (TextView) holder.getView(R.id.item_medicine_user_info_edit_tv);
        TextView tvRelation  = (TextView) holder.getView(R.id.item_medicine_user_info_relation);
        holder.setText(R.id.item_medicine_user_info_name_tv, item.getName());
        // Sex 0 shows 男 and any other value shows 女; an empty age leaves only the sex and a
        // trailing space, while age "30" gives "男 30岁".
        holder.setText(R.id.item_medicine_user_info_sex_and_age_tv, String.format("%s %s",
                item.getSex() == 0 ? "男" : "女", TextUtils.isEmpty(item.getAge()) ? "" : item.getAge() + "岁"));
        final String telTitle = "手机号：";
        SpannableStringBuilder tel = new SpannableStringBuilder(telTitle + item.getConsigneePhone());
        if (!TextUtils.isEmpty(item.getConsigneePhone())) {
            // Bolds only the number: the span runs from the title length, 4, to the end, so the
            // label keeps normal weight.
            tel.setSpan(new StyleSpan(Typeface.BOLD),
                    telTitle.length(), tel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvTel.setText(tel);

        final String idCardTitle = "身份证：";
        SpannableStringBuilder idCard = new SpannableStringBuilder(idCardTitle + item.getIdCardNumber());
        if (!TextUtils.isEmpty(item.getIdCardNumber())) {
            idCard.setSpan(new StyleSpan(Typeface.BOLD),
                    idCardTitle.length(), idCard.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvIdCard.setText(idCard);
        holder.setText(R.id.item_medicine_user_info_relation,item.getRelationLabel());
        tvRelation.setText(item.getRelationLabel());
        // Rows with no relation label collapse the badge with GONE so it takes no space.
        if (!TextUtils.isEmpty(item.getRelationLabel())){
            tvRelation.setVisibility(View.VISIBLE);
        } else {
            tvRelation.setVisibility(View.GONE);
        }
        //选中改变样式
        if (selectedPosition == position){
            holder.getConvertView().setBackgroundResource(R.drawable.mall_shape_radius_medicine_user_gray);
            tvName.setTextColor(mContext.getResources().getColor(R.color.mall_color_1095fa));
            tvSexAndAge.setTextColor(mContext.getResources().getColor(R.color.mall_color_1095fa));
            tvTel.setTextColor(mContext.getResources().getColor(R.color.mall_color_1095fa));
            tvIdCard.setTextColor(mContext.getResources().getColor(R.color.mall_color_1095fa));
            tvEdit.setTextColor(mContext.getResources().getColor(R.color.mall_color_1095fa));
            tvRelation.setTextColor(mContext.getResources().getColor(R.color.white));
            tvRelation.setBackgroundResource(R.drawable.mall_shape_blue_3);
        }else {
            holder.getConvertView().setBackgroundResource(R.drawable.mall_shape_radius_5_f8f8f8);
            tvName.setTextColor(mContext.getResources().getColor(R.color.mall_color_b3));
            tvSexAndAge.setTextColor(mContext.getResources().getColor(R.color.mall_color_b3));
            tvTel.setTextColor(mContext.getResources().getColor(R.color.mall_color_b3));
            tvIdCard.setTextColor(mContext.getResources().getColor(R.color.mall_color_b3));
            tvEdit.setTextColor(mContext.getResources().getColor(R.color.mall_color_b3));
            tvRelation.setTextColor(mContext.getResources().getColor(R.color.white));
            tvRelation.setBackgroundResource(R.drawable.mall_shape_bf_3);
        }
        // Uses the position captured at bind time; after the size check it stores the new index
        // and redraws all rows so only one stays highlighted.
        holder.getConvertView().setOnClickListener(v -> {
            if (datas2.size() > position) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        // Edit taps leave the selection alone; they pass the row view, the tapped view, the
        // position and the bound user to the listener, if one is set.
        holder.getView(R.id.item_medicine_user_info_edit_tv).setOnClickListener(v->{
            if (editClickListener!=null){
                editClickListener.onItemClick(holder.itemView,v,position,item);
            }
        });
    }
}
