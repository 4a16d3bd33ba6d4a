/*
 * Builds a form for creating or editing a person's record from a name, an ID number, a
 * relationship tag, a city, a default flag and, for children, guardian details. It validates the
 * form and then hands it to the presenter's addPatient or updatePatient. initData reads the intent
 * extras and asks the presenter for relation tags and, when only an archive id was given, for the
 * record. The presenter answers through the view callbacks showRelations, showPatient, showCities,
 * the error methods and onPatientSaved, which may arrive in any order. The ID text watcher keeps
 * birthday, sex and the age label in step with the typed number, and submitPatient reads these
 * shared fields.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.analytics.EmojiInputFilter;
import ui.citypicker.CityPicker;
import app.interrogation.contract.PatientInfoContract;
import app.interrogation.presenter.PatientRecordPresenter;
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.PatientInfoFromIdCard;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;
import com.ralvonia.medicalinterrogation.ui.view.CustomKeyboardEditText;
import com.ralvonia.medicalinterrogation.ui.view.SingleButtonDialog;
import com.ralvonia.medicalinterrogation.utils.IdCardUtils;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;
import com.ralvonia.ui.widget.taglayout.TagView;
import com.jk.mall.model.MallCityData;

import androidx.annotation.NonNull;

import rx.android.schedulers.AndroidSchedulers;

import app.util.KeyboardUtils;
import app.util.ScreenUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 描述：添加问诊人
 */
public class MiStrictCreatePatientRecordActivity extends MiBaseActivity<PatientInfoContract.PatientInfoPresenter>
        implements PatientInfoContract.PatientInfoView
{
    /**
     * Intent extra keys; the record itself travels under the literal "PATIENT_INFO" both into this
     * screen and back out in the result.
     */
    private static final String EXTRA_IS_SELECT = "IS_SELECT";
    private static final String EXTRA_ARCHIVE_ID_KEY = "EXTRA_ARCHIVE_ID";

    @BindView(R2.id.et_name_personal)
    public EditText etNamePersonal;
    @BindView(R2.id.idNumET)
    public CustomKeyboardEditText idNumET;
    @BindView(R2.id.nameAgeTV)
    public TextView nameAgeTV;//年龄
    @BindView(R2.id.miIdCardTipTV)
    public TextView miIdCardTipTV;
    @BindView(R2.id.nameTitleTV)
    public TextView nameTitleTV;//姓名标题
    @BindView(R2.id.idTitleTV)
    public TextView idTitleTV;//身份证号标题
    @BindView(R2.id.relationshipTFL)
    public TagFlowLayout relationshipTFL;
    @BindView(R2.id.defaultPatientContainer)
    public View defaultPatientContainer;
    @BindView(R2.id.defaultPatientSW)
    public CheckBox defaultPatientSW;
    @BindView(R2.id.commitBTN)
    public Button btnSure;
    @BindView(R2.id.cityTV)
    public TextView cityTV;
    @BindView(R2.id.addGuardianLL)
    public View addGuardianLL;//添加监护人布局
    @BindView(R2.id.guardianNameET)
    public EditText guardianNameET;
    @BindView(R2.id.guardianIdNumET)
    public CustomKeyboardEditText guardianIdNumET;
    @BindView(R2.id.guardianNameTv)
    public TextView guardianNameTv;
    @BindView(R2.id.guardianIdTitleTV)
    public TextView guardianIdTitleTV;

    /**
     * Null means the form creates a new record; non-null means submit updates this record and the
     * form was filled from it.
     */
    private PatientRecord patientRecord;

    private boolean isSelectMode;// 是否创建并返回创建的问诊人

    /**
     * Assigned only in checkIdNumber, so it stays null when the ID field was not edited, for
     * example an unchanged locked ID in edit mode.
     */
    private String idNumber;//		用户的身份证信息
    /**
     * Set by fillFromIdCard whenever the ID text is 15 or 18 characters long; it is also used by
     * submitPatient to decide whether guardian fields are required.
     */
    private String birthday;//		用户的出生信息
    private Sex sex;// 性别
    private String archiveId;//病案id

    /**
     * Together with idNumLocked, this keeps the masked ID written by bindPatientRecord from
     * counting as a user edit, so checkIdNumber skips validating it.
     */
    private boolean idNumChanged = false;//身份证信息是否有变化
    private boolean idNumLocked = false;//身份证信息是否有锁定
    private List<CommonInputTags> tagList;//标签列表
    private TagAdapter<CommonInputTags> tagAdapter;
    private CommonInputTags selectedTag;
    /**
     * -1 until a tag is clicked; it indexes both tagList and the TagFlowLayout children.
     */
    private int selectedTagIndex = -1;
    /**
     * Set by showCities; until then showCityPicker requests the list instead of showing the
     * picker.
     */
    private boolean cityDataLoaded = false;
    private String provinceCode;
    private String cityCode;
    private String provinceName;
    private String cityName;

    @Override
    public int getLayout()
    {
        return R.layout.mi_activity_medical_insurance_create_patient;
    }

    @Override
    public void initData()
    {
        patientRecord = getIntent().getParcelableExtra("PATIENT_INFO");
        isSelectMode = getIntent().getBooleanExtra(EXTRA_IS_SELECT, false);
        archiveId = getIntent().getStringExtra(EXTRA_ARCHIVE_ID_KEY);
        // Tags are always requested and come back through showRelations.
        presenter.loadRelations();

        // 开始加载patientRecord信息
        if (patientRecord == null && !TextUtils.isEmpty(archiveId))
        {
            // The record is fetched only when none was passed in and an archive id exists; the
            // result arrives through showPatient or showLoadError.
            presenter.loadPatient(this, archiveId);
        }
    }

    @Override
    public void initViews()
    {
        super.initViews();

        // Html.fromHtml renders the red asterisk that marks a required field; the same pattern is
        // used for each title below.
        String text = "<font color=\"#E55E5E\">*</font>" + getResources().getString(R.string.mi_archive_edit);
        miIdCardTipTV.setText(Html.fromHtml(text));

        String nameTitle = "姓名 <font color=\"#E55E5E\">*</font>";
        nameTitleTV.setText(Html.fromHtml(nameTitle));

        String idTitle = "身份证号 <font color=\"#E55E5E\">*</font>";
        idTitleTV.setText(Html.fromHtml(idTitle));

        String guardianIdTitle = "监护人 <font color=\"#E55E5E\">*</font>";
        guardianNameTv.setText(Html.fromHtml(guardianIdTitle));

        String guardianNameTitle = "身份证号 <font color=\"#E55E5E\">*</font>";
        guardianIdTitleTV.setText(Html.fromHtml(guardianNameTitle));

        // This label may be replaced later by bindPatientRecord when a record is present.
        if (isSelectMode)
        {
            btnSure.setText(R.string.mi_create_and_select);
        }

        // throttleFirst keeps only the first tap in each one-second window, so a double tap cannot
        // call submitPatient twice.
        RxView.clicks(findViewById(R.id.commitBTN)).throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSubmitClick);

        // Both ID fields forward the click to their own onClick and reset the text colour, undoing
        // the red that the error methods set.
        guardianIdNumET.setOnClickListener(this::onGuardianIdClick);

        idNumET.setOnClickListener(this::onIdNumClick);

        idNumET.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Trace for a bound record: bindPatientRecord sets idNumLocked to true and writes
                // the masked ID, so this first call clears both flags. Any later keystroke then
                // sets idNumChanged to true.
                if (idNumLocked)
                {
                    idNumChanged = false;
                    idNumLocked = false;
                } else
                {
                    idNumChanged = true;
                }
                // Runs on every change, so the age label, sex and birthday follow each keystroke.
                if (s != null)
                {
                    fillFromIdCard(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        // Only one relation may be chosen; the click handler below also unchecks the previous view
        // by hand.
        relationshipTFL.setMaxSelectCount(1);
        relationshipTFL.setOnTagClickListener(this::onRelationTagClick);
        // Called with the intent record; a null record only shows the default-patient option.
        bindPatientRecord(patientRecord);
    }

    /**
     * The Void argument comes from RxView.clicks and is ignored.
     */
    private void onSubmitClick(Void v)
    {
        submitPatient();
    }

    private void onGuardianIdClick(View view)
    {
        guardianIdNumET.onClick(view);
        setEditTextColor(guardianIdNumET, R.color.mi_color_1a1a1a);
    }

    private void onIdNumClick(View view)
    {
        idNumET.onClick(view);
        setEditTextColor(idNumET, R.color.mi_color_1a1a1a);
    }

    private boolean onRelationTagClick(View view, int position, FlowLayout parent)
    {
        // The previous index is range-checked against the adapter before its view is unchecked,
        // which also covers the initial -1.
        if (selectedTagIndex >= 0 && selectedTagIndex < tagAdapter.getCount())
        {
            TagView previousTagView = (TagView) parent.getChildAt(selectedTagIndex);
            if (previousTagView != null)
            {
                previousTagView.setChecked(false);
            }
        }
        TagView currentTagView = (TagView) parent.getChildAt(position);
        if (currentTagView != null)
        {
            currentTagView.setChecked(true);
        }
        selectedTagIndex = position;
        // tagList must already be set here; it is assigned in showRelations together with the
        // adapter that produces these tags.
        selectedTag = tagList.get(selectedTagIndex);
        return false;
    }

    private void onCitySelected(String provinceNameValue, String cityNameValue, String provinceCodeValue, String cityCodeValue)
    {
        // An empty city name shows the "请选择" placeholder, while all four values are still stored
        // as given.
        cityTV.setText(TextUtils.isEmpty(cityNameValue) ? "请选择" : cityNameValue);
        provinceCode = provinceCodeValue;
        provinceName = provinceNameValue;
        cityCode = cityCodeValue;
        cityName = cityNameValue;
    }
    
    /**
     * No record or archive id is passed, so the screen opens in create mode.
     */
    public static void startForSelect(Activity activity, boolean isSelectMode, int requestCode)
    {
        Intent intent = new Intent(activity, MiStrictCreatePatientRecordActivity.class);
        intent.putExtra(EXTRA_IS_SELECT, isSelectMode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Select mode is off here because the extra is absent and initData defaults it to false.
     */
    public static void startWithRecord(Activity activity, PatientRecord patientRecord, int requestCode)
    {
        Intent intent = new Intent(activity, MiStrictCreatePatientRecordActivity.class);
        if (patientRecord != null)
        {
            intent.putExtra("PATIENT_INFO", patientRecord);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The archive id is added only when it is non-empty, so an empty id opens an empty create
     * form.
     */
    public static void startWithArchive(Activity activity, String archiveId,
                                        boolean isSelectMode, int requestCode)
    {
        Intent intent = new Intent(activity, MiStrictCreatePatientRecordActivity.class);
        if (!TextUtils.isEmpty(archiveId))
        {
            intent.putExtra(EXTRA_ARCHIVE_ID_KEY, archiveId);
        }
        intent.putExtra(EXTRA_IS_SELECT, isSelectMode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 检测身份证号码
     */
    private String checkIdNumber()
    {
        // Validation only runs for a non-empty field that the user changed; otherwise the method
        // returns null, which submitPatient treats as no error.
        if (!TextUtils.isEmpty(idNumET.getText()) && idNumChanged)
        {
            idNumber = idNumET.getText().toString();
            return IdCardUtils.getIdCardError(this, idNumber, false);
        }
        return null;
    }

    @Override
    public PatientInfoContract.PatientInfoPresenter getPresenter()
    {
        return new PatientRecordPresenter(this);
    }

    //获取到患者数据后回调
    @Override
    public void showPatient(PatientRecord patientRecord)
    {
        // The tag selection is restored here too, because the relation tags may already have
        // arrived.
        this.patientRecord = patientRecord;
        bindPatientRecord(patientRecord);
        restoreSelectedTag();
    }

    @Override
    public void scanIdCard()
    {
        IdCardUtils.showCallServiceDialog(this);
    }

    @Override
    public void showCities(List<MallCityData> cityList, boolean showCityPicker)
    {
        // The flag is set before the picker gets its data, so later calls to showCityPicker open
        // it directly.
        cityDataLoaded = true;
        CityPicker.getInstance().setData(cityList);
        if (showCityPicker)
        {
            showCityPicker();
        }
    }

    @Override
    public void showIdNumError(String message)
    {
        // An empty message falls back to a string resource, and the ID text turns red until the
        // field is tapped again.
        showShortToast(TextUtils.isEmpty(message) ? getString(R.string.mi_add_user_id_verify_fail) : message);
        setEditTextColor(idNumET, R.color.mi_color_e55e5e);
    }

    @Override
    public void showRelations(List<CommonInputTags> tagList)
    {
        this.tagList = tagList;
        // Each tag is inflated as a TextView showing getBizName, with 7dp right and 5dp bottom
        // margins that space the flow layout.
        tagAdapter = new TagAdapter<CommonInputTags>(tagList)
        {
            @Override
            public View getView(FlowLayout parent, int position, CommonInputTags recipeInfo)
            {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.mi_item_relationship, null);
                TextView tv = (TextView) view;
                tv.setText(recipeInfo.getBizName());
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                marginLayoutParams.setMargins(0, 0,
                        ScreenUtils.dpToPx(mActivity, 7),
                        ScreenUtils.dpToPx(mActivity, 5));
                tv.setLayoutParams(marginLayoutParams);
                return tv;
            }
        };
        relationshipTFL.setAdapter(tagAdapter);
        restoreSelectedTag();
    }

    private void restoreSelectedTag()
    {
        // Tags have not arrived yet, so there is nothing to select.
        if (tagAdapter == null || tagList == null || tagList.isEmpty())
        {
            return;
        }
        // Called from both showRelations and showPatient because the tags and the record
        // can arrive in either order. It does nothing until tags exist and selectedTag is found in
        // them by equals.
        if (selectedTag != null && tagList.contains(selectedTag))
        {
            tagAdapter.setSelectedList(tagList.indexOf(selectedTag));
        }
    }

    //设置监护人布局显示影藏
    private void setGuardianVisible(boolean isVisible)
    {
        addGuardianLL.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    //提交数据
    private void submitPatient()
    {
        // The name must have at least two characters after trimming.
        final String patientName = String.valueOf(etNamePersonal.getText()).trim();//姓名
        if (TextUtils.isEmpty(patientName) || patientName.length() < 2)
        {
            showShortToast(getString(R.string.mi_add_user_name_empty));
            return;
        }

        // 新建或可编辑时，需要验证身份证
        if (patientRecord == null || patientRecord.isEditEnable())
        {
            if (TextUtils.isEmpty(idNumET.getText()))
            {
                showShortToast(getString(R.string.mi_add_user_id_empty));
                return;
            }

            final String error = checkIdNumber();
            if (!TextUtils.isEmpty(error))
            {
                showIdNumError(error);
                return;
            }
        }

        // The result is "1" or "0" only while the switch's own visibility is VISIBLE; otherwise
        // null is sent.
        String isDefault = null;
        if (defaultPatientSW.getVisibility() == View.VISIBLE)
        {
            isDefault = defaultPatientSW.isChecked() ? "1" : "0";
        }

        //是否需显示监护人界面
        String guardianName = null;
        String guardianIdCard = null;
        // Guardian name and ID become required when IdCardUtils judges the person a child from
        // idNumber or birthday.
        if (IdCardUtils.isChildByIdOrBirthday(idNumber, birthday))
        {
            guardianName = guardianNameET.getText().toString().trim();
            guardianIdCard = guardianIdNumET.getText().toString().trim();
            if (TextUtils.isEmpty(guardianName))
            {
                showShortToast(getString(R.string.mi_add_guardian_name_empty));
                return;
            }
            if (TextUtils.isEmpty(guardianIdCard))
            {
                showShortToast(getString(R.string.mi_add_guardian_id_empty));
                return;
            }
            // When IdCardUtils.isGuardianIdMatch accepts the field text against the record, the
            // record's stored guardian ID is sent in place of the field text and no format check
            // runs.
            if (IdCardUtils.isGuardianIdMatch(patientRecord, guardianIdCard))
            {
                guardianIdCard = patientRecord.getGuardianIdCard();
            } else
            {
                final String error = IdCardUtils.getIdCardError(this, guardianIdCard, true);
                if (!TextUtils.isEmpty(error))
                {
                    showGuardianIdError(error);
                    return;
                }
            }
        }

        // The relation is checked last, after all other field errors.
        if (selectedTag == null)
        {
            showShortToast(getString(R.string.mi_add_user_relation_empty));
            return;
        }

        // The record's presence alone chooses add or update; the same field values go to either
        // call.
        if (patientRecord == null)
        {
            presenter.addPatient(patientName, birthday, sex, selectedTag, isDefault, idNumber, provinceCode, provinceName, cityCode, cityName, guardianName, guardianIdCard);
        } else
        {
            presenter.updatePatient(patientRecord, patientName, birthday, sex, selectedTag, isDefault, idNumber, false, provinceCode, provinceName, cityCode, cityName, guardianName, guardianIdCard);
        }
    }

    @Override
    public int getTitleResId()
    {
        return R.string.mi_create_patient;
    }

    //验证身份证错误
    @Override
    public void showGuardianIdError(String s)
    {
        showShortToast(TextUtils.isEmpty(s) ? getString(R.string.mi_add_guardian_verify_fail) : s);
        setEditTextColor(guardianIdNumET, R.color.mi_color_e55e5e);
    }

    @Override
    public void showLoadError(String errorMsg)
    {
        // Confirming the dialog closes the screen, because the form cannot be filled without the
        // data.
        SingleButtonDialog dialog = new SingleButtonDialog(this, TextUtils.isEmpty(errorMsg) ? "网络异常请稍后再试" : errorMsg);
        dialog.setOnConfirmListener(this::finish);
        dialog.show();
    }

    @OnClick(R2.id.rl_select_city)
    public void showCitySelector()
    {
        // The soft keyboard is hidden first so it does not cover the picker.
        KeyboardUtils.hideSoftInput(this, etNamePersonal);
        showCityPicker();
    }

    //保存问诊人数据成功回调
    @Override
    public void onPatientSaved(PatientRecord patientRecord)
    {
        // A saved ID produces a notice that the record is verified and cannot be changed.
        if (!TextUtils.isEmpty(patientRecord.getIdCard()))
        {
            showShortToast("提交成功，信息已通过实名认证，无法变更！");
        }
        // Only select mode returns the saved record to the caller; otherwise the screen closes
        // without setting a result.
        if (isSelectMode)
        {
            Intent intent = new Intent();
            intent.putExtra("PATIENT_INFO", patientRecord);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    //性别 M男，F女
    private void fillFromIdCard(@NonNull String idNum)
    {
        // Only 15- or 18-character input is parsed; other lengths hide the age label and leave sex
        // and birthday as they were.
        if (idNum.length() == 15 || idNum.length() == 18)
        {
            PatientInfoFromIdCard idCard = IdCardUtils.parsePatientInfoFromIdCard(idNum);
            String sexString = "";
            // Any sex code other than "M" is treated as female, so sexString is never empty past
            // this point.
            if (TextUtils.equals(idCard.getSexCode(), "M"))
            {
                sex = Sex.MALE;
                sexString = "男";
                nameAgeTV.setTextColor(Color.parseColor("#1E9BFF"));
                nameAgeTV.setBackgroundResource(R.drawable.mi_bg_sex_age_male);
            } else
            {
                sex = Sex.FEMALE;
                sexString = "女";
                nameAgeTV.setTextColor(Color.parseColor("#FF5071"));
                nameAgeTV.setBackgroundResource(R.drawable.mi_bg_sex_age_female);
            }

            birthday = idCard.getBirthday();
            String age = idCard.getAge();
            // A parse failure leaves ageInt at 0, which the range check below hides. For example,
            // "35" with code "M" shows "男 35岁", while "0" or "150" is hidden.
            int ageInt = 0;
            if (TextUtils.isEmpty(age) || TextUtils.isEmpty(sexString))
            {
                nameAgeTV.setVisibility(View.GONE);
            } else
            {
                try
                {
                    ageInt = Integer.parseInt(age);
                } catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
                if (ageInt < 1 || ageInt >= 150)
                {
                    nameAgeTV.setVisibility(View.GONE);
                } else
                {
                    nameAgeTV.setVisibility(View.VISIBLE);
                    nameAgeTV.setText(sexString + " " + ageInt + "岁");
                }
            }

            // The guardian section is shown for a birthday under six, while submitPatient uses a
            // different IdCardUtils check to require guardian input.
            setGuardianVisible(IdCardUtils.isBirthdayUnderSix(birthday));
        } else
        {
            nameAgeTV.setVisibility(View.GONE);
        }
    }

    private void setPatientInfoEditable(boolean isEnable)
    {
        etNamePersonal.setEnabled(isEnable);
        idNumET.setEnabled(isEnable);
        // The field is made unfocusable too, so the custom keyboard field cannot take input while
        // locked.
        idNumET.setFocusable(isEnable);
    }

    private void bindPatientRecord(PatientRecord record)
    {
        if (record != null)
        {
            // The default-patient option is hidden whenever an existing record is shown.
            defaultPatientContainer.setVisibility(View.GONE);
            setPatientInfoEditable(record.isEditEnable());
            etNamePersonal.setText(record.getName());
            if (isSelectMode)
            {
                btnSure.setText(R.string.mi_edit_and_select);
            } else
            {
                btnSure.setText("保存");
            }
            titleBar.setTitle(R.string.mi_edit_patient);
            selectedTag = record.getRelationShip();
            // The lock must be set before setText, so that the watcher's first call clears it
            // instead of marking the ID as changed.
            idNumLocked = !TextUtils.isEmpty(record.getIdCard());
            idNumET.setText(IdCardUtils.maskIdCard(record.getIdCard()));
            if (!TextUtils.isEmpty(record.getIdCard()))
            {
                // This parses the full ID after setText has parsed the masked one, so birthday,
                // sex and the label end up based on the real number.
                fillFromIdCard(record.getIdCard());
            }
            // The emoji filter is installed only on this edit path.
            etNamePersonal.setFilters(new InputFilter[]{new EmojiInputFilter()});
            defaultPatientSW.setChecked(record.defaultPatient());
            provinceCode = record.getProvinceCode();
            provinceName = record.getProvinceName();
            cityCode = record.getCityCode();
            cityName = record.getCityName();
            cityTV.setText(TextUtils.isEmpty(cityName) ? "请选择" : cityName);
            // Prefilled guardian fields are disabled, and the ID is shown masked.
            if (!TextUtils.isEmpty(record.getGuardianIdCard()))
            {
                guardianIdNumET.setEnabled(false);
                guardianIdNumET.setText(IdCardUtils.maskIdCard(record.getGuardianIdCard()));// 监护人要脱敏
            }
            if (!TextUtils.isEmpty(record.getGuardianName()))
            {
                guardianNameET.setEnabled(false);
                guardianNameET.setText(record.getGuardianName());
            }
            // This runs after fillFromIdCard, so needsGuardian has the last word on guardian
            // visibility for a bound record.
            setGuardianVisible(IdCardUtils.needsGuardian(record));
        } else
        {
            defaultPatientContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setEditTextColor(EditText editText, int colorResId)
    {
        // The null check keeps the colour helper from failing when called after the views were
        // unbound.
        if (editText == null)
        {
            return;
        }

        editText.setTextColor(ContextCompat.getColor(this, colorResId));
    }

    //显示城市选择弹窗
    private void showCityPicker()
    {
        // Before the cities have loaded, this requests them with true so that showCities
        // opens the picker once they arrive.
        if (cityDataLoaded)
        {
            // The stored codes are passed to the picker, and the chosen values come back through
            // onCitySelected.
            CityPicker.getInstance().show(this, provinceCode, cityCode, (provinceName, cityName, provinceCode, cityCode) ->
            {
                onCitySelected(provinceName, cityName, provinceCode, cityCode);
            });
        } else
        {
            presenter.loadCities(true);
        }
    }
}
