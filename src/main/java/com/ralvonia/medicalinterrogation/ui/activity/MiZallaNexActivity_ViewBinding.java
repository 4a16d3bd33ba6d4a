/*
 * Binds the views of MiZallaNexActivity into its public fields and connects taps: tvAddPatient and
 * the optional rl_add_patientid row call createPatient, noNeedPreAskTV calls gotoNormalAsk and
 * needPreAskTV calls gotoPreAsk. Every id except rl_add_patientid is required, and a missing one
 * fails the bind. unbind clears the fields and listeners and may run only once.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MiZallaNexActivity_ViewBinding implements Unbinder {
  private MiZallaNexActivity target;

  private View noNeedPreAskView;

  private View needPreAskView;

  /**
   * Listener holders used by unbind; addPatientLayoutView stays null when the layout lacks
   * rl_add_patientid.
   */
  private View addPatientView;

  private View addPatientLayoutView;

  @UiThread
  public MiZallaNexActivity_ViewBinding(MiZallaNexActivity target) {
    // Binds against the window's decor view, so ids are looked up across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiZallaNexActivity_ViewBinding(final MiZallaNexActivity target, View source) {
    this.target = target;

    View view;
    // tvAddPatient is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tvAddPatient, "field 'tvAddPatient'");
    target.tvAddPatient = Utils.castView(view, R.id.tvAddPatient, "field 'tvAddPatient'", TextView.class);
    addPatientView = view;
    // Debouncing drops further clicks until the main thread re-enables them, so a fast double tap
    // opens only one create or select screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createPatient();
      }
    });
    target.personalFilesInfo = Utils.findRequiredViewAsType(source, R.id.personal_files_info, "field 'personalFilesInfo'", LinearLayout.class);
    target.choosePatientName = Utils.findRequiredViewAsType(source, R.id.choose_patient_name, "field 'choosePatientName'", TextView.class);
    target.choosePatientSexage = Utils.findRequiredViewAsType(source, R.id.choose_patient_sexage, "field 'choosePatientSexage'", TextView.class);
    target.preAskDescTV = Utils.findRequiredViewAsType(source, R.id.preAskDescTV, "field 'preAskDescTV'", TextView.class);
    target.preTipsTV = Utils.findRequiredViewAsType(source, R.id.preTipsTV, "field 'preTipsTV'", TextView.class);
    // The pre-consultation choices are also stored as fields, because initViews hides
    // noNeedPreAskTV and relabels needPreAskTV for ask type 3.
    view = Utils.findRequiredView(source, R.id.noNeedPreAskTV, "field 'noNeedPreAskTV' and method 'gotoNormalAsk'");
    target.noNeedPreAskTV = Utils.castView(view, R.id.noNeedPreAskTV, "field 'noNeedPreAskTV'", TextView.class);
    noNeedPreAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoNormalAsk();
      }
    });
    view = Utils.findRequiredView(source, R.id.needPreAskTV, "field 'needPreAskTV' and method 'gotoPreAsk'");
    target.needPreAskTV = Utils.castView(view, R.id.needPreAskTV, "field 'needPreAskTV'", TextView.class);
    needPreAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoPreAsk();
      }
    });
    // A plain findViewById makes this row optional, matching Optional on createPatient; a null
    // result simply skips the listener.
    view = source.findViewById(R.id.rl_add_patientid);
    if (view != null) {
      addPatientLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.createPatient();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MiZallaNexActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddPatient = null;
    target.personalFilesInfo = null;
    target.choosePatientName = null;
    target.choosePatientSexage = null;
    target.preAskDescTV = null;
    target.preTipsTV = null;
    target.noNeedPreAskTV = null;
    target.needPreAskTV = null;

    // Detaching the listeners drops the closures' references to the activity.
    addPatientView.setOnClickListener(null);
    addPatientView = null;
    noNeedPreAskView.setOnClickListener(null);
    noNeedPreAskView = null;
    needPreAskView.setOnClickListener(null);
    needPreAskView = null;
    // Cleared only when the optional row was found during binding.
    if (addPatientLayoutView != null) {
      addPatientLayoutView.setOnClickListener(null);
      addPatientLayoutView = null;
    }
  }
}
