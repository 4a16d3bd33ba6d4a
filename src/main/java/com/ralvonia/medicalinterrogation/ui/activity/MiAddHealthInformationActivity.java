/*
 * Edits one section of a patient's health history, chosen by the position extra (2 to 10), by
 * picking tags and, for most sections, typing free text. initViews reads the extras and
 * setupByPosition shapes the screen. The presenter then loads the tag list into showTagOptions
 * and, for position 3, a second list into showTags; both restore the earlier selection from
 * inputData. Saving goes through the presenter as either a medical-record submit or a plain save,
 * and either success callback calls returnResult, which hands the codes, text and display names
 * back to the caller. Leaving with changes compared to inputData asks whether to save first.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.AddHealthRecord;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.view.MiMyEditText;
import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import app.base.presenter.Presenter;
import app.interrogation.adapter.HealthTagAdapter;
import app.interrogation.contract.CommonTagsContract;
import app.interrogation.presenter.CommonTagPresenter;
import app.analytics.EmojiInputFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MiAddHealthInformationActivity extends JkApiBaseActivity implements CommonTagsContract.CommonTagsView {
    public static final String BIZ_CODE = "bizCode";//病历的biz_code（默认是空）
    private static final String ARCHIVE_ID = "archiveId";//患者id

    private static final String ASSIST_CODE = "assistCode";//病例id（默认是空）
    private static final String INPUT_DATA = "inputData";//存储上一次的数据
    /**
     * Result extra holding a three-string array: selected tag codes, then the free text (or the
     * fertility code for position 3), then the display text built by mergeContent.
     */
    public static final String ALL_CONTENT = "allContent";
    public static final String POSITION = "position";//表征该页面的类型
    public static final String IS_MEDICAL_RECORD = "isMedicalRecord";

    @BindView(5305)
    public TextView addTipTV;//分类提示
    @BindView(5601)
    public MiMyEditText detailET;//其他的该页面的信息输入框
    @BindView(5602)
    public LinearLayout detailLL;
    /**
     * Rebuilt on each showTagOptions call; the tag click listener and text watcher reach it
     * through getTagAdapter.
     */
    private HealthTagAdapter tagAdapter;
    /**
     * Indices in tagFlowLayout's selected set index into this list, so it must stay the list the
     * adapter was built from.
     */
    private List<CommonInputTags> tagList;
    private String archiveId;//患者id
    private String assistCode;//问诊id
    /**
     * Callers must pass at least two entries, as indices 0 and 1 are read directly by
     * setupByPosition, the tag callbacks and handleBack.
     */
    private String[] inputData;//用于保存上个页面进来后，存储的数据信息，用于初始化页面使用(0:页面的tag的bizCode，以逗号隔开,1:页面编辑的信息)
    /**
     * Built from the BIZ_CODE extra and passed into every PatientRecord the save paths create.
     */
    private AddHealthRecord healthRecord;
    private CommonTagPresenter presenter;
    private int position;//页面的类型
    private boolean medicalRecordMode;//病历模式下的病史填写

    @BindView(6799)
    public TagFlowLayout tagFlowLayout;

    @BindView(6853)
    public TextView titleTV;//操作类型

    @BindView(5740)
    public LinearLayout fertilityStatusLL;//怀孕状态布局
    @BindView(5741)
    public TagFlowLayout fertilityStatusTagFlowLayout;//怀孕状态的标签的父布局

    private HealthTagAdapter fertilityStatusAdapter;
    private List<CommonInputTags> fertilityStatusList;

    /**
     * Indexed by position - 2, so its nine entries cover positions 2 through 10; position 3 reads
     * index 1.
     */
    private int[] titleResIds = {
            R.string.mi_electronic_medical_living_habit,
            R.string.mi_electronic_medical_marriage,
            R.string.mi_electronic_medical_past_history,
            R.string.mi_electronic_medical_surgery_trauma,
            R.string.mi_electronic_medical_family_history,
            R.string.mi_electronic_medical_drug_allergy,
            R.string.mi_electronic_medical_food_contact_allergies,
            R.string.mi_electronic_medical_drinking_history,
            R.string.mi_electronic_medical_history_smoking,
    };

    /**
     * Tag group code sent to the presenter, indexed by position - 2 like titleResIds; for example,
     * position 2 loads "lifeStyle".
     */
    private String[] fieldCodes = {
            "lifeStyle",
            "marriageState",
            "previousHistory",
            "operateInjure",
            "familyDisHis",
            "drugAllergy",
            "foodAllergy",
            "drinkHistory",
            "smokeHistory",
    };
    /**
     * Second tag group, requested only for position 3; its tags fill fertilityStatusTagFlowLayout
     * through showTags.
     */
    private String birthStateCode = "birthState";

    /**
     * Seven entries read at position - 2 for positions 2 to 8; positions 9 and 10 hide the tip and
     * never index it.
     */
    private String[] tipTexts = {
            "请添加您的个人习惯(可从常见标签中选择)",
            "婚姻情况",
            "请您添加既往史(可从标签中选择)",
            "请添加您的手术和外伤(可从常见标签中选择)",
            "请添加您的家族病史(可从常见标签中选择)",
            "请添加您的过敏情况(可从常见标签中选择)",
            "请添加您的过敏情况(可从常见标签中选择)",
    };

    /**
     * Hint per section for positions 2 and 4 to 8; position 3 hides the text box, so its empty
     * entry only fills the slot.
     */
    private String[] hintTexts = {
            "可输入您的个人习惯",
            "",
            "可输入您的既往史",
            "可输入您的手术和外伤",
            "可输入您的家族病史",
            "可输入您的药物过敏情况",
            "请输入您的食物和接触过敏情况",
    };

    /**
     * Stays -1 when no loaded tag is named "无"; tag indices start at 0, so the none-tag rules then
     * never match.
     */
    private int noneTagIndex = -1;//选择无的集合下标

    /**
     * 合并新的结果字符串
     * @param oldContent 旧的内容
     * @param newContent 新添加的内容
     * @return oldContent和newContent合并后的字符串
     */
    private String mergeContent(String oldContent, String newContent) {
        // Joins with a comma only when both parts are non-empty: ("a", "b") gives "a,b", ("", "b")
        // gives "b", and two empty or null inputs give "".
        String resultMergeTags = "";
        if (TextUtils.isEmpty(oldContent)) {
            if (TextUtils.isEmpty(newContent)) {
                resultMergeTags = "";
            } else {
                resultMergeTags = newContent;
            }
        } else {
            if (TextUtils.isEmpty(newContent)) {
                resultMergeTags = oldContent;
            } else {
                resultMergeTags = oldContent + "," + newContent;
            }
        }
        return resultMergeTags;
    }


    /**
     * Returns the code of the last index the selection set yields, or "" when nothing is selected;
     * position 3 caps this layout at one selection, so the result is the single chosen code.
     */
    private String getFertilityBizCode() {
        String bizNames = "";
        Set<Integer> integers = fertilityStatusTagFlowLayout.getSelectedList();
        for (Integer integer : integers) {
            bizNames = fertilityStatusList.get(integer).getBizCode();
        }
        return bizNames;
    }

    /**
     * Same as getFertilityBizCode but returns the display name, which returnResult merges into the
     * readable text.
     */
    private String getFertilityBizName() {
        String bizNames = "";
        Set<Integer> integers = fertilityStatusTagFlowLayout.getSelectedList();
        for (Integer integer : integers) {
            bizNames = fertilityStatusList.get(integer).getBizName();
        }
        return bizNames;
    }

    /**
     * Single-code form of getTagBizCodes, used only on the position 3 paths, where setupByPosition
     * caps tagFlowLayout at one selection.
     */
    private String getTagBizCode() {
        String bizNames = "";
        Set<Integer> integers = tagFlowLayout.getSelectedList();
        for (Integer integer : integers) {
            bizNames = tagList.get(integer).getBizCode();
        }
        return bizNames;
    }

    /**
     * Wired to the back control; goes through handleBack so unsaved edits prompt before closing.
     */
    @OnClick(5365)
    public void back() {
        handleBack();
    }


    /**
     * Wired to the save control; saves straight away with no confirm dialog.
     */
    @OnClick(6618)
    public void save() {
        saveRecord();
    }


    /**
     * Joins the codes of all selected tags in the set's iteration order and drops the trailing
     * comma: tags "a" and "c" selected give "a,c", and an empty selection gives "".
     */
    private String getTagBizCodes() {
        StringBuffer buffer = new StringBuffer();
        Set<Integer> integers = tagFlowLayout.getSelectedList();
        for (Integer integer : integers) {
            buffer.append(tagList.get(integer).getBizCode() + ",");
        }
        if (!TextUtils.isEmpty(buffer)) {
            return buffer.substring(0, buffer.length() - 1);
        }
        return "";
    }

    /**
     * Same join as getTagBizCodes over display names, used for the readable text in returnResult.
     */
    private String getTagBizNames() {
        StringBuffer buffer = new StringBuffer();
        Set<Integer> integers = tagFlowLayout.getSelectedList();
        for (Integer integer : integers) {
            buffer.append(tagList.get(integer).getBizName() + ",");
        }
        if (!TextUtils.isEmpty(buffer)) {
            return buffer.substring(0, buffer.length() - 1);
        }
        return "";
    }

    /**
     * @param position    表征展示页面的类型
     * @param inputDatas: 存储的数据:0是bizCode，1是其他输入框里面的内容
     */
    public static void start(Fragment fragment, Context context, String bizCode, String archiveId, String assistCode, int position, String[] inputDatas, boolean isMedicalRecord, int requestCode) {
        // The result comes back to the fragment's onActivityResult under requestCode; position
        // must be 2 to 10, because every per-section array is read at position - 2.
        Intent intent = new Intent(context, MiAddHealthInformationActivity.class);
        intent.putExtra(BIZ_CODE, bizCode);
        intent.putExtra(ARCHIVE_ID, archiveId);
        intent.putExtra(ASSIST_CODE, assistCode);
        intent.putExtra(POSITION, position);
        intent.putExtra(INPUT_DATA, inputDatas);
        intent.putExtra(IS_MEDICAL_RECORD, isMedicalRecord);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the title at position - 2 before the switch, so a position outside 2 to 10 throws
     * ArrayIndexOutOfBoundsException here.
     */
    private void setupByPosition() {
        titleTV.setText(titleResIds[position - 2]);
        // Replaces any filters already on detailET with just the emoji filter.
        detailET.setFilters(new InputFilter[]{new EmojiInputFilter()});
        switch (position) {
            //主要为tag加edittext形式
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                addTipTV.setVisibility(View.VISIBLE);
                detailLL.setVisibility(View.VISIBLE);
                fertilityStatusLL.setVisibility(View.GONE);
                addTipTV.setText(tipTexts[position - 2]);
                detailET.setHint(hintTexts[position - 2]);
                // Restores the previous text. The "无" watcher is attached only in showTagOptions, so
                // this setText does not run it.
                detailET.setText(inputData[1]);
                break;
            // The text box stays hidden here. inputData[1] is used for the fertility code,
            // restored in showTags.
            case 3://怀孕状态
                addTipTV.setVisibility(View.VISIBLE);
                detailLL.setVisibility(View.GONE);
                fertilityStatusLL.setVisibility(View.VISIBLE);
                addTipTV.setText(tipTexts[position - 2]);

                //tag最多只能选1个
                tagFlowLayout.setMaxSelectCount(1);
                fertilityStatusTagFlowLayout.setMaxSelectCount(1);
                break;
            // Single-choice sections with neither tip nor text box; only tag codes are saved and
            // compared on back.
            case 9:
            case 10:
                addTipTV.setVisibility(View.GONE);
                detailLL.setVisibility(View.GONE);
                tagFlowLayout.setMaxSelectCount(1);//单选
                fertilityStatusLL.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 询问是否保存本次编辑结果
     */

    private void showSaveConfirmDialog() {
        // Confirm dismisses the dialog and saves, so the activity closes only after a success
        // callback; the other button finishes at once with no result set.
        MiConfirmDialog dialog = new MiConfirmDialog(this, "是否保存本次编辑结果？", "不保存", "保存") {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                performSave(MiAddHealthInformationActivity.this);
            }

            @Override
            public void closeDialog(Dialog dialog) {
                MiAddHealthInformationActivity.this.finish();
            }
        };
        dialog.show();
    }

    /**
     * Medical-record mode submits and reports back through onRecordSubmitted; otherwise the plain
     * save reports through onRecordSaved. Both success callbacks end in returnResult, while both
     * failure callbacks do nothing and leave the screen open.
     */
    private void saveRecord() {
        if (medicalRecordMode) {
            uploadMedicalRecord();
        } else {
            uploadRecord();
        }
    }


    private void uploadMedicalRecord() {
        String bizContent = detailET.getText().toString();
        // For position 3 the fertility code takes the place of the free text, matching the
        // inputData layout; other positions send all selected codes plus the text.
        if (position == 3) {
            presenter
                    .submitRecord(PatientRecord.generateMedicalRecord(
                            healthRecord, archiveId, assistCode, getTagBizCode(), getFertilityBizCode()));
        } else {
            presenter
                    .submitRecord(PatientRecord.generateMedicalRecord(
                            healthRecord, archiveId, assistCode, getTagBizCodes(), bizContent));
        }
    }

    /**
     * Mirrors uploadMedicalRecord with the same argument layout, minus assistCode, using the
     * presenter's plain save.
     */
    private void uploadRecord() {
        String bizContent = detailET.getText().toString();

        if (position == 3) {//怀孕
            presenter
                    .saveRecord(PatientRecord.generate(
                            healthRecord, archiveId, getTagBizCode(), getFertilityBizCode()));
        } else {
            presenter
                    .saveRecord(PatientRecord.generate(
                            healthRecord, archiveId, getTagBizCodes(), bizContent));
        }
    }


    @Override
    public int getLayout() {
        return R.layout.mi_activity_add_health_info;
    }

    @Override
    public Presenter getPresenter() {
        // Kept in a field because the load and save methods call it directly.
        presenter = new CommonTagPresenter(this);
        return presenter;
    }

    @Override
    public void initViews() {
        // Extras must be read before setupByPosition and getDataFromServer, which both use
        // position and inputData; a missing position defaults to -1 and fails at the first array
        // lookup.
        Intent intent = getIntent();
        healthRecord = AddHealthRecord.setValue(intent.getStringExtra(BIZ_CODE));
        archiveId = intent.getStringExtra(ARCHIVE_ID);
        assistCode = intent.getStringExtra(ASSIST_CODE);
        inputData = intent.getStringArrayExtra(INPUT_DATA);
        position = intent.getIntExtra(POSITION, -1);
        medicalRecordMode = intent.getBooleanExtra(IS_MEDICAL_RECORD, false);
        setupByPosition();

        getDataFromServer();
    }

    private void getDataFromServer() {
        // For example, position 3 loads "marriageState". Position 3 also requests the birth-state
        // list, which arrives in showTags.
        presenter.loadTagsWithProgress(fieldCodes[position - 2]);
        if (position == 3) {
            presenter.loadTags(birthStateCode);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key skips super.onKeyDown; handleBack decides whether to finish or ask first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These static accessors let the anonymous dialog, watcher and click listener reach this
     * instance's state.
     */
    public static void performSave(MiAddHealthInformationActivity activity) {
        activity.saveRecord();
    }

    public static int getNoneTagIndex(MiAddHealthInformationActivity activity) {
        return activity.noneTagIndex;
    }

    public static HealthTagAdapter getTagAdapter(MiAddHealthInformationActivity activity) {
        return activity.tagAdapter;
    }

    /**
     * Called from showTagOptions once tagList and noneTagIndex are set, since the watcher reads
     * both.
     */
    private void bindDetailWatcher() {
        //每个页面其他编辑框输入信息的监听
        detailET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //编辑框内容改变，如果不是空的，则取消选中"无"标签。
                if (!TextUtils.isEmpty(detailET.getText().toString())) {
                    // The selection is reapplied through the adapter even when "无" was not
                    // selected; empty text leaves the tags untouched.
                    Set<Integer> integers = tagFlowLayout.getSelectedList();
                    if (integers.contains(MiAddHealthInformationActivity.getNoneTagIndex(MiAddHealthInformationActivity.this))) {
                        integers.remove(MiAddHealthInformationActivity.getNoneTagIndex(MiAddHealthInformationActivity.this));
                        MiAddHealthInformationActivity.getTagAdapter(MiAddHealthInformationActivity.this).setSelectedList(integers);
                    } else {
                        MiAddHealthInformationActivity.getTagAdapter(MiAddHealthInformationActivity.this).setSelectedList(integers);
                    }
                }

            }
        });
    }

    @Override
    public void showTagOptions(List<CommonInputTags> dataList) {
        //获取标签列表成功
        if (dataList == null) {
            // A null list becomes an empty one, so the later loops and the adapter never see null.
            tagList = new ArrayList<>();
        } else {
            tagList = dataList;
        }

        tagAdapter = new HealthTagAdapter(this, tagList);
        tagFlowLayout.setAdapter(tagAdapter);
        //查出"无"标签的下标

        for (int i = 0; i < tagList.size(); i++) {
            // If several tags are named "无", the last one's index wins.
            if (TextUtils.equals("无", tagList.get(i).getBizName())) {
                noneTagIndex = i;
            }
        }

        // The watcher and click listener go on only after the adapter and noneTagIndex exist,
        // because both read them.
        bindDetailWatcher();
        //每个页面其他tag点击监听
        //1、点击无的话，之前点击的全取消，只保留已点击的无，并清空输入框的内容
        //2、点击其他的，把无去掉
        //3、手动刷新选中tag的
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Here position is the clicked tag's index and shadows the activity's section
                // field.
                if (MiAddHealthInformationActivity.getNoneTagIndex(MiAddHealthInformationActivity.this) == position) {
                    Set<Integer> integers = tagFlowLayout.getSelectedList();
                    if (integers.contains(MiAddHealthInformationActivity.getNoneTagIndex(MiAddHealthInformationActivity.this))) {
                        Set<Integer> noneSelection = new HashSet<>();
                        noneSelection.add(MiAddHealthInformationActivity.getNoneTagIndex(MiAddHealthInformationActivity.this));
                        MiAddHealthInformationActivity.getTagAdapter(MiAddHealthInformationActivity.this).setSelectedList(noneSelection);
                        // Clearing the text fires the watcher with empty text, which leaves the
                        // "无"-only selection as it is.
                        detailET.setText("");
                    } else {
                        MiAddHealthInformationActivity.getTagAdapter(MiAddHealthInformationActivity.this).setSelectedList(integers);
                    }
                } else {
                    Set<Integer> integers = tagFlowLayout.getSelectedList();
                    if (integers.size() > 0) {
                        if (integers.contains(MiAddHealthInformationActivity.getNoneTagIndex(MiAddHealthInformationActivity.this))) {
                            integers.remove(MiAddHealthInformationActivity.getNoneTagIndex(MiAddHealthInformationActivity.this));
                        }
                    }
                    MiAddHealthInformationActivity.getTagAdapter(MiAddHealthInformationActivity.this).setSelectedList(integers);
                }
                return false;
            }
        });

        // Restores the selection passed in inputData[0] after the listeners are attached.
        selectTagsFromCodes(inputData[0]);

    }

    /**
     * Each comma-separated code selects every tag with that code. With tag codes [a, b, n], where
     * n is named "无", the codes "a,n" find indices {0, 2}; because "无" is among them, only {2} is
     * kept and the text box is cleared.
     */
    private void selectTagsFromCodes(String codes) {
        //处理已经选好的数据
        Set<Integer> integers = new HashSet<>();
        if (!TextUtils.isEmpty(codes)) {
            String[] split = codes.split(",");

            for (int i = 0; i < tagList.size(); i++) {
                for (int j = 0; j < split.length; j++) {
                    if (TextUtils.equals(tagList.get(i).getBizCode(), split[j])) {
                        integers.add(i);
                    }
                }
            }
        }

        if (integers.contains(noneTagIndex)) {
            Set<Integer> noneSelection = new HashSet<>();
            noneSelection.add(noneTagIndex);
            tagAdapter.setSelectedList(noneSelection);
            detailET.setText("");
        } else {
            tagAdapter.setSelectedList(integers);
        }
    }

    @Override
    public void onRecordSaveFailed() {

    }

    @Override
    public void onRecordSubmitFailed() {

    }

    @Override
    public void onRecordSaved() {
        returnResult();
    }

    /**
     * The array mirrors inputData: for position 3, [0] is the single tag code and [1] the
     * fertility code; elsewhere, [0] is all tag codes and [1] the text. [2] merges the names with
     * the text or fertility name, so names "a,b" and text "c" give "a,b,c".
     */
    private void returnResult() {
        Intent saveOrUpdateIntent = new Intent();


        if (position == 3) {
            saveOrUpdateIntent.putExtra(ALL_CONTENT, new String[]{
                    getTagBizCode(),
                    getFertilityBizCode(),
                    mergeContent(getTagBizNames(), getFertilityBizName())
            });
            saveOrUpdateIntent.putExtra(POSITION, position);
        } else {
            String bizCodes = getTagBizCodes();
            String bizContent = detailET.getText().toString();

            saveOrUpdateIntent.putExtra(ALL_CONTENT, new String[]{
                    bizCodes,
                    bizContent,
                    mergeContent(getTagBizNames(), bizContent)
            });
            saveOrUpdateIntent.putExtra(POSITION, position);
        }
        // setResult comes before finish so the caller receives RESULT_OK with this intent.
        setResult(RESULT_OK, saveOrUpdateIntent);
        finish();
    }

    @Override
    public void onRecordSubmitted() {
        returnResult();
    }

    /**
     * Compares the current screen with inputData as exact strings and finishes without a prompt
     * only when nothing differs. For example, position 9 opened with inputData[0] "a" and tag "a"
     * still selected finishes at once; any other selection asks to save.
     */
    private void handleBack() {
        switch (position) {
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                String bizContent = detailET.getText().toString();
                if (TextUtils.equals(inputData[0], getTagBizCodes())
                        && TextUtils.equals(bizContent, inputData[1])) {
                    finish();
                } else {
                    showSaveConfirmDialog();
                }
                break;
            case 3:
                //反显数据为标签的bizCode和怀孕状态的bizCode
                if (TextUtils.equals(inputData[0], getTagBizCode())
                        && TextUtils.equals(inputData[1], getFertilityBizCode())) {
                    finish();
                } else {
                    showSaveConfirmDialog();
                }
                break;
            case 9:
            case 10:
                if (TextUtils.equals(inputData[0], getTagBizCodes())) {
                    finish();
                } else {
                    showSaveConfirmDialog();
                }
                break;
        }
    }

    @Override
    public void showTagOptionsError() {

    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showTagsError() {

    }

    /**
     * Receives the list requested by loadTags, which getDataFromServer issues only for position 3.
     * Restores the fertility selection from inputData[1] by matching codes as selectTagsFromCodes
     * does, but with no "无" rule.
     */
    @Override
    public void showTags(List<CommonInputTags> dataList) {
        if (dataList == null) {
            fertilityStatusList = new ArrayList<>();
        } else {
            fertilityStatusList = dataList;
        }

        fertilityStatusAdapter = new HealthTagAdapter(this, fertilityStatusList);
        fertilityStatusTagFlowLayout.setAdapter(fertilityStatusAdapter);

        Set<Integer> integers = new HashSet<>();
        if (!TextUtils.isEmpty(inputData[1])) {
            String[] split = inputData[1].split(",");
            for (int i = 0; i < fertilityStatusList.size(); i++) {
                for (int j = 0; j < split.length; j++) {
                    if (TextUtils.equals(fertilityStatusList.get(i).getBizCode(), split[j])) {
                        integers.add(i);
                    }
                }
            }
        }
        fertilityStatusAdapter.setSelectedList(integers);
    }

}
