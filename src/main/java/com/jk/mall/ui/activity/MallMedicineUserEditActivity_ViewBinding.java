/*
 * Wires the medicine-user edit screen's views into the activity's fields and sends its clicks,
 * focus changes and ID-card text edits to the activity's onClick, onFocusChange and
 * afterTextChanged. The constructor looks up each view by id under a root view, casts it to the
 * field's type, and attaches a listener where needed. Views that got a listener are also kept in
 * private fields, so unbind can later detach from exactly those views. unbind may run only once:
 * it clears the target first, so a second call fails its null check and throws.
 */
package com.jk.mall.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallMedicineUserEditActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set in the constructor and nulled first in unbind, which is what makes a
   * repeated unbind detectable.
   */
  private MallMedicineUserEditActivity target;

  /**
   * Each view... field below holds a view that received a listener, so unbind can remove that
   * listener without looking the view up again.
   */
  private View viewMallBackIV;

  private View viewNameEt;

  private View viewIdCardEt;

  /**
   * The watcher instance is kept because removeTextChangedListener only removes the exact object
   * that was added.
   */
  private TextWatcher viewIdCardEtTextWatcher;

  private View viewPhoneEt;

  private View viewSaveBtn;

  private View viewHealthInfoTv;

  private View viewGenderWomenTv;

  private View viewGenderMenTv;

  private View viewUserBirthdayRL;

  @UiThread
  public MallMedicineUserEditActivity_ViewBinding(MallMedicineUserEditActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallMedicineUserEditActivity_ViewBinding(final MallMedicineUserEditActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message thrown when no view with this
    // id exists in the layout.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "field 'mallBackIV' and method 'onClick'");
    // castView fails with an exception naming 'mallBackIV' if the found view is not an ImageView,
    // so a layout type change surfaces here at bind time.
    target.mallBackIV = Utils.castView(view, R.id.mallBackIV, "field 'mallBackIV'", ImageView.class);
    viewMallBackIV = view;
    // Debounced so that rapid repeated taps do not trigger onClick several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    // patientRecordLL takes the plain View with no cast, so its layout type can change without
    // breaking this line.
    target.patientRecordLL = Utils.findRequiredView(source, R.id.patientRecordLL, "field 'patientRecordLL'");
    target.patientRecordRV = Utils.findRequiredViewAsType(source, R.id.patientRecordRV, "field 'patientRecordRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_medicine_user_name, "field 'nameEt' and method 'onFocusChange'");
    target.nameEt = Utils.castView(view, R.id.et_medicine_user_name, "field 'nameEt'", EditText.class);
    viewNameEt = view;
    // nameEt, phoneEt and idCardEt all forward to the same target.onFocusChange, so the activity
    // must tell them apart by the passed view v.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_medicine_user_phone, "field 'phoneEt' and method 'onFocusChange'");
    target.phoneEt = Utils.castView(view, R.id.et_medicine_user_phone, "field 'phoneEt'", EditText.class);
    viewPhoneEt = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    target.idCardXingTv = Utils.findRequiredViewAsType(source, R.id.xing_idcard, "field 'idCardXingTv'", TextView.class);
    target.tvSexAndAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_and_age, "field 'tvSexAndAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_medicine_user_id_card, "field 'idCardEt', method 'onFocusChange', and method 'afterTextChanged'");
    target.idCardEt = Utils.castView(view, R.id.et_medicine_user_id_card, "field 'idCardEt'", EditText.class);
    viewIdCardEt = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    // Only afterTextChanged forwards to the activity; the before and on callbacks are deliberately
    // empty, so the activity sees each ID-card edit once, after the text is final.
    viewIdCardEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(viewIdCardEtTextWatcher);
    // saveBtn, healthInfoTv, both gender views, userBirthdayRL and mallBackIV all share
    // target.onClick, which must branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_save_medicine_user, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = Utils.castView(view, R.id.btn_save_medicine_user, "field 'saveBtn'", Button.class);
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_relation_label, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_medicine_user_health_info, "field 'healthInfoTv' and method 'onClick'");
    target.healthInfoTv = Utils.castView(view, R.id.tv_medicine_user_health_info, "field 'healthInfoTv'", TextView.class);
    viewHealthInfoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGenderRyt = Utils.findRequiredViewAsType(source, R.id.rly_medicine_user_gender, "field 'mGenderRyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_medicine_user_gender_women, "field 'genderWomenTv' and method 'onClick'");
    target.genderWomenTv = Utils.castView(view, R.id.tv_medicine_user_gender_women, "field 'genderWomenTv'", TextView.class);
    viewGenderWomenTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_medicine_user_gender_men, "field 'genderMenTv' and method 'onClick'");
    target.genderMenTv = Utils.castView(view, R.id.tv_medicine_user_gender_men, "field 'genderMenTv'", TextView.class);
    viewGenderMenTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userBirthdayRL, "field 'userBirthdayRL' and method 'onClick'");
    target.userBirthdayRL = Utils.castView(view, R.id.userBirthdayRL, "field 'userBirthdayRL'", RelativeLayout.class);
    viewUserBirthdayRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.tv_medicine_user_birthday, "field 'birthdayTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any other work, so if unbind is called
    // again the null check throws instead of clearing twice.
    MallMedicineUserEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the activity stop holding the views once bindings
    // are released.
    target.mallBackIV = null;
    target.mallTitleTV = null;
    target.patientRecordLL = null;
    target.patientRecordRV = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.idCardXingTv = null;
    target.tvSexAndAge = null;
    target.idCardEt = null;
    target.saveBtn = null;
    target.recyclerView = null;
    target.healthInfoTv = null;
    target.mGenderRyt = null;
    target.genderWomenTv = null;
    target.genderMenTv = null;
    target.userBirthdayRL = null;
    target.birthdayTv = null;

    // The anonymous listeners capture target, so detaching them drops the views' references back
    // to the activity; the field is nulled only after its listener is removed.
    viewMallBackIV.setOnClickListener(null);
    viewMallBackIV = null;
    viewNameEt.setOnFocusChangeListener(null);
    viewNameEt = null;
    viewPhoneEt.setOnFocusChangeListener(null);
    viewPhoneEt = null;
    // Both the focus listener and the text watcher are removed before the watcher field is nulled,
    // since removal needs the same watcher reference.
    viewIdCardEt.setOnFocusChangeListener(null);
    ((TextView) viewIdCardEt).removeTextChangedListener(viewIdCardEtTextWatcher);
    viewIdCardEtTextWatcher = null;
    viewIdCardEt = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewHealthInfoTv.setOnClickListener(null);
    viewHealthInfoTv = null;
    viewGenderWomenTv.setOnClickListener(null);
    viewGenderWomenTv = null;
    viewGenderMenTv.setOnClickListener(null);
    viewGenderMenTv = null;
    viewUserBirthdayRL.setOnClickListener(null);
    viewUserBirthdayRL = null;
  }
}
