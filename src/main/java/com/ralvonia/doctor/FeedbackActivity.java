/*
 * Lets the user file a feedback report: pick one scene tag, type text against a 200-character
 * counter, enter a phone number, optionally attach images and pick a date from the last week, then
 * send it through FeedbackPresenter. initData fills the scene map and name list that initViews
 * hands to the tag layout, so a tag's position is also its index in sceneNames. Image picking and
 * previewing come back through onActivityResult, which stores the paths and pushes them into the
 * grid adapter. The submit click checks the fields in a fixed order and sends the scene's code,
 * not its name; onSubmitSuccess then closes the screen.
 */
package com.ralvonia.doctor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.ui.adapter.UploadImageGridViewInScrollViewAdapter;
import com.ralvonia.medicalinterrogation.ui.view.UploadImageGridViewInScrollView;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DateUtils;
import app.util.KeyboardUtils;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import app.base.BaseActivity2;
import app.activity2.ActivityStack;
import app.account.AccountService;
import app.login.PhoneValidator;
import app.doctor.contract.InfoSubmitContract;
import com.ralvonia.doctor.activity.adapter.FeedbackTagAdapter;
import app.message.presenter.FeedbackPresenter;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 反馈提交页面
 */
@SuppressLint("ServiceCast")
@Route(path = "/doctor/FeedBack")
public class FeedbackActivity extends BaseActivity2 implements InfoSubmitContract.InfoSubmitView {

    @BindView(R.id.btnBack)
    public ImageView btnBack;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.commom_titlebar_textmiddle)
    public RelativeLayout commom_titlebar_textmiddle;
    @BindView(R.id.tagFlowLayout)
    public TagFlowLayout tagFlowLayout;
    @BindView(R.id.imageGV)
    public UploadImageGridViewInScrollView imageGV;
    @BindView(R.id.dateTV)
    public TextView dateTV;
    @BindView(R.id.contentET)
    public EditText contentET;
    @BindView(R.id.inputPhoneET)
    public EditText inputPhoneET;

    @BindView(R.id.countTV)
    public TextView countTV;

    /**
     * Request codes given to the image grid adapter; onActivityResult matches on them to tell a
     * fresh pick from a preview result.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    private static final int REQUEST_CODE_PREVIEW_IMAGE = 101;

    /**
     * Paths from the latest pick or preview result; null until one arrives, and set back to null
     * by an OK result with any other request code.
     */
    private ArrayList<String> selectedImages = null;

    /**
     * Scene names in the iteration order of sceneCodes' key set, which a HashMap does not tie to
     * the order of the put calls; the tag adapter and the submit lookup both use this list, so its
     * order decides which tag position means which scene.
     */
    private List<String> sceneNames;

    /**
     * Maps each displayed scene name to the code sent on submit, e.g. 退款问题 maps to 7.
     */
    private HashMap<String, String> sceneCodes = new HashMap<>();

    private FeedbackPresenter presenter;

    // Date picker limited to the last seven days, preset to today
    private void showDatePicker() {
        // The range runs from six days before now up to now, seven calendar days counting today;
        // the setType flags show only the year, month and day wheels.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DAY_OF_MONTH, -6);
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> onDateSelected(date, v)).
                setType(new boolean[]{true, true, true, false, false, false}).
                setRangDate(startDate, endDate).
                setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).
                setCancelColor(getResources().getColor(R.color.color_44)).
                setSubmitColor(getResources().getColor(R.color.mi_color_5aa5ff)).build();
        // Opens on the end of the range, so today is preselected.
        pvTime.setDate(endDate);
        pvTime.show();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Clears the inherited showProgressBar flag before returning the layout id.
        showProgressBar = false;
        return R.layout.activity_feedback;
    }

    private void showSelectedImages(ArrayList<String> imageList) {
        // A null or empty list clears the grid with a new empty list instead of handing null to
        // the adapter; with no adapter set, nothing changes.
        if (imageList == null || imageList.size() == 0) {
            UploadImageGridViewInScrollViewAdapter adapter = imageGV.getAdapter();
            if (adapter != null) {
                adapter.setImagePaths(new ArrayList<String>());
            }
            return;
        }
        UploadImageGridViewInScrollViewAdapter adapter = imageGV.getAdapter();
        if (adapter != null) {
            adapter.setImagePaths(imageList);
        }
    }

    @Override
    public void initData() {
        presenter = new FeedbackPresenter(this);
        initSceneOptions();
    }

    private void initSceneOptions() {
        // Must run before initViews, which builds the tag adapter from sceneNames.
        sceneCodes.put("功能异常", "1");
        sceneCodes.put("订单物流问题", "2");
        sceneCodes.put("其他问题", "3");
        sceneCodes.put("问诊问题", "4");
        sceneCodes.put("发票问题", "5");
        sceneCodes.put("订单信息修改", "6");
        sceneCodes.put("退款问题", "7");
        sceneNames = new ArrayList<>(sceneCodes.keySet());
    }

    private void onDateSelected(Date date, View v) {
        dateTV.setText(DateUtils.format(date));
    }

    @Override
    public void initViews() {
        btnBack.setVisibility(View.VISIBLE);
        tv_title.setText("意见反馈");
        tv_title.setTextColor(getResources().getColor(R.color.main_heading_icon));
        commom_titlebar_textmiddle.setBackgroundColor(Color.parseColor("#ffffff"));

        FeedbackTagAdapter adapter = new FeedbackTagAdapter(this, sceneNames);
        tagFlowLayout.setAdapter(adapter);
        imageGV.setAdapter(this, REQUEST_CODE_PICK_IMAGE, REQUEST_CODE_PREVIEW_IMAGE);
        Date date = new Date();
        dateTV.setText(DateUtils.format(date));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the result check so PermissionUtils sees every result, including ones
        // that are not RESULT_OK.
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                ImagePickerInfo imagePickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");
                // Without picker info in the result, selectedImages keeps its previous value and
                // that list is shown again.
                if (imagePickerInfo != null) {
                    selectedImages = imagePickerInfo.getImagePaths();
                }
                showSelectedImages(selectedImages);
                break;
            case REQUEST_CODE_PREVIEW_IMAGE:
                ImagePreviewInfo imagePreviewInfo = data.getParcelableExtra("IMAGE_PREVIEW_INFO");
                if (imagePreviewInfo != null) {
                    selectedImages = imagePreviewInfo.getImagePaths();
                }
                showSelectedImages(selectedImages);
                break;
            default:
                // Reached only for RESULT_OK with an unknown request code; it drops the remembered
                // paths but leaves the grid as it is.
                selectedImages = null;
                break;
        }
    }

    @OnTextChanged(R.id.contentET)
    public void onEditTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            return;
        }
        // The toast fires only when the length is exactly 200, so it marks reaching the limit
        // rather than every change past it.
        if (s.length() == 200) {
            ToastUtils.showToast(this,"已达输入上线（200字）！");
        }
        // e.g. 57 characters show as 57/200.
        countTV.setText(s.length()+"/200");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick({R.id.btnBack, R.id.dateLL, R.id.submitBTN })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                KeyboardUtils.hideKeyboard(this);
                // Same exit path that onSubmitSuccess uses.
                ActivityStack.getInstance().finishLast();
                break;
            case R.id.dateLL:
                showDatePicker();
                break;
            case R.id.submitBTN:
                Set<Integer> selectedList = tagFlowLayout.getSelectedList();
                String selectSceneName = null;
                if (selectedList != null && selectedList.size() > 0) {
                    // If several positions are selected, the name at the one visited last wins; a
                    // null or empty selection leaves selectSceneName null, which fails the next
                    // check.
                    for (Integer pos : selectedList) {
                        selectSceneName = sceneNames.get(pos);
                    }
                }
                if (TextUtils.isEmpty(selectSceneName)) {
                    ToastUtils.showToast(this, "请选择场景");
                    return;
                }
                // Checks run in the order scene, content, phone present, phone format, date; the
                // first failure shows its toast and stops the submit.
                if (TextUtils.isEmpty(contentET.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入问题与意见");
                    return;
                }
                if(TextUtils.isEmpty(inputPhoneET.getText().toString().trim())){
                    ToastUtils.showToast(this, "请输入手机号码");
                    return;
                }
                String phoneS = inputPhoneET.getText().toString().trim();
                if(!PhoneValidator.isValidPhone(phoneS)){
                    ToastUtils.showToast(this, "您的手机号格式不对，请重新输入");
                    return;
                }
                // dateTV is preset to today's formatted date in initViews and replaced by each
                // picker choice.
                if (TextUtils.isEmpty(dateTV.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请选择日期");
                    return;
                }
                // Sent as an empty string when AccountService returns no user info.
                String nickname = "";
                UserInfo userInfo = AccountService.getInstance2().getUserInfo();
                if (userInfo != null) {
                    nickname = userInfo.getNickname();
                }
                // Content and phone go trimmed, the scene goes as its code from sceneCodes, and
                // the photos are read from the grid adapter rather than from selectedImages.
                presenter.submitInfo(contentET.getText().toString().trim(),phoneS, nickname, imageGV.getAdapter().getPhotos(), sceneCodes.get(selectSceneName), dateTV.getText().toString().trim());
                break;
        }
    }

    /**
     * InfoSubmitView callback; the keyboard is hidden before the screen closes.
     */
    @Override
    public void onSubmitSuccess() {
        ToastUtils.showToast(this, "提交意见反馈成功！");
        KeyboardUtils.hideKeyboard(this);
        ActivityStack.getInstance().finishLast();
    }
}
