/*
 * Screen for adding a new patient record or editing an existing one, started for a result through
 * the static start methods. Those methods pass the form mode, an optional record or archive id,
 * and some flags under intent keys that initData reads back. initData asks the presenter for
 * relationship tags, cities and, when only an archive id is given, the record itself; the
 * presenter answers through showRelations, showCities and showPatient, so tag selection and form
 * filling are redone as each piece arrives. The form mode hides fields in initViews and decides in
 * submit whether an ID card error blocks saving. submit checks the fields in a fixed order, stops
 * at the first failure with a toast, then calls addPatient or updatePatient; onPatientSaved
 * returns the saved record to the caller, except for a new patient started from check-in, which
 * first goes through deletePatient and then hands the record to PatientRecordLoader.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;
import com.ralvonia.medicalinterrogation.ui.view.CustomKeyboardEditText;
import com.ralvonia.medicalinterrogation.ui.view.SingleButtonDialog;
import com.ralvonia.medicalinterrogation.utils.IdCardUtils;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;
import com.ralvonia.ui.widget.taglayout.TagView;
import com.jk.mall.model.MallCityData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.KeyboardUtils;
import app.util.ScreenUtils;

import app.interrogation.contract.PatientInfoContract;
import app.interrogation.presenter.PatientRecordPresenter;
import ui.citypicker.CityPicker;
import app.analytics.AnalyticsEvents;
import app.analytics.EmojiInputFilter;
import app.core.medical.record.PatientRecordLoader;
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding.view.RxView;
import rx.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: 添加或者编辑就诊人
 */

public class CreateOrEditPatientRecordActivity extends MiBaseActivity<PatientInfoContract.PatientInfoPresenter> implements PatientInfoContract.PatientInfoSubmitView {
    /**
     * Intent keys shared by the start methods and initData; EXTRA_IS_SIMPLE carries a
     * PatientFormMode value (0, 1 or 3), not a boolean.
     */
    public static final String EXTRA_IS_FROM_CHECK_IN = "EXTRA_ISFROM_CHECK_IN";
    public static final String EXTRA_DOCTOR_ID = "EXTRA_DOCTOR_ID";
    public static final String EXTRA_IS_FROM_MSG = "EXTRA_ISFROM_MSG";
    public static final String EXTRA_IS_SIMPLE = "IS_SIMPLE";

    private static final String EXTRA_ARCHIVE_ID = "EXTRA_ARCHIVE_ID";

    /**
     * Raw PatientFormMode number from the intent, always read through PatientFormMode.valueOf, so
     * an unknown number such as 2 behaves as COMPLETE.
     */
    private int formMode;
    private static final String EXTRA_IS_SELECT = "is_select";
    /**
     * Record being edited; null means submit creates a new patient. showPatient replaces it when
     * the record is loaded from an archive id.
     */
    private PatientRecord patientRecord;
    private boolean selectMode;
    private boolean fromMsg = false;
    private boolean fromCheckIn = false;
    private String doctorId;
    @BindView(R.id.nameTitleTV)
    public TextView nameTitleTV;
    @BindView(R.id.etNamePersonal)
    public EditText etNamePersonal;
    @BindView(R.id.sexTitleTV)
    public TextView sexTitleTV;
    @BindView(R.id.sexRadioGroup)
    public RadioGroup sexRadioGroup;
    @BindView(R.id.rb_male)
    public RadioButton rb_male;
    @BindView(R.id.rb_female)
    public RadioButton rb_female;
    @BindView(R.id.defaultPatientContainer)
    public View defaultPatientContainer;
    @BindView(R.id.defaultPatientSW)
    public CheckBox defaultPatientSW;
    @BindView(R.id.birthTitleTV)
    public TextView birthTitleTV;
    @BindView(R.id.rl_select_age)
    public RelativeLayout rl_select_age;
    @BindView(R.id.birthdayTV)
    public TextView birthdayTV;
    @BindView(R.id.cityTV)
    public TextView cityTV;
    @BindView(R.id.relationshipTFL)
    public TagFlowLayout relationshipTFL;
    @BindView(R.id.idContainer)
    public View idContainer;
    @BindView(R.id.idDivider)
    public View idDivider;
    @BindView(R.id.idNumET)
    public CustomKeyboardEditText idNumET;
    @BindView(R.id.hintTextATV)
    public TextView hintTextATV;
    @BindView(R.id.btnSure)
    public Button btnSure;
    @BindView(R.id.etNamePersonalHint)
    public TextView etNamePersonalHint;
    @BindView(R.id.miIdCardTipTV)
    public TextView miIdCardTipTV;
    @BindView(R.id.guardianNameTv)
    public TextView guardianNameTv;
    @BindView(R.id.addGuardianLL)
    public View addGuardianLL;
    @BindView(R.id.guardianNameET)
    public EditText guardianNameET;
    @BindView(R.id.guardianIdNumET)
    public CustomKeyboardEditText guardianIdNumET;
    @BindView(R.id.guardianIdTitleTV)
    public TextView guardianIdTitleTV;
    /**
     * These two flags decide in validateIdCard whether the stored full ID number or the field text
     * is used: fillForm sets hasIdCard, the masked text it writes then fires onTextChanged, which
     * clears both flags, and only later edits set idCardEdited.
     */
    private boolean idCardEdited = false;  //身份证号是否被编辑过标志位
    private boolean hasIdCard = false;     //是否有身份证号
    /**
     * Set by validateIdCard only after an ID passes the length and birthday checks, otherwise
     * null; submit sends it and uses it for the child check.
     */
    private String validIdCard = null;

    private List<CommonInputTags> tagList;
    private TagAdapter<CommonInputTags> tagAdapter;
    /**
     * Index of the tag last checked by onTagClick; it stays -1 until a tag is tapped.
     */
    private int selectedTagIndex = -1;
    private CommonInputTags relationship;

    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String archiveId;

    /**
     * Becomes true once showCities has put the city list into the CityPicker singleton.
     */
    private boolean cityDataLoaded = false;
    /**
     * False while the typed ID number yields a birthday; showBirthdaySelector then refuses to
     * open, so the date stays tied to the ID.
     */
    private boolean birthdayValid = true;

    @Override
    public int getLayout() {
        return R.layout.mi_activity_create_patient;
    }

    @Override
    public void initData() {
        // "PATIENT_INFO" is the same key used by startWithRecord, startFromFragment and
        // onPatientSaved.
        patientRecord = getIntent().getParcelableExtra("PATIENT_INFO");
        selectMode = getIntent().getBooleanExtra("is_select", false);
        // An absent or unknown value falls back to COMPLETE through PatientFormMode.valueOf(int).
        formMode = getIntent().getIntExtra(EXTRA_IS_SIMPLE, PatientFormMode.COMPLETE.getValue());
        fromMsg = getIntent().getBooleanExtra("EXTRA_ISFROM_MSG", false);
        fromCheckIn = getIntent().getBooleanExtra("EXTRA_ISFROM_CHECK_IN", false);
        doctorId = getIntent().getStringExtra(EXTRA_DOCTOR_ID);
        archiveId = getIntent().getStringExtra(EXTRA_ARCHIVE_ID);

        // Both loads answer later through the view methods; loadCities(false) only fills the
        // picker data so it can open at once on tap.
        presenter.loadRelations();
        presenter.loadCities(false);
        // A record passed in wins over an archive id. A loaded record arrives later in
        // showPatient.
        if (patientRecord == null && !TextUtils.isEmpty(archiveId))
            presenter.loadPatient(this, archiveId);
    }

    @Override
    public void initViews() {
        super.initViews();

        initNameWatcher();
        // SIMPLE hides the whole ID section and the default-patient row, MIDDLE keeps the ID field
        // but hides its tip and that row, and COMPLETE shows everything.
        switch (PatientFormMode.valueOf(formMode)) {
            case SIMPLE:
                idDivider.setVisibility(View.GONE);
                idContainer.setVisibility(View.GONE);
                miIdCardTipTV.setVisibility(View.GONE);
                defaultPatientContainer.setVisibility(View.GONE);
                break;
            case MIDDLE:
                miIdCardTipTV.setVisibility(View.GONE);
                defaultPatientContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The red asterisk markup marks each of these titles as a required field.
        miIdCardTipTV.setText(Html.fromHtml("<font color='#E55E5E'>* </font>" + getString(R.string.mi_archive_edit)));
        nameTitleTV.setText(Html.fromHtml("姓名 <font color='#E55E5E'>*</font>"));
        sexTitleTV.setText(Html.fromHtml("性别 <font color='#E55E5E'>*</font>"));
        birthTitleTV.setText(Html.fromHtml("出生日期 <font color='#E55E5E'>*</font>"));
        guardianNameTv.setText(Html.fromHtml("监护人 <font color=\"#E55E5E\">*</font>"));
        guardianIdTitleTV.setText(Html.fromHtml("身份证号 <font color=\"#E55E5E\">*</font>"));

        // Later assignments win: fromMsg overrides selectMode here, and fillForm overrides both
        // for an existing record.
        if (selectMode)
            btnSure.setText(R.string.mi_create_and_select);
        if (fromMsg)
            btnSure.setText("确定");

        // throttleFirst drops further taps within one second of the first, so a quick double tap
        // submits only once.
        RxView.clicks(findViewById(R.id.commitBTN))
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> this.onCommitClick(aVoid));
        guardianIdNumET.setOnClickListener(v -> onGuardianIdClick(v));
        idNumET.setOnClickListener(v -> onIdNumClick(v));
        idNumET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The hint is shown before every change; onTextChanged hides it again when the
                // field ends up non-empty.
                hintTextATV.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasIdCard) { //有实名认证的身份证
                    idCardEdited = false;
                    hasIdCard = false;
                } else { //自行输入身份证
                    idCardEdited = true;
                }

                if (s != null && s.toString().length() > 0) {
                    hintTextATV.setVisibility(View.GONE);
                } else {
                    hintTextATV.setVisibility(View.VISIBLE);
                }

                // ID changes drive the birthday and guardian row only for a new or editable
                // record; for a locked record the displayed date is left alone.
                if (patientRecord == null || patientRecord.isEditEnable()) {
                    onIdCardChanged(s == null ? null : s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // One relationship at a time; onTagClick also unchecks the previous tag itself.
        relationshipTFL.setMaxSelectCount(1);
        relationshipTFL.setOnTagClickListener((view, position, parent) -> onTagClick(view, position, parent));

        //禁止输入表情符号
        etNamePersonal.setFilters(new InputFilter[]{new EmojiInputFilter()});

        // Runs after all listeners are attached, so the texts it sets go through the watchers
        // above, including the ID watcher that resets hasIdCard.
        fillForm(patientRecord);
        AnalyticsEvents.trackHealthDoctorPageView(this, R.string.new_patient_b, "新增就诊人页");
    }

    /**
     * 填充表单
     */
    private void fillForm(PatientRecord patientRecord) {
        // A new patient gets the default-patient row; an existing record only fills fields.
        if (patientRecord == null) {
            defaultPatientContainer.setVisibility(View.VISIBLE);
        } else {
            // Locks name, sex, ID and birthday when the record is not editable.
            setFieldsEnabled(patientRecord.isEditEnable());

            etNamePersonal.setText(patientRecord.getName());
            sexRadioGroup.check(patientRecord.getSexEnum() == Sex.MALE ? R.id.rb_male : R.id.rb_female);
            // A missing or zero birth time leaves the field empty, which submit then rejects.
            birthdayTV.setText(patientRecord.getBirthDate() == null || patientRecord.getBirthDate() == 0L ? "" : IdCardUtils.formatDate(new Date(patientRecord.getBirthDate())));
            provinceCode = patientRecord.getProvinceCode();
            provinceName = patientRecord.getProvinceName();
            cityCode = patientRecord.getCityCode();
            cityName = patientRecord.getCityName();
            cityTV.setText(TextUtils.isEmpty(cityName) ? "请选择" : cityName);
            if (selectMode) {
                btnSure.setText(R.string.mi_edit_and_select);
            } else {
                btnSure.setText("保存");
            }
            titleBar.setTitle(R.string.mi_edit_patient);

            // Kept here and ticked in the tag list by selectCurrentTag once the tags are loaded.
            relationship = patientRecord.getRelationShip();

            //身份证
            if (!TextUtils.isEmpty(patientRecord.getIdCard()))
                hasIdCard = true;
            // Only the masked number is shown; validateIdCard reads the full stored number from
            // patientRecord until the user edits the field.
            idNumET.setText(IdCardUtils.maskIdCard(patientRecord.getIdCard()));

            defaultPatientSW.setChecked(patientRecord.defaultPatient());

            ///监护人信息
            if (!TextUtils.isEmpty(patientRecord.getGuardianIdCard())) {
                // Guardian details already on file are shown and locked.
                guardianIdNumET.setEnabled(false);
                guardianIdNumET.setText(IdCardUtils.maskIdCard(patientRecord.getGuardianIdCard()));
            }

            if (!TextUtils.isEmpty(patientRecord.getGuardianName())) {
                guardianNameET.setEnabled(false);
                guardianNameET.setText(patientRecord.getGuardianName());
            }
            setGuardianVisible(IdCardUtils.needsGuardian(patientRecord));
        }
    }

    /**
     * 根据就诊人信息设置，输入框能否被编辑
     */
    private void setFieldsEnabled(boolean enable) {
        //姓名, 性别
        etNamePersonal.setEnabled(enable);
        rb_male.setEnabled(enable);
        rb_female.setEnabled(enable);

        //身份证
        idNumET.setEnabled(enable);
        idNumET.setFocusable(enable);

        //年龄
        rl_select_age.setClickable(enable);

    }

    private void onIdCardChanged(String text) {
        // An empty result re-enables the birthday picker and leaves the date unchanged; otherwise
        // the date is taken from the ID and the guardian row follows whether that date is under
        // six.
        String birthDay = IdCardUtils.getBirthdayFromIdCard(text);
        if (TextUtils.isEmpty(birthDay)) {
            birthdayValid = true;
        } else {
            birthdayValid = false;
            birthdayTV.setText(birthDay);
            setGuardianVisible(IdCardUtils.isBirthdayUnderSix(birthDay));
        }
    }

    /**
     * Reached through the RxView subscription in initViews, so calls are already throttled.
     */
    private void onCommitClick(Void aVoid) {
        submit();
    }

    @SensorsDataInstrumented
    private void onGuardianIdClick(View view) {
        // Passes the click on to the custom keyboard field before the colour reset and tracking.
        guardianIdNumET.onClick(view);
        // Resets the red error colour set by showIdNumError or showGuardianIdError.
        setTextColorRes(guardianIdNumET, R.color.mi_color_1a1a1a);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onIdNumClick(View view) {
        idNumET.onClick(view);
        setTextColorRes(idNumET, R.color.mi_color_1a1a1a);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean onTagClick(View view, int position, FlowLayout parent) {
        // The bounds check keeps an earlier index outside the current adapter from reaching
        // getChildAt.
        if (selectedTagIndex >= 0 && selectedTagIndex < tagAdapter.getCount()) {
            TagView tagView = (TagView) parent.getChildAt(selectedTagIndex);
            if (tagView != null) {
                tagView.setChecked(false);
            }
        }
        TagView tagView = (TagView) parent.getChildAt(position);
        if (tagView != null) {
            tagView.setChecked(true);
        }
        selectedTagIndex = position;
        // The position indexes tagList directly, so tagList and the adapter must hold the same
        // list, as showRelations sets them.
        relationship = tagList.get(position);
        return false;
    }

    private void onBirthdaySelected(Date date, View v) {
        String formatDate = IdCardUtils.formatDate(date);
        birthdayTV.setText(formatDate);
        // A chosen date re-decides the guardian row, just as an ID-derived birthday does in
        // onIdCardChanged.
        setGuardianVisible(IdCardUtils.isBirthdayUnderSix(formatDate));
    }

    private void onCitySelected(String provinceName, String cityName, String provinceCode, String cityCode) {
        // An empty city shows the placeholder; names and codes are stored as given and later sent
        // by submit.
        cityTV.setText(TextUtils.isEmpty(cityName) ? "请选择" : cityName);
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    private void setGuardianVisible(boolean visible) {
        addGuardianLL.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 监听姓名输入，姓名为空时显示提示
     */
    private void initNameWatcher() {
        // Run once up front so the hint matches any text present before the watcher exists.
        updateNameHint();
        etNamePersonal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNameHint();
            }
        });
    }

    private void updateNameHint() {
        if (TextUtils.isEmpty(etNamePersonal.getText()))
            etNamePersonalHint.setVisibility(View.VISIBLE);
        else etNamePersonalHint.setVisibility(View.GONE);
    }

    /**
     * 保存就诊人信息，并实现返回操作
     */
    private void saveRecordAndFinish(PatientRecord patientRecord) {
        // The record is handed over through the PatientRecordLoader singleton, and the result
        // carries no intent data, unlike the normal path in onPatientSaved.
        PatientRecordLoader recordLoader = PatientRecordLoader.getInstance();
        recordLoader.deliverRecord(patientRecord);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R.id.rl_select_age)
    public void showBirthdaySelector() {
        KeyboardUtils.hideSoftInput(this, etNamePersonal);
        if (birthdayValid) {
            Calendar selectedDate = Calendar.getInstance();
            // With no birthday yet, the picker opens on 1 January 1980; otherwise on the date
            // parsed from the field.
            Date current = IdCardUtils.parseDateSafely(TextUtils.isEmpty(birthdayTV.getText().toString())
                    ? "1980-1-1"
                    : birthdayTV.getText().toString());
            selectedDate.setTime(current);
            showDatePicker(selectedDate, (date, v) -> onBirthdaySelected(date, v));
        } else {
            showShortToast(getString(R.string.mi_birthday_and_idCard_invalid));
        }
    }

    @OnClick(R.id.rl_select_city)
    public void showCitySelector() {
        KeyboardUtils.hideSoftInput(this, etNamePersonal);
        showCityPicker();
    }

    private void showCityPicker() {
        // If the cities are not loaded yet, this asks for them with showCityPicker = true.
        // showCities then opens the picker once, when they arrive.
        if (cityDataLoaded) {
            CityPicker.getInstance().show(this, provinceCode, cityCode, (provinceName, cityName,
                                                                         provinceCode, cityCode)
                    -> onCitySelected(provinceName, cityName, provinceCode, cityCode));
        } else {
            presenter.loadCities(true);
        }
    }

    /**
     * 设置TextView字体颜色
     */
    private void setTextColorRes(EditText editText, int colorId) {
        // Lets callers pass a field that may not be bound without a null check of their own.
        if (editText == null)
            return;
        editText.setTextColor(ContextCompat.getColor(this, colorId));
    }

    private void showDatePicker(Calendar date, OnTimeSelectListener listener) {
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so the range runs from 1 January 1900 to now and future
        // dates cannot be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, listener);
        // The type flags show only the year, month and day columns; the time columns stay hidden.
        timePickerBuilder.setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setSubCalSize(14)
                .setCancelColor(Color.parseColor("#999999"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(true)
                .setRangDate(startDate, endDate);
        TimePickerView timePickerDialog = timePickerBuilder.build();

        timePickerDialog.setDate(date);
        timePickerDialog.show();
    }

    @Override
    public PatientRecordPresenter getPresenter() {
        // Presenter bound to this activity as its view.
        return new PatientRecordPresenter(this);
    }

    public static void startFromDoctor(Activity context, String doctorId, boolean isFromCheckIn, int flag, int requestCode) {
        // No select flag is set here, so selectMode is false; fromCheckIn later decides whether
        // onPatientSaved goes through deletePatient.
        Intent intent = new Intent(context, CreateOrEditPatientRecordActivity.class);
        intent.putExtra(EXTRA_IS_SIMPLE, flag);
        intent.putExtra(EXTRA_DOCTOR_ID, doctorId);
        intent.putExtra(EXTRA_IS_FROM_CHECK_IN, isFromCheckIn);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startFromMsg(Activity context, boolean isSelect, int flag, int requestCode, boolean isFromMsg) {
        // The only start method that sets EXTRA_IS_FROM_MSG, which switches the button text in
        // initViews.
        Intent intent = new Intent(context, CreateOrEditPatientRecordActivity.class);
        intent.putExtra(EXTRA_IS_SELECT, isSelect);
        intent.putExtra(EXTRA_IS_SIMPLE, flag);
        intent.putExtra(EXTRA_IS_FROM_MSG, isFromMsg);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startWithRecord(Activity context, int flag, PatientRecord record, int requestCode) {
        Intent intent = new Intent(context, CreateOrEditPatientRecordActivity.class);
        // Without a record the screen creates a new patient.
        if (record != null)
            intent.putExtra("PATIENT_INFO", record);
        intent.putExtra(EXTRA_IS_SIMPLE, flag);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * @param flag 表单模式，取值见 {@link PatientFormMode}
     */
    public static void startWithArchive(Activity context, int flag, String archiveId, boolean isSelect, int requestCode) {
        Intent intent = new Intent(context, CreateOrEditPatientRecordActivity.class);
        // The id is only added when non-empty, so initData loads a record only for a real id.
        if (!TextUtils.isEmpty(archiveId))
            intent.putExtra(EXTRA_ARCHIVE_ID, archiveId);
        intent.putExtra(EXTRA_IS_SIMPLE, flag);
        intent.putExtra(EXTRA_IS_SELECT, isSelect);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragment(Fragment fragment, int flag, PatientRecord record, int rQCP) {
        // Returns without starting anything when the fragment has no context.
        if (fragment == null || fragment.getContext() == null)
            return;
        Intent intent = new Intent(fragment.getContext(), CreateOrEditPatientRecordActivity.class);
        if (record != null)
            intent.putExtra("PATIENT_INFO", record);
        intent.putExtra(EXTRA_IS_SIMPLE, flag);
        fragment.startActivityForResult(intent, rQCP);
    }

    private String validateIdCard() {
        // Cleared first so an empty or failed check never leaves an earlier valid number behind.
        validIdCard = null;
        if (!TextUtils.isEmpty(idNumET.getText())) {
            // Uses the stored full number while the field still holds the untouched masked text;
            // the typed text is used after an edit, for a new record, or when nothing is stored.
            String idCard = idCardEdited || patientRecord == null || TextUtils.isEmpty(patientRecord.getIdCard()) ? idNumET.getText().toString() : patientRecord.getIdCard();
            // Only 15- or 18-character numbers pass; a 17-character entry returns the invalid-ID
            // message.
            if (idCard.length() != 15 && idCard.length() != 18)
                return getString(R.string.mi_add_user_id_invalid);
            String birthday = IdCardUtils.parsePatientInfoFromIdCard(idCard).getBirthday();
            // Worked case: "1980年1月1日" becomes "1980-1-1" after the three replacements, so either
            // form matches an ID birthday written as "1980-1-1".
            String birthDayText = String.valueOf(birthdayTV.getText()).trim();
            // 兼容birthDayText 格式为 1980年1月1日的情况
            String birthDayTextBackup = birthDayText.replace("年", "-").replace("月", "-").replace("日", "");
            // 此处理有两种情况，第一种birthDayText 格式为 1980年1月1日，第二种birthDayText 格式为 1980-1-1
            if (!(TextUtils.equals(birthday, birthDayText) || TextUtils.equals(birthday, birthDayTextBackup))) {
                return "出生日期与身份证不符，请确认！";
            }
            validIdCard = idCard;
        }
        // null means no error, which also covers an empty ID field.
        return null;
    }

    public void submit() {
        // The name is trimmed first: " A " becomes "A", length 1, and is refused with the same
        // message as an empty name.
        String namePerson = String.valueOf(etNamePersonal.getText()).trim();
        if (TextUtils.isEmpty(namePerson)) {
            showShortToast(getString(R.string.mi_add_user_name_empty));
            return;
        }
        if (namePerson.length() < 2) {
            showShortToast(getString(R.string.mi_add_user_name_empty));
            return;
        }
        // RadioGroup reports -1 when no button is checked.
        if (sexRadioGroup.getCheckedRadioButtonId() == -1) {
            showShortToast(getString(R.string.mi_add_user_sex_empty));
            return;
        }

        // Any checked id other than rb_male counts as female.
        Sex sex = sexRadioGroup.getCheckedRadioButtonId() == R.id.rb_male ? Sex.MALE : Sex.FEMALE;
        String birthDay = String.valueOf(birthdayTV.getText()).trim();

        if (TextUtils.isEmpty(birthDay)) {
            showShortToast(getString(R.string.mi_add_user_birthday_empty));
            return;
        }

        String defaultPatient = null;
        // defaultPatient stays null unless the switch itself is visible; the update path below
        // always sends "1" or "0".
        if (defaultPatientSW.getVisibility() == View.VISIBLE) {
            defaultPatient = defaultPatientSW.isChecked() ? "1" : "0";
        }

        // For a locked record the ID is not checked here, so validIdCard stays as it was, null
        // unless validateIdCard ran earlier.
        if (patientRecord == null || patientRecord.isEditEnable()) {
            String v = validateIdCard();

            // In SIMPLE mode an ID error does not block saving, but validIdCard is then null, so
            // no ID is sent.
            switch (PatientFormMode.valueOf(formMode)) {
                case COMPLETE:
                case MIDDLE:
                    if (!TextUtils.isEmpty(v)) {
                        showIdNumError(v);
                        return;
                    }
                    break;
            }
        }

        String guardianName = null;
        String guardianIdCard = null;
        // Decided from the validated ID, or from the birthday text when there is none.
        if (IdCardUtils.isChildByIdOrBirthday(validIdCard, birthDay)) {
            guardianName = guardianNameET.getText().toString().trim();
            guardianIdCard = guardianIdNumET.getText().toString().trim();
            if (TextUtils.isEmpty(guardianName)) {
                showShortToast(getString(R.string.mi_add_guardian_name_empty));
                return;
            }
            if (TextUtils.isEmpty(guardianIdCard)) {
                showShortToast(getString(R.string.mi_add_guardian_id_empty));
                return;
            }

            // When IdCardUtils.isGuardianIdMatch accepts the typed text against the record, the
            // stored guardian number is sent in its place; otherwise the text must pass
            // getIdCardError.
            if (IdCardUtils.isGuardianIdMatch(patientRecord, guardianIdCard)) {
                guardianIdCard = patientRecord.getGuardianIdCard();
            } else {
                String error = IdCardUtils.getIdCardError(this, guardianIdCard, true);
                if (!TextUtils.isEmpty(error)) {
                    showGuardianIdError(error);
                    return;
                }
            }
        }

        if (relationship == null) {
            showShortToast(getString(R.string.mi_add_user_relation_empty));
            return;
        }

        // A new record goes to addPatient; an update also tells the presenter whether the form ran
        // in SIMPLE mode.
        if (patientRecord == null) {
            presenter.addPatient(namePerson, birthDay, sex, relationship, defaultPatient, validIdCard,
                    provinceCode, provinceName, cityCode, cityName, guardianName, guardianIdCard);
        } else {
            presenter.updatePatient(patientRecord, namePerson, birthDay, sex, relationship,
                    defaultPatientSW.isChecked() ? "1" : "0", validIdCard,
                    formMode == PatientFormMode.SIMPLE.getValue(), provinceCode, provinceName,
                    cityCode, cityName, guardianName, guardianIdCard);
        }
    }

    @Override
    public void scanIdCard() {
        // Answers the scan request by showing the service dialog from IdCardUtils.
        IdCardUtils.showCallServiceDialog(this);
    }

    @Override
    public void showRelations(List<CommonInputTags> tags) {
        tagList = tags;
        // A new adapter is built on each delivery; each tag view gets a 7dp right and a 5dp bottom
        // margin.
        tagAdapter = new TagAdapter<CommonInputTags>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, CommonInputTags tag) {
                View tagV = LayoutInflater.from(mActivity)
                        .inflate(R.layout.mi_item_relationship, null);

                TextView tv = (TextView) tagV;
                tv.setText(tag.getBizName());

                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, ScreenUtils.dpToPx(mActivity, 7f), ScreenUtils.dpToPx(mActivity, 5f));
                tagV.setLayoutParams(params);

                return tagV;
            }
        };
        relationshipTFL.setAdapter(tagAdapter);
        // Selects the tag only if the record has already loaded. showPatient calls this again
        // in case the record comes after the tags. The match relies on CommonInputTags.equals.
        selectCurrentTag();
    }

    private void selectCurrentTag() {
        if (tagAdapter != null && tagList != null && !tagList.isEmpty()) {
            if (relationship != null && tagList.contains(relationship))
                tagAdapter.setSelectedList(tagList.indexOf(relationship));
        }
    }

    @Override
    public void showCities(List<MallCityData> cities, boolean showCityPicker) {
        // The flag and data are set before the optional picker call, so showCityPicker takes its
        // loaded branch.
        cityDataLoaded = true;
        CityPicker.getInstance().setData(cities);
        if (showCityPicker)
            showCityPicker();
    }

    @Override
    public void showIdNumError(String msg) {
        // An empty message falls back to the generic failure text; the red colour stays until the
        // field is clicked.
        showShortToast(TextUtils.isEmpty(msg) ? getString(R.string.mi_add_user_id_verify_fail) : msg);
        setTextColorRes(idNumET, R.color.mi_color_e55e5e);
    }

    @Override
    public void showGuardianIdError(String msg) {
        showShortToast(TextUtils.isEmpty(msg) ? getString(R.string.mi_add_guardian_verify_fail) : msg);
        setTextColorRes(guardianIdNumET, R.color.mi_color_e55e5e);
    }

    @Override
    public void showPatient(PatientRecord record) {
        // Handles a record loaded by archive id: the form is filled again and the relationship tag
        // reselected.
        patientRecord = record;
        fillForm(record);
        selectCurrentTag();
    }

    @Override
    public void onPatientSaved(PatientRecord patientRecord) {
        // A null result is ignored and the screen stays open.
        if (patientRecord == null)
            return;

        // Only a new patient in the check-in flow goes through deletePatient; the screen then
        // finishes in onPatientDeleted or onPatientDeleteFailed.
        if (this.patientRecord == null && fromCheckIn) {
            presenter.deletePatient(doctorId, patientRecord);
        } else {
            // A non-empty ID on the saved record brings the notice that the details can no longer
            // be changed.
            if (!TextUtils.isEmpty(patientRecord.getIdCard())) {
                showShortToast("提交成功，信息已通过实名认证，无法变更！");
            }
            Intent intent = new Intent();
            intent.putExtra("PATIENT_INFO", patientRecord);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showLoadError(String msg) {
        SingleButtonDialog sbd = new SingleButtonDialog(this, TextUtils.isEmpty(msg) ? "网络异常请稍后再试" : msg);
        // Confirming the dialog closes the screen.
        sbd.setOnConfirmListener(this::finish);
        sbd.show();
    }

    /**
     * Form modes with stored numbers 0, 1 and 3, passed through intents as ints.
     */
    public enum PatientFormMode {
        SIMPLE(0),
        MIDDLE(1),
        COMPLETE(3);

        private int value;

        PatientFormMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Searches the three modes for a matching number; any other number, such as 2, yields
         * COMPLETE.
         */
        public static PatientFormMode valueOf(int value) {
            for (PatientFormMode mode : values())
                if (mode.getValue() == value)
                    return mode;
            return COMPLETE;
        }
    }

    @Override
    public void onPatientDeleteFailed(PatientRecord record) {
        // Both outcomes of deletePatient finish the same way; only success shows the check-in
        // toast.
        saveRecordAndFinish(record);
    }

    @Override
    public void onPatientDeleted(PatientRecord record) {
        showShortToast("你已成功报到");
        saveRecordAndFinish(record);
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_create_patient;
    }
}
