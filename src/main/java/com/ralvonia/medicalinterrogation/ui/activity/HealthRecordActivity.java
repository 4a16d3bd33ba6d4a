/*
 * Shows one patient's health record: a header of patient details above three tabs (health
 * information, electronic medical records, reports), each a fragment in one shared container. The
 * record comes from one of three places. An archive id from the intent is loaded through the
 * presenter. A parceled PatientRecord is shown at once. With neither, the presenter loads the
 * current record. Results come back through the view callbacks here, mainly showPatientRecord and
 * showCurrentRecord, which choose between the empty state and the filled state. The patientRecord
 * field is the shared state: the tab builders, the edit and title-bar actions all read it, and
 * onActivityResult replaces it when a child screen returns.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiCheckTime;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.PoliceConstant;
import com.ralvonia.medicalinterrogation.ui.fragment.MiElectronicMedicalRecordFragment;
import com.ralvonia.medicalinterrogation.ui.fragment.MiHealthInfomationFragment;
import com.ralvonia.medicalinterrogation.ui.fragment.MiMedicalReportFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import cn.ralvonia.api.utils.DateUtils;
import app.util.ScreenUtils;

import app.network.remote.RemoteConstantFactory;
import app.config.callback.ConstantApi;
import app.interrogation.contract.CheckTimeContract;
import interrogation.view.PatientRecordView;
import app.interrogation.presenter.CheckTimePresenterImpl;
import app.analytics.AnalyticsEvents;
import app.analytics.FormatUtils;
import app.analytics.ClinicPrefs;
import app.context.ContextManager;

/**
 * The route path lets other code open this screen by path; the static starters below open it by
 * class instead.
 */
@Route(path = "/medicalinterrogation/HealthRecordActivity")
public class HealthRecordActivity extends MiBaseActivity<CheckTimeContract.CheckTimePresenter>
    implements CheckTimeContract.CheckTimeView,
    PatientRecordView {
  /**
   * Request codes for screens started from here. onActivityResult switches on them, so the values
   * must differ from one another.
   */
  private static final int REQUEST_CODE_EDIT_PATIENT = 3020;

  private static final int REQUEST_CODE_PATIENT_LIST = 4030;

  private static final int REQUEST_CODE_CREATE_PATIENT = 5050;

  /**
   * Public, so code outside this class can use it. A RESULT_OK result with this code reloads the
   * electronic record fragment's online records.
   */
  public static final int REQUEST_CODE_ELECTRONIC_RECORD = 6040;

  /**
   * This code and the next lead to the same action: reloading the first page of the report
   * fragment.
   */
  public static final int REQUEST_CODE_MEDICAL_REPORT = 10234;

  public static final int REQUEST_CODE_MEDICAL_REPORT_ALT = 10264;

  /**
   * 就诊人id
   */
  public static final String EXTRA_ARCHIVE_ID = "EXTRA_ARCHIVEID";

  /**
   * The record now shown. Null means the empty state, and then the title button offers creation
   * instead of switching.
   */
  private PatientRecord patientRecord;
  /**
   * Archive id from the intent. When non-empty it takes priority over a parceled record, and it
   * stops initViews from wiring the title-bar right action.
   */
  private String archiveId;

  @BindView(R.id.patientInfoContainer)
  public View patientInfoContainer;
  @BindView(R.id.switchContainer)
  public View switchContainer;
  @BindView(R.id.fragment_container)
  public View fragmentContainer;
  /**
   * Assigned in initViews; every tab transaction uses it.
   */
  private FragmentManager fragmentManager;

  @BindView(R.id.patientNameTV)
  public TextView patientNameTV;
  @BindView(R.id.patientAgeTV)
  public TextView patientAgeTV;
  @BindView(R.id.patientSexTV)
  public TextView patientSexTV;
  @BindView(R.id.patientCityTV)
  public TextView patientCityTV;
  @BindView(R.id.ifGuardianTV)
  public TextView ifGuardianTV;
  @BindView(R.id.checkTimeTV)
  public TextView checkTimeTV;
  @BindView(R.id.healthMeasureLL)
  public View healthMeasureLL;
  @BindView(R.id.healthMeasureTV)
  public TextView healthMeasureTV;

  //切换Tab需要
  @BindView(R.id.healthInfoRL)
  public View healthInfoRL;
  @BindView(R.id.healthInfoTV)
  public TextView healthInfoTV;
  @BindView(R.id.healthInfoView)
  public View healthInfoView;
  @BindView(R.id.electronicMedicalRecordRL)
  public View electronicMedicalRecordRL;
  @BindView(R.id.electronicMedicalRecordTV)
  public TextView electronicMedicalRecordTV;
  @BindView(R.id.electronicMedicalRecordView)
  public View electronicMedicalRecordView;
  @BindView(R.id.reportRL)
  public View reportRL;
  @BindView(R.id.reportTV)
  public TextView reportTV;
  @BindView(R.id.reportView)
  public View reportView;

  //空档案
  @BindView(R.id.emptyLL)
  public View emptyLL;
  @BindView(R.id.emptyView)
  public View emptyView;
  @BindView(R.id.healthTipTV)
  public View healthTipTV;
  @BindView(R.id.emptyIV)
  public ImageView emptyIV;
  @BindView(R.id.emptyTV)
  public TextView emptyTV;

  /**
   * Tab fragments, created lazily on first selection. Null means the fragment has not been added
   * yet. electronicMedicalRecordFragment is typed Fragment, so the reload in onActivityResult
   * casts it after an instanceof check.
   */
  private MiHealthInfomationFragment healthInfoFragment;
  private Fragment electronicMedicalRecordFragment;
  private MiMedicalReportFragment medicalReportFragment;

  @Override
  public int getLayout() {
    // Side effect that enables the base class's progress bar, which is used below for load
    // success, failure and retry.
    showProgressBar = true;
    return R.layout.mi_activity_health_record;
  }

  @Override
  public void initData() {
    // Both extras are optional. startWithPatientRecord leaves out PATIENT_INFO when its record is
    // null, and startWithArchiveId always puts the id, even a null one.
    patientRecord = getIntent().getParcelableExtra("PATIENT_INFO");
    archiveId = getIntent().getStringExtra(EXTRA_ARCHIVE_ID);
  }

  @Override
  public void initViews() {
    super.initViews();
    emptyIV.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mi_icon_blank01));
    fragmentManager = getSupportFragmentManager();
    // These lookups use the same tags as the add calls, so fragments the framework has already
    // restored are reused rather than added a second time. A missing tag yields null, which leaves
    // creation to the lazy tab builders.
    healthInfoFragment = (MiHealthInfomationFragment) fragmentManager.findFragmentByTag("healthInfoFragment");
    electronicMedicalRecordFragment = fragmentManager.findFragmentByTag("electronicMedicalRecordFragment");
    medicalReportFragment = (MiMedicalReportFragment) fragmentManager.findFragmentByTag("medicalReportFragment");
    // Three start paths in priority order: a non-empty archive id is loaded by the presenter; a
    // parceled record is shown at once on the health info tab (tabMode 0); with neither, the
    // presenter fetches the current record.
    if (!TextUtils.isEmpty(archiveId)) {
      presenter.loadRecord(archiveId, true);
    } else if (patientRecord != null) {
      titleBar.setRightContent("切换档案");
      showPatientRecord(patientRecord, false);
      showCurrentRecord(patientRecord, 0);
    } else {
      titleBar.setRightContent("创建档案");
      presenter.loadCurrentRecord();
    }

    // Styling and the right-button listener apply only without an archive id, so a screen opened
    // by archive id has no create or switch action.
    if (TextUtils.isEmpty(archiveId)) {
      titleBar.setIconFontSizeAndColor(ScreenUtils.dpToPx(mActivity, 14),
          getResources().getColor(R.color.mi_color_1e9bff));
      titleBar.setTitleFontSizeAndColor(ScreenUtils.dpToPx(mActivity, 19),
          getResources().getColor(R.color.mi_color_black));
      titleBar.setOnRightClickListener((view) -> onRightButtonClick(view));
    }

    // Retry from the progress bar repeats the same three-way choice through loadPatientRecord.
    progressBar.setRepeatLoadDataListener(this::loadPatientRecord);
    AnalyticsEvents.trackHealthDoctorPageView(this, R.string.file_details_b, "健康档案详情页面");
  }

  @Override
  public CheckTimeContract.CheckTimePresenter getPresenter() {
    // Returns a new presenter on each call, with this activity passed for both constructor
    // parameters.
    return new CheckTimePresenterImpl(this, this);
  }


  @Override
  public int getTitleResId() {
    return R.string.mi_health_record;
  }

  @OnClick({R.id.healthEditIV, R.id.healthInfoTV, R.id.electronicMedicalRecordTV, R.id.reportTV,
      R.id.healthMeasureLL})
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Dispatches by view id. The analytics click report at the end runs after every branch,
    // including the ids that do nothing.
    int id = v.getId();
    if (id == R.id.healthInfoTV) {
      showHealthInfo();
    } else if (id == R.id.electronicMedicalRecordTV) {
      showElectronicMedicalRecord();
    } else if (id == R.id.reportTV) {
      showMedicalReport();
    } else if (id == R.id.healthEditIV) {
      AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(), R.string.patient_b, "跳转至就诊人编辑页");
      // Opens the editor in COMPLETE mode with the current record; its result comes back under
      // REQUEST_CODE_EDIT_PATIENT.
      CreateOrEditPatientRecordActivity.startWithRecord(
          this,
          CreateOrEditPatientRecordActivity.PatientFormMode.COMPLETE.getValue(),
          patientRecord,
          REQUEST_CODE_EDIT_PATIENT
      );
    } else if (id == R.id.healthMeasureLL) {
      PoliceConstant policeConstant = RemoteConstantFactory.getInstance()
          .createServiceProxy(ConstantApi.class)
          .getPolice();
      if (!TextUtils.isEmpty(policeConstant.getMeasureDataList())) {
        ClinicPrefs.getInstance().setPatientRecord(patientRecord);
        ARouter.getInstance().build("/doctor/PoliceHybridWebView")
            .withString("url", "https:" + policeConstant.getMeasureDataList()).navigation();
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Same order as the start-up choice in initViews, but it leaves the title bar alone.
   */
  private void loadPatientRecord() {
    if (!TextUtils.isEmpty(archiveId)) {
      presenter.loadRecord(archiveId, true);
    } else if (patientRecord != null) {
      showPatientRecord(patientRecord, false);
      showCurrentRecord(patientRecord, 0);
    } else {
      presenter.loadCurrentRecord();
    }
  }

  /**
   * Highlights this tab, hides every existing tab fragment, then either adds this fragment on
   * first use or shows it again. Its arguments are fixed when it is created, so a later record
   * switch reaches it only through onPatientRecordChanged or when onActivityResult removes it.
   */
  private void showHealthInfo() {
    updateTabStates(true, false, false);
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    hideFragments(transaction);
    if (healthInfoFragment == null) {
      healthInfoFragment = new MiHealthInfomationFragment();
      Bundle bundle = new Bundle();
      bundle.putBoolean("isMedicalRecord", false);
      if (patientRecord != null) {
        // Without a record no id argument is put, and the fragment gets only the isMedicalRecord
        // flag.
        bundle.putString("askIdOrArchiveId", patientRecord.getId());
      }
      healthInfoFragment.setArguments(bundle);
      transaction.add(R.id.fragment_container, healthInfoFragment, "healthInfoFragment");
    } else {
      transaction.show(healthInfoFragment);
    }
    // commit is asynchronous; the change takes effect when the main thread runs the pending
    // transaction.
    transaction.commit();
  }

  /**
   * Same pattern as showHealthInfo, but the record id goes under the key "archiveId".
   */
  private void showElectronicMedicalRecord() {
    updateTabStates(false, true, false);
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    hideFragments(transaction);
    if (electronicMedicalRecordFragment == null) {
      electronicMedicalRecordFragment = new MiElectronicMedicalRecordFragment();
      Bundle bundle = new Bundle();
      if (patientRecord != null) {
        bundle.putString("archiveId", patientRecord.getId());
      }
      electronicMedicalRecordFragment.setArguments(bundle);
      transaction.add(R.id.fragment_container, electronicMedicalRecordFragment, "electronicMedicalRecordFragment");
    } else {
      transaction.show(electronicMedicalRecordFragment);
    }
    transaction.commit();
  }

  /**
   * Same pattern for the report tab, again keyed "archiveId".
   */
  private void showMedicalReport() {
    updateTabStates(false, false, true);
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    hideFragments(transaction);
    if (medicalReportFragment == null) {
      medicalReportFragment = new MiMedicalReportFragment();
      Bundle bundle = new Bundle();
      if (patientRecord != null) {
        bundle.putString("archiveId", patientRecord.getId());
      }
      medicalReportFragment.setArguments(bundle);
      transaction.add(R.id.fragment_container, medicalReportFragment, "medicalReportFragment");
    } else {
      transaction.show(medicalReportFragment);
    }
    transaction.commit();
  }

  /**
   * Every caller here passes exactly one true flag. The selected tab gets a VISIBLE indicator view
   * and the highlight colour. The others become INVISIBLE, which keeps their layout space, and
   * take the normal colour.
   */
  private void updateTabStates(boolean ifInfo, boolean ifMedical, boolean ifReport) {
    if (ifInfo) {
      healthInfoView.setVisibility(View.VISIBLE);
      healthInfoTV.setTextColor(getResources().getColor(R.color.mi_color_1e9bff));
    } else {
      healthInfoView.setVisibility(View.INVISIBLE);
      healthInfoTV.setTextColor(getResources().getColor(R.color.mi_color_33));
    }
    if (ifMedical) {
      electronicMedicalRecordView.setVisibility(View.VISIBLE);
      electronicMedicalRecordTV.setTextColor(getResources().getColor(R.color.mi_color_1e9bff));
    } else {
      electronicMedicalRecordView.setVisibility(View.INVISIBLE);
      electronicMedicalRecordTV.setTextColor(getResources().getColor(R.color.mi_color_33));
    }
    if (ifReport) {
      reportView.setVisibility(View.VISIBLE);
      reportTV.setTextColor(getResources().getColor(R.color.mi_color_1e9bff));
    } else {
      reportView.setVisibility(View.INVISIBLE);
      reportTV.setTextColor(getResources().getColor(R.color.mi_color_33));
    }
  }

  @Override
  public void showPatientRecord(PatientRecord patientRecord) {
    // The record must be non-null, because getName is called on it directly. The sex text comes
    // from getSexEnum only when the raw sex string is non-empty. The guardian label is GONE, not
    // INVISIBLE, for non-guardians.
    this.patientRecord = patientRecord;
    patientNameTV.setText(patientRecord.getName());
    patientAgeTV.setText(FormatUtils.emptyIfNullOrBlank(this.patientRecord.getAgeView()));
    patientSexTV.setText(TextUtils.isEmpty(this.patientRecord.getSex()) ? "" : this.patientRecord
        .getSexEnum().getStringValue());
    patientCityTV.setText(FormatUtils.emptyIfNullOrBlank(this.patientRecord.getCityName()));
    ifGuardianTV.setVisibility(this.patientRecord.ifGuardian() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onCurrentRecordLoadFailed() {
    // A failed current-record load only marks the progress bar as failed; the views stay as they
    // were.
    progressBar.loadFail();
  }

  @Override
  public void onPatientRecordLoadFailed() {
    // Shows the empty state, then clears the right title text. This overrides the create label
    // that showCurrentRecord(null, ...) has just set, so no action text is shown.
    progressBar.loadFail();
    showCurrentRecord(null, 1);
    titleBar.setRightContent("");
  }

  @Override
  public void onCurrentRecordLoaded() {
    progressBar.loadSuccess();
  }

  @Override
  public void showCurrentRecord(final PatientRecord patientRecord, int tabMode) {
    // Null record: the header, tab strip and fragment container all become GONE, and the title
    // offers record creation.
    if (patientRecord == null) {
      emptyTV.setText("暂无健康档案");
      titleBar.setRightContent("创建档案");
      emptyLL.setVisibility(View.VISIBLE);
      patientInfoContainer.setVisibility(View.GONE);
      switchContainer.setVisibility(View.GONE);
      fragmentContainer.setVisibility(View.GONE);
    } else {
      // Requests the check time; the answer arrives in showCheckTime or showError.
      presenter.checkTime(patientRecord.getId());
      emptyLL.setVisibility(View.GONE);
      patientInfoContainer.setVisibility(View.VISIBLE);
      switchContainer.setVisibility(View.VISIBLE);
      fragmentContainer.setVisibility(View.VISIBLE);
      titleBar.setRightContent("切换档案");
      // Stored before a tab opens, because the tab builders read this field for the record id.
      this.patientRecord = patientRecord;
      // tabMode 1 opens the electronic medical record tab; any other value opens the health info
      // tab.
      if (tabMode == 1) {
        showElectronicMedicalRecord();
      } else {
        showHealthInfo();
      }
      // The measurement entry appears only for VIP code "2". The constant is compared first, so a
      // null code simply hides the entry.
      if ("2".equals(patientRecord.getVipCode())) {
        healthMeasureLL.setVisibility(View.VISIBLE);
      } else {
        healthMeasureLL.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Only RESULT_OK is handled; cancelled returns leave the screen unchanged.
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case REQUEST_CODE_EDIT_PATIENT:
        // An edited record that has an id is reloaded through the presenter, with false as the
        // second argument where start-up passes true. A record without an id only refreshes the
        // header.
        if (data == null) {
          return;
        }
        PatientRecord pr = data.getParcelableExtra("PATIENT_INFO");
        if (pr != null && !TextUtils.isEmpty(pr.getId())) {
          presenter.loadRecord(pr.getId(), false);
        } else if (pr != null) {
          showPatientRecord(pr);
        }
        break;
      case REQUEST_CODE_CREATE_PATIENT:
      case REQUEST_CODE_PATIENT_LIST:
        // Creating or switching a record discards every tab fragment, since each keeps the record
        // id from its creation arguments. commitNow applies the removal synchronously, so the tag
        // lookups in initViews below find nothing and fresh fragments are built.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (healthInfoFragment != null) {
          transaction.remove(healthInfoFragment);
          healthInfoFragment = null;
        }
        if (electronicMedicalRecordFragment != null) {
          transaction.remove(electronicMedicalRecordFragment);
          electronicMedicalRecordFragment = null;
        }
        if (medicalReportFragment != null) {
          transaction.remove(medicalReportFragment);
          medicalReportFragment = null;
        }
        transaction.commitNow();
        // No data leaves patientRecord null, which leads to the empty state.
        if (data != null) {
          patientRecord = data.getParcelableExtra("PATIENT_INFO");
        } else {
          patientRecord = null;
        }
        showCurrentRecord(patientRecord, 0);
        // Repeats the start-up branch with the new patientRecord. Without an archive id, a
        // returned record is shown again on the health info tab, and a null record triggers a load
        // of the current record.
        initViews();
        break;
      case REQUEST_CODE_ELECTRONIC_RECORD:
        // The instanceof test also rules out null; only the concrete fragment type has
        // reloadOnlineRecords.
        if (electronicMedicalRecordFragment != null && electronicMedicalRecordFragment instanceof MiElectronicMedicalRecordFragment) {
          ((MiElectronicMedicalRecordFragment) electronicMedicalRecordFragment)
              .reloadOnlineRecords();
        }
        break;
      case REQUEST_CODE_MEDICAL_REPORT:
      case REQUEST_CODE_MEDICAL_REPORT_ALT:
        // Nothing to reload if the report tab was never opened.
        if (medicalReportFragment != null) {
          medicalReportFragment.reloadFirstPage();
        }
        break;
    }
  }

  /**
   * Hides only fragments that exist. The caller shows or adds the chosen fragment in the same
   * transaction, so the switch is applied in one step.
   */
  private void hideFragments(FragmentTransaction transaction) {
    if (healthInfoFragment != null) {
      transaction.hide(healthInfoFragment);
    }
    if (electronicMedicalRecordFragment != null) {
      transaction.hide(electronicMedicalRecordFragment);
    }
    if (medicalReportFragment != null) {
      transaction.hide(medicalReportFragment);
    }
  }

  /**
   * A null record leaves the extra out, so initViews falls back to loading the current record.
   */
  public static void startWithPatientRecord(Activity activity, PatientRecord patientRecord) {
    Intent intent = new Intent(activity, HealthRecordActivity.class);
    if (patientRecord != null) {
      intent.putExtra("PATIENT_INFO", patientRecord);
    }
    activity.startActivity(intent);
  }

  /**
   * Opening by archive id makes initViews load that record through the presenter and skip the
   * title-bar right action.
   */
  public static void startWithArchiveId(Activity activity, String archiveId) {
    Intent intent = new Intent(activity, HealthRecordActivity.class);
    intent.putExtra(EXTRA_ARCHIVE_ID, archiveId);
    activity.startActivity(intent);
  }

  @Override
  public void showPatientRecord(final PatientRecord patientRecord, boolean showExamineTab) {
    // Also called directly from initViews and loadPatientRecord with false. It marks loading as
    // done, refreshes the header and passes the record to an existing health info fragment. With
    // showExamineTab true, it also runs showCurrentRecord with tabMode 1, which opens the
    // electronic record tab.
    progressBar.loadSuccess();
    showPatientRecord(patientRecord);
    if (healthInfoFragment != null) {
      healthInfoFragment.onPatientRecordChanged(patientRecord);
    }
    if (showExamineTab) {
      showCurrentRecord(patientRecord, 1);
    }
  }

  @SensorsDataInstrumented
  private void onRightButtonClick(View view) {
    if (patientRecord == null) {
      AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(), R.string.new_files_b, "跳转至新建就诊人页");
      CreateOrEditPatientRecordActivity.startFromMsg(
          this,
          false,
          CreateOrEditPatientRecordActivity.PatientFormMode.COMPLETE.getValue(),
          REQUEST_CODE_CREATE_PATIENT,
          false
      );
    } else {
      AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(), R.string.toggle_files_b, "跳转至档案列表页");
      PatientRecordListActivity.start(this, patientRecord, REQUEST_CODE_PATIENT_LIST);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @Override
  public void showCheckTime(MiCheckTime checkTime) {
    // Hidden first, so every early return leaves it hidden. It is shown only when a non-empty time
    // also formats to a non-empty "yyyy-MM-dd HH:mm" string.
    checkTimeTV.setVisibility(View.GONE);
    if (checkTime == null || TextUtils.isEmpty(checkTime.getCheckTime())) {
      return;
    }
    String time = DateUtils.formatDate(checkTime.getCheckTime(), "yyyy-MM-dd HH:mm");
    if (TextUtils.isEmpty(time)) {
      return;
    }
    checkTimeTV.setVisibility(View.VISIBLE);
    // The formatted time fills the placeholder of the mi_check_time string resource.
    checkTimeTV.setText(String.format(getResources().getString(R.string.mi_check_time), time));
  }

  @Override
  public void showError(Throwable e) {
    // Any check-time error only hides the check-time line.
    checkTimeTV.setVisibility(View.GONE);
  }
}
