/*
 * Binds DoctorDetailActivity to its layout. The constructor looks up each required view by id in a
 * source view, stores it in the activity's fields, and attaches click listeners that forward to
 * the activity's handler methods; unbind reverses this. The binder keeps the target and each
 * clicked view in its own fields, so unbind can clear the activity's fields and detach every
 * listener it set. Construction must run on the UI thread after the layout exists. unbind may run
 * only once; a second call throws.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.dialog.MyExpandableAppTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoctorDetailActivity_ViewBinding implements Unbinder {
  private DoctorDetailActivity target;

  /**
   * Each of these ten fields keeps a view that gets a click listener below, including three views
   * bound only to a method, so unbind can detach the listener even where the activity has no field
   * for that view.
   */
  private View addDoctorView;

  private View followDoctorView;

  private View clickShareView;

  private View restView;

  private View tagSupportView;

  private View supportCloseView;

  private View foldView;

  private View clickBackView;

  private View clickBackFastenView;

  private View clickShareFastenView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and stop at the first missing or mistyped view, leaving the fields
   * assigned so far on the target and this binder only partly filled.
   */
  @UiThread
  public DoctorDetailActivity_ViewBinding(final DoctorDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent from source, and castView does the same when the view is not of the requested
    // class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The description names both the field and the handler, so an error message points to both
    // uses of this view.
    view = Utils.findRequiredView(source, R.id.addDoctorIV, "field 'addDoctorIV' and method 'addDoctor'");
    target.addDoctorIV = Utils.castView(view, R.id.addDoctorIV, "field 'addDoctorIV'", ImageView.class);
    addDoctorView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after a previous one, so a rapid double tap calls addDoctor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDoctor();
      }
    });
    view = Utils.findRequiredView(source, R.id.followDoctorIV, "field 'followDoctorIV' and method 'followDoctor'");
    target.followDoctorIV = Utils.castView(view, R.id.followDoctorIV, "field 'followDoctorIV'", ImageView.class);
    followDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.followDoctor();
      }
    });
    target.ivDoctorHeaderImg = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'ivDoctorHeaderImg'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorNameInTitle = Utils.findRequiredViewAsType(source, R.id.tvDoctorNameInTitle, "field 'tvDoctorNameInTitle'", TextView.class);
    target.tvDoctorDepart = Utils.findRequiredViewAsType(source, R.id.tv_doctor_department, "field 'tvDoctorDepart'", TextView.class);
    target.tvDoctorJobDesc = Utils.findRequiredViewAsType(source, R.id.tv_doctor_job_desc, "field 'tvDoctorJobDesc'", TextView.class);
    target.tvDoctorHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvDoctorHospital'", TextView.class);
    target.tvDoctorHospitalAnotherName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_another_name, "field 'tvDoctorHospitalAnotherName'", TextView.class);
    // clickShareLL is stored as a plain View without a cast, so any view type at this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.clickShareLL, "field 'clickShareLL' and method 'shareDoctorInfo'");
    target.clickShareLL = view;
    clickShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareDoctorInfo();
      }
    });
    target.goodAssessmentRate = Utils.findRequiredViewAsType(source, R.id.tv_good_assessment_rate, "field 'goodAssessmentRate'", TextView.class);
    target.interrogationCount = Utils.findRequiredViewAsType(source, R.id.tv_interrogation_count, "field 'interrogationCount'", TextView.class);
    target.fansNumTV = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'fansNumTV'", TextView.class);
    // The same view backs the restRl field and triggers startReceptionActivity.
    view = Utils.findRequiredView(source, R.id.rl_rest, "field 'restRl' and method 'startReceptionActivity'");
    target.restRl = view;
    restView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startReceptionActivity();
      }
    });
    target.restTv = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'restTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tag_support_xj, "field 'ivTagSupportXj' and method 'showHelpJourney'");
    target.ivTagSupportXj = Utils.castView(view, R.id.iv_tag_support_xj, "field 'ivTagSupportXj'", ImageView.class);
    tagSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHelpJourney();
      }
    });
    target.llSupportXj = Utils.findRequiredViewAsType(source, R.id.ll_support_xj, "field 'llSupportXj'", LinearLayout.class);
    // llSupportBottomTips is cast to TextView, not to a layout class, so the view at that id must
    // be a TextView or a subclass.
    target.llSupportBottomTips = Utils.findRequiredViewAsType(source, R.id.ll_support_bottom_tips, "field 'llSupportBottomTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_support_close, "field 'ivSupportClose' and method 'closeSupportDialog'");
    target.ivSupportClose = Utils.castView(view, R.id.iv_support_close, "field 'ivSupportClose'", ImageView.class);
    supportCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeSupportDialog();
      }
    });
    // announcementLL, like restLineView, doctorInfoUpLL and doctorBaseInfoUpLL below, is looked up
    // untyped and needs only some view to exist at its id.
    target.announcementLL = Utils.findRequiredView(source, R.id.announcementLL, "field 'announcementLL'");
    target.announcementTV = Utils.findRequiredViewAsType(source, R.id.announcementTV, "field 'announcementTV'", ExpandableTextView.class);
    target.goodAtAndFiledETV = Utils.findRequiredViewAsType(source, R.id.goodAtAndFiledETV, "field 'goodAtAndFiledETV'", MyExpandableAppTextView.class);
    view = Utils.findRequiredView(source, R.id.foldFL, "field 'foldFL' and method 'foldGoodAtAndFiled'");
    target.foldFL = view;
    foldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.foldGoodAtAndFiled();
      }
    });
    target.foldIV = Utils.findRequiredViewAsType(source, R.id.foldIV, "field 'foldIV'", ImageView.class);
    target.restLineView = Utils.findRequiredView(source, R.id.restLineView, "field 'restLineView'");
    target.fastenTitleLL = Utils.findRequiredViewAsType(source, R.id.fastenTitleLL, "field 'fastenTitleLL'", LinearLayout.class);
    target.doctorInfoUpLL = Utils.findRequiredView(source, R.id.doctorInfoUpLL, "field 'doctorInfoUpLL'");
    target.doctorBaseInfoUpLL = Utils.findRequiredView(source, R.id.doctorBaseInfoUpLL, "field 'doctorBaseInfoUpLL'");
    // The field bottomSubmitLL is filled from id llToolBar; field names and ids need not match,
    // because the mapping is fixed here.
    target.bottomSubmitLL = Utils.findRequiredViewAsType(source, R.id.llToolBar, "field 'bottomSubmitLL'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The three views from here on have no activity field; they are held only in this binder so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.clickBackIV, "method 'clickBack'");
    clickBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.clickBackFastenIV, "method 'clickBackFasten'");
    clickBackFastenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBackFasten();
      }
    });
    view = Utils.findRequiredView(source, R.id.clickShareFastenLL, "method 'clickShareFasten'");
    clickShareFastenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShareFasten();
      }
    });
  }

  /**
   * CallSuper requires a subclass that overrides unbind to still call this version, which clears
   * the bindings.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoctorDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else keeps the guard above working even if a later step
    // throws.
    this.target = null;

    // Nulling every bound field stops the activity from holding views after unbind; code that
    // reads these fields afterwards sees null.
    target.refreshLayout = null;
    target.addDoctorIV = null;
    target.followDoctorIV = null;
    target.ivDoctorHeaderImg = null;
    target.tvDoctorName = null;
    target.tvDoctorNameInTitle = null;
    target.tvDoctorDepart = null;
    target.tvDoctorJobDesc = null;
    target.tvDoctorHospital = null;
    target.tvDoctorHospitalAnotherName = null;
    target.clickShareLL = null;
    target.goodAssessmentRate = null;
    target.interrogationCount = null;
    target.fansNumTV = null;
    target.restRl = null;
    target.restTv = null;
    target.ivTagSupportXj = null;
    target.llSupportXj = null;
    target.llSupportBottomTips = null;
    target.ivSupportClose = null;
    target.announcementLL = null;
    target.announcementTV = null;
    target.goodAtAndFiledETV = null;
    target.foldFL = null;
    target.foldIV = null;
    target.restLineView = null;
    target.fastenTitleLL = null;
    target.doctorInfoUpLL = null;
    target.doctorBaseInfoUpLL = null;
    target.bottomSubmitLL = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;

    // Removing the listeners drops the anonymous listeners, each of which captures target, so the
    // views no longer reach the activity; nulling the binder's fields then releases the views.
    addDoctorView.setOnClickListener(null);
    addDoctorView = null;
    followDoctorView.setOnClickListener(null);
    followDoctorView = null;
    clickShareView.setOnClickListener(null);
    clickShareView = null;
    restView.setOnClickListener(null);
    restView = null;
    tagSupportView.setOnClickListener(null);
    tagSupportView = null;
    supportCloseView.setOnClickListener(null);
    supportCloseView = null;
    foldView.setOnClickListener(null);
    foldView = null;
    clickBackView.setOnClickListener(null);
    clickBackView = null;
    clickBackFastenView.setOnClickListener(null);
    clickBackFastenView = null;
    clickShareFastenView.setOnClickListener(null);
    clickShareFastenView = null;
  }
}
