/*
 * Shows the patient records behind a list screen and hands the chosen record back to the caller as
 * an activity result under the "PATIENT_INFO" extra key. Each onResume asks the presenter for
 * records, fills the subclass-built adapter, and toggles the empty view. The presenter can later
 * call updatePatientRecord or removePatientRecord to change that list in place. Subclasses supply
 * the adapter, the create-patient action and what happens after a guardian is confirmed. Tapping a
 * record, pressing back with a selection, or a child screen's result all finish this screen
 * through returnPatientRecord.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.audiocall.widget.dialog.ConfirmWithTitleDialog;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecordModel;
import com.ralvonia.medicalinterrogation.ui.adapter.ChoosePatientRecordAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.context.ContextManager;
import app.interrogation.adapter.RecyclerListAdapter;
import app.interrogation.contract.PatientListContract;
import app.interrogation.presenter.PatientListPresenterImpl;
import app.net.retrofit.ErrorHandlingObserver;
import app.picker.adapter.DividerDecorations;
import app.util.ScreenUtils;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractPatientRecordListActivity extends MiBaseActivity<PatientListContract.PatientListPresenter>
    implements PatientListContract.PatientListView {

  /**
   * Request codes for child screens; onActivityResult matches results against the last three, and
   * only when the result is RESULT_OK.
   */
  public static final int REQUEST_PATIENT_EDIT = 0x0069;

  public static final int REQUEST_PATIENT_SELECT = 0x0067;
  public static final int REQUEST_FINISH = 0x006a;
  public static final int REQUEST_PATIENT_RESULT = 0x006b;
  @BindView(R.id.emptyView)
  public View emptyView;
  @BindView(R.id.choosePatientRV)
  public RecyclerView choosePatientRV;
  @BindView(R.id.emptyIV)
  public ImageView emptyIV;
  @BindView(R.id.emptyTV)
  public TextView emptyTV;
  @BindView(R.id.createPatientBTN)
  public Button createPatientBTN;
  /**
   * The record passed in under "PATIENT_INFO" at start, replaced when a REQUEST_PATIENT_RESULT
   * comes back with a record.
   */
  public PatientRecord patientRecord;
  public RecyclerListAdapter adapter;

  @Override
  public PatientListContract.PatientListPresenter getPresenter() {
    return new PatientListPresenterImpl(this);
  }

  public void loadPatientRecords() {
    // A null or empty result shows the empty view but leaves the adapter's previous items in
    // place.
    presenter.loadPatientRecords(
        new ErrorHandlingObserver<List<PatientRecord>>() {
          @Override
          public void onNext(List<PatientRecord> records) {
            if (records != null && !records.isEmpty()) {
              emptyView.setVisibility(View.GONE);
              adapter.setItems(records);
            } else {
              emptyView.setVisibility(View.VISIBLE);
            }
          }
        });
  }

  @OnClick(R.id.createPatientBTN)
  public abstract void createPatient();

  /**
   * 显示添加监护人Dialog
   */
  public void showAddGuardianDialog(PatientRecord patientRecord) {
    new ConfirmWithTitleDialog(this,
        getString(R.string.mi_add_guardian_dialog_title),
        getString(R.string.mi_add_guardian_dialog_content),
        getString(R.string.mi_add_guardian_dialog_cancel),
        getString(R.string.mi_add_guardian_dialog_ok)) {
      @Override
      public void onOkClick(@Nullable Dialog dialog) {
        dismiss();
        onGuardianConfirmed(patientRecord);
      }
    }.show();
  }

  /**
   * 确认添加监护人后回调
   */
  public abstract void onGuardianConfirmed(PatientRecord patientRecord);

  @Override
  public void removePatientRecord(PatientRecord patientRecord) {
    // Items are matched with equals, so removal only works if the record equals the instance held
    // in the adapter.
    List list = adapter.getItems();
    if (null == list || list.isEmpty()) {
      return;
    }
    list.remove(patientRecord);
    if (list.isEmpty()) {
      emptyView.setVisibility(View.VISIBLE);
      adapter.notifyDataSetChanged();
    } else {
      emptyView.setVisibility(View.GONE);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public int getLayout() {
    return R.layout.mi_choose_patient;
  }

  @Override
  public void initData() {
    // May be null when the caller passed no record.
    patientRecord = getIntent().getParcelableExtra("PATIENT_INFO");
  }

  @Override
  public void initViews() {
    super.initViews();

    /**
     * 创建空列表UI
     */
    emptyIV.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mi_icon_blank07));

    // initAdapter must set the adapter field before it is attached to the list here.
    initAdapter();
    choosePatientRV.setAdapter(adapter);
    choosePatientRV.setLayoutManager(
        new LinearLayoutManager(ContextManager.getContext())
    );
    choosePatientRV.addItemDecoration(
        new DividerDecorations(ContextManager.getContext(), 0,
            ScreenUtils.dpToPx(ContextManager.getContext(), 5.0F),
            0xFFf5f5f5) {
          @Override
          public void getItemOffsets(Rect outRect, View view,
              RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 最后一项不留底部间距
            if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
              outRect.set(0, 0, 0, 0);
            } else {
              outRect.set(0, 0, 0, ScreenUtils.dpToPx(ContextManager.getContext(), 5.0F));
            }
          }
        });

    // The title bar's return button goes through the same path as the system back key, so a
    // selection is returned either way.
    titleBar.setOnReturnClickListener(view -> onReturnClicked(view));
  }

  public abstract void initAdapter();

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Cancelled or failed child screens leave this list open and unchanged.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case REQUEST_FINISH: //完成返回
        finish();
        break;
      case REQUEST_PATIENT_RESULT:
        if (null == intent) {
          return;
        }
        patientRecord = intent.getParcelableExtra("PATIENT_INFO");
        if (patientRecord != null) {
          returnPatientRecord(patientRecord);
        }
        break;
      case REQUEST_PATIENT_SELECT:
        // Forwards the child's result intent unchanged to this screen's caller.
        setResult(RESULT_OK, intent);
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    if (adapter instanceof ChoosePatientRecordAdapter) {
      PatientRecord record = ((ChoosePatientRecordAdapter) adapter).getSelectedRecord();
      // With a selection, returnPatientRecord sets the result and finishes; the back press then
      // runs too.
      if (record != null) {
        returnPatientRecord(record);
      }
    }
    super.onBackPressed();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume, so records edited or created on child screens show up when the user
    // returns.
    loadPatientRecords();
  }

  @Override
  public void onRecordModelsLoaded(List<PatientRecordModel> list) {

  }

  @Override
  public void onRecordSelected(PatientRecord patientRecord) {

  }

  @Override
  public void showError(String errorMsg) {

  }

  @Override
  public void onLoadFinished() {

  }

  @Override
  public void updatePatientRecord(PatientRecord patientRecord) {
    List list = adapter.getItems();
    if (null == list || list.isEmpty()) {
      return;
    }

    // -1 means no item shares the incoming record's id; in that case the list is left in place and
    // only default flags may have changed.
    int replaceIndex = -1;

    for (int i = 0; i < list.size(); i++) {
      // Only one record may be default: if the incoming one is default, each other record marked
      // default has its flag cleared to "0".
      if (((PatientRecord) list.get(i)).defaultPatient()
          && patientRecord.defaultPatient()
          && !patientRecord.equals(list.get(i))) {
        ((PatientRecord) list.get(i)).setDefaultFlag("0");
      }

      if (TextUtils.equals(((PatientRecord) list.get(i)).getId(),
          patientRecord.getId())) {
        replaceIndex = i;
      }
    }

    if (replaceIndex != -1) {
      list.remove(replaceIndex);
      // A default record moves to the top, others keep their slot. Example: [A(default), B, C]
      // updated with C as default clears A's flag, removes C at index 2 and inserts it at 0,
      // giving [C, A, B].
      if (patientRecord.defaultPatient()) {
        list.add(0, patientRecord);
      } else {
        list.add(replaceIndex, patientRecord);
      }
      adapter.notifyDataSetChanged();
    }
  }

  public void onPatientRecordClicked(PatientRecord patientRecord) {
    // A guardian record needs confirmation in a dialog first; any other record, including null, is
    // returned at once.
    if (patientRecord != null && patientRecord.ifGuardian()) {//监护人
      showAddGuardianDialog(patientRecord);
    } else {
      returnPatientRecord(patientRecord);
    }
  }

  public abstract void onRecordChosen(PatientRecord patientRecord);

  public void returnPatientRecord(PatientRecord patientRecord) {
    Intent intent = new Intent();
    // Uses the same key that initData and onActivityResult read, so callers get the record back
    // the same way it was passed in.
    intent.putExtra("PATIENT_INFO", patientRecord);
    setResult(RESULT_OK, intent);
    finish();
  }

  @SensorsDataInstrumented
  private void onReturnClicked(View view) {
    onBackPressed();
    // Reports the click to the analytics SDK after the back handling has run.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
