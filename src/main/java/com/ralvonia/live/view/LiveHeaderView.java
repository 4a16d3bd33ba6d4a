/*
 * Top bar of the live-stream screen. The constructor inflates the layout chosen by getLayout,
 * binds the child views and sends clicks on close, refresh, follow and avatar to optional
 * listeners, tracking each click for analytics afterward. setLiveModel fills the avatar, name,
 * department or introduction, audience count and status tip from the model, and sets follow
 * visibility from the SDK project. Later calls such as updateAudienceCount, followSuccess,
 * waiting, start and end change single views without reloading the model.
 */
package com.ralvonia.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvonia.live.LiveSdk;
import com.ralvonia.live.R;
import com.ralvonia.live.model.LiveModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import g.w.imageloader.ImageRequest;
import g.w.imageloader.Transformation;
import com.ralvonia.audiocall.model.Project;
import app.util4.StringUtils;

/**
 * 直播界面顶部
 */
public class LiveHeaderView extends RelativeLayout {
    
    // 医生或直播头像
    public ImageView iconIV;
    // 医生或者直播名称
    public TextView doctorNameTV;
    // 医生科室职称（有的直播只有医院名称，这个可能消失）
    public TextView departmentTitleTV;
    // 医院或者直播简介
    public TextView hospitalNameTV;
    // 关注医生
    public ImageView followIV;
    // 提示：直播尚未开始/直播已结束
    public TextView noLiveTipsTV;
    // 观众数量
    public TextView watchCountTV;
    // 关闭直播按钮
    public View closeIB;
    // 刷新直播按钮
    public View refreshIB;
    // dynamicsLogo
    public ImageView dynamicsLogoIV;
    // IMlogo
    public ImageView imLogoIV;

    /**
     * Left block of the header, which the landscape subclass can hide.
     */
    public LinearLayout headLeftLL;

    /**
     * Last value given to setLiveModel, possibly null; the follow listener receives it.
     */
    private LiveModel liveModel;

    /**
     * Each listener is optional; while one is null, its click is only tracked.
     */
    private CloseListener closeListener;
    private RefreshListener refreshListener;
    private FollowListener followListener;
    private DoctorAvatarListener doctorAvatarListener;

    public LiveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayout is overridable, so subclasses swap the layout here; the four clickable ids
        // must exist in that layout, or findViewById returns null and the click wiring below
        // throws.
        LayoutInflater.from(context).inflate(getLayout(), this, true);

        closeIB = findViewById(R.id.closeIB);
        refreshIB = findViewById(R.id.refreshIB);
        iconIV = findViewById(R.id.iconIV);
        doctorNameTV = findViewById(R.id.doctorNameTV);
        departmentTitleTV = findViewById(R.id.departmentTitleTV);
        hospitalNameTV = findViewById(R.id.hospitalNameTV);
        followIV = findViewById(R.id.followIV);
        noLiveTipsTV = findViewById(R.id.noLiveTipsTV);
        watchCountTV = findViewById(R.id.watchCountTV);
        imLogoIV = findViewById(R.id.imLogoIV);
        dynamicsLogoIV = findViewById(R.id.dynamicsLogoIV);
        headLeftLL = findViewById(R.id.headLeftLL);

        closeIB.setOnClickListener(v -> onCloseClick(v));
        refreshIB.setOnClickListener(v -> onRefreshClick(v));
        followIV.setOnClickListener(v -> onFollowClick(v));
        iconIV.setOnClickListener(v -> onAvatarClick(v));
    }

    /**
     * A null or empty URL returns early and leaves whatever image dynamicsLogoIV already shows.
     */
    public void setDynamicsLogo(String dynamicsLogo){

        if (TextUtils.isEmpty(dynamicsLogo)) {
            return ;
        }

        ImageRequest.with(getContext())
                .url(dynamicsLogo)
                .into(dynamicsLogoIV);

    }

    /**
     * The listener runs first, then the click is reported to the analytics helper even when no
     * listener is set.
     */
    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        if (closeListener != null) {
            closeListener.close();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRefreshClick(View view) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFollowClick(View view) {
        if (followListener != null) {
            // Passes the model held at click time, which is null if setLiveModel was never called
            // or was given null.
            followListener.onFollow(liveModel);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAvatarClick(View view) {
        if (doctorAvatarListener != null) {
            doctorAvatarListener.onAvatarClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void visibleRefresh(boolean visible) {
        refreshIB.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    public void setDoctorAvatarListener(DoctorAvatarListener doctorAvatarListener) {
        this.doctorAvatarListener = doctorAvatarListener;
    }

    /**
     * The model is stored before the null check, so null clears what follow clicks receive but
     * leaves the views showing the previous content.
     */
    public void setLiveModel(LiveModel liveModel) {
        this.liveModel = liveModel;

        if (liveModel == null) {
            return;
        }

        // The avatar shows the default male doctor drawable while loading and when loading fails.
        ImageRequest.with(getContext())
                .url(liveModel.getDoctorImg())
                .errorResId(R.drawable.avatar_doctor_male)
                .placeholderResId(R.drawable.avatar_doctor_male)
                .centerCrop()
                .transformation(new Transformation.TransformationBuilder().build())
                .into(iconIV);
        doctorNameTV.setText(liveModel.getDoctorName());

        // Type 0 joins department and title with a space, turning nulls into empty strings, so
        // department "Cardiology" with a null title gives "Cardiology ". Any other type hides that
        // line and puts the introduction in the hospital slot.
        if (liveModel.getOpenUserType() == 0) {
            departmentTitleTV.setVisibility(VISIBLE);
            departmentTitleTV.setText(StringUtils.nullToEmpty(liveModel.getDoctorDepartment()) + " " + StringUtils.nullToEmpty(liveModel.getDoctorTitle()));
            hospitalNameTV.setText(liveModel.getHospitalName());
        } else {
            departmentTitleTV.setVisibility(GONE);
            hospitalNameTV.setText(liveModel.getDoctorIntroduction());
        }

        // The count is made visible again here because status 3 hides it, and a later call with
        // another status must undo that.
        watchCountTV.setText("观众人数：" + liveModel.getAudienceCount());
        watchCountTV.setVisibility(VISIBLE);

        // Status 0 shows the waiting tip and 2 the ended tip. Every other value, including 3,
        // hides the tip through start, and 3 also hides the audience count.
        if (liveModel.getLiveStatus() == 0) {
            // 未开始
            waiting();
        } else if (liveModel.getLiveStatus() == 2) {
            // 已结束
            end();
        } else {
            if (liveModel.getLiveStatus() == 3) {
                watchCountTV.setVisibility(GONE);
            }

            start();
        }

        // The follow button shows only in the patient project; this overrides an earlier
        // followSuccess hide.
        if (LiveSdk.getInstance().getProject() == Project.PATIENT) {
            followIV.setVisibility(VISIBLE);
        } else {
            followIV.setVisibility(GONE);
        }
    }

    /**
     * Called from the base constructor before subclass fields are initialized, so overrides should
     * only return a layout id.
     */
    public int getLayout() {
        return R.layout.live_header_view;
    }

    // 直播尚未开始
    public void waiting() {
        noLiveTipsTV.setVisibility(VISIBLE);
        noLiveTipsTV.setText("直播尚未开始，请您耐心等候");
    }

    // 直播开始
    public void start() {
        noLiveTipsTV.setVisibility(GONE);
    }

    // 直播结束
    public void end() {
        noLiveTipsTV.setVisibility(VISIBLE);
        noLiveTipsTV.setText("直播已结束");
    }

    /**
     * Changes only the text; it does not undo the hiding done for status 3.
     */
    public void updateAudienceCount(int audienceCount) {
        watchCountTV.setText("观众人数：" + audienceCount);
    }

    /**
     * unFollowSuccess shows the button again whatever the project is.
     */
    public void followSuccess() {
        followIV.setVisibility(GONE);
    }

    public void unFollowSuccess() {
        followIV.setVisibility(VISIBLE);
    }

    /**
     * Each callback interface has a single method, so lambdas can be passed to the setters.
     */
    public interface CloseListener {
        void close();
    }

    public interface FollowListener {
        void onFollow(LiveModel liveModel);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface DoctorAvatarListener {
        void onAvatarClick();
    }
}
