/*
 * Shows a doctor list through two item delegates, one of which is picked for each entry: a
 * non-null doctor with a real name gets a full card, and a null entry gets an empty bottom-spacer
 * row. The card binds avatar, name, department, title, hospital, offline mark, skill, consult
 * prices, rating, consult count and hospital alias, and sets each visibility it touches on both
 * branches. replaceData and appendData change the data list in place, and addLoadingItem appends
 * the null that the spacer delegate matches.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;

import g.w.imageloader.ImageRequest;
import g.w.imageloader.Transformation;
import app.picker.adapter.MultiItemTypeAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import app.picker.adapter.base.ItemDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 问诊相关 DoctorInfo/医生信息 列表适配器
 */
public class DoctorListAdapter extends MultiItemTypeAdapter<DoctorInfo> {

    public DoctorListAdapter(Context context, List<DoctorInfo> data) {
        super(context, data);

        // 医生信息列表项代理
        addItemDelegate(new ItemDelegate<DoctorInfo>() {
            @Override
            public boolean isForViewType(DoctorInfo doctorInfo, int position) {
                // Only a non-null doctor with a real name matches here; the spacer delegate takes
                // only null entries.
                return null != doctorInfo && !TextUtils.isEmpty(doctorInfo.getRealName());
            }

            @Override
            public int getLayoutId() {
                return R.layout.mi_item_doctor_list_layout;
            }

            @Override
            public void convert(BaseViewHolder holder, DoctorInfo doctorInfo, int position) {

                if (null != doctorInfo) {

                    // 医生头像
                    ImageRequest.with(DoctorListAdapter.this.context)
                            .url(doctorInfo.getHeadImg())
                            .placeholderResId(R.mipmap.img_doctor_default)
                            .errorResId(R.mipmap.img_doctor_default)
                            .transformation(new Transformation.TransformationBuilder().build())
                            .into(holder.getImageView(R.id.ivDoctorHeaderImg));

                    // 名字
                    holder.setText(R.id.tvDoctorName, doctorInfo.getRealName());

                    // 科室
                    holder.setText(R.id.tvDoctorDepart, doctorInfo.getDepartmentName());

                    // 职称
                    holder.setText(R.id.tvDoctorJobDesc, doctorInfo.getDoctorTitle());

                    // 医院
                    holder.setText(R.id.tvDoctorHospital, doctorInfo.getHospitalName());

                    // 离线状态
                    if (0 == doctorInfo.getIsLogout()) {
                        holder.setVisible(R.id.tvOffline, false);
                    } else {
                        holder.setVisible(R.id.tvOffline, true);
                    }

                    // 专长
                    if (TextUtils.isEmpty(doctorInfo.getSkill())) {
                        holder.setVisible(R.id.tvBeGoodAt, false);
                        holder.setText(R.id.tvBeGoodAt, "暂无数据");
                    } else {
                        holder.setVisible(R.id.tvBeGoodAt, true);
                        holder.setText(R.id.tvBeGoodAt, "擅长：" + doctorInfo.getSkill());
                    }

                    // 先隐藏问诊价格布局
                    holder.setVisible(R.id.llCountAsk, false);
                    holder.setVisible(R.id.llTimeAsk, false);

                    // A null or empty ask config hides the whole consult block and shows the
                    // no-consult tip, whatever the fees are.
                    if (doctorInfo.getDoctorAskConfig() == null || doctorInfo.getDoctorAskConfig().isEmpty()) {
                        holder.setVisible(R.id.consultLL, false);
                        holder.setVisible(R.id.noConsultTipTV, true);
                    } else {
                        holder.setVisible(R.id.consultLL, true);
                        holder.setVisible(R.id.noConsultTipTV, false);

                        // 图文问诊
                        if (doctorInfo.getPicAskFee() < 0) {
                            holder.setVisible(R.id.llTimeAsk, false);

                        } else {
                            holder.setVisible(R.id.llTimeAsk, true);
                            int fee = doctorInfo.getPicAskFee() / 100;
                            if (fee == 0) {
                                holder.setText(R.id.tvTimeAskPrice, "免费咨询");
                            } else {
                                holder.setText(R.id.tvTimeAskPrice, "￥" + fee);
                            }
                        }

                        // 多轮问诊（按回合收费）
                        if (doctorInfo.getRoundAskFee() < 0) {
                            holder.setVisible(R.id.llCountAsk, false);

                        } else {
                            holder.setVisible(R.id.llCountAsk, true);
                            int fee = doctorInfo.getRoundAskFee() / 100;
                            if (fee == 0) {
                                holder.setText(R.id.tvCountAskPrice, "免费");
                            } else {
                                holder.setText(R.id.tvCountAskPrice, "￥" + fee);
                            }
                            // The round price is followed by the round count, so a fee of 3000
                            // with 5 rounds reads "￥30" then "/5回合".
                            holder.setText(R.id.tvCountAskCount, String.format("/%d回合", doctorInfo.getRoundAskRound()));
                        }
                    }

                    //好评率 不为null且不为空字符串时显示
                    if (!TextUtils.isEmpty(doctorInfo.getGoodAppraiseRate())) {
                        //0%时显示 暂无评价
                        if (TextUtils.equals("0%", doctorInfo.getGoodAppraiseRate())) {
                            holder.setText(R.id.goodAppraiseRateTV, "暂无评价");
                        } else {
                            holder.setText(R.id.goodAppraiseRateTV, String.format("好评率：%s", doctorInfo.getGoodAppraiseRate()));
                        }
                    } else {
                        //为空时 显示暂无评价
                        holder.setText(R.id.goodAppraiseRateTV, "暂无评价");
                    }

                    // 已问诊 人数
                    holder.setText(R.id.tvAskedCount, doctorInfo.getAskCount() + "人已问诊");

                    if (TextUtils.isEmpty(doctorInfo.getHospitalAlias())) {
                        holder.setVisible(R.id.tvDoctorHospitalAnotherName, false);
                    } else {
                        holder.setVisible(R.id.tvDoctorHospitalAnotherName, true);
                        // The alias is wrapped in full-width parentheses after the hospital name.
                        holder.setText(R.id.tvDoctorHospitalAnotherName, "（" + doctorInfo.getHospitalAlias() + "）");
                    }
                }
            }
        });

        // 底部 间隔空格 列表项代理
        addItemDelegate(new ItemDelegate<DoctorInfo>() {
            @Override
            public boolean isForViewType(DoctorInfo doctorInfo, int position) {
                // Matches the null entries that addLoadingItem appends.
                return null == doctorInfo;
            }

            @Override
            public int getLayoutId() {
                return R.layout.mi_item_bottom_space;
            }

            @Override
            public void convert(BaseViewHolder holder, DoctorInfo doctorInfo, int position) {

            }
        });
    }

    /**
     * 替换数据
     */
    public void replaceData(List<DoctorInfo> data) {

        // A null list keeps the current items but still refreshes; a non-null list is copied into
        // the adapter's own list, so later changes to the caller's list do not reach the adapter.
        if (null != data) {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void appendData(List<DoctorInfo> data) {

        if (null == data || data.size() <= 0) {
            return;
        }

        // Creates the list when none exists yet, so the first append works on an empty adapter.
        if (null == this.data) {
            this.data = new ArrayList<DoctorInfo>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 在列表末尾添加 底部间隔 item（以 null 表示）
     */
    public void addLoadingItem() {
        // The spacer is added only after real rows exist; with 10 doctors the null goes to index
        // 10, and only that insertion is reported.
        if (null != data && data.size() != 0) {
            data.add(null);
            notifyItemInserted(data.size() - 1);
        }
    }
}
