/*
 * Binds the views of the AskSubmitQuestionActivity layout into the activity's fields and attaches
 * its click handlers; unbind undoes both. The constructor looks up each view by id under one root
 * view and casts it to the field's type. The required lookups use description strings to name what
 * failed when a view is missing. Four clickable views are also kept in this object so unbind can
 * detach their listeners after the activity's fields are cleared. unbind may run only once per
 * instance, and a second call throws.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.IconTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AskSubmitQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards is the marker that the bindings are
   * already cleared.
   */
  private AskSubmitQuestionActivity activity;

  /**
   * Each clickable view is kept here because the activity's own field is nulled in unbind, and the
   * listener still has to be removed from the view.
   */
  private View tvAddPatientView;

  private View importQuestionHistoryView;

  private View ivDefaultPicsView;

  /**
   * Stays null when the layout has no rl_add_patientid view, and unbind checks for that.
   */
  private View rlAddPatientIdView;

  @UiThread
  public AskSubmitQuestionActivity_ViewBinding(AskSubmitQuestionActivity activity) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // hierarchy.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AskSubmitQuestionActivity_ViewBinding(final AskSubmitQuestionActivity activity,
      View source) {
    this.activity = activity;

    activity.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    activity.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    activity.choosePatientName = Utils
        .findRequiredViewAsType(source, R.id.choose_patient_name, "field 'choosePatientName'", TextView.class);
    activity.choosePatientSexage = Utils.findRequiredViewAsType(source, R.id.choose_patient_sexage, "field 'choosePatientSexage'", TextView.class);
    activity.personalFilesInfo = Utils
        .findRequiredViewAsType(source, R.id.personal_files_info, "field 'personalFilesInfo'", LinearLayout.class);
    // Found untyped first and then cast, because the plain View is also stored and given a
    // listener below.
    View view = Utils.findRequiredView(source, R.id.tvAddPatient, "field 'tvAddPatient'");
    activity.tvAddPatient = Utils.castView(view, R.id.tvAddPatient, "field 'tvAddPatient'", TextView.class);
    tvAddPatientView = view;
    // ButterKnife's debouncing listener drops taps that arrive in quick succession, so
    // createPatient is not started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.createPatient();
      }
    });
    activity.ivEnter = Utils
        .findRequiredViewAsType(source, R.id.iv_enter, "field 'ivEnter'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.importQuestionHistoryTV, "field 'importQuestionHistoryTV' and method 'importQuestionHistory'");
    activity.importQuestionHistoryTV = Utils.castView(view, R.id.importQuestionHistoryTV,"field 'importQuestionHistoryTV'", TextView.class);
    importQuestionHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.importQuestionHistory();
      }
    });
    activity.gvImageItems = Utils.findRequiredViewAsType(source, R.id.gvImageItems, "field 'gvImageItems'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_default_pics, "field 'ivDefaultPics' and method 'addPicture'");
    activity.ivDefaultPics = Utils.castView(view, R.id.iv_default_pics, "field 'ivDefaultPics'", ImageView.class);
    ivDefaultPicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.addPicture();
      }
    });
    activity.llDefaultPics = Utils.findRequiredViewAsType(source, R.id.ll_default_pics, "field 'llDefaultPics'", LinearLayout.class);
    activity.llInputBoard = Utils.findRequiredViewAsType(source, R.id.llInputBoard, "field 'llInputBoard'", LinearLayout.class);
    activity.recordDataRV = Utils.findRequiredViewAsType(source, R.id.recordDataRV, "field 'recordDataRV'", RecyclerView.class);
    activity.recordDataLL = Utils.findRequiredViewAsType(source, R.id.recordDataLL, "field 'recordDataLL'", LinearLayout.class);
    activity.uploadRecordTitleTV = Utils.findRequiredViewAsType(source, R.id.uploadRecordTitleTV, "field 'uploadRecordTitleTV'", TextView.class);
    activity.uploadRecordContentTV = Utils.findRequiredViewAsType(source, R.id.uploadRecordContentTV, "field 'uploadRecordContentTV'", TextView.class);
    // Uses a plain findViewById, so this view is optional and a missing one is skipped rather than
    // failing. When it is present, it opens the same createPatient action as tvAddPatient.
    View rlAddPatientIdView = source.findViewById(R.id.rl_add_patientid);
    if (null != rlAddPatientIdView){
      this.rlAddPatientIdView = rlAddPatientIdView;
      rlAddPatientIdView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.createPatient();
        }
      });
    }

  }

  @Override
  @CallSuper
  public void unbind() {
    AskSubmitQuestionActivity activity = this.activity;
    // Rejects a second unbind, because the activity reference has already been cleared.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The activity reference is cleared before the fields, so any later unbind call hits the guard
    // above.
    this.activity = null;

    activity.etContent = null;
    activity.tvCount = null;
    activity.choosePatientName = null;
    activity.choosePatientSexage = null;
    activity.personalFilesInfo = null;
    activity.tvAddPatient = null;
    activity.ivEnter = null;
    activity.importQuestionHistoryTV = null;
    activity.gvImageItems = null;
    activity.ivDefaultPics = null;
    activity.llDefaultPics = null;
    activity.llInputBoard = null;
    activity.recordDataRV = null;
    activity.recordDataLL = null;
    activity.uploadRecordTitleTV = null;
    activity.uploadRecordContentTV = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from holding
    // the activity after unbind.
    tvAddPatientView.setOnClickListener(null);
    tvAddPatientView = null;
    importQuestionHistoryView.setOnClickListener(null);
    importQuestionHistoryView = null;
    ivDefaultPicsView.setOnClickListener(null);
    ivDefaultPicsView = null;
    // Mirrors the optional lookup in the constructor, which leaves the field null when the view is
    // absent.
    if (rlAddPatientIdView != null) {
      rlAddPatientIdView.setOnClickListener(null);
      rlAddPatientIdView = null;
    }
  }
}
