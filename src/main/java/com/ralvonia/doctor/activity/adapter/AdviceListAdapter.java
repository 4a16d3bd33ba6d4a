/*
 * Shows doctor advice messages in a RecyclerView; each row has an avatar, send time, name, text,
 * an optional linked article and an optional picture grid. setAdvices replaces the list and
 * appendAdvices adds to it, and both redraw every row. onBindViewHolder fills a row and nests an
 * AdviceImageAdapter in the row's grid. It tags that grid with the row position so the shared
 * onItemClick can tell which advice a tapped picture belongs to. Article and consult taps are
 * throttled and passed to optional listeners that the caller sets.
 */
package com.ralvonia.doctor.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.AdviceMsgBean;
import com.ralvonia.medicalinterrogation.ui.view.GridViewInScrollView;
import com.ralvonia.ui.widget.AutoShadeButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.image.DateUtils;
import com.jakewharton.rxbinding.view.RxView;
import g.w.imageloader.ImageRequest;
import g.w.imageloader.Transformation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdviceListAdapter extends RecyclerView.Adapter<AdviceListAdapter.ViewHolder>
        implements AdapterView.OnItemClickListener {

    /**
     * This may be the caller's own list: appendAdvices adopts the first list it receives and adds
     * later lists into it, so the caller's list grows as well.
     */
    private List<AdviceMsgBean> advices;

    /**
     * The context is taken from the parent in onCreateViewHolder, so it is null until the first
     * row is created. Binding relies on it for image loads and for the nested adapter.
     */
    private Context context;

    public interface AdviceClickListener {
        void onAdviceClick(AdviceMsgBean adviceMsgBean);
    }

    private AdviceClickListener adviceClickListener;
    private ConsultClickListener consultClickListener;

    public interface ConsultClickListener {
        void onConsultClick(AdviceMsgBean adviceMsgBean);
    }

    /**
     * A null argument changes nothing. The first non-null list becomes the backing list itself,
     * and later lists are copied in with addAll. Example: appending [a, b] and then [c] gives
     * three rows.
     */
    public void appendAdvices(List<AdviceMsgBean> appendAdvices) {
        if (appendAdvices == null) {
            return;
        }
        if (advices == null) {
            advices = appendAdvices;
        } else {
            advices.addAll(appendAdvices);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, int position) {
        final AdviceMsgBean vo = advices.get(position);
        // With no avatar URL, the default doctor drawable is set directly. This also replaces any
        // avatar left over from a recycled row.
        if (!TextUtils.isEmpty(vo.getAvatar())) {
            ImageRequest
                    .with(context)
                    .load(vo.getAvatar())
                    .centerCrop()
                    .error(R.drawable.send_mind_doctor_default)
                    .transformation(new Transformation.TransformationBuilder().build())
                    .into(vh.ivDoctorHeaderImg);
        } else {
            vh.ivDoctorHeaderImg.setImageResource(R.drawable.send_mind_doctor_default);
        }
        // A send time of 0 counts as missing and shows an empty label.
        if (vo.getSendTime() != 0) {
            String uiDate = DateUtils.formatDateTime(vo.getSendTime());
            vh.tvTime.setText(uiDate);
        } else {
            vh.tvTime.setText("");
        }
        if (!TextUtils.isEmpty(vo.getDoctorName())) {
            vh.tvDoctorName.setText(vo.getDoctorName());
        } else {
            vh.tvDoctorName.setText("");
        }
        if (!TextUtils.isEmpty(vo.getContent())) {
            vh.tvDoctorAdvice.setText(vo.getContent());
        } else {
            vh.tvDoctorAdvice.setText("");
        }
        // The article row is hidden when there is no education data name. Its text is also reset,
        // so a recycled row keeps no old title.
        if (!TextUtils.isEmpty(vo.getEducationDataName())) {
            vh.articleLL.setVisibility(View.VISIBLE);
            vh.articleTV.setText(vo.getEducationDataName());
        } else {
            vh.articleLL.setVisibility(View.GONE);
            vh.articleTV.setText("");
        }
        ArrayList<String> pictureUrls = vo.getPictureUrls();
        // Expects a non-null picture list from the advice; an empty list hides the picture row.
        boolean isHasPictures = pictureUrls.size() > 0;
        AdviceImageAdapter imageAdapter = (AdviceImageAdapter) vh.pictureGV.getAdapter();
        // onItemClick reads this position tag to map a picture tap back to this advice. It is set
        // again on every bind because the grid may be recycled for another row.
        vh.pictureGV.setTag(Integer.valueOf(position));
        // The nested adapter is created once per grid and reused when the row is recycled.
        if (imageAdapter == null) {
            imageAdapter = new AdviceImageAdapter(context);
            vh.pictureGV.setAdapter(imageAdapter);
        }
        vh.pictureGV.setOnItemClickListener(this);
        if (isHasPictures) {
            vh.pictureLL.setVisibility(View.VISIBLE);
            imageAdapter.setPictureUrls(pictureUrls);
        } else {
            vh.pictureLL.setVisibility(View.GONE);
            // Passing an empty list rather than null keeps the reused image adapter from showing
            // the previous row's pictures.
            imageAdapter.setPictureUrls(new ArrayList<String>());
        }
        // throttleFirst passes the first click and drops any further clicks for one second, so a
        // double tap fires the listener once.
        RxView.clicks(vh.articleTV).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> dispatchAdviceClick(vo, aVoid));
        RxView.clicks(vh.consultBT).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> dispatchConsultClick(vo, aVoid));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_advice_list, viewGroup,
                                                       false);
        return new ViewHolder(v);
    }

    public void setAdviceClickListener(
            AdviceClickListener adviceClickListener) {
        this.adviceClickListener = adviceClickListener;
    }

    /**
     * The Void click value is unused, and nothing happens when no listener is set.
     */
    private void dispatchAdviceClick(AdviceMsgBean vo, Void aVoid) {
        if (adviceClickListener != null) {
            adviceClickListener.onAdviceClick(vo);
        }
    }

    public void setConsultClickListener(ConsultClickListener consultClickListener) {
        this.consultClickListener = consultClickListener;
    }

    private void dispatchConsultClick(AdviceMsgBean vo, Void aVoid) {
        if (consultClickListener != null) {
            consultClickListener.onConsultClick(vo);
        }
    }

    /**
     * Unlike appendAdvices, this replaces the whole list. A null argument is ignored and the
     * current rows stay.
     */
    public void setAdvices(List<AdviceMsgBean> advices) {
        if (advices == null) {
            return;
        }
        this.advices = advices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return advices == null ? 0 : advices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivDoctorHeaderImg)
        public ImageView ivDoctorHeaderImg;
        @BindView(R.id.tvTime)
        public TextView tvTime;
        @BindView(R.id.tvDoctorName)
        public TextView tvDoctorName;
        @BindView(R.id.tvDoctorAdvice)
        public TextView tvDoctorAdvice;
        @BindView(R.id.articleLL)
        public LinearLayout articleLL;
        @BindView(R.id.articleTV)
        public TextView articleTV;
        @BindView(R.id.consultBT)
        public AutoShadeButton consultBT;
        @BindView(R.id.pictureLL)
        public LinearLayout pictureLL;
        @BindView(R.id.pictureGV)
        public GridViewInScrollView pictureGV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private PictureClickListener pictureClickListener;

    public void setPictureClickListener(PictureClickListener pictureClickListener) {
        this.pictureClickListener = pictureClickListener;
    }

    public interface PictureClickListener {
        void onPictureClick(ArrayList<String> urls, int position);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is the row position stored in onBindViewHolder. The position argument is the
        // picture's index within that advice's grid.
        int adviceListPosition = (int) parent.getTag();
        if (pictureClickListener != null) {
            AdviceMsgBean adviceMsgBean = advices.get(adviceListPosition);
            pictureClickListener.onPictureClick(adviceMsgBean.getPictureUrls(), position);
        }
        // The analytics helper records the tap whether or not a picture listener is set.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
