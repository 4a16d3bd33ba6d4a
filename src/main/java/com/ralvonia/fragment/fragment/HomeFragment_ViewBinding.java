/*
 * Connects HomeFragment's fields and click handlers to the views of an inflated layout, and later
 * releases them. The constructor looks up each view by id in source and stores it in the
 * fragment's public fields. For clickable views it also attaches a debounced listener that calls
 * back into the fragment. Views that carry a listener are kept in this class's own fields as well.
 * unbind may run only once after construction: it nulls the fragment's fields, detaches every
 * stored listener and drops the target, so neither side keeps hold of the old view tree.
 */
package com.ralvonia.fragment.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;
import com.ralvonia.ui.widget.CircularImageView;
import com.ralvonia.ui.widget.IconTextView;
import com.ralvonia.ui.widget.seniorbanner.SeniorAdsLooper;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;
import com.ralvonia.view.widget.RecyclerViewBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {

    /**
     * This is the fragment being bound. It is set to null by unbind, which is how a second unbind
     * call is detected.
     */
    private HomeFragment target;
    /**
     * Each of these fields holds a clicked view only so that unbind can remove its listener. Some
     * of these views, such as the search, department and more links, have no field on the fragment
     * at all.
     */
    private View messageIvView;
    private View homeScanQrcodeIVView;
    private View askIvView;
    private View recommendDoctorOneBgView;
    private View recommendDoctorTwoBgView;
    private View searchTvView;
    private View hotDepartmentTvView;
    private View hotDepartmentItvView;
    private View moreDoctorTvView;
    private View moreDoctorItvView;
    private View moreMiniDoctorClassesItvView;
    private View moreMiniDoctorClassesItv2View;
    private View moreMiniDoctorClassesTvView;
    private View moreMiniDoctorClassesTv2View;

    /**
     * Runs on the UI thread. Each findRequired call throws IllegalStateException, naming the
     * quoted field or method, when the id is absent from source. A layout missing any of these
     * views therefore fails here rather than with a later NullPointerException. The AsType
     * variants also throw when the view has a different class.
     */
    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // The unqualified R here is com.ralvonia.live.R, as it is for floatIV. All other ids in this
        // class come from com.ralvonia.doctor.R.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // messageIv is both a field and a click target, so the view is fetched once without a
        // type, cast for the field, and kept untyped for the listener. The description string only
        // appears in error messages.
        View view = Utils.findRequiredView(source, R.id.messageIv, "field 'messageIv' and method 'startMessageCenter'");
        target.messageIv = Utils.castView(view, R.id.messageIv, "field 'messageIv'", IconTextView.class);
        messageIvView = view;
        // DebouncingOnClickListener ignores any click on any debounced view until a task posted
        // after the first click has run. A quick double tap therefore calls startMessageCenter
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startMessageCenter();
            }
        });
        target.banner = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.banner, "field 'banner'", SeniorAdsLooper.class);
        // homeScanQrcodeIV is stored as a plain View, so no cast is made and any view class under
        // this id is accepted.
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.homeScanQrcodeIV, "field 'homeScanQrcodeIV' and method 'homeScanQrcode'");
        target.homeScanQrcodeIV = view;
        homeScanQrcodeIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.homeScanQrcode();
            }
        });
        // The layout id homeToInterrogationIV feeds the field askIv and the handler startAsk, so
        // renaming either side must keep this pairing.
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.homeToInterrogationIV, "field 'askIv' and method 'startAsk'");
        target.askIv = view;
        askIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startAsk();
            }
        });
        // A run of display-only views follows, with no listeners. unbind nulls each of them, so
        // any field added here needs a matching line there.
        target.medicalInsuranceBannerLooper = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.medicalInsuranceBannerLooper, "field 'medicalInsuranceBannerLooper'", RecyclerViewBanner.class);
        target.hotDepartmentTitleContainer = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.hot_department_title_container, "field 'hotDepartmentTitleContainer'");
        target.hotDepartmentTfl = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.hot_department_flow_layout, "field 'hotDepartmentTfl'", TagFlowLayout.class);
        target.recommendDoctorTitleContainer = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.recommend_doctor_title_container, "field 'recommendDoctorTitleContainer'");
        target.doctorOneAvatar = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.doctor_one_avatar, "field 'doctorOneAvatar'", CircularImageView.class);
        target.doctorOneName = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.doctor_one_name, "field 'doctorOneName'", TextView.class);
        target.doctorOneTitle = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.doctor_one_title, "field 'doctorOneTitle'", TextView.class);
        target.doctorOneSkill = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.doctor_one_skill, "field 'doctorOneSkill'", TextView.class);
        target.doctorOneHospital = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.doctor_one_hospital, "field 'doctorOneHospital'", TextView.class);
        // Both recommendation cards call the same startDoctorDetail and pass the clicked view v,
        // so the fragment must tell card one from card two by that view.
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.recommend_doctor_one_bg, "field 'recommendDoctorOneBg' and method 'startDoctorDetail'");
        target.recommendDoctorOneBg = view;
        recommendDoctorOneBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startDoctorDetail(v);
            }
        });
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.recommend_doctor_two_bg, "field 'recommendDoctorTwoBg' and method 'startDoctorDetail'");
        target.recommendDoctorTwoBg = view;
        recommendDoctorTwoBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startDoctorDetail(v);
            }
        });
        // recommendDoctorOne and recommendDoctorTwo are separate from the Bg views above; only the
        // Bg views get click listeners.
        target.recommendDoctorOne = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.recommend_doctor_one, "field 'recommendDoctorOne'");
        target.doctorTwoAvatar = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.doctor_two_avatar, "field 'doctorTwoAvatar'", CircularImageView.class);
        target.doctorTwoName = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.doctor_two_name, "field 'doctorTwoName'", TextView.class);
        target.doctorTwoTitle = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.doctor_two_title, "field 'doctorTwoTitle'", TextView.class);
        target.doctorTwoSkill = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.doctor_two_skill, "field 'doctorTwoSkill'", TextView.class);
        target.doctorTwoHospital = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.doctor_two_hospital, "field 'doctorTwoHospital'", TextView.class);
        target.recommendDoctorTwo = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.recommend_doctor_two, "field 'recommendDoctorTwo'");
        target.commonDiseasesBackgroundV = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.commonDiseasesBackgroundV, "field 'commonDiseasesBackgroundV'");
        target.commonIllnessTgl = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.common_illness, "field 'commonIllnessTgl'", TagFlowLayout.class);
        target.goodAssessmentRateOne = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.tv_good_assessment_rate_one, "field 'goodAssessmentRateOne'", TextView.class);
        target.receiveOneCount = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.receive_one_count, "field 'receiveOneCount'", TextView.class);
        target.goodAssessmentRateTwo = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.tv_good_assessment_rate_two, "field 'goodAssessmentRateTwo'", TextView.class);
        target.receiveTwoCount = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.receive_two_count, "field 'receiveTwoCount'", TextView.class);
        target.floatIV = Utils.findRequiredViewAsType(source, R.id.floatIV, "field 'floatIV'", ImageView.class);
        target.miniDoctorClassesRecycleView = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.miniDoctorClassesRecycleView, "field 'miniDoctorClassesRecycleView'", RecyclerView.class);
        // miniDoctorClassesTitleContainer is a ConstraintLayout Group, so setting its visibility
        // on the fragment side shows or hides all the views it references together.
        target.miniDoctorClassesTitleContainer = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.miniDoctorClassesTitleContainer, "field 'miniDoctorClassesTitleContainer'", Group.class);
        target.homeIconRv = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.homeIconRv, "field 'homeIconRv'", RecyclerView.class);
        // From here on, views are bound for clicks only. The fragment gets no field for them, so
        // their only reference here is the View field that unbind uses.
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.search_tv, "method 'startSearchActivity'");
        searchTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startSearchActivity();
            }
        });
        // hot_department_tv and hot_department_itv both call startDoctorDepartment. Likewise, both
        // more_doctor views call startRecommendDoctorActivity, so each section has two click
        // targets that lead to the same handler.
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.hot_department_tv, "method 'startDoctorDepartment'");
        hotDepartmentTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startDoctorDepartment();
            }
        });
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.hot_department_itv, "method 'startDoctorDepartment'");
        hotDepartmentItvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startDoctorDepartment();
            }
        });
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.more_doctor_tv, "method 'startRecommendDoctorActivity'");
        moreDoctorTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startRecommendDoctorActivity();
            }
        });
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.more_doctor_itv, "method 'startRecommendDoctorActivity'");
        moreDoctorItvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startRecommendDoctorActivity();
            }
        });
        // moreMiniDoctorClassesItv and moreMiniDoctorClassesItv2 share startShortVideosActivity.
        // The Tv and Tv2 views call different handlers, topMoreClick and bottomMoreClick.
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.moreMiniDoctorClassesItv, "method 'startShortVideosActivity'");
        moreMiniDoctorClassesItvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startShortVideosActivity();
            }
        });
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.moreMiniDoctorClassesItv2, "method 'startShortVideosActivity'");
        moreMiniDoctorClassesItv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startShortVideosActivity();
            }
        });
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.moreMiniDoctorClassesTv, "method 'topMoreClick'");
        moreMiniDoctorClassesTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.topMoreClick();
            }
        });
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.moreMiniDoctorClassesTv2, "method 'bottomMoreClick'");
        moreMiniDoctorClassesTv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bottomMoreClick();
            }
        });
    }

    /**
     * Throws on a second call, because target is null by then. It clears the fragment's fields
     * first and then removes each listener.
     */
    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local because the field is nulled next, before the fragment's
        // fields are cleared through the local.
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.refreshLayout = null;
        target.messageIv = null;
        target.banner = null;
        target.homeScanQrcodeIV = null;
        target.askIv = null;
        target.medicalInsuranceBannerLooper = null;
        target.hotDepartmentTitleContainer = null;
        target.hotDepartmentTfl = null;
        target.recommendDoctorTitleContainer = null;
        target.doctorOneAvatar = null;
        target.doctorOneName = null;
        target.doctorOneTitle = null;
        target.doctorOneSkill = null;
        target.doctorOneHospital = null;
        target.recommendDoctorOneBg = null;
        target.recommendDoctorTwoBg = null;
        target.recommendDoctorOne = null;
        target.doctorTwoAvatar = null;
        target.doctorTwoName = null;
        target.doctorTwoTitle = null;
        target.doctorTwoSkill = null;
        target.doctorTwoHospital = null;
        target.recommendDoctorTwo = null;
        target.commonDiseasesBackgroundV = null;
        target.commonIllnessTgl = null;
        target.goodAssessmentRateOne = null;
        target.receiveOneCount = null;
        target.goodAssessmentRateTwo = null;
        target.receiveTwoCount = null;
        target.floatIV = null;
        target.miniDoctorClassesRecycleView = null;
        target.miniDoctorClassesTitleContainer = null;
        target.homeIconRv = null;
        // Setting the listener to null removes the anonymous listener, which captured target. A
        // view that outlives the binding can then no longer call into the fragment, and the
        // fragment can be collected.
        this.messageIvView.setOnClickListener(null);
        this.messageIvView = null;
        this.homeScanQrcodeIVView.setOnClickListener(null);
        this.homeScanQrcodeIVView = null;
        this.askIvView.setOnClickListener(null);
        this.askIvView = null;
        this.recommendDoctorOneBgView.setOnClickListener(null);
        this.recommendDoctorOneBgView = null;
        this.recommendDoctorTwoBgView.setOnClickListener(null);
        this.recommendDoctorTwoBgView = null;
        this.searchTvView.setOnClickListener(null);
        this.searchTvView = null;
        this.hotDepartmentTvView.setOnClickListener(null);
        this.hotDepartmentTvView = null;
        this.hotDepartmentItvView.setOnClickListener(null);
        this.hotDepartmentItvView = null;
        this.moreDoctorTvView.setOnClickListener(null);
        this.moreDoctorTvView = null;
        this.moreDoctorItvView.setOnClickListener(null);
        this.moreDoctorItvView = null;
        this.moreMiniDoctorClassesItvView.setOnClickListener(null);
        this.moreMiniDoctorClassesItvView = null;
        this.moreMiniDoctorClassesItv2View.setOnClickListener(null);
        this.moreMiniDoctorClassesItv2View = null;
        this.moreMiniDoctorClassesTvView.setOnClickListener(null);
        this.moreMiniDoctorClassesTvView = null;
        this.moreMiniDoctorClassesTv2View.setOnClickListener(null);
        this.moreMiniDoctorClassesTv2View = null;
    }
}
