/*
 * Binds internet hospital rows: picture, name, province, and up to three department tags. Tapping
 * either the row background or the tag area opens the hospital page, with repeat taps within one
 * second throttled. Opening a hospital records an analytics event when the name is known, then
 * starts InternetHospitalActivity. The activity receives the hospital code, the position code and
 * a flag taken from the item's business sub-code.
 */
package app.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.MiHospitalList;
import com.ralvonia.medicalinterrogationshell.ui.activity.InternetHospitalActivity;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import app.analytics.AnalyticsEvents;
import g.w.imageloader.ImageRequest;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HospitalAdapter extends BaseListAdapter<MiHospitalList> {

    public HospitalAdapter(Context context, int itemLayoutId, List<MiHospitalList> list) {
        super(context, itemLayoutId, list);
    }

    @Override
    public void addData(List<MiHospitalList> data) {
        // Null or empty input returns early without a refresh.
        if (data == null || data.size() <= 0) {
            return;
        }

        // Creates the backing list on first append if none exists.
        if (this.data == null) this.data = new ArrayList<>();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<MiHospitalList> data) {
        // A null argument keeps the current items but still triggers a redraw.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }


    @Override
    public void convert(BaseViewHolder holder, MiHospitalList item, int position) {
        // Without a head picture the ImageView shows the default image.
        ImageView avatar = holder.getView(R.id.ivPhoto);
        if (!TextUtils.isEmpty(item.getHeadPic())) {
            // Both the placeholder and the error image are the default picture, so a slow or
            // failed load never shows an empty frame.
            ImageRequest.with(context)
                    .url(item.getHeadPic())
                    .errorResId(R.mipmap.mi_hospital_list_imgdefault)
                    .placeholderResId(R.mipmap.mi_hospital_list_imgdefault)
                    .into(avatar);
        } else {
            avatar.setImageResource(R.mipmap.mi_hospital_list_imgdefault);
        }
        if (!TextUtils.isEmpty(item.getNethospitalName())) {
            holder.setText(R.id.tvHospitalName, item.getNethospitalName());
        } else {
            // An empty name is written explicitly, so a recycled row never shows another
            // hospital's name.
            holder.setText(R.id.tvHospitalName, "");
        }
        holder.setText(R.id.tvLocalName, item.getProvinceName());

        TagFlowLayout tagFlowLayout = holder.getView(R.id.tagFlowLayout);
        // The tag strip is shown only when the department list is non-null and non-empty.
        // Otherwise it is removed from layout.
        if (item.getNetDepartment() != null && item.getNetDepartment().size() > 0) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new TagAdapter<String>(item.getNetDepartment()) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {

                    // Positions 3 and above return no view, so with five departments only the
                    // first three are shown.
                    if (position > 2) return null;

                    TextView tvDep = null;
                    // A null department name also returns no view.
                    if (s != null) {
                        tvDep = (TextView) LayoutInflater.from(HospitalAdapter.this.context).inflate(R.layout.mi_item_hospital_list_tag, null,
                                false);
                        // Names longer than four characters are cut to four plus "...". A
                        // six-character name keeps its first four characters.
                        if (s.length() > 4) {
                            tvDep.setText(s.substring(0, 4) + "...");
                        } else {
                            tvDep.setText(s);
                        }
                    }
                    return tvDep;
                }
            });
            //将tagFlowLayout设置成不获取焦点
            tagFlowLayout.setFocusable(false);
            tagFlowLayout.clearFocus();
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

        // Focus goes to the row's tag container, while the tag strip itself has just been made
        // unfocusable.
        holder.getView(R.id.llTagItem).requestFocus();
        // throttleFirst passes the first tap and drops any others within the next second. The
        // background and the tag area open the same hospital.
        RxView.clicks(holder.getView(R.id.rlBack)).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                    openHospital(item);
                }
        );
        RxView.clicks(holder.getView(R.id.llTagItem)).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                    openHospital(item);
                }
        );
    }

    private void openHospital(MiHospitalList itemEntity) {
        if (itemEntity == null) return;
        String nethospitalName = itemEntity.getNethospitalName();
        if (!TextUtils.isEmpty(nethospitalName)) {
            // The analytics event is sent only when the name is non-empty, but the page opens
            // either way.
            AnalyticsEvents.trackInternetHospitalList(context, R.string.hospital_name, nethospitalName);
        }
        Intent i = new Intent(context, InternetHospitalActivity.class);
        // Concatenating with an empty string passes the hospital code as a String extra.
        i.putExtra("hospitalId", "" + itemEntity.getNethospitalCode());
        i.putExtra("positionCode", itemEntity.getPositionCode());
        // TextUtils.equals handles null, so the flag is true only when the sub-code is exactly
        // "supportXinjiang".
        boolean supportXinjiang = TextUtils.equals("supportXinjiang", itemEntity.getBizSubCode());
        if (supportXinjiang) {
            i.putExtra("supportXinjiang", true);
        } else {
            i.putExtra("supportXinjiang", false);
        }
        context.startActivity(i);
    }
}
