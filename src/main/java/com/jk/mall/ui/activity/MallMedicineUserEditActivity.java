/*
 * Lets a user create or edit a person who will take medicine, collecting name, phone, ID card,
 * gender, birthday, relation label and health info, then saving through the patient presenter. The
 * starting intent chooses the mode: a passed user fills the form for editing, and no user means a
 * new record and loads past patient records to pick from. The ID card field drives gender and
 * birthday. A valid number, or the stored one, fills or locks those choices instead of letting
 * them be picked by hand. The presenter's add and edit callbacks close the screen with RESULT_OK,
 * and the record-loading callbacks show or hide the records strip.
 */
package com.jk.mall.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.ReplacementTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ralvonia.core.account.entity.Sex;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallPatientRecord;
import com.jk.mall.model.MallSureContent;
import com.jk.mall.model.RxDrugLabelBean;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.view.MallHealthInfoDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.KeyboardUtils;
import app.util.DateUtils;
import app.util.ToastUtils;

import app.mall.adapter.PatientRecordAdapter;
import app.mall.adapter.RelationLabelAdapter;
import app.mall.contract.PatientContract;
import app.mall.presenter.PatientPresenter;
import app.analytics.DatePickerHelper;
import app.mall.util.IdCardParser;
import com.jk.mall.utils.MallStringUtils;
import app.mall.util.PhoneValidator;
import app.mall.util.NumberUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MallMedicineUserEditActivity extends BaseActivity<PatientPresenter> implements PatientContract.PatientView {
  @BindView(R2.id.patientRecordRV)
  public RecyclerView patientRecordRV;
  @BindView(R2.id.patientRecordLL)
  public View patientRecordLL;

  @BindView(R2.id.et_medicine_user_name)
  public EditText nameEt;
  @BindView(R2.id.et_medicine_user_phone)
  public EditText phoneEt;
  @BindView(R2.id.et_medicine_user_id_card)
  public EditText idCardEt;
  @BindView(R2.id.btn_save_medicine_user)
  public Button saveBtn;
  @BindView(R2.id.tv_medicine_user_gender_men)
  public TextView genderMenTv;
  @BindView(R2.id.tv_medicine_user_gender_women)
  public TextView genderWomenTv;
  @BindView(R2.id.recyclerView)
  public RecyclerView recyclerView;//关系
  @BindView(R2.id.userBirthdayRL)
  public RelativeLayout userBirthdayRL;//生日

  @BindView(R2.id.tv_medicine_user_birthday)
  public TextView birthdayTv;
  @BindView(R2.id.mallTitleTV)
  public TextView mallTitleTV;
  @BindView(R2.id.tv_medicine_user_health_info)
  public TextView healthInfoTv;//健康信息
  @BindView(R2.id.tv_sex_and_age)
  public TextView tvSexAndAge;//性别年龄
  @BindView(R2.id.mGenderRyt)
  public RelativeLayout mGenderRyt;//性别
  @BindView(R2.id.idCardXingTv)
  public TextView idCardXingTv;//身份证必填标识
  @BindView(R2.id.mallBackIV)
  public ImageView mallBackIV;//返回icon

  public static final String EXTRA_MEDICINE_USER = "extra_medicine_user";//编辑用药人信息
  public static final String EXTRA_MEDICINE_USER_USER_INFO_NEED = "extra_medicine_user_user_info_need";
  public static final String EXTRA_MEDICINE_USER_RX_STRONG = "extra_medicine_user_rx_strong";//强审方
  public static final String EXTRA_MEDICINE_USER_INFO_CHECK = "extra_medicine_user_info_check";//用药人信息是否需要校验

  public static final int REQUEST_CODE_EDIT = 1050;

  /**
   * 是否需要用户信息；为否时显示性别和生日选项，身份证选填
   */
  public boolean isUserInfoNeed = true;
  /**
   * Copied onto the saved user's forceCheck; the screen itself does not branch on it.
   */
  public boolean isForceCheck = true;
  /**
   * 是否需要校验用药人信息
   */
  public boolean isValidate = false;
  /**
   * 0 means male and 1 means female; setDrawableSelect writes it and addMedicineUser turns it into
   * the saved text.
   */
  private int sex = 0;
  private PatientRecordAdapter mallPatientRecordAdapter;
  private RxDrugLabelBean rxDrugLabelBean;
  private RelationLabelAdapter relationLabelAdapter;

  /**
   * Null in add mode; non-null means edit mode, and its id is copied onto the saved user.
   */
  private JKMedicineUser mMedicineUser;

  private List<MallSureContent> healthInfos;
  /**
   * JSON text of healthInfos; both are replaced together when the health dialog confirms.
   */
  private String healthInfo;//健康信息
  /**
   * Epoch milliseconds kept as a string, set from the stored user, a picked record, the date
   * picker or the parsed ID card.
   */
  private String birthday;//出生年月
  private String relation;//关系标签


  @Override
  public int getLayout() {
    return R.layout.mall_activity_medicine_user_edit;
  }

  @Override
  public void initData() {
    Intent intent = getIntent();
    // Read before initViews, which branches on whether this is null.
    mMedicineUser = (JKMedicineUser) intent.getSerializableExtra(EXTRA_MEDICINE_USER);
    isUserInfoNeed = intent.getBooleanExtra(EXTRA_MEDICINE_USER_USER_INFO_NEED, false);
    isForceCheck = intent.getBooleanExtra(EXTRA_MEDICINE_USER_RX_STRONG, false);
    isValidate = intent.getBooleanExtra(EXTRA_MEDICINE_USER_INFO_CHECK, false);
  }

  @Override
  public void initViews() {
    if (mMedicineUser == null) {
      mallTitleTV.setText("新增用药人");
      saveBtn.setText("新增并使用");
      // Only new users get past records; the result arrives in viewGetPatientRecordSuccess or
      // viewGetPatientRecordFailure.
      presenter.loadPatients();
    } else {
      mallTitleTV.setText("编辑用药人");
      saveBtn.setText("保存并使用");
    }

    //不需要完善用户信息时：身份证选填，显示性别和生日
    if (!isUserInfoNeed) {
      mGenderRyt.setVisibility(View.VISIBLE);
      userBirthdayRL.setVisibility(View.VISIBLE);
      idCardXingTv.setVisibility(View.GONE);
    }

    // Starts with no data; viewGetPatientRecordSuccess supplies the records later.
    mallPatientRecordAdapter = new PatientRecordAdapter(mActivity, null);
    mallPatientRecordAdapter.setOnItemClickListener((view, parentView, holder, position, item)
        -> fillPatientRecord(view, parentView, holder, position, item));
    patientRecordRV.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
    patientRecordRV.setAdapter(mallPatientRecordAdapter);

    //关系数据
    rxDrugLabelBean = JSON.parseObject(getString(R.string.mall_rx_drug_label), RxDrugLabelBean.class);
    relationLabelAdapter = new RelationLabelAdapter(mActivity, rxDrugLabelBean.getRelation());
    relationLabelAdapter.setOnItemClickListener((view, parentView, position, relationLabel)
        -> setRelation(view, parentView, position, relationLabel));
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    recyclerView.setAdapter(relationLabelAdapter);

    //生日相关
    if (mMedicineUser != null && MallStringUtils.isNotEmpty(mMedicineUser.getBirthDay())) {
      birthday = mMedicineUser.getBirthDay();
    } else {
      // Used when the stored user has no birthday, or in add mode, so birthday is never empty when
      // saving.
      birthday = "473356800000";
    }
    birthdayTv.setText(DateUtils.formatDate(birthday));

    // Only changes how the text is displayed: a typed lowercase x shows as X, while getText still
    // returns the x. That is why comparisons with the stored number ignore case.
    idCardEt.setTransformationMethod(new ReplacementTransformationMethod() {
      @Override
      protected char[] getOriginal() {
        return new char[]{'x'};
      }

      @Override
      protected char[] getReplacement() {
        return new char[]{'X'};
      }
    });

    if (mMedicineUser != null) {
      nameEt.setText(mMedicineUser.getName());
      phoneEt.setText(mMedicineUser.getConsigneePhone());
      idCardEt.setText(mMedicineUser.getIdCardNumber());
      // Setting the ID card text above already fires afterTextChanged, which may fill gender from
      // a valid number; this call then sets the stored gender.
      setDrawableSelect(genderWomenTv, genderMenTv, mMedicineUser.getSex());
      healthInfo = mMedicineUser.getHealthInfo();

      if (MallStringUtils.isNotEmpty(healthInfo)) {
        healthInfos = JSON.parseArray(healthInfo, MallSureContent.class);
        String healthInfoText = presenter.buildRecordText(healthInfos);
        healthInfoTv.setText(healthInfoText);
      } else {
        healthInfoTv.setText(null);
      }
      if (MallStringUtils.isNotEmpty(mMedicineUser.getRelationLabel())) {
        relation = mMedicineUser.getRelationLabel();
        // Selects the grid cell whose label equals the stored one; an unknown label leaves nothing
        // selected, though relation keeps the stored value.
        for (int i = 0; i < rxDrugLabelBean.getRelation().size(); i++) {
          if (rxDrugLabelBean.getRelation().get(i).equals(relation)) {
            relationLabelAdapter.setSelectedIndex(i);
            // Exits initViews once a match is found; nothing else follows in the edit branch.
            return;
          }
        }
      }
    } else {
      // 新建
      healthInfoTv.setTextColor(ContextCompat.getColor(mActivity, R.color.mall_color_99));

    }
  }

  @OnClick({
      R2.id.mallBackIV,
      R2.id.tv_medicine_user_gender_men,
      R2.id.tv_medicine_user_gender_women,
      R2.id.userBirthdayRL,
      R2.id.tv_medicine_user_health_info,
      R2.id.btn_save_medicine_user
  })
  @SensorsDataInstrumented
  public void onClick(View view) {
    int viewId = view.getId();

    if (viewId == R.id.btn_save_medicine_user) {
      addMedicineUser();
    } else if (viewId == R.id.mallBackIV) {
      finish();
    } else if (viewId == R.id.tv_medicine_user_gender_men || viewId == R.id.tv_medicine_user_gender_women) {

      // Gender and birthday are locked while the ID card decides them; hasIdCard shows the
      // explaining toast, and the click is still tracked before leaving.
      if (hasIdCard()) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
      }
      // Men's button gives 0 and women's gives 1, matching setDrawableSelect.
      setDrawableSelect(genderWomenTv, genderMenTv, viewId == R.id.tv_medicine_user_gender_men ? 0 : 1);

    } else if (viewId == R.id.tv_medicine_user_health_info) {
      List<MallSureContent> dataBeans = rxDrugLabelBean.getHealthInfoSure().getSureContent();
      // The dialog opens with the current selection; only ok replaces healthInfos, healthInfo and
      // the summary text.
      new MallHealthInfoDialog(mActivity, dataBeans, healthInfos) {
        @Override
        public void ok(Dialog healthInfomationDialog, List<MallSureContent> mallTags) {
          healthInfos = mallTags;
          healthInfo = new Gson().toJson(mallTags);
          healthInfoTv.setTextColor(MallMedicineUserEditActivity.this.getResources().getColor(R.color.mall_color_22));
          healthInfoTv.setText(presenter.buildRecordText(mallTags));
        }
      }.show();
    } else if (viewId == R.id.userBirthdayRL) {
      KeyboardUtils.hideSoftInput(this);
      if (hasIdCard()) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
      }
      Calendar calendar = Calendar.getInstance();
      // Starts the picker at the shown birthday, or at the 1980-1-1 literal if the label is blank.
      calendar.setTime(DateUtils.parseDate(TextUtils.isEmpty(birthdayTv.getText().toString()) ? "1980-1-1" : birthdayTv.getText().toString()));
      DatePickerHelper.showDatePicker(mActivity, calendar, (date, datePickerView) -> setBirthday(date, datePickerView));
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * True for any syntactically valid ID number, or for text equal (ignoring case) to the edited
   * user's stored number even if it fails validation. The toast is shown as a side effect.
   */
  private boolean hasIdCard() {
    String idCard = idCardEt.getText().toString().trim();//身份证
    if ((MallStringUtils.isNotEmpty(idCard) && MallStringUtils.isIDNumber(idCard)) ||
        (mMedicineUser != null && !TextUtils.isEmpty(idCard) && idCard.equalsIgnoreCase(mMedicineUser.getIdCardNumber()))) {
      ToastUtils.show(mActivity, "性别、年龄将和身份证的信息保持一致");
      return true;
    }
    return false;
  }

  /**
   * 当身份证失焦时自动填充性别、生日
   */
  @OnFocusChange({R2.id.et_medicine_user_name, R2.id.et_medicine_user_phone, R2.id.et_medicine_user_id_card})
  public void onFocusChange(View view, boolean hasFocus) {
    // Only the ID field losing focus matters; name and phone focus changes fall through.
    if (view == idCardEt && !hasFocus) {
      String idCard = idCardEt.getText().toString().trim();

      // Skips refreshing for a non-empty invalid number unless it equals the edited user's stored
      // number. An empty field reaches refresh, which does nothing with empty text.
      if (MallStringUtils.isNotEmpty(idCard) && !MallStringUtils.isIDNumber(idCard)
          && ((mMedicineUser != null && !idCard.equalsIgnoreCase(mMedicineUser.getIdCardNumber())) ||
          (mMedicineUser == null))) {
        return;
      }
      refreshGenderAgeAfterIdCard(idCard);
    }
  }

  /**
   * Fires on every edit of the ID field, including the setText calls in initViews and
   * fillPatientRecord.
   */
  @OnTextChanged(value = R2.id.et_medicine_user_id_card, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void afterTextChanged(Editable s) {
    String idCard = idCardEt.getText().toString().trim();//身份证
    if (TextUtils.isEmpty(idCard)) {
      tvSexAndAge.setVisibility(View.GONE);
    } else if (MallStringUtils.isIDNumber(idCard)) {
      try {
        // The shown label uses the parser's "sex" value, while refreshGenderAgeAfterIdCard reads
        // "gender" as a number. A parse failure only hides the label.
        String sex = IdCardParser.parseIdCard(idCard).get("sex");
        String age = IdCardParser.parseIdCard(idCard).get("age");
        tvSexAndAge.setText(String.format("%s，%s岁", sex, age));
        tvSexAndAge.setVisibility(View.VISIBLE);
        refreshGenderAgeAfterIdCard(idCard);
      } catch (Exception e) {
        tvSexAndAge.setVisibility(View.GONE);
      }
    } else {//当前身份证不合法
      // For an invalid number while editing, the stored gender and age are shown instead, if the
      // user has an age.
      if (mMedicineUser != null && !TextUtils.isEmpty(mMedicineUser.getAge())) {
        tvSexAndAge.setText(String.format("%s，%s岁", mMedicineUser.getGender(), mMedicineUser.getAge()));
        tvSexAndAge.setVisibility(View.VISIBLE);
      } else {
        tvSexAndAge.setVisibility(View.GONE);
      }

    }
  }

  /**
   * 刷新身份证对应的性别和生日
   */
  private void refreshGenderAgeAfterIdCard(String idCardNum) {
    // Only when the gender and birthday rows are visible, that is, when isUserInfoNeed is false.
    if (!isUserInfoNeed) {
      if (MallStringUtils.isNotEmpty(idCardNum)) {
        try {
          // A missing or non-numeric "gender" value gives 0, which selects men.
          setDrawableSelect(genderWomenTv, genderMenTv, NumberUtils.parseIntOrZero(IdCardParser.parseIdCard(idCardNum).get("gender")));
          birthdayTv.setText((CharSequence) IdCardParser.parseIdCard(idCardNum).get("birthday"));
          // Converts the parsed date shown in the label back to epoch milliseconds, so the saved
          // birthday matches the ID card. Any failure is printed and leaves the earlier values.
          birthday = DateUtils.parseDate(birthdayTv.getText().toString().trim()).getTime() + "";
          ToastUtils.show(mActivity, "性别、年龄将和身份证的信息保持一致");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * 设置性别
   *
   * @param genderWomenTv 女
   * @param genderMenTv   男
   * @param sex           0:男 1:女
   */
  private void setDrawableSelect(TextView genderWomenTv, TextView genderMenTv, int sex) {
    // Both icons are set every time, so exactly one button shows as selected; any value other than
    // 1 selects men.
    this.sex = sex;
    genderWomenTv.setCompoundDrawablesWithIntrinsicBounds(
        sex == 1 ? R.mipmap.mall_selected : R.mipmap.mall_unselected,
        0, 0, 0);
    genderMenTv.setCompoundDrawablesWithIntrinsicBounds(
        sex == 1 ? R.mipmap.mall_unselected : R.mipmap.mall_selected,
        0, 0, 0);
  }

  /**
   * The checks run in order and only the first failure is shown: name, phone, phone format, then
   * ID card when isUserInfoNeed is true.
   */
  private void addMedicineUser() {
    String name = nameEt.getText().toString();
    String phone = phoneEt.getText().toString();
    String idCard = idCardEt.getText().toString();
    String msg = "";
    if (MallStringUtils.isEmpty(name)) {
      msg = "姓名不能为空！";
    } else if (MallStringUtils.isEmpty(phone)) {
      msg = "手机号码不能为空！";
    } else if (MallStringUtils.isNotEmpty(phone) && !PhoneValidator.isPhone(phone)
        && ((mMedicineUser != null && !phone.equalsIgnoreCase(mMedicineUser.getConsigneePhone())) || mMedicineUser == null)) {
      msg = "您的手机号格式不对，请重新输入";
    } else if (MallStringUtils.isEmpty(idCard) && isUserInfoNeed) {
      msg = "身份证号不能为空！";
    }

    if (MallStringUtils.isNotEmpty(msg)) {
      ToastUtils.show(mActivity, msg);
    } else {
      // A fresh object is always built and marked default. In edit mode only the id is taken from
      // the stored user, so unset fields such as relation may be null.
      JKMedicineUser medicineUser = new JKMedicineUser();
      medicineUser.setName(name);
      medicineUser.setDefault(true);
      medicineUser.setConsigneePhone(phone);
      medicineUser.setBirthDay(birthday);
      medicineUser.setSex(sex == 0 ? "男" : "女");
      medicineUser.setIdCardNumber(idCard);
      medicineUser.setHealthInfo(healthInfo);
      medicineUser.setRelationLabel(relation);
      medicineUser.forceCheck = isForceCheck;
      medicineUser.isValidate = isValidate;

      if (mMedicineUser != null) {
        medicineUser.setId(mMedicineUser.getId());
        presenter.editPatient(medicineUser);
      } else {
        presenter.addPatient(medicineUser);
      }
    }
  }

  /**
   * Leaving medicineUser null opens add mode. The caller gets the result under REQUEST_CODE_EDIT.
   */
  public static void startMallMedicineUserEditActivity(Activity activity, JKMedicineUser medicineUser,
                                                       boolean isUserInfoNeed, boolean isForceCheck, boolean isValidate) {
    Intent intent = new Intent(activity, MallMedicineUserEditActivity.class);
    if (medicineUser != null) {
      intent.putExtra(EXTRA_MEDICINE_USER, medicineUser);
    }
    intent.putExtra(EXTRA_MEDICINE_USER_USER_INFO_NEED, isUserInfoNeed);
    intent.putExtra(EXTRA_MEDICINE_USER_RX_STRONG, isForceCheck);
    intent.putExtra(EXTRA_MEDICINE_USER_INFO_CHECK, isValidate);
    activity.startActivityForResult(intent, REQUEST_CODE_EDIT);
  }

  @Override
  public PatientPresenter getPresenter() {
    return new PatientPresenter(this);
  }

  /**
   * The adapter passes the clicked record as an Object, so it is cast here. The phone is not
   * filled in from the record.
   */
  private void fillPatientRecord(View view, View parentView, RecyclerView.ViewHolder viewHolder, int postion, Object object) {
    if (object != null) {
      MallPatientRecord record = (MallPatientRecord) object;
      mallPatientRecordAdapter.setSelectedRecord(record);
      nameEt.setText(record.getName());
      // This setText runs afterTextChanged at once, which may fill gender and birthday from the
      // number; the lines below then overwrite them with the record's own values.
      idCardEt.setText(record.getIdCard());
      setDrawableSelect(genderWomenTv, genderMenTv, record.getSexEnum() == Sex.MALE ? 0 : 1);
      birthday = record.getBirthDate();
      birthdayTv.setText(DateUtils.formatDate(birthday));
    }
  }

  /**
   * 设置关系标签
   */
  private void setRelation(View view, View parentView, int index, String relationLabel) {
    this.relation = relationLabel;
  }

  /**
   * 设置出生日期
   */
  private void setBirthday(Date data, View holder) {
    // A future date makes the difference negative. Dividing by 1000 truncates toward zero, so for
    // example -500 ms gives s = 0 and the date is accepted.
    long agls = System.currentTimeMillis() - data.getTime();
    long s = agls / (1000);
    if (s < 0) {
      ToastUtils.show(getApplication(), "出生日期必须小于等于当前日期");
    } else {
      birthdayTv.setText(DateUtils.formatDate(data));
      birthday = data.getTime() + "";
    }
  }

  @Override
  public void viewAddPatientsSuccess(JKMedicineUser patients) {
    // Adding and editing end the same way.
    viewEditPatientsSuccess(patients);
  }

  @Override
  public void viewEditPatientsSuccess(JKMedicineUser patients) {
    ToastUtils.show(mActivity, "保存成功");
    // Returns the launching intent unchanged with RESULT_OK; the saved user is not put into it.
    setResult(RESULT_OK, getIntent());
    finish();
  }

  @Override
  public void viewGetPatientRecordFailure(Throwable e) {
    patientRecordLL.setVisibility(View.GONE);
  }

  @Override
  public void viewGetPatientRecordSuccess(List<MallPatientRecord> records) {
    // A null or empty list hides the records strip just as a load failure does.
    if (records == null || records.isEmpty()) {
      patientRecordLL.setVisibility(View.GONE);
    } else {
      patientRecordLL.setVisibility(View.VISIBLE);
      mallPatientRecordAdapter.setData(records);
    }
  }
}
